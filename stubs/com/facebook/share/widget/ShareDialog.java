/*
 * Plain stand-in for the Facebook SDK's share dialog (not rebuilt): it logs the link it is handed.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public void show(ShareLinkContent content) {
        // Only logs the content, whereas the real dialog shows Facebook's share screen.
        Log.i("ShareDialog", content.getContentTitle() + " | " + content.getContentDescription() + " | "
                + content.getImageUrl() + " | " + content.getContentUrl());
    }
}
