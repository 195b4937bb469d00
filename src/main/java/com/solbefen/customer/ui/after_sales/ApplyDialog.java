/*
 * Shows a centred, cancelable dialog whose text is the given message parsed as HTML. It is 280 dp
 * wide and closes when the apply_linear_text view is tapped.
 */
package com.solbefen.customer.ui.after_sales;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.customer.R;
import com.solbefen.customer.ui.user.panda.PandaDialog;

public class ApplyDialog {


    public static void applyDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_apply_after, null);// 得到加载view

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.apply_linear);// 加载布局
        TextView textView=(TextView)v.findViewById(R.id.apply_content);

        // The message is read as HTML, so markup in it changes the displayed text.
        textView.setText(Html.fromHtml(msg)); //替换文本内容

        final Dialog deleteDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        View linearLayout = v.findViewById(R.id.apply_linear_text);


        linearLayout.setOnClickListener(v1 -> {
            deleteDialog.dismiss();
        });

        deleteDialog.setCancelable(true);// 可以用“返回键”取消

        // The content is the inner apply_linear view found in the inflated tree, not the inflated
        // root itself.
        deleteDialog.setContentView(layout);// 设置布局

        Window dialogWindow = deleteDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        dialogWindow.setGravity(Gravity.CENTER); // 居中显示

        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // 280 dp is converted to pixels for the current screen density.
        lp.width = (int) PandaDialog.dip2px(context, 280); // 宽度

        dialogWindow.setAttributes(lp);
        deleteDialog.show();
    }
}
