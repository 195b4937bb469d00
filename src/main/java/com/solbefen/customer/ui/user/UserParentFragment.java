/*
 * Switches between the logged-in user page and the login screens inside a FrameLayout it creates
 * with the id frame_holder. onAttach creates the LoginViewModel before any observer is registered
 * in onViewCreated, and onDestroyView removes them again. Each user-entity change reruns lazyLoad,
 * which shows UserFragment when logged in and the password login otherwise. The view model's
 * change flag swaps password and phone login, its WeChat result opens phone binding, and a shared
 * WeChat auth response starts the WeChat login.
 */
package com.solbefen.customer.ui.user;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.biz.base.BaseLazyFragment;
import com.biz.model.UserModel;
import com.biz.ui.user.bind.BindPhoneFragment;
import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.login.LoginPhoneFragment;
import com.solbefen.customer.ui.login.LoginPwdFragment;
import com.solbefen.customer.ui.login.LoginViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class UserParentFragment extends BaseLazyFragment<LoginViewModel> {

    /**
     * Non-null only while the user page is shown; setUserVisibleHint uses it to refresh that page.
     */
    private Fragment mUserFragment;
    private Fragment mLoginFragment, mLoginPhoneFragment;

    private Observer<SendAuth.Resp> mRespObserver = resp -> {
        // Only responses whose state contains MainActivity's class name are handled; resetting the
        // shared value to null afterwards stops the same response from starting a second login
        // when it is observed again.
        if (resp != null && resp.state.contains(MainActivity.class.getName())) {
            setProgressVisible(true);
            mViewModel.weiXinLogin(resp.code);
            UserModel.getInstance().getWXAuthLiveData().setValue(null);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(LoginViewModel.class);
    }

    @Override
    public void onDestroyView() {
        // removeObservers(this) drops every observer this fragment added; the auth observer is
        // removed by instance because it is held in a field.
        mViewModel.getWeiXinLoginStatus().removeObservers(this);
        UserModel.getInstance().getUserEntityLiveData().removeObservers(this);
        mViewModel.getChangeFragment().removeObservers(this);
        UserModel.getInstance().getWXAuthLiveData().removeObserver(mRespObserver);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getBaseActivity());
        // The id is required so child transactions can replace content in this container.
        frameLayout.setId(R.id.frame_holder);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel.getWeiXinLoginStatus().observe(this, entity -> {
            if (entity != null) {
                IntentBuilder.Builder()
                        .putExtra("KEY_INFO", entity)
                        .startParentActivity(getBaseActivity(), BindPhoneFragment.class);
            }
        });

        UserModel.getInstance().getUserEntityLiveData().observe(this, userEntity -> lazyLoad());
        // true shows the password login and false the phone login; each fragment is created once
        // and reused, and state loss is allowed so a late switch does not throw.
        mViewModel.getChangeFragment().observe(this,b->{
            if(b){
                if(mLoginFragment == null){
                    mLoginFragment    = new LoginPwdFragment();
                }
                getChildFragmentManager().beginTransaction().replace(R.id.frame_holder, mLoginFragment, LoginPwdFragment.class.getName()).commitAllowingStateLoss();
            }else{
                if(mLoginPhoneFragment == null){
                    mLoginPhoneFragment   = new LoginPhoneFragment();
                }
                getChildFragmentManager().beginTransaction().replace(R.id.frame_holder, mLoginPhoneFragment, LoginPhoneFragment.class.getName()).commitAllowingStateLoss();
            }
        });
        UserModel.getInstance().getWXAuthLiveData().observe(this, mRespObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the user page only when it exists and the fragment has just become visible.
        if (getUserVisibleHint() && mUserFragment != null) {
            ((UserFragment)mUserFragment).refresh();
        }
    }

    @Override
    public void lazyLoad() {
        setHasLoaded(true);
        // Hides the progress shown while a WeChat login runs.
        getBaseActivity().setProgressVisible(false);

        if (UserModel.getInstance().isLogin()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            if (mUserFragment == null) {
                mUserFragment = new UserFragment();
            }
            ft.replace(R.id.frame_holder, mUserFragment, UserFragment.class.getName());
            // commitNow applies the swap before lazyLoad returns, so the user page is in place at
            // once.
            ft.commitNowAllowingStateLoss();
        } else {
            // Dropped on logout so a later login builds a fresh user page and visibility refreshes
            // are skipped meanwhile.
            mUserFragment = null;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            // If the password login is already added, nothing is replaced; if the phone login is
            // showing, the password login replaces it.
            if (mLoginFragment == null) {
                ft.replace(R.id.frame_holder, mLoginFragment = new LoginPwdFragment(), LoginPwdFragment.class.getName());
            } else if (!mLoginFragment.isAdded()) {
                ft.replace(R.id.frame_holder, mLoginFragment, LoginPwdFragment.class.getName());
            }
            ft.commitNowAllowingStateLoss();
        }
    }
}
