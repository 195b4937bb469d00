/*
 * Hosts the login screens in a FrameLayout built in code and swaps between the password and
 * phone-code fragments when the change-fragment value on LoginViewModel is posted. The goLogin
 * overloads and goLoginForResult start this activity with the same boolean extra and fade
 * transition. An auth result on UserModel whose state contains this class name is passed to
 * weiXinLogin. The weiXin login status that follows either opens BindPhoneFragment with the
 * returned entity or closes the activity.
 */
package com.solbefen.customer.ui.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.biz.base.BaseLiveDataActivity;
import com.biz.model.UserModel;
import com.biz.ui.user.bind.BindPhoneFragment;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;

public class LoginActivity extends BaseLiveDataActivity<LoginViewModel> {

    /**
     * The Context and View overloads differ only in where the Context comes from.
     */
    public static final void goLogin(Context context) {
        IntentBuilder.Builder()
                .setClass(context, LoginActivity.class)
                .putExtra("KEY_BOOLEAN", true)
                .overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .startActivity();
    }

    public static final void goLogin(View view) {
        IntentBuilder.Builder()
                .setClass(view.getContext(), LoginActivity.class)
                .putExtra("KEY_BOOLEAN", true)
                .overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .startActivity();
    }

    /**
     * Started for a result against the given activity, so that activity receives the result when
     * login ends.
     */
    public static final void goLoginForResult(Activity activity) {
        IntentBuilder.Builder()
                .setClass(activity, LoginActivity.class)
                .putExtra("KEY_BOOLEAN", true)
                .overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .startActivityForResult(activity);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and the views created
        // afterwards.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // Every fragment transaction below replaces into R.id.frame_holder, so this container must
        // carry that id.
        frameLayout.setId(R.id.frame_holder);
        setContentView(frameLayout);

        initViewModel(LoginViewModel.class, false,false);

        LoginPhoneFragment loginPhoneFragment = new LoginPhoneFragment();
        LoginPwdFragment loginPwdFragment = new LoginPwdFragment();
        // The password fragment is shown first. commitAllowingStateLoss lets the commit proceed
        // even after state is saved, at the risk of that change being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, new LoginPwdFragment(), LoginPwdFragment.class.getName())
                .commitAllowingStateLoss();

        mViewModel.getWeiXinLoginStatus().observe(this, entity -> {
            // A non-null entity finishes this activity and opens the phone-binding screen with it.
            // A null status just closes the activity.
            if (entity != null) {
                IntentBuilder.Builder()
                        .putExtra("KEY_INFO", entity)
                        .finish(getActivity())
                        .startParentActivity(getActivity(), BindPhoneFragment.class);
            }else {
                finish();
            }
        });

        mViewModel.getChangeFragment().observe(this, ll->{
            // true shows the password fragment and false the phone-code one. LoginPhoneFragment
            // posts true and LoginPwdFragment posts false from their switch button, so each
            // switches to the other.
            if(ll){
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_holder, loginPwdFragment, LoginPwdFragment.class.getName())
                        .commitAllowingStateLoss();
            }else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_holder, loginPhoneFragment, LoginPhoneFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        });

        UserModel.getInstance().getWXAuthLiveData().observe(this, resp -> {
            // Needed because the setValue(null) below also reaches this observer.
            if (resp == null) {
                return;
            }
            // Only auth requests whose state names this class are handled here, so results started
            // elsewhere are left alone.
            if (resp.state.contains(LoginActivity.class.getName())) {
                setProgressVisible(true);
                mViewModel.weiXinLogin(resp.code);
                // Clearing the value stops the same code from being sent again when LiveData
                // redelivers its last value to an observer.
                UserModel.getInstance().getWXAuthLiveData().setValue(null);
            }
        });
    }
}
