/*
 * Builds two centred dialogs for the user's stone balance: one shows the available and unavailable
 * counts, and the other shows a rules layout with a text that closes it. Each method inflates a
 * layout, takes the inner LinearLayout as the dialog content and fixes the window size in pixels
 * through dip2px.
 */
package com.solbefen.customer.ui.user.panda;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.customer.R;

public class PandaDialog {

    public static void PandaNumberDialog(Context context, String pandaScore, String frozenPandaScore) {
        // The layout is inflated without a parent, so its own layout params are dropped; the
        // window width and height are set explicitly below instead.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_panda_number, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.panda_linear);
        TextView textView = v.findViewById(R.id.dialog_panda_num);
        TextView textView2 = v.findViewById(R.id.dialog_panda_num_2);
        textView.setText("可用熊猫石：" + pandaScore);
        textView2.setText("不可用熊猫石：" + frozenPandaScore);
        final Dialog deleteDialog = new Dialog(context, R.style.loading_dialog);
        deleteDialog.setCancelable(true);
        deleteDialog.setContentView(layout);
        Window dialogWindow = deleteDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        // The window is 280 x 170 dp. On a density of 3.0 that is 840 x 510 px.
        lp.width = dip2px(context, 280); // 宽度
        // Unlike the rules dialog, this one has a fixed height, so content taller than 170 dp is
        // clipped to that size.
        lp.height = dip2px(context, 170);
        dialogWindow.setAttributes(lp);
        deleteDialog.show();
    }

    public static void PandaRulesDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_panda_rules, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.panda_linear);
        final Dialog deleteDialog = new Dialog(context, R.style.loading_dialog);
        TextView know = v.findViewById(R.id.dialog_panda_text);
        // Tapping the text dismisses the dialog; because it is cancelable, back or an outside
        // touch also closes it.
        know.setOnClickListener(v1 -> {
            deleteDialog.dismiss();
        });
        deleteDialog.setCancelable(true);
        deleteDialog.setContentView(layout);
        Window dialogWindow = deleteDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = dip2px(context, 280); // 宽度
        dialogWindow.setAttributes(lp);
        deleteDialog.show();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 170 dp at density 2.625 is 446.25, plus 0.5 is 446.75, which becomes 446.
        return (int) (dpValue * scale + 0.5f);
    }
}
