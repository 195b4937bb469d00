/*
 * Success screen shown after an invite code is saved. It reads an InviteEntity from the host
 * activity's intent under "KEY_INFO", shows the saved code, and fills one member row with the
 * first member's avatar, name, masked mobile number and registration time. If no entity is
 * present, the views keep whatever the layout defines.
 */
package com.biz.ui.user.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.model.entity.InviteEntity;
import com.biz.model.entity.UserEntity;
import com.biz.ui.R;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 成功后
 */
public class InvitedCodeFragment2 extends BaseFragment {
    private TextView mTitle;
    private TextView mTvCode, mTvName1, mTvTime1, mTvPhone1;
    private ImageView mIcon1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_user_invited_code2_layout, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_invited_code));

        mTitle = (TextView) findViewById(R.id.title);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mIcon1 = (ImageView) findViewById(R.id.icon1);
        mTvName1 = (TextView) findViewById(R.id.tv_name1);
        mTvTime1 = (TextView) findViewById(R.id.tv_time1);
        mTvPhone1 = (TextView) findViewById(R.id.tv_phone1);

        // Read from the host activity's intent rather than the fragment's arguments; the key
        // matches the one InvitedCodeFragment sets.
        InviteEntity entity = getBaseActivity().getIntent().getParcelableExtra("KEY_INFO");
        if (entity != null) {
            mTvCode.setText(entity.invitedCoded);

            // Only the first member is shown. This line needs member to be non-null with at least
            // one entry; an empty list throws here.
            UserEntity item = entity.member.get(0);
            // Centre-crops the avatar and rounds it with a 40 dp radius converted to pixels. The
            // same icon is used as the placeholder and as the error image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_icon001)
                    .error(R.mipmap.ic_icon001)
                    .priority(Priority.HIGH)
                    .transform(new RoundedCorners(Utils.dip2px(40)));
            Glide.with(mIcon1).load(item.getLogoUrl()).apply(options).into(mIcon1);
            mTvName1.setText(item.getName());
            mTvPhone1.setText(item.getHideMobile());
            // regTime is turned into a long by Utils.getLong and then formatted as "yyyy-MM-dd
            // HH:mm".
            mTvTime1.setText(TimeUtil.format(Utils.getLong(item.regTime), "yyyy-MM-dd HH:mm"));
        }
    }
}
