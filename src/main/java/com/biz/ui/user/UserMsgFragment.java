/*
 * Lists messages from UserMsgViewModel. The view model is created in onAttach. onViewCreated sets
 * up the list and its adapter, observes the view model's list LiveData and then asks it to load.
 * Each update replaces the adapter's data and shows the empty text when there are no messages.
 */
package com.biz.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.MessageEntity;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;

/**
 * The push messages kept on this device for the signed-in user, in the order they arrived.
 */
public class UserMsgFragment extends BaseLiveDataFragment<UserMsgViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so that mViewModel is already set when onViewCreated uses it.
        initViewModel(UserMsgViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_msg_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_message);
        RecyclerView list = view.findViewById(android.R.id.list);
        View empty = view.findViewById(R.id.tv_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<MessageEntity, BaseViewHolder> adapter = new BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_user_msg_layout) {
            @Override
            protected void convert(BaseViewHolder helper, MessageEntity item) {
                helper.setText(R.id.title, item.title);
                helper.setText(R.id.text, item.content);
                // TimeUtil formats each message's ts with a year-month-day hour:minute pattern, so
                // seconds are not shown.
                helper.setText(R.id.tv_time, TimeUtil.format(item.ts, "yyyy-MM-dd HH:mm"));
            }
        };
        list.setAdapter(adapter);
        mViewModel.mListLiveData.observe(this, messages -> {
            adapter.setNewData(messages);
            // A null list is passed to the adapter as it is and counts as empty for the empty
            // text.
            empty.setVisibility(messages == null || messages.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Asks the view model to load every time the view is created, after the observer is in
        // place.
        mViewModel.request();
    }
}
