/*
 * Drives MenuActivity under Robolectric. The first test resolves the launcher activity from the
 * manifest and starts it. The other tests click its buttons and read which activity was started or
 * what was logged. The stub Facebook classes write their events and shares to the log, which is
 * why logged() is shared with the other activity tests.
 */
package com.melvero.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** The README's start command: the launcher is resolved from the manifest, started and resumed. */
    @Test
    public void launcherStartsMenuWithItsButtonsAndNoEmptyBanner() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(MenuActivity.class.getName(), launcher.activityInfo.name);

        // Loading the class from the resolved name checks that the manifest entry really is a
        // MenuActivity. setup() takes the activity through create, start and resume.
        MenuActivity menu = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(MenuActivity.class), launch).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.select_tv_button).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.share_app_button).getVisibility());
        assertTrue(logged("AppEventsLogger", "OpenedMenuActivity"));

        // Runs the pending main-looper tasks, so the ad load has been answered before the
        // container's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.findViewById(R.id.adscontainer).getVisibility());
    }

    @Test
    public void selectTvButtonOpensTheTvList() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.select_tv_button).performClick();
        assertEquals(SelectTVActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareButtonSharesTheAppLinkAndSettingsIsConsumed() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.share_app_button).performClick();
        // The ShareDialog stub logs the title, description, image URL and link joined by " | ".
        // The image URL is checked only up to its host.
        assertTrue(logged("ShareDialog", menu.getString(R.string.fb_app_share_title) + " | "
                + menu.getString(R.string.fb_app_share_description) + " | https://lh3.googleusercontent.com/"));
        // The store link comes last in the logged line.
        assertTrue(logged("ShareDialog", "| https://play.google.com/store/apps/details?id=com.melvero.remotecontrol"));

        // clickMenuItem returns true only when the activity reports the settings item as handled.
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_settings));
    }

    /**
     * Matches when any message logged under the tag contains the text anywhere, not only when the
     * whole message equals it.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(text))
                return true;
        return false;
    }
}
