/*
 * Replacement for the rate-me library's listener: told what the user answered in the rating dialog.
 */
package com.androidsx.rateme;

import android.os.Parcelable;

public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        /** The rate button: the stars given are reported and the store page opens. */
        RATED,
        /** The feedback button: a mail to the developer is started. */
        FEEDBACK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
