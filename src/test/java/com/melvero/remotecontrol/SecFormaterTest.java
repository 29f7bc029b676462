/*
 * Checks SecFormater's hash and its inverse. generateHashString reverses the text and shifts each
 * character, and getIdFromHash undoes both. The resource form may return either the decoded text
 * or the resource string when the two differ, so it is checked twenty times.
 */
package com.melvero.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecFormaterTest {

    @Test
    public void hashReversesAndShiftsAndIsUndone() {
        // "ab" reversed is "ba", and moving each character up by two gives "dc".
        assertEquals("dc", SecFormater.generateHashString("ab"));
        // Digits, a dash and a slash must survive the round trip as well.
        String id = "unit-123/xyz";
        assertEquals(id, SecFormater.getIdFromHash(SecFormater.generateHashString(id)));
    }

    @Test
    public void resourceFormGivesTheResourceWhenTheHashMatchesItElseEitherOne() {
        Context context = RuntimeEnvironment.getApplication();
        String appName = context.getString(R.string.app_name);
        for (int i = 0; i < 20; i++) {
            assertEquals(appName, SecFormater.getIdFromHash(SecFormater.generateHashString(appName), R.string.app_name, context));
            String either = SecFormater.getIdFromHash(SecFormater.generateHashString("other"), R.string.app_name, context);
            assertTrue(either.equals("other") || either.equals(appName));
        }
    }
}
