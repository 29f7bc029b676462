/*
 * Replacement for the infrared library's console logger: the members the app calls. It logs under its tag.
 */
package com.obd.infrared.log;

import android.util.Log;

public class LogToConsole {
    private final String tag;

    public LogToConsole(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
