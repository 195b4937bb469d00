/*
 * Shows the rule text passed to the constructor in the app's main dialog style; the text is
 * applied when the dialog is first created, so it stays fixed for that dialog.
 */
package com.solbefen.customer.ui.newhome;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.solbefen.customer.R;

/**
 * 预售规则说明弹窗，点关闭收起
 */
public class PreSaleRuleDialog extends Dialog {
    private String ruleDesc;

    public PreSaleRuleDialog(Activity activity, String ruleDesc) {
        super(activity, R.style.MyDialogMainStyle);
        this.ruleDesc = ruleDesc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_sale_rule_dialog_layout);
        ((TextView) findViewById(R.id.rule_content)).setText(ruleDesc);
        findViewById(R.id.del).setOnClickListener(v -> dismiss());
    }
}
