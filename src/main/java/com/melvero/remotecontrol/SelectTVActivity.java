/*
 * Lists TV makers read from IRCodesDataBaseAdapter and opens RemoteControlActivity for the one
 * tapped. onCreate sets up the toolbar with an up arrow and fills the ListView through
 * TVListAdapter. Its click listener passes the tapped row's name as SELECTED_TV_NAME in the intent
 * extras. A banner ad sits in a container that is shown on load and hidden on failure, and the
 * lifecycle methods resume, pause and destroy it.
 */
package com.melvero.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.sql.SQLException;
import java.util.ArrayList;

public class SelectTVActivity extends AppCompatActivity {
    Toolbar toolbar;
    IRCodesDataBaseAdapter mDbAdapter;
    ArrayList<String> mManufacturers;
    ListView mTvList;
    TVListAdapter mTVListAdapter;
    AdView adView;
    LinearLayout adsContainer;
    public static final String SELECTED_TV_NAME = "SELECTED_TV_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tv);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvList = (ListView) findViewById(R.id.tv_list);

        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("OpenedSelectTVActivity");

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.select_tv_activity_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The database is open only for the maker query and is closed again before the list is
        // built.
        mDbAdapter = new IRCodesDataBaseAdapter(this);
        try {
            mDbAdapter.createDatabase();
            mDbAdapter.open();
            // On SQLException mManufacturers stays null and is still handed to the adapter.
            mManufacturers = mDbAdapter.getManufacturer();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mDbAdapter.close();

        // TVListAdapter receives whatever the query returned, including null on the exception
        // path.
        mTVListAdapter = new TVListAdapter(this, mManufacturers);
        mTvList.setAdapter(mTVListAdapter);

        mTvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The name comes from the row's tv_name text, not from the position, so it is
                // exactly what TVListAdapter displayed; RemoteControlActivity looks up codes by
                // this text.
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                Intent mRemoteControlIntent = new Intent(SelectTVActivity.this, RemoteControlActivity.class);
                Bundle args = new Bundle();
                // RemoteControlActivity reads the name back from the extras under this same key.
                args.putString(SELECTED_TV_NAME, tv_name.getText().toString());
                mRemoteControlIntent.putExtras(args);
                startActivity(mRemoteControlIntent);
            }
        });

        adsContainer = (LinearLayout) findViewById(R.id.adscontainer);


        /** Banner ad */
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // SecFormater.getIdFromHash subtracts 2 from each character and reverses them before the
        // ad view receives the unit id.
        adView.setAdUnitId(SecFormater.getIdFromHash("68929488:;1:;:3838827535396/dwr/rrc/ce"));
        AdRequest adRequest = new AdRequest.Builder().build();

        // The container is added before loading starts and becomes visible only after onAdLoaded.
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

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tv_list, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        int id = item.getItemId();

        // The toolbar's up arrow, enabled in onCreate, acts as Back; every other item goes to the
        // default handling, whose result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
            retVal = true;
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, matching its resume after
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Here the banner is destroyed before super.onDestroy runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
