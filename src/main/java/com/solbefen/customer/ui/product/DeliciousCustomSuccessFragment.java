/*
 * Shows the "Join pre-sale" success screen. It reads an activity id from the hosting activity's
 * intent extra "KEY_KEY". Tapping share asks UserViewModel for share data for that id, and each
 * value the share LiveData emits configures ShareHelper and opens the share sheet. Taps do nothing
 * while the id is empty.
 */
package com.solbefen.customer.ui.product;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.share.ShareHelper;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DeliciousCustomSucsessLayoutBinding;
import com.solbefen.customer.ui.user.UserViewModel;

public class DeliciousCustomSuccessFragment extends BaseLiveDataFragment<UserViewModel> {
    private DeliciousCustomSucsessLayoutBinding binding;
    private ShareHelper mShareHelper;
    private String activeId;
    @Override
    public void error(String errorMsg) {
        super.error("");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is set up at attach time, so mViewModel already exists when onViewCreated
        // subscribes to it.
        initViewModel(UserViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.delicious_custom_sucsess_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        setTitle("参与预售");
        activeId = getBaseActivity().getIntent().getStringExtra("KEY_KEY");
        mShareHelper = new ShareHelper(getBaseActivity());
        RxUtil.click(binding.shareBtn).subscribe(tt -> {
            if (!TextUtils.isEmpty(activeId)) {
                // The second argument is always passed as an empty string.
                mViewModel.shareInfoData(activeId, "");
            }
        });

        // The fragment itself is the lifecycle owner, so emissions stop reaching shareInfo once
        // the fragment's lifecycle is destroyed.
        mViewModel.getShareDataLiveData().observe(this, shareData -> shareInfo(shareData.getShareLink(), shareData.getShareImage(), shareData.getShareTitle(), shareData.getShareDesc()));
    }


    private void shareInfo(String shareLink, String shareImg, String shareTitle, String shareDesc) {

        mShareHelper.url(shareLink);
        mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(shareImg));
        mShareHelper.shareTitle(shareTitle);
        mShareHelper.message(shareDesc);
        // The helper is configured even for an empty link, but the sheet opens only when the link
        // is non-empty.
        if (!TextUtils.isEmpty(shareLink)) {
            BottomSheetBuilder.createBottomSheet(getContext(), shareLink, mShareHelper);
        }

    }
}
