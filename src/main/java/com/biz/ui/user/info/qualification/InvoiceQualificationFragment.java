/*
 * Status screen for invoice qualification. It inflates the status layout, sets the title, greys
 * the message text, and shows or hides the description and the two action buttons according to
 * testType. Click subscriptions are attached to both buttons only after initview has looked them
 * up.
 */
package com.biz.ui.user.info.qualification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.R;
import com.biz.util.RxUtil;

/**
 * 发票资格认证
 */
public class InvoiceQualificationFragment extends BaseLiveDataFragment<InvoiceQualificationViewModel> {
    /**
     * Picks the layout variant in initview: 1 shows the description and both buttons, 2 hides only
     * the description, and 3 hides all three. Any other value leaves the visibility set in the
     * layout. This class never reassigns the field, so variant 1 is what is shown.
     */
    private int testType = 1;
    private TextView msg, desc;
    private Button del, go;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InvoiceQualificationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_qualification_status_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before clickListener, which subscribes to the buttons this method finds; the
        // other order would subscribe to null views.
        initview();

        clickListener();
    }

    private void initview() {

        setTitle(getString(R.string.invoice_qualification_text_01));

        del = (Button) findViewById(R.id.invoice_qualification_textview_del);
        go = (Button) findViewById(R.id.invoice_qualification_textview_go);
        msg = (TextView) findViewById(R.id.ic_tv_msg);
        desc = (TextView) findViewById(R.id.invoice_qualification_textview_desc);

        // The colour is read through getActivity(), so this needs the fragment to be attached,
        // which it is during onViewCreated.
        msg.setTextColor(getActivity().getResources().getColor(R.color.color_999999));

        switch (testType) {
            case 1:
                desc.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                go.setVisibility(View.VISIBLE);
                break;
            case 2:
                desc.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);
                go.setVisibility(View.VISIBLE);
                break;
            case 3:
                desc.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                go.setVisibility(View.GONE);
                break;
        }
    }

    private void clickListener() {
        RxUtil.click(del).subscribe(s -> {

        });

        RxUtil.click(go).subscribe(s -> {

        });
    }

}
