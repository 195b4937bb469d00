/*
 * Account-and-password login screen, hosted by LoginActivity or MainActivity. It binds
 * LoginViewHolder to LoginViewModel: login sends the typed name and password, the forget link
 * opens ForgetPasswordsFragment, and the switch button posts false so LoginActivity shows the
 * phone-code fragment. On success it sends the stored client id through a new HomeViewModel,
 * clears the password and posts the sticky firstLogin event. It then finishes in LoginActivity or
 * selects the home tab in MainActivity.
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
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.home.HomeViewModel;
import com.solbefen.customer.ui.login.forget.ForgetPasswordsFragment;

import org.greenrobot.eventbus.EventBus;

public class LoginPwdFragment extends BaseLiveDataFragment<LoginViewModel> {
    LoginViewHolder mViewHolder;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach so mViewModel exists before onViewCreated registers observers.
        initViewModel(LoginViewModel.class, false,true);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login_layout, container, false);
    }
    /**
     * Set to 1 by a protocol-link tap and reset after the protocol screen opens, so only tapped
     * requests open it.
     */
    private int isClick = 0;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new LoginViewHolder(view);
        mViewHolder.setBtnWechatLisenter();
        if (getBaseActivity() instanceof LoginActivity) {
            mViewHolder.setIconCloseListener();
        }
        LoginViewHolder.setIvPasswordVisibleListener(mViewHolder.mEditPwd, mViewHolder.mIvPasswordVisible);
       LoginViewHolder.setEditUsernameChangeListener(mViewHolder.mEditUsername, mViewHolder.mEditPwd, mViewHolder.mBtnLogin);
        RxUtil.click(mViewHolder.mBtnLogin).subscribe(o -> login(o));
        RxUtil.click(mViewHolder.forget).subscribe(o->forget(o));
        RxUtil.click(mViewHolder.mBtnForgetPwd).subscribe(s -> mViewModel.getChangeFragment().postValue(false));
        mViewModel.getHisLoginUserLiveData().observe(this, s -> {
            // The remembered name fills only an empty field, and the password is cleared alongside
            // it.
            if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(mViewHolder.mEditUsername.getText().toString())) {
                mViewHolder.mEditUsername.setText(s);
                mViewHolder.mEditPwd.setText("");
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

    private void loginResponse(boolean b) {

        if (b) {
            //登陆成功后，传递 ClientId给后台
            HomeViewModel mViewModel = new HomeViewModel();
            String ClientId="";
            if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId"))){
                ClientId =SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ClientId", "ClientId");
                Log.e("ClientId:==",ClientId);
            }
            // An empty string is sent when no client id is stored. Only success is logged.
            mViewModel.setClientIdToService(ClientId,aBoolean -> {
                if (aBoolean){
                    Log.e("ClientId:==","登陆后传ClientId成功");
                }
            });


            mViewHolder.mEditPwd.setText("");
            // Unlike the phone-code screen, this posts on every successful login, with no flag to
            // suppress it.
            EventBus.getDefault().postSticky(new EventBusEntity("firstLogin"));
        }
        // A LoginActivity host is finished on success. A MainActivity host is moved to the home
        // tab instead.
        if (b && getBaseActivity() instanceof LoginActivity) {
            finish();
        }
        if (b && getBaseActivity() instanceof MainActivity) {
            BottomNavigationView view = ((BottomNavigationView) getBaseActivity().findViewById(R.id.design_navigation_view));
            if (view != null) {
                view.setSelectedItemId(R.id.action_home);
            }
        }
        // Progress is hidden for failures too, which get no other handling here.
        setProgressVisible(false);
    }

    private void login(Object o) {
        dismissKeyboard();
        setProgressVisible(true);
        // The callback receives only a boolean, so false skips everything in loginResponse except
        // hiding the progress.
        mViewModel.login(mViewHolder.getUsername(), mViewHolder.getPwd(),b-> loginResponse(b));
    }
    private void forget(Object o){
        IntentBuilder.Builder()
                .startParentActivity(getActivity(), ForgetPasswordsFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mViewHolder is set in onViewCreated, which runs before onResume. Clearing here empties
        // the password whenever the screen returns, for example from the forgot-password screen.
        mViewHolder.mEditPwd.setText("");
    }
}
