/*
 * Runs RemoteControlActivity against a fake IR service registered with Robolectric's service
 * manager, so every transmit the activity makes lands in FakeEmitter's lists. Expected frames are
 * worked out separately from the Pronto hex codes in the shipped database: carrier() and
 * microseconds() do the conversion, and assertSends compares them with the frame recorded after
 * one click. Further tests cover the discrete power buttons, the number-pad toggle, a maker with
 * no codes, sending after destroy, the click counter and the rate dialog's launch schedule.
 */
package com.melvero.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {

    /** Test stand-in for the phone's IR emitter (a device): it records what is transmitted. */
    static class FakeEmitter extends IConsumerIrService.Default {
        /**
         * The two lists run in parallel: entry i of each belongs to the i-th transmit, so the last
         * entries belong to the latest click.
         */
        final List<int[]> patterns = new ArrayList<>();
        final List<Integer> frequencies = new ArrayList<>();

        @Override
        public boolean hasIrEmitter() {
            // Answering true tells the activity that the device has an emitter, which lets it
            // send.
            return true;
        }

        @Override
        public void transmit(String packageName, int carrierFrequency, int[] pattern) {
            frequencies.add(carrierFrequency);
            patterns.add(pattern);
        }
    }

    /**
     * Each row pairs a button's view id with the function name its code is stored under in the map
     * from getIRCodes. Clicks follow the order of the rows.
     */
    static final Object[][] BUTTONS = {
            {R.id.sound_switch_button, "mute"}, {R.id.power_button, "power"}, {R.id.tv_av_button, "tv_av"},
            {R.id.menu_button, "menu"}, {R.id.volum_up_button, "volum_plus"}, {R.id.volum_down_button, "volum_minus"},
            {R.id.channel_up_button, "channel_plus"}, {R.id.channel_down_button, "channel_minus"},
            {R.id.controller_up_button, "up"}, {R.id.controller_down_button, "down"},
            {R.id.controller_left_button, "left"}, {R.id.controller_right_button, "right"}, {R.id.ok_button, "ok"},
            {R.id.num_0_button, "0"}, {R.id.num_1_button, "1"}, {R.id.num_2_button, "2"}, {R.id.num_3_button, "3"},
            {R.id.num_4_button, "4"}, {R.id.num_5_button, "5"}, {R.id.num_6_button, "6"}, {R.id.num_7_button, "7"},
            {R.id.num_8_button, "8"}, {R.id.num_9_button, "9"}, {R.id.channel_list_button, "ch_list"},
            {R.id.index_button, "index"}, {R.id.red_button, "red"}, {R.id.green_button, "green"},
            {R.id.blue_button, "blue"}, {R.id.yellow_button, "yellow"}};

    /**
     * JUnit builds a new instance for every test, so each test starts with empty lists.
     */
    FakeEmitter emitter = new FakeEmitter();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerEmitter() {
        // Registered before each test launches the activity, so the IR service the activity looks
        // up is this emitter.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
    }

    ActivityController<RemoteControlActivity> launch(String maker) {
        // The maker goes in the same extra that SelectTVActivity sends when a row is picked.
        Intent intent = new Intent(context, RemoteControlActivity.class).putExtra(SelectTVActivity.SELECTED_TV_NAME, maker);
        ActivityController<RemoteControlActivity> controller = Robolectric.buildActivity(RemoteControlActivity.class, intent).setup();
        // Runs the work posted during create and resume, such as the ad callbacks and the rate
        // dialog's fragment, before the test inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads a maker's codes straight from the shipped database, keyed by function name, and closes
     * the adapter afterwards.
     */
    HashMap<String, String> codesOf(String maker) throws Exception {
        IRCodesDataBaseAdapter adapter = new IRCodesDataBaseAdapter(context);
        HashMap<String, String> codes = adapter.createDatabase().open().getIRCodes(maker);
        adapter.close();
        return codes;
    }

    /** A Pronto code's carrier: its second word counts units of 0.241246 µs per cycle. */
    static int carrier(String pronto) {
        // Example: 006D is 109, and 109 × 0.241246 ≈ 26.296 µs per cycle. 1000000 / 26.296 ≈
        // 38028.9, which the cast cuts down to 38028 Hz.
        return (int) (1000000 / (Integer.parseInt(pronto.split(" ")[1], 16) * 0.241246));
    }

    /** A Pronto code as ConsumerIrManager takes it: each word after the fourth, in cycles of its carrier, in µs. */
    static int[] microseconds(String pronto) {
        String[] words = pronto.split(" ");
        // The first four words are the header, so the pattern holds only the words after them.
        int[] pattern = new int[words.length - 4];
        for (int i = 0; i < pattern.length; i++)
            pattern[i] = (int) Math.round(Integer.parseInt(words[i + 4], 16) * 1000000.0 / carrier(pronto));
        return pattern;
    }

    void assertSends(RemoteControlActivity remote, int button, String code) {
        // Only the newest entries are compared, so a click that sent nothing would be compared
        // against an earlier frame. The count check after the loop catches that.
        remote.findViewById(button).performClick();
        assertEquals(carrier(code), (int) emitter.frequencies.get(emitter.frequencies.size() - 1));
        assertArrayEquals(microseconds(code), emitter.patterns.get(emitter.patterns.size() - 1));
    }

    @Test
    public void everyButtonSendsTheMakersCodeForItsFunction() throws Exception {
        HashMap<String, String> codes = codesOf("LG");
        RemoteControlActivity remote = launch("LG").get();
        // Reuses MenuActivityTest's log search, because the stub event logger writes events to the
        // log.
        assertTrue(MenuActivityTest.logged("AppEventsLogger", "OpenedRemoteControlActivity"));
        // LG has no separate power-on code, so the green power button stays hidden.
        assertEquals(View.GONE, remote.findViewById(R.id.power_green_button).getVisibility());
        assertEquals(View.GONE, remote.findViewById(R.id.adscontainer).getVisibility());

        for (Object[] button : BUTTONS)
            assertSends(remote, (Integer) button[0], codes.get((String) button[1]));
        // Exactly one transmit per button: no click sent twice and none sent nothing.
        assertEquals(BUTTONS.length, emitter.patterns.size());
        // Every sending click also logs PhoneHasInfraRed once, so this count equals the number of
        // buttons.
        assertEquals(BUTTONS.length, ShadowLog.getLogsForTag("AppEventsLogger").stream()
                .filter(item -> item.msg.equals("PhoneHasInfraRed")).count());
    }

    @Test
    public void discretePowerMakerShowsGreenPowerAndSendsOffAndOn() throws Exception {
        HashMap<String, String> codes = codesOf("Toshiba");
        RemoteControlActivity remote = launch("Toshiba").get();
        assertEquals(View.VISIBLE, remote.findViewById(R.id.power_green_button).getVisibility());
        // For Toshiba the main power button sends the power_off code and the green button sends
        // power_on.
        assertSends(remote, R.id.power_button, codes.get("power_off"));
        assertSends(remote, R.id.power_green_button, codes.get("power_on"));
    }

    @Test
    public void numPadSwitchSwapsContainersAndSendsNothing() {
        RemoteControlActivity remote = launch("Samsung").get();
        View controllers = remote.findViewById(R.id.controllers_container);
        View numPad = remote.findViewById(R.id.num_pad_container);
        // Each click on the switch flips which of the two containers is shown, and no click
        // transmits anything.
        remote.findViewById(R.id.num_pad_switch_button).performClick();
        assertEquals(View.GONE, controllers.getVisibility());
        assertEquals(View.VISIBLE, numPad.getVisibility());
        remote.findViewById(R.id.num_pad_switch_button).performClick();
        assertEquals(View.VISIBLE, controllers.getVisibility());
        assertEquals(View.GONE, numPad.getVisibility());
        assertTrue(emitter.patterns.isEmpty());
    }

    @Test
    public void makerWithNoCodesSendsNothingOnClick() {
        // Philips is not in the database, where getIRCodes gives null for an unknown maker. A
        // click must then send nothing and must not fail.
        RemoteControlActivity remote = launch("Philips").get();
        remote.findViewById(R.id.ok_button).performClick();
        assertTrue(emitter.patterns.isEmpty());
    }

    @Test
    public void transmitterSendsOnlyBetweenResumeAndDestroy() {
        ActivityController<RemoteControlActivity> controller = launch("Samsung");
        // Once the activity is destroyed its views still take clicks, but nothing may be sent.
        controller.pause().stop().destroy();
        controller.get().findViewById(R.id.ok_button).performClick();
        assertTrue(emitter.patterns.isEmpty());
    }

    @Test
    public void everyClickCountsAndTheInterstitialIsRetriedUntilOneLoads() {
        RemoteControlActivity remote = launch("Samsung").get();
        for (int i = 0; i < 8; i++)
            remote.findViewById(i % 2 == 0 ? R.id.num_pad_switch_button : R.id.ok_button).performClick();
        List<String> counts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COUNTER--"))
            counts.add(item.msg);
        // Both kinds of click count. The logged value rises by one over the first five clicks,
        // from 12 to 16, then repeats 16 for the last three.
        assertEquals(List.of("12", "13", "14", "15", "16", "16", "16", "16"), counts);
    }

    DialogFragment rateDialog(RemoteControlActivity remote) {
        // Finds the rate dialog by its fragment tag; null means it was not shown on that launch.
        return (DialogFragment) remote.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    @Test
    public void rateDialogComesOnThirdAndFifthLaunchUntilRated() {
        // Robolectric gives every test a fresh application, so this test counts its own launches:
        // the first two show no dialog and the third does.
        assertNull(rateDialog(launch("LG").get()));
        assertNull(rateDialog(launch("LG").get()));
        DialogFragment third = rateDialog(launch("LG").get());
        // The cross dismisses the dialog without setting APP_RATED, so the dialog keeps coming
        // back.
        third.getDialog().getWindow().getDecorView().findViewWithTag("cross").performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("APP_RATED"));

        // The fourth launch shows nothing and the fifth shows the dialog again.
        assertNull(rateDialog(launch("LG").get()));
        RemoteControlActivity fifth = launch("LG").get();
        // Rate stores APP_RATED as true and opens the store page for the app's package.
        rateDialog(fifth).getDialog().getWindow().getDecorView().findViewWithTag("rate").performClick();
        assertTrue(PreferencesUtils.readPreferences(context, "APP_RATED", false));
        assertEquals("market://details?id=com.melvero.remotecontrol", shadowOf(fifth).getNextStartedActivity().getDataString());

        // After a rating no launch shows the dialog again.
        assertNull(rateDialog(launch("LG").get()));
        assertNull(rateDialog(launch("LG").get()));
    }
}
