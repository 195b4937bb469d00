/*
 * Builds an agreement page by adding a padded TextView to the ScrollView root of
 * protocol_rule_layout, then puts the title in the toolbar once the view exists.
 */
package com.biz.ui.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.ui.R;
import com.biz.util.Utils;

/**
 * An agreement: its title (KEY_KEY) in the toolbar and its text (KEY_VALUE) on a scrolling page.
 */
public class ProtocolRuleFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is cast to ViewGroup so a child can be added; as a ScrollView it can hold only
        // this one text view.
        ViewGroup page = (ViewGroup) inflater.inflate(R.layout.protocol_rule_layout, container, false);
        TextView text = new TextView(getContext());
        int padding = Utils.dip2px(16f);
        text.setPadding(padding, padding, padding, padding);
        text.setLineSpacing(0, 1.3f);
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        // Without arguments the text is empty; a missing KEY_VALUE gives null, which also shows as
        // no text.
        text.setText(getArguments() == null ? "" : getArguments().getString("KEY_VALUE"));
        page.addView(text);
        return page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same rule applies to the title: no arguments gives an empty title, and a missing
        // KEY_KEY gives null.
        setTitle(getArguments() == null ? "" : getArguments().getString("KEY_KEY"));
    }
}
