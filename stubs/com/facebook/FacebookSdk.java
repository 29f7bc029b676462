/*
 * Plain stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): it keeps the
 * application context it is started with.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        // Only keeps the context here, whereas the real SDK also sets itself up at this point.
        applicationContext = context.getApplicationContext();
    }
}
