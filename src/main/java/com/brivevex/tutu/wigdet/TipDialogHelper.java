/*
 * Builds and shows a TipDialog from a stored Context and returns the dialog so the caller can keep
 * or dismiss it.
 */
package com.brivevex.tutu.wigdet;

import android.app.Activity;
import android.content.Context;

/**
 * Shows the two-button TipDialog from any context (adapters keep only a Context):
 * newInstance(context).showAMentionDialog(...).
 */
public class TipDialogHelper {

    private final Context context;

    private TipDialogHelper(Context context) {
        this.context = context;
    }

    public static TipDialogHelper newInstance(Context context) {
        return new TipDialogHelper(context);
    }

    /**
     * The negative button (negativeText) calls listener, the positive button only closes the
     * dialog. Empty title and button texts fall back to TipDialog's defaults.
     */
    public TipDialog showAMentionDialog(String negativeText, String positiveText, String title, String message,
                                        TipDialog.OnNegativeButtonClickListener listener) {
        // A null context, or an Activity that is already finishing, gets no dialog and a null
        // result, so callers must null-check what this returns.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        TipDialog dialog = new TipDialog(context, negativeText, positiveText, title, message, listener);
        dialog.show();
        return dialog;
    }
}
