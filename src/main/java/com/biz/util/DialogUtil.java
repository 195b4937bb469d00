/*
 * Static builders for AlertDialogs. Each one fills a builder, then creates and shows the dialog
 * through show and returns the dialog already on screen. The two-button variants share twoButtons,
 * so the negative and positive slots are set the same way in all of them. Button colours and the
 * custom positive listener are applied after show, because the dialog's buttons only exist once it
 * is shown. Each call needs a Context that can show a dialog.
 */
package com.biz.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.biz.ui.R;

/**
 * Confirmation dialogs, built and shown at once. Each button runs its listener and then closes
 * the dialog, except a View.OnClickListener positive button, which closes it only when the
 * listener says so.
 */
public class DialogUtil {

    /** One button. */
    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener listener, int btnRes) {
        // No title is set, and the message is shown with a single positive button.
        return show(builder(context, null, message).setPositiveButton(btnRes, listener));
    }

    /** Title, message and one button. */
    public static AlertDialog createDialogView(Context context, String title, String message,
                                               DialogInterface.OnClickListener listener, int btnRes) {
        // A null title is skipped by builder, which leaves the same dialog as the message-only
        // form.
        return show(builder(context, title, message).setPositiveButton(btnRes, listener));
    }

    /** Message with a negative (left) and a positive (right) button. */
    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener negative, int negativeRes,
                                               DialogInterface.OnClickListener positive, int positiveRes) {
        // Back and a touch outside also close this dialog, because the builder's cancelable
        // default is left as it is.
        return show(twoButtons(builder(context, null, message), negative, negativeRes, positive, positiveRes));
    }

    /** As above; cancelable says whether back or a touch outside closes the dialog. */
    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener negative, int negativeRes,
                                               DialogInterface.OnClickListener positive, int positiveRes,
                                               boolean cancelable) {
        // setCancelable is applied to the builder before create, so it holds from the first frame.
        return show(twoButtons(builder(context, null, message), negative, negativeRes, positive, positiveRes)
                .setCancelable(cancelable));
    }

    /**
     * The title-and-message form of the two-button dialog; a null title is left out.
     */
    public static AlertDialog createDialogView(Context context, String title, String message,
                                               DialogInterface.OnClickListener negative, int negativeRes,
                                               DialogInterface.OnClickListener positive, int positiveRes) {
        // This shares the builder helper, so a null title is handled the same way as in the
        // message-only forms.
        return show(twoButtons(builder(context, title, message), negative, negativeRes, positive, positiveRes));
    }

    /**
     * Title and message come from string resources, so builder is bypassed and both are always
     * set.
     */
    public static AlertDialog createDialogView(Context context, int titleRes, int messageRes,
                                               DialogInterface.OnClickListener negative, int negativeRes,
                                               DialogInterface.OnClickListener positive, int positiveRes) {
        // setTitle and setMessage are called directly here because both are resource ids, not
        // strings.
        return show(twoButtons(new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes),
                negative, negativeRes, positive, positiveRes));
    }

    /** A custom content view with two buttons. */
    public static AlertDialog createDialogView(Context context, View view,
                                               DialogInterface.OnClickListener negative, int negativeRes,
                                               DialogInterface.OnClickListener positive, int positiveRes) {
        // The view replaces the message area; no title or message is set.
        return show(twoButtons(new AlertDialog.Builder(context).setView(view), negative, negativeRes, positive, positiveRes));
    }

    /** Two buttons with their text colours. */
    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener negative, int negativeRes, int negativeColor,
                                               DialogInterface.OnClickListener positive, int positiveRes, int positiveColor) {
        // The colours can only be set after show returns, since getButton finds the buttons only
        // once the dialog is shown.
        AlertDialog dialog = show(twoButtons(builder(context, null, message), negative, negativeRes, positive, positiveRes));
        return color(dialog, negativeColor, positiveColor);
    }

    /**
     * A custom content view with coloured buttons; the positive button does not close the dialog
     * by itself, so its listener can keep it open (for example after a failed check).
     */
    public static AlertDialog createDialogView(Context context, View view,
                                               DialogInterface.OnClickListener negative, int negativeRes, int negativeColor,
                                               View.OnClickListener positive, int positiveRes, int positiveColor) {
        // The positive button gets a null listener so that the button is still created. Its real
        // handler is attached after show.
        AlertDialog dialog = show(new AlertDialog.Builder(context).setView(view)
                .setNegativeButton(negativeRes, negative)
                .setPositiveButton(positiveRes, null));
        // Replacing the button's own click listener stops the automatic dismiss, so the listener
        // must dismiss the dialog itself to close it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positive);
        return color(dialog, negativeColor, positiveColor);
    }

    /** Message from a resource, a cancel button that only closes, and a positive button. */
    public static AlertDialog createDialogViewWithCancel(Context context, int messageRes,
                                                         DialogInterface.OnClickListener positive, int positiveRes) {
        // The cancel button's listener only dismisses, so nothing else runs on cancel.
        return show(twoButtons(new AlertDialog.Builder(context).setMessage(messageRes),
                (dialog, which) -> dialog.dismiss(), R.string.btn_cancel, positive, positiveRes));
    }

    /**
     * The message is always set, even when null. The title is added only when it is non-null.
     */
    private static AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    private static AlertDialog.Builder twoButtons(AlertDialog.Builder builder,
                                                  DialogInterface.OnClickListener negative, int negativeRes,
                                                  DialogInterface.OnClickListener positive, int positiveRes) {
        // Negative and positive are always set together; a null listener still makes a button that
        // only closes the dialog.
        return builder.setNegativeButton(negativeRes, negative).setPositiveButton(positiveRes, positive);
    }

    private static AlertDialog show(AlertDialog.Builder builder) {
        // create comes before show, and callers that style buttons rely on the dialog being shown
        // when this returns.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static AlertDialog color(AlertDialog dialog, int negativeColor, int positiveColor) {
        // Both buttons must exist, which means the dialog must already be shown and built with
        // both buttons.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        return dialog;
    }
}
