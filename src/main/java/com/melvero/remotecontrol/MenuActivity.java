/*
 * Menu screen. onCreate loads the SQLCipher native libraries, sets up the Facebook SDK and logs an
 * open event, then wires two buttons: one starts SelectTVActivity and the other shows a share
 * dialog. It also builds a banner ad in code and adds it to a container whose visibility follows
 * whether the ad loaded. The resume, pause and destroy overrides pass each lifecycle step on to
 * that ad view.
 */
package com.melvero.remotecontrol;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import net.sqlcipher.database.SQLiteDatabase;

public class MenuActivity extends AppCompatActivity {

    ImageButton mSelectTV;
    ImageButton mShareApp;
    ShareDialog shareDialog;
    LinearLayout adsContainer;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        
        // SQLCipher requires loadLibs before any database is opened; it runs here, before the
        // button leading to SelectTVActivity can be pressed.
        SQLiteDatabase.loadLibs(MenuActivity.this);
        
        // The SDK is initialized before the event logger here and the share dialog below use it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
		logger.logEvent("OpenedMenuActivity");

        mSelectTV = (ImageButton) findViewById(R.id.select_tv_button);
        mShareApp = (ImageButton) findViewById(R.id.share_app_button);
        
        mSelectTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent mSelectTVIntent = new Intent(MenuActivity.this, SelectTVActivity.class);
                startActivity(mSelectTVIntent);
            }
        });
        
        mShareApp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A new ShareDialog is created on each click and stored in the field, replacing
				// any earlier one.
				shareDialog = new ShareDialog(MenuActivity.this);
            	// The link content takes its title and description from string resources and uses
            	// fixed image and store links.
            	ShareLinkContent shareContent = new ShareLinkContent.Builder()
            	.setContentTitle(getResources().getString(R.string.fb_app_share_title))
            	.setContentDescription(getResources().getString(R.string.fb_app_share_description))
            	.setImageUrl(Uri.parse("https://lh3.googleusercontent.com/tieUcXMER1BmfmAXmjLfNAqM1mu55Y7aL7BAm2caTNwUMNhVAoIpfEfYHesyUMFduv0=h900"))
            	.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.melvero.remotecontrol"))
            	.build();
            	shareDialog.show(shareContent);
			}
		  });
        
     // Create an ad.
        adsContainer = (LinearLayout) findViewById(R.id.adscontainer);
        // The ad view is built in code rather than inflated, so it exists only once onCreate
        // reaches this point; the lifecycle overrides check it for null.
        adView = new AdView(this);
        // SMART_BANNER lets the ad size itself to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        // The ad unit id is produced at runtime by SecFormater.getIdFromHash from a constant
        // string.
        adView.setAdUnitId(SecFormater.getIdFromHash("68929488:;1:;:3838827535396/dwr/rrc/ce"));

        AdRequest adRequest = new AdRequest.Builder().build();

        // The view is attached to the container before the load request is made.
        adsContainer.addView(adView);

        // Start loading the ad.
        adView.loadAd(adRequest);
        //hide the ad view if no ad exists
        adView.setAdListener(new AdListener()
        {
            /** Called when an ad is loaded. */
            @Override
            public void onAdLoaded()
            {
                // The container keeps its layout visibility until one of these callbacks runs.
                adsContainer.setVisibility(View.VISIBLE);
            }

            /** Called when an ad fails to load. */
            @Override
            public void onAdFailedToLoad(int error)
            {
                // A failed load hides the whole container, so no empty ad space takes up room.
                adsContainer.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resume the ad view.
        if (adView != null)
        {
            // Lets the ad view resume its work along with the activity.
            adView.resume();
        }
    }

    @Override
    public void onPause()
    {
        if (adView != null)
        {
            // The ad is paused before super.onPause, mirroring onResume, where it resumes after
            // super.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if (adView != null)
        {
            // The ad view is destroyed before the activity finishes its own teardown.
            adView.destroy();
        }
        super.onDestroy();
    }
}
