/*
 * Builds the header of the user center from an inflated layout: it looks up the edit, message,
 * settings, avatar, username, unread-badge, panda and invite views, routes their clicks to other
 * screens, and fills the avatar and name from the current user through update(). The constructor
 * calls update() once at its end, and outside code can call it again after the user changes. The
 * invite button sends a logged-out user to login and otherwise opens a web page for the current
 * user id. createViewHolder inflates the layout with no parent and wraps it.
 */
package com.solbefen.customer.ui.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseViewHolder;
import com.biz.model.UserModel;
import com.biz.model.entity.UserEntity;
import com.biz.ui.user.UserInfoActivity;
import com.biz.ui.user.setting.SettingsFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.user.panda.PandaStoreFragment;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

public class UserHeaderViewHolder extends BaseViewHolder {

    public ImageButton mBtnInfo;
    public ImageView mBtnMsg;
    private ImageView mAvatar;
    private TextView mTvUsername, mTvUnRead, mTvPanda;
    /**
     * Shared by both branches of update(): center-crop, the default user icon as placeholder and
     * error image, and no disk caching of the loaded picture.
     */
    private RequestOptions options;
    private ImageView mYaoQin;

    /**
     * The panda and unread views are exposed for callers to fill; this class sets their click
     * handling but never writes their text.
     */
    public TextView getTvPanda() {
        return mTvPanda;
    }

    public TextView getTvUnRead() {
        return mTvUnRead;
    }

    public UserHeaderViewHolder(View itemView) {
        super(itemView);
        mBtnInfo = (ImageButton) itemView.findViewById(R.id.ib_edit);
        mBtnMsg = (ImageView) itemView.findViewById(R.id.ib_message_list);
        mTvUnRead = (TextView) itemView.findViewById(R.id.badge_unread);
        mBtnInfo.setOnClickListener(v -> info(v));
        mBtnMsg.setOnClickListener(v -> message(v));
        // The settings button is not kept in a field; it is looked up through the base holder only
        // to attach its click.
        findViewById(R.id.ib_settings).setOnClickListener(v -> settings(v));
        mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
        // Tapping the avatar opens the same user-info screen as the edit button.
        mAvatar.setOnClickListener(v -> info(v));
        mTvUsername = (TextView) itemView.findViewById(R.id.tv_username);
        mTvPanda = (TextView) itemView.findViewById(R.id.xiongmaoshi_tv);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_user_icon);
        mYaoQin = itemView.findViewById(R.id.yaoqing_btn);

        RxUtil.click(mYaoQin)
                .subscribe((v) -> {
                            // Login state is checked at click time, so a login or logout after
                            // construction is honoured.
                            if (!UserModel.getInstance().isLogin()) {
                                LoginActivity.goLogin(getActivity());
                            } else {
                                // The URL is web_http_url followed by
                                // "activity/#/invite/?userId=<user id>&columnId=<value stored
                                // under home_yqyl>".
                                WebToFunctionHolderImp.getInstance().startWebViewActivity(getActivity(),
                                        getString(R.string.web_http_url) + "activity/#/invite/?" + "userId=" + UserModel.getInstance().getUserId() + "&columnId=" + SharedPreferencesUtil.get(BaseApplication.getAppContext(),
                                                "home_yqyl", "home_yqyl"));
                            }

                        }
                );
        RxUtil.click(mTvPanda)
                .subscribe((v) -> IntentBuilder.Builder().startParentActivity(getActivity(), PandaStoreFragment.class));
        // Fills the avatar and name right away so the header is not blank before the first outside
        // update.
        update();
    }

    public void update() {
        UserEntity userEntity = UserModel.getInstance().getUserEntity();
        // With no user entity the avatar is reset and the username text is cleared.
        if (userEntity == null) {
            // Without a user, the default icon is loaded through the same options instead of
            // leaving the previous user's picture.
            Glide.with(mAvatar).load(R.mipmap.ic_user_icon).apply(options).into(mAvatar);
            mTvUsername.setText("");
        } else {
            Glide.with(itemView).load(userEntity.getLogoUrl()).apply(options).into(mAvatar);
            mTvUsername.setText(userEntity.getUserName());
        }
    }

    /**
     * 消息中心
     */
    private void message(View view) {
        // Opens PromotionRecycleViewFragment titled "消息中心" with an empty columnId; the cast
        // requires the view's context to be an Activity.
        IntentBuilder.Builder()
                .putExtra("cardName", "消息中心")
                .putExtra("columnId", "")
                .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
    }

    private void info(View v) {
        // Uses the clicked view's context to start UserInfoActivity.
        IntentBuilder.Builder()
                .setClass(v.getContext(), UserInfoActivity.class)
                .startActivity();
    }

    private void settings(View v) {
        IntentBuilder.Builder()
                .startParentActivity(getActivity(), SettingsFragment.class);
    }

    public static UserHeaderViewHolder createViewHolder(Context context) {
        // Inflated with no parent, so the returned holder's view still has to be attached by the
        // caller.
        View view = View.inflate(context, R.layout.item_usercenter_header_avatar_layout, null);
        return new UserHeaderViewHolder(view);
    }

}
