/*
 * Creates and shows the app's alert-style dialogs for one context. Every show method first calls
 * canShow and returns null when the context is null or a finishing activity, so callers must
 * handle null. Otherwise it shows the dialog at once and returns it so the caller can dismiss it
 * later. Nothing is kept between calls, so each call produces an independent dialog.
 */
package com.brivevex.tutu.wigdet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Small factory for the app's confirm/alert dialogs. Get one with newInstance(context) and call
 * one of the show methods; each builds and shows a new dialog.
 * In the show methods the first button text is the negative button and the second the positive
 * one; an empty text leaves that button out.
 */
public class ConfirmDialog {

    /**
     * May be any context; only an Activity context gets the finishing check.
     */
    private final Context context;

    private ConfirmDialog(Context context) {
        this.context = context;
    }

    public static ConfirmDialog newInstance(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * A finishing or finished activity can't show a window, so nothing is shown then.
     */
    private boolean canShow() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        // Contexts that aren't activities pass without any further check.
        return true;
    }

    /**
     * Standard alert with a title, a message and up to two buttons; both buttons report to
     * listener with DialogInterface.BUTTON_NEGATIVE / BUTTON_POSITIVE. The dialog can't be
     * cancelled by back or an outside touch, so the listener decides what happens.
     */
    public AlertDialog showConfirmDialog(String negativeText, String positiveText, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        if (!canShow()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The message is set even when null or empty; only the title is optional.
        builder.setMessage(message);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, listener);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, listener);
        }
        builder.setCancelable(false);
        // With both button texts empty the dialog has no button and, being non-cancellable, stays
        // until the caller dismisses the returned dialog.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Same as the five-argument form, without a title.
     */
    public AlertDialog showConfirmDialog(String negativeText, String positiveText, String message,
                                         DialogInterface.OnClickListener listener) {
        return showConfirmDialog(negativeText, positiveText, null, message, listener);
    }

    /**
     * Message with a single "确定" button that only closes the dialog.
     */
    public AlertDialog showAlertDialog(String message) {
        if (!canShow()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * TipDialog with title and message. The negative button (negativeText) calls listener, the
     * positive button (positiveText) only closes the dialog. Empty texts get TipDialog's defaults.
     */
    public TipDialog showAMentionDialog(String negativeText, String positiveText, String title, String message,
                                        TipDialog.OnNegativeButtonClickListener listener) {
        if (!canShow()) {
            return null;
        }
        TipDialog dialog = new TipDialog(context, negativeText, positiveText, title, message, listener);
        dialog.show();
        return dialog;
    }

    /**
     * AddressMentionDialog showing title. The button with yesText calls listener, the one with
     * cancelText only closes the dialog.
     */
    public AddressMentionDialog showAddressMentionDialog(String yesText, String cancelText, String title,
                                                         AddressMentionDialog.NegativeButtonListener listener) {
        if (!canShow()) {
            return null;
        }
        // The argument order differs from the other methods: yesText comes before cancelText here.
        AddressMentionDialog dialog = new AddressMentionDialog(context, yesText, cancelText, title, listener);
        dialog.show();
        return dialog;
    }
}
