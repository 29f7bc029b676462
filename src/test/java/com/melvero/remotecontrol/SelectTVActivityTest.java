/*
 * Checks that SelectTVActivity puts the shipped database in place and lists its makers, that
 * picking a row starts the remote for that maker, and that Home finishes the activity. The last
 * test calls IRCodesDataBaseAdapter directly, for a known maker, an unknown maker and the test
 * row.
 */
package com.melvero.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SelectTVActivityTest {

    @Test
    public void listsTheMakersOfTheShippedDatabaseAndUpGoesBack() {
        SelectTVActivity activity = Robolectric.setupActivity(SelectTVActivity.class);
        // The file exists once setup has run, which shows that starting the activity copies the
        // asset.
        assertTrue(activity.getDatabasePath("ircodes.db").exists());
        assertEquals(activity.getString(R.string.select_tv_activity_title), activity.getSupportActionBar().getTitle());
        assertTrue(MenuActivityTest.logged("AppEventsLogger", "OpenedSelectTVActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adscontainer).getVisibility());

        ListView list = activity.findViewById(R.id.tv_list);
        // The shipped database holds exactly these three makers, in this order, and the adapter
        // keeps them in mTVNamesList.
        assertEquals(Arrays.asList("LG", "Samsung", "Toshiba"), ((TVListAdapter) list.getAdapter()).mTVNamesList);

        // Home counts as handled and finishes the activity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowClickOpensTheRemoteForThatMaker() {
        SelectTVActivity activity = Robolectric.setupActivity(SelectTVActivity.class);
        ListView list = activity.findViewById(R.id.tv_list);
        // Gives the list a size so its rows are laid out before the row at position 1 is clicked.
        list.layout(0, 0, 480, 800);
        // Position 1 is Samsung, the second maker.
        shadowOf(list).performItemClick(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoteControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Samsung", started.getStringExtra(SelectTVActivity.SELECTED_TV_NAME));
    }

    @Test
    public void adapterAnswersUnknownMakersAndTestRow() throws Exception {
        IRCodesDataBaseAdapter adapter = new IRCodesDataBaseAdapter(RuntimeEnvironment.getApplication());
        adapter.createDatabase().open();

        assertEquals(2, adapter.getManufacturerID("Samsung"));
        // An unknown maker gives -1 for its id and null, not an empty map, for its codes.
        assertEquals(-1, adapter.getManufacturerID("Nobody"));
        assertNull(adapter.getIRCodes("Nobody"));

        HashMap<String, String> codes = adapter.getIRCodes("Toshiba");
        // Toshiba has 31 functions, including the separate power_on code.
        assertEquals(31, codes.size());
        assertTrue(codes.get(IRCodesFunctionNames.POWER_ON_BUTTON).startsWith("0000 006D 0022 0002 "));

        // The cursor is read without moveToFirst, so getTestData must return it already on its
        // row.
        Cursor test = adapter.getTestData();
        assertEquals(1, test.getInt(test.getColumnIndex("ircode_id")));
        assertEquals(1, test.getInt(test.getColumnIndex("ircode_manufacturer")));
        adapter.close();
    }
}
