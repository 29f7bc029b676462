/*
 * Checks which mode IRControlUtils.shouldEquationRun picks from the maker, SDK level and release
 * string, and what string2dec does to a pattern in each mode. device() fakes the Build fields
 * through Robolectric. restoreSdk puts SDK_INT back after every test, because that static field is
 * set by reflection and would otherwise leak into later tests.
 */
package com.melvero.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IRControlUtilsTest {
    /**
     * Read when the test instance is built, before any test changes the field, so this is the real
     * value that restoreSdk puts back.
     */
    final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    void device(String manufacturer, int sdkInt, String release) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setVersionRelease(release);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
    }

    @Test
    public void multipliesByTheCarrierPeriodOnHtcAndFromApi21() {
        device("Google", 21, "5.0");
        assertEquals(1, IRControlUtils.shouldEquationRun());
        // 260 and 520 are 10 and 20 times 26, which is the whole number of µs in one cycle at 38
        // kHz (1000000 / 38000 = 26.3, cut down to 26).
        assertArrayEquals(new int[]{260, 520}, IRControlUtils.string2dec(new int[]{10, 20}, 38000));
        device("htc", 16, "4.1");
        assertEquals(1, IRControlUtils.shouldEquationRun());
    }

    @Test
    public void samsungKitKatScalesFromMinorRelease3() {
        device("samsung", 19, "4.4.3");
        assertEquals(2, IRControlUtils.shouldEquationRun());
        // Mode 2 does not cut the period first: 10 × 1000000 / 38000 ≈ 263.2 gives 263, against
        // 260 in mode 1.
        assertArrayEquals(new int[]{263}, IRControlUtils.string2dec(new int[]{10}, 38000));
        device("SAMSUNG", 19, "4.4.2");
        assertEquals(0, IRControlUtils.shouldEquationRun());
        // Mode 0 returns the counts unchanged.
        assertArrayEquals(new int[]{10}, IRControlUtils.string2dec(new int[]{10}, 38000));
        device("samsung", 18, "4.3.9");
        assertEquals(0, IRControlUtils.shouldEquationRun());
    }

    @Test
    public void otherMakersBeforeApi21AreLeftAlone() {
        device("LGE", 20, "4.4W");
        // This maker is not Samsung or HTC and the SDK level is below 21, so no mode applies.
        assertEquals(0, IRControlUtils.shouldEquationRun());
    }

    @Test(expected = ArithmeticException.class)
    public void zeroFrequencyFailsInMultiplyMode() {
        device("HTC", 35, "15");
        // HTC at any level takes mode 1, and in that mode a carrier of 0 ends in an integer
        // division by zero.
        IRControlUtils.string2dec(new int[]{1}, 0);
    }
}
