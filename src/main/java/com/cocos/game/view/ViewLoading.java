/*
 * One static slot holds the shown loading dialog. show first dismisses it when it belongs to the
 * same activity, then fills the slot; dismiss empties the slot only for the owning activity.
 */
package com.cocos.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * A loading view with a message, shown over one activity until dismissed.
 */
public class ViewLoading extends Dialog {
    private static ViewLoading current;

    private ViewLoading(Activity activity, String message) {
        super(activity);
        setOwnerActivity(activity);
        // Back presses and outside taps can't close it; only dismiss does.
        setCancelable(false);
        TextView text = new TextView(activity);
        // These are raw pixels, not scaled by density.
        text.setPadding(48, 48, 48, 48);
        text.setText(message);
        setContentView(text);
    }

    public static void show(Activity activity, String message) {
        dismiss(activity);
        current = new ViewLoading(activity, message);
        current.show();
    }

    /**
     * Does nothing when no loading view shows over this activity.
     */
    public static void dismiss(Activity activity) {
        if (current != null && current.getOwnerActivity() == activity) {
            current.dismiss();
            current = null;
        }
    }
}
