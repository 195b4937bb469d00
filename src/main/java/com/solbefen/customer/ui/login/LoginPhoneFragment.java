/*
 * Phone-number and SMS-code login screen, hosted by LoginActivity or MainActivity. It wires
 * LoginViewHolder to LoginViewModel: a valid mobile number enables the code button, tapping it
 * sends an SMS and starts a countdown, and tapping login calls smsLogin with three callbacks.
 * After a successful login it sends the stored client id through a new HomeViewModel and may post
 * a sticky firstLogin event. It then finishes in LoginActivity or selects the home tab in
 * MainActivity.
 */
package com.solbefen.customer.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLiveDataFragment;
import com.biz.base.EventBusEntity;
import com.biz.ui.holder.LoginViewHolder;
import com.biz.ui.user.ProtocolRuleFragment;
import com.biz.ui.user.bind.BindPhonePwdFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.biz.util.ValidUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.home.HomeViewModel;

import org.greenrobot.eventbus.EventBus;

public class LoginPhoneFragment extends BaseLiveDataFragment<LoginViewModel> {
    LoginViewHolder mViewHolder;

    /**
     * Set to 1 only by a tap on the protocol link and reset to 0 once the protocol screen opens.
     * Protocol data that arrives without a tap therefore opens nothing.
     */
    private int isClick = 0;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach so mViewModel exists before onViewCreated registers its observers.
        initViewModel(LoginViewModel.class, false,false);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login_phone_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new LoginViewHolder(view);
        mViewHolder.setBtnWechatLisenter();
        LoginViewHolder.setEditUsernameChangeListener(mViewHolder.mEditUsername, mViewHolder.mEditPwd, mViewHolder.mBtnLogin);
        RxUtil.textChanges(mViewHolder.mEditUsername).subscribe(s -> {
            setCodeBtn(s);
        });
        RxUtil.click(mViewHolder.mBtnLogin).subscribe(o -> login(o));
        mViewHolder.mBtnLogin.setText(R.string.text_login);
        if (getBaseActivity() instanceof LoginActivity) {
            mViewHolder.setIconCloseListener();
        }
        // Posts true, which LoginActivity answers by showing the password fragment.
        RxUtil.click(mViewHolder.mBtnForgetPwd).subscribe(s -> mViewModel.getChangeFragment().postValue(true));
        mViewModel.getHisLoginUserLiveData().observe(this, s -> {
            // A remembered user name is filled in only while the field is empty, so it never
            // overwrites typed text. The code field is cleared.
            if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(mViewHolder.mEditUsername.getText().toString())) {
                mViewHolder.mEditUsername.setText(s);
                mViewHolder.mEditPwd.setText("");
            }
        });

        mViewModel.getSmsLiveData().observe(this, o -> {
            // Each SMS result hides the progress and starts the resend countdown timer.
            setProgressVisible(false);
            mViewHolder.getDownTimer().start();
        });

        RxUtil.click(mViewHolder.mBtnCode).subscribe(s -> {
            // Invalid numbers only get a toast. Valid ones are stored on the view model before
            // sendSms, which takes no argument.
            if (!ValidUtil.isMobile(mViewHolder.getUsername())) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_error_mobile_valid);
            } else {
                mViewModel.setMobile(mViewHolder.getUsername());
                mViewModel.sendSms();
            }
        });
        mViewModel.loadHisUser();

        RxUtil.click(mViewHolder.protocolData).subscribe(tt -> {
            isClick = 1;
            mViewModel.protocolInfoData();
        });

        mViewModel.getProtocolInfoLiveData().observe(this, data -> {
            if (isClick != 0) {
                IntentBuilder.Builder()
                        .putExtra("KEY_KEY", data.getProtocolTitle())
                        .putExtra("KEY_VALUE", data.getProtocolText())
                        .startParentActivity(getBaseActivity(), ProtocolRuleFragment.class);
                isClick = 0;
            }
        });
    }
    /**
     * The button is enabled only for exactly 11 characters that ValidUtil.isMobile accepts. An
     * empty value, a 10-digit value, or 11 characters that fail the check all disable it. It
     * returns early when the layout has no code button.
     */
    private void setCodeBtn(String username) {
        if (mViewHolder.mBtnCode == null) return;
        if (TextUtils.isEmpty(username)) {
            mViewHolder.mBtnCode.setEnabled(false);
        }else {
            if(username.length() == 11 && ValidUtil.isMobile(username)){
                mViewHolder.mBtnCode.setEnabled(true);
            }else {
                mViewHolder.mBtnCode.setEnabled(false);
            }
        }
    }

    /**
     * Starts true and is set false by the first smsLogin callback when it reports false. Once
     * false it stays false for this fragment, so later successes here skip the firstLogin event.
     */
    private boolean canPost = true;
    private void loginResponse(boolean b) {

        if (b) {
            //登陆成功后，传递 ClientId给后台
            HomeViewModel mViewModel = new HomeViewModel();
            String ClientId="";
            if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId"))){
                 ClientId =SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId");
                Log.e("ClientId:==",ClientId);
            }
            // An empty string is sent when no client id is stored. Only a successful send is
            // logged.
            mViewModel.setClientIdToService(ClientId,aBoolean -> {
                if (aBoolean){
                    Log.e("ClientId:==","登陆后传ClientId成功");
                }
            });


            if(canPost){
                //首次登陆请求
                EventBus.getDefault().postSticky(new EventBusEntity("firstLogin"));
            }
        }
        // On success, a LoginActivity host is finished and a MainActivity host switches to the
        // home tab. The progress is hidden after either outcome.
        if (b && getBaseActivity() instanceof LoginActivity) {
            finish();
        } else if (b && getBaseActivity() instanceof MainActivity) {
            BottomNavigationView view = ((BottomNavigationView) getBaseActivity().findViewById(R.id.design_navigation_view));
            if (view != null) {
                view.setSelectedItemId(R.id.action_home);
            }
        }
        setProgressVisible(false);
    }

    private void login(Object o) {
        dismissKeyboard();
        setProgressVisible(true);
        // Mobile and code go onto the view model first, because smsLogin takes no credentials as
        // arguments.
        mViewModel.setMobile(mViewHolder.getUsername());
        mViewModel.setSmsCode(mViewHolder.getPwd());
        mViewModel.smsLogin(b -> {
            // false clears canPost and opens BindPhonePwdFragment. canPost only affects
            // loginResponse if this callback runs before it.
            if(!b){
                canPost = false;
                IntentBuilder.Builder()
                        .putExtra("KEY_BOOLEAN", true)
                        .startParentActivity(getBaseActivity(), BindPhonePwdFragment.class);
            }
        },b-> {
            loginResponse(b);
        }, e -> error(e.message));
    }
}
