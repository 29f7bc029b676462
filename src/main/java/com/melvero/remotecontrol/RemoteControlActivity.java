/*
 * Turns a phone's infrared emitter into a TV remote for the maker chosen in SelectTVActivity.
 * onCreate wires every button to onClick and loads that maker's code strings from
 * IRCodesDataBaseAdapter. initializeIRFunctions then converts each string with hex2dec into a
 * TransmitInfo, stored in irData under the button's view id. onClick either swaps the arrow pad
 * for the number pad or passes the view to irSend, which looks the id up in irData and transmits
 * it through the InfraRed library. onClick also counts taps to show interstitial ads, onCreate
 * counts launches to offer a rating dialog, and the lifecycle methods start and stop the
 * transmitter and the banner ad.
 */
package com.melvero.remotecontrol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obd.infrared.InfraRed;
import com.obd.infrared.log.LogToConsole;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RemoteControlActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton mSoundSwitch, mPowerButton, mTvAv, mMenu, mVolumeUp, mVolumeDown,
            mChannelUp, mChannelDown;
    ImageButton mControlUp, mControlDown, mControlLeft, mControlRight, mOkButton;

    ImageButton mButton1, mButton2, mButton3,
            mButton4, mButton5, mButton6,
            mButton7, mButton8, mButton9, mButton0;

    ImageButton mPowerGreenButton;

    ImageButton mChannelList, mIndex;

    ImageButton mSwitchNumPad;
    LinearLayout numPadContainer, mControllersContainer;

    ImageButton mRedButton, mGreenButton, mBlueButton, mYellowButton;
    InterstitialAd mInterstitialAd;
    /**
     * Opened, read and closed within onCreate; the codes live on only in mIRCodesMap and irData.
     */
    IRCodesDataBaseAdapter mDbAdapter;
    /**
     * Function name to code string for the selected maker; when it is null, initializeIRFunctions
     * is skipped and irData stays null.
     */
    HashMap<String, String> mIRCodesMap;
    AdView adView;
    LinearLayout adsContainer;
    public static final String INTERSTITIAL_AD_SHOW_COUNTER = "INTERSTITIAL_AD_SHOW_COUNTER";
    /**
     * Taps between interstitial attempts: after an ad is shown the counter restarts at 0 and rises
     * by one per tap, so the next attempt falls on the 17th tap.
     */
    private static int interstitialAdShowFrequency = 16;
    ConsumerIrManager mCIR;
    InfraRed infraRed;
    PatternAdapter patternAdapter;
    private TransmitInfo[] patterns;

    /**
     * Filled by initializeIRFunctions with each button's view id mapped to its ready-to-send
     * pattern; null when no codes were loaded, which makes irSend return at once.
     */
    SparseArray<TransmitInfo> irData;
    /**
     * Set in onCreate from the platform IR service or the consumer-IR feature flag; irSend sends
     * nothing while this is false.
     */
    boolean hasIR = false;
    Object irdaService;
    Method irWrite;

    // counter
    private int interstitialAdShowCounter = (interstitialAdShowFrequency / 2 + 3);


    //RateMe function
    static final int rateLaunchTimes = 2;

    /**
     * Launch count read from and saved back to LAUNCH_RATE_COUNTER in onCreate.
     */
    int rateLaunchTimesCounter = 0;

    AppEventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);

        logger = AppEventsLogger.newLogger(this);
        logger.logEvent("OpenedRemoteControlActivity");


        // One console log feeds both the transmitter and the pattern adapter; the transmitter type
        // is detected once here and reused for every send.
        LogToConsole log = new LogToConsole("PLUG----");
        infraRed = new InfraRed(this, log);
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        // patternAdapter must exist before initializeIRFunctions runs further down, because
        // hex2dec calls it for every code.
        patternAdapter = new PatternAdapter(log);


        mControllersContainer = (LinearLayout) findViewById(R.id.controllers_container);
        numPadContainer = (LinearLayout) findViewById(R.id.num_pad_container);
        mSoundSwitch = (ImageButton) findViewById(R.id.sound_switch_button);
        mPowerButton = (ImageButton) findViewById(R.id.power_button);
        mPowerGreenButton = (ImageButton) findViewById(R.id.power_green_button);
        mTvAv = (ImageButton) findViewById(R.id.tv_av_button);
        mMenu = (ImageButton) findViewById(R.id.menu_button);
        mVolumeUp = (ImageButton) findViewById(R.id.volum_up_button);
        mVolumeDown = (ImageButton) findViewById(R.id.volum_down_button);
        mChannelUp = (ImageButton) findViewById(R.id.channel_up_button);
        mChannelDown = (ImageButton) findViewById(R.id.channel_down_button);

        mControlUp = (ImageButton) findViewById(R.id.controller_up_button);
        mControlDown = (ImageButton) findViewById(R.id.controller_down_button);
        mControlLeft = (ImageButton) findViewById(R.id.controller_left_button);
        mControlRight = (ImageButton) findViewById(R.id.controller_right_button);
        mOkButton = (ImageButton) findViewById(R.id.ok_button);

        mButton1 = (ImageButton) findViewById(R.id.num_1_button);
        mButton2 = (ImageButton) findViewById(R.id.num_2_button);
        mButton3 = (ImageButton) findViewById(R.id.num_3_button);
        mButton4 = (ImageButton) findViewById(R.id.num_4_button);
        mButton5 = (ImageButton) findViewById(R.id.num_5_button);
        mButton6 = (ImageButton) findViewById(R.id.num_6_button);
        mButton7 = (ImageButton) findViewById(R.id.num_7_button);
        mButton8 = (ImageButton) findViewById(R.id.num_8_button);
        mButton9 = (ImageButton) findViewById(R.id.num_9_button);
        mButton0 = (ImageButton) findViewById(R.id.num_0_button);

        mChannelList = (ImageButton) findViewById(R.id.channel_list_button);
        mIndex = (ImageButton) findViewById(R.id.index_button);

        mSwitchNumPad = (ImageButton) findViewById(R.id.num_pad_switch_button);
        mRedButton = (ImageButton) findViewById(R.id.red_button);
        mGreenButton = (ImageButton) findViewById(R.id.green_button);
        mBlueButton = (ImageButton) findViewById(R.id.blue_button);
        mYellowButton = (ImageButton) findViewById(R.id.yellow_button);

        // Every button, including the number pad switch, shares this activity as its listener;
        // onClick tells them apart by view id.
        mSoundSwitch.setOnClickListener(this);
        mPowerButton.setOnClickListener(this);
        mPowerGreenButton.setOnClickListener(this);
        mTvAv.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mVolumeUp.setOnClickListener(this);
        mVolumeDown.setOnClickListener(this);
        mChannelUp.setOnClickListener(this);
        mChannelDown.setOnClickListener(this);

        mControlUp.setOnClickListener(this);
        mControlDown.setOnClickListener(this);
        mControlLeft.setOnClickListener(this);
        mControlRight.setOnClickListener(this);
        mOkButton.setOnClickListener(this);

        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        mButton3.setOnClickListener(this);
        mButton4.setOnClickListener(this);
        mButton5.setOnClickListener(this);
        mButton6.setOnClickListener(this);
        mButton7.setOnClickListener(this);
        mButton8.setOnClickListener(this);
        mButton9.setOnClickListener(this);
        mButton0.setOnClickListener(this);

        mChannelList.setOnClickListener(this);
        mIndex.setOnClickListener(this);

        mSwitchNumPad.setOnClickListener(this);
        mRedButton.setOnClickListener(this);
        mGreenButton.setOnClickListener(this);
        mBlueButton.setOnClickListener(this);
        mYellowButton.setOnClickListener(this);

        // The extras must carry SELECTED_TV_NAME, which SelectTVActivity supplies; getExtras()
        // returns null for an intent with no extras, and this line then throws.
        String mSelectedTVName = getIntent().getExtras().getString(SelectTVActivity.SELECTED_TV_NAME);

        mDbAdapter = new IRCodesDataBaseAdapter(this);
        try {
            mDbAdapter.createDatabase();
            mDbAdapter.open();
            mIRCodesMap = mDbAdapter.getIRCodes(mSelectedTVName);
            // A null map skips the conversion, so irData stays null and every later irSend returns
            // early.
            if (mIRCodesMap != null)
                initializeIRFunctions();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Closed whether or not the SQLException path was taken.
        mDbAdapter.close();

        // On API 19 and above the ConsumerIrManager is asked directly; when it is missing or
        // reports no emitter, and on older releases, the package manager's consumer-IR feature
        // flag decides.
        if (Build.VERSION.SDK_INT >= 19) {
            ConsumerIrManager mCIRTemp = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
            if (mCIRTemp != null && mCIRTemp.hasIrEmitter()) {

                hasIR = true;
            } else
                hasIR = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        } else
            hasIR = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);


        //Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // The first ad is requested now and a fresh one after each close, because onClick only
        // shows an ad whose isLoaded() is true.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialAdRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                /** Load another interstitial ad */
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(interstitialAdRequest);
            }
        });

        adsContainer = (LinearLayout) findViewById(R.id.adscontainer);

        /** Banner ad */
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner container becomes visible only once an ad loads and is hidden if loading
        // fails.
        adsContainer.addView(adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adsContainer.setVisibility(View.GONE);
            }
        });

        // Trace: a stored 0 is saved as 1, then as 2; on the third launch 2 reaches
        // rateLaunchTimes. The dialog is then offered unless APP_RATED is set, and the counter
        // restarts at 0 and is saved as 1. The check therefore passes again every second launch.
        rateLaunchTimesCounter = PreferencesUtils.readPreferences(getBaseContext(), "LAUNCH_RATE_COUNTER", 0);
        if(rateLaunchTimesCounter >= rateLaunchTimes) {
            boolean hasRated = PreferencesUtils.readPreferences(getBaseContext(), "APP_RATED", false);
            if(!hasRated)
                rateTheApp();
            rateLaunchTimesCounter = 0;
        }
        rateLaunchTimesCounter +=1;
        PreferencesUtils.savePreferences(getBaseContext(), "LAUNCH_RATE_COUNTER", rateLaunchTimesCounter);

    }

    /**
     * Leaves exactly one pad visible: if the arrow pad shows, it is hidden and the number pad
     * shown; in any other state the arrow pad is shown and the number pad hidden.
     */
    void switchNumPadVisibility() {
        if (mControllersContainer.getVisibility() == View.VISIBLE) {
            mControllersContainer.setVisibility(View.GONE);
            numPadContainer.setVisibility(View.VISIBLE);
        } else {
            mControllersContainer.setVisibility(View.VISIBLE);
            numPadContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // The counter starts at 16 / 2 + 3 = 11, so it reaches 16 after five taps and the first ad
        // attempt comes on the sixth. If no ad is loaded, the counter stays at the threshold and
        // every later tap retries. Once an ad is shown, the counter resets to 0.
        if (interstitialAdShowCounter >= interstitialAdShowFrequency) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                interstitialAdShowCounter = 0;
            }
        } else interstitialAdShowCounter += 1;

        Log.d("COUNTER--", interstitialAdShowCounter + "");

        // Only the number pad switch is handled here; every other id goes to irSend, which finds
        // its code in irData.
        switch (v.getId()) {
            case R.id.num_pad_switch_button: {
                switchNumPadVisibility();
            }
            break;

            default:
                irSend(v);
                break;
        }

    }

    /**
     * Runs once from onCreate, and only with a non-null mIRCodesMap. Every function name looked up
     * must be present in the map, because hex2dec splits the string it receives.
     */
    void initializeIRFunctions() {
        irData = new SparseArray<>();
        String noIRCodeString = "0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000 0000";
        irData.put(R.id.sound_switch_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.MUTE_BUTTON)));
        // A power code equal to the placeholder means the maker has separate codes: power_button
        // sends POWER_OFF, and power_green_button is made visible and sends POWER_ON. Otherwise
        // power_green_button gets no entry in irData.
        if (mIRCodesMap.get(IRCodesFunctionNames.POWER_BUTTON).equals(noIRCodeString)) {
            mPowerGreenButton.setVisibility(View.VISIBLE);
            irData.put(R.id.power_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.POWER_OFF_BUTTON)));
            irData.put(R.id.power_green_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.POWER_ON_BUTTON)));
        } else
            irData.put(R.id.power_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.POWER_BUTTON)));
        irData.put(R.id.tv_av_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.TV_AV_BUTTON)));
        irData.put(R.id.menu_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.MENU_BUTTON)));
        irData.put(R.id.volum_up_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.VOLUM_PLUS_BUTTON)));
        irData.put(R.id.volum_down_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.VOLUM_MINUS_BUTTON)));
        irData.put(R.id.channel_up_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.CHANNEL_PLUS_BUTTON)));
        irData.put(R.id.channel_down_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.CHANNEL_MINUS_BUTTON)));
        irData.put(R.id.controller_up_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.UP_BUTTON)));
        irData.put(R.id.controller_right_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.RIGHT_BUTTON)));
        irData.put(R.id.controller_down_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.DOWN_BUTTON)));
        irData.put(R.id.controller_left_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.LEFT_BUTTON)));
        irData.put(R.id.ok_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.OK_BUTTON)));
        irData.put(R.id.num_1_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_1_BUTTON)));
        irData.put(R.id.num_2_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_2_BUTTON)));
        irData.put(R.id.num_3_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_3_BUTTON)));
        irData.put(R.id.num_4_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_4_BUTTON)));
        irData.put(R.id.num_5_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_5_BUTTON)));
        irData.put(R.id.num_6_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_6_BUTTON)));
        irData.put(R.id.num_7_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_7_BUTTON)));
        irData.put(R.id.num_8_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_8_BUTTON)));
        irData.put(R.id.num_9_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_9_BUTTON)));
        irData.put(R.id.num_0_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.NUMBER_0_BUTTON)));
        irData.put(R.id.channel_list_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.CHANNEL_LIST_BUTTON)));
        irData.put(R.id.index_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.INDEX_BUTTON)));
        irData.put(R.id.red_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.RED_BUTTON)));
        irData.put(R.id.green_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.GREEN_BUTTON)));
        irData.put(R.id.blue_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.BLUE_BUTTON)));
        irData.put(R.id.yellow_button, hex2dec(mIRCodesMap.get(IRCodesFunctionNames.YELLOW_BUTTON)));
    }


    /**
     * Parses space-separated hex words. The first word is dropped, the second is the carrier word,
     * the third and fourth are dropped, and each remaining word becomes one cycle count. Example:
     * "0000 006D 0002 0000 0010 0020" gives carrier word 0x6D = 109 and counts {16, 32}.
     */
    protected TransmitInfo hex2dec(String irData) {
        List<String> list = new ArrayList<String>(Arrays.asList(irData.split(" ")));

        // remove(0) is the index overload here, so each call discards the current head of the
        // list.
        list.remove(0);

        int frequency = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);

        // Sized after the four header words are gone, so it holds only the cycle counts.
        RemoteCommandeCode code = new RemoteCommandeCode(list.size());

        for (int i = 0; i < list.size(); i++) {
            code.setCode(i, Integer.parseInt(list.get(i), 16));
        }

        // Carrier word to hertz, truncated to int: 1000000 / (109 * 0.241246) = 1000000 / 26.2958,
        // about 38028.
        frequency = (int) (1000000 / (frequency * 0.241246));
        code.setFrequency(frequency);

        // Cycle counts are converted with the code's own carrier frequency.
        return patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, code.getCodes()));
    }

    /**
     * An id with no entry, such as power_green_button when the maker has a single power code,
     * makes SparseArray.get return null, and that null is what reaches transmit. The analytics
     * event counts only taps that pass both guards.
     */
    private void irSend(View v) {
        // Nothing is sent when no codes were loaded for this maker or the phone has no IR emitter.
        if (irData == null || !hasIR)
            return;
        TransmitInfo transmitInfo = irData.get(v.getId());
        logger.logEvent("PhoneHasInfraRed");
        infraRed.transmit(transmitInfo);

    }

    /**
     * Builds and shows the rating dialog with fixed colours, a share button and email feedback;
     * onCreate calls it only when the launch counter has reached rateLaunchTimes and APP_RATED is
     * not set.
     */
    void rateTheApp() {

        String reputeAppEmail = "feedback@tvremote.example";
        String appPackageName = getPackageName();

        RateMeDialog.Builder builder = new RateMeDialog.Builder(appPackageName, getString(R.string.app_name))
                .setHeaderBackgroundColor(Color.parseColor("#2a2a2a"))
                .setBodyBackgroundColor(Color.WHITE)
                .setBodyTextColor(Color.BLUE)
                .enableFeedbackByEmail(reputeAppEmail)
                .showAppIcon(R.drawable.rate_app_icon)
                .setShowShareButton(true)
                .setRateButtonBackgroundColor(Color.parseColor("#2a2a2a"))
                .setRateButtonPressedBackgroundColor(Color.parseColor("#7a236a"))
                .setOnRatingListener(new OnRatingListener() {
                    @Override
                    public void onRating(RatingAction action, float rating) {
                        if (action.toString() != "DISMISSED_WITH_CROSS") {
                            // APP_RATED is the flag onCreate reads before offering this dialog
                            // again.
                            PreferencesUtils.savePreferences(getBaseContext(), "APP_RATED", true);
                        }
                    }

                    // OnRatingListener requires these Parcel methods; this listener holds no state
                    // and writes nothing.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                });


        RateMeDialog rateMeDialog = builder.build();
        // Shown through the framework FragmentManager, not the support library one.
        rateMeDialog.show(getFragmentManager(), "custom-dialog");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume and is paired with infraRed.stop() in onDestroy.
        infraRed.start();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The transmitter is stopped and the banner destroyed after the superclass teardown.
        infraRed.stop();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Holds one command's cycle counts and frequency while hex2dec builds it; hex2dec uses only
     * setCode, setFrequency and getCodes, and getCodes returns the array itself, not a copy.
     */
    public class RemoteCommandeCode {
        private int frequency;
        public String stringCodes = "";
        private int[] codes;

        public RemoteCommandeCode(int nombreCodes) {
            // The length is fixed here, so every index given to setCode must stay below
            // nombreCodes.
            codes = new int[nombreCodes];
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int ifrequency) {
            frequency = ifrequency;
        }

        public int[] getCodes() {
            return codes;
        }

        public String getStringCodes() {
            return stringCodes;
        }

        public void setStringCodes(String strCodes) {
            stringCodes = strCodes;
        }

        public void setCodes(int[] icodes) {
            codes = icodes;
        }

        public void setCode(int i, int icode) {
            codes[i] = icode;
        }
    }
}
