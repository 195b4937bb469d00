/*
 * A dialog styled with MyDialogMainStyle that inflates a given layout and closes when its del view
 * is tapped. Message, text color and text size set through the chained setters are applied only to
 * the default msg_layout, and only when onCreate runs, so they must be set before the dialog is
 * first shown. hideProgress() dismisses only while showing, and skips dismissal while the owning
 * activity is finishing or destroyed.
 */
package com.biz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.ui.R;

public class MsgDialog extends Dialog implements View.OnClickListener {

    Context context;
    TextView first_view_infoBtn;
    TextView del;

    /**
     * Layout resource inflated in onCreate; the one-argument constructor and builder(Activity) use
     * R.layout.msg_layout.
     */
    private int layout_2;

    public MsgDialog(Activity context, int msg_layout) {
        super(context, R.style.MyDialogMainStyle);
        this.context = context;
        layout_2 = msg_layout;
    }

    public MsgDialog(Activity context) {
        super(context, R.style.MyDialogMainStyle);
        this.context = context;
        layout_2 = R.layout.msg_layout;
    }

    public static MsgDialog builder(Activity context) {
        return builder(context, R.layout.msg_layout);
    }

    public static MsgDialog builder(Activity context, int msg_layout) {
        MsgDialog dialog = new MsgDialog(context, msg_layout);
        return dialog;
    }

    private String message;

    public MsgDialog setMessage(String msg) {
        message = msg;
        return this;
    }

    private int textColor;

    public MsgDialog setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    private int textSize;

    public MsgDialog setTextSize(int textsize) {
        textSize = textsize;
        return this;
    }

    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(layout_2);

        // Only the default layout gets the message, color and size; any other layout must still
        // contain a view with id del that casts to TextView, or the cast or click wiring fails.
        if (layout_2 == R.layout.msg_layout) {
            initView();
        } else {
            del = (TextView) findViewById(R.id.del);
            del.setOnClickListener(this);
        }
    }

    private void initView() {

        first_view_infoBtn = (TextView) findViewById(R.id.msg);
        del = (TextView) findViewById(R.id.del);
        del.setOnClickListener(this);
        if (!TextUtils.isEmpty(message)) {
            first_view_infoBtn.setText(message);
        }

        // ARGB colors with full alpha are negative ints, so only 0 means "not set"
        if (textColor != 0) {
            first_view_infoBtn.setTextColor(textColor);
        }

        // Zero or a negative size keeps the layout's own size; setTextSize(float) takes the value
        // in scaled pixels.
        if (textSize > 0) {
            first_view_infoBtn.setTextSize(textSize);
        }
    }

    public void onClick(View v) {

        if (v == del) {
            hideProgress();
        }
    }

    public void hideProgress() {
        if (this == null) {
            return;
        }

        if (!this.isShowing()) {
            return;
        }

        Context c = this.getContext();
        // The dialog's context here is a theme wrapper around the activity passed to the
        // constructor, so the base context is normally that activity.
        Context a = ((ContextWrapper) c).getBaseContext();

        // avoid dismissing while the owning activity is going away
        if (a instanceof Activity) {
            if (!((Activity) a).isFinishing() && !((Activity) a).isDestroyed()) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }
}
