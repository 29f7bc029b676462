/*
 * Replacement for the rate-me library's dialog, built in code: the app's icon and name, a rating bar, a rate
 * button that opens the app's store page, optional feedback and share buttons, and a cross that closes it.
 * Each view has a tag naming it (rating, rate, feedback, share, cross).
 */
package com.androidsx.rateme;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {
    private Builder builder;
    private RatingBar ratingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        LinearLayout header = new LinearLayout(activity);
        header.setBackgroundColor(builder.headerBackgroundColor);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(builder.iconResId);
        header.addView(icon);
        TextView title = new TextView(activity);
        title.setText(builder.appName);
        title.setTextColor(Color.WHITE);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        addButton(header, "cross", "X").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS, null);
            }
        });

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(builder.bodyBackgroundColor);
        body.addView(header);
        TextView question = new TextView(activity);
        question.setText("How do you like " + builder.appName + "?");
        question.setTextColor(builder.bodyTextColor);
        body.addView(question);
        ratingBar = new RatingBar(activity);
        ratingBar.setTag("rating");
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        body.addView(ratingBar, new LinearLayout.LayoutParams(-2, -2));

        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.rateButtonPressedColor));
        rateBackground.addState(new int[0], new ColorDrawable(builder.rateButtonColor));
        Button rate = addButton(body, "rate", "Rate");
        rate.setBackground(rateBackground);
        rate.setTextColor(Color.WHITE);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(OnRatingListener.RatingAction.RATED, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + builder.appPackageName)));
            }
        });
        if (builder.feedbackEmail != null)
            addButton(body, "feedback", "Feedback").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(OnRatingListener.RatingAction.FEEDBACK, new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + builder.feedbackEmail)));
                }
            });
        if (builder.showShareButton)
            addButton(body, "share", "Share").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + builder.appPackageName);
                    startActivity(Intent.createChooser(share, builder.appName));
                }
            });

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        return dialog;
    }

    private Button addButton(LinearLayout parent, String tag, String text) {
        Button button = new Button(getActivity());
        button.setTag(tag);
        button.setText(text);
        parent.addView(button);
        return button;
    }

    private void answer(OnRatingListener.RatingAction action, Intent next) {
        if (builder.listener != null)
            builder.listener.onRating(action, ratingBar.getRating());
        if (next != null)
            startActivity(next);
        dismiss();
    }

    public static class Builder {
        private final String appPackageName;
        private final String appName;
        private int headerBackgroundColor, bodyBackgroundColor, bodyTextColor, rateButtonColor, rateButtonPressedColor;
        private String feedbackEmail;
        private int iconResId;
        private boolean showShareButton;
        private OnRatingListener listener;

        public Builder(String appPackageName, String appName) {
            this.appPackageName = appPackageName;
            this.appName = appName;
        }

        public Builder setHeaderBackgroundColor(int color) {
            headerBackgroundColor = color;
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            bodyBackgroundColor = color;
            return this;
        }

        public Builder setBodyTextColor(int color) {
            bodyTextColor = color;
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            feedbackEmail = email;
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            showShareButton = show;
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            rateButtonColor = color;
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            rateButtonPressedColor = color;
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            this.listener = listener;
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
