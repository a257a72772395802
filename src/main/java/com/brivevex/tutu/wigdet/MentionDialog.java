/*
 * Holds one activity, and builds, shows and returns a TipDialog only while that activity is still
 * alive.
 */
package com.brivevex.tutu.wigdet;

import android.app.Activity;

/**
 * Shows the two-button TipDialog for an activity: newInstance(activity).showAMentionDialog(...).
 */
public class MentionDialog {

    private final Activity activity;

    /**
     * Private, so instances come only from newInstance.
     */
    private MentionDialog(Activity activity) {
        this.activity = activity;
    }

    public static MentionDialog newInstance(Activity activity) {
        return new MentionDialog(activity);
    }

    /**
     * The negative button (negativeText) calls listener, the positive button only closes the
     * dialog. Empty title and button texts fall back to TipDialog's defaults. Nothing is shown
     * when the activity is gone or finishing.
     */
    public TipDialog showAMentionDialog(String negativeText, String positiveText, String title, String message,
                                        TipDialog.OnNegativeButtonClickListener listener) {
        // Showing a dialog for a finishing activity can fail because its window is going away.
        // Callers must handle the null this returns.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        TipDialog dialog = new TipDialog(activity, negativeText, positiveText, title, message, listener);
        dialog.show();
        return dialog;
    }
}
