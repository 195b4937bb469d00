/*
 * Shows a settings list built from a string array and handles taps by comparing each row's text
 * with string resources. Beside some rows it shows the cache size, the bound mobile number and the
 * stored version code. Cache handling runs as a loop: getFileSize posts a formatted size to the
 * cache LiveData, whose observer refreshes the adapter and closes the progress dialog one second
 * later. Clearing the cache shows that dialog, and when deleteFileSize posts to the bind LiveData,
 * its observer measures the size again. The upgrade row compares the stored version code with the
 * latest UpgradeEntity from InitModel. A footer button logs out, and delayed subscriptions are
 * cancelled in onDestroyView.
 */
package com.biz.ui.user.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.http.ParaConfig;
import com.biz.model.InitModel;
import com.biz.model.UserModel;
import com.biz.model.entity.UpgradeEntity;
import com.biz.model.entity.Version;
import com.biz.ui.BaseListFragment;
import com.biz.ui.BaseMainActivity;
import com.biz.ui.R;
import com.biz.ui.upgrade.UpgradeFragment;
import com.biz.ui.user.ProtocolRuleFragment;
import com.biz.ui.user.info.address.ManageAddressFragment;
import com.biz.ui.user.info.invoice.InvoiceListFragment;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SettingsFragment extends BaseListFragment<SettingsViewModel> {

    /**
     * Holds the delayed dialog-dismiss subscriptions; it is created in initView and cleared in
     * onDestroyView.
     */
    protected CompositeSubscription mSubscription;
    /**
     * Latest upgrade info from InitModel; it stays null until that LiveData delivers a value, and
     * the upgrade check treats null as "up to date".
     */
    UpgradeEntity mUpgradeInfo;
    /**
     * Version code shown in the upgrade row and used as the local side of the upgrade comparison.
     */
    String code;
    /**
     * Created on the first upgrade prompt and reused afterwards, so later prompts show the
     * fragment built from the first UpgradeEntity.
     */
    UpgradeFragment mUpgradeFragment;
    /**
     * Progress dialog for cache clearing; it is null until the first clear, which is why the
     * dismiss step checks it.
     */
    ProgressDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initViewModel(SettingsViewModel.class);
    }

    @Override
    protected void initView() {
        setTitle(R.string.text_setting);

        // The same cache directory is measured here, re-measured after clearing, and passed to
        // deleteFileSize in progressView.
        File file = getBaseActivity().getCacheDir();

        code = InitModel.getHisUpgradeVersion();

        InitModel.getUpgradeEntityMutableLiveData()
                .observe(this, data -> this.mUpgradeInfo = data);

        mSubscription = new CompositeSubscription();

        SettingsAdapter adapter = new SettingsAdapter();

        // The header row shifts adapter positions by one; isMoreDivider corrects for that when
        // matching rows to strings.
        adapter.addHeaderView(getLayoutInflater()
                .inflate(R.layout.include_divider_line_efefef,
                        mSuperRefreshManager.getRecyclerView(), false));

        mSuperRefreshManager.setAdapter(adapter);
        // Lets the list take only the height of its rows, so the footer exit button sits right
        // under the last item.
        mSuperRefreshManager.getRecyclerView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mSuperRefreshManager.getRecyclerView().setClipToPadding(false);
        mSuperRefreshManager.getRecyclerView().setClipChildren(false);
        // The adapter decides color, thickness and left inset for each divider, giving thick
        // full-width gaps between groups and thin inset lines inside a group.
        mSuperRefreshManager.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getBaseActivity())
                .marginProvider(adapter)
                .colorProvider(adapter)
                .sizeProvider(adapter)
                .build());

        // Rows are matched by their displayed text, ignoring case, so renaming a string resource
        // changes which branch a row takes. A row that matches no branch does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
                    if (getString(R.string.text_user_address_manager).equalsIgnoreCase(adapter.getItem(position))) {
                        IntentBuilder.Builder().startParentActivity(getBaseActivity(), ManageAddressFragment.class);
                    } else if (getString(R.string.text_clear_cache).equalsIgnoreCase(adapter.getItem(position))) {
                        progressView();
                    } else if (getString(R.string.text_bind_phone).equalsIgnoreCase(adapter.getItem(position))) {
                        IntentBuilder.Builder().startParentActivity(getBaseActivity(), UserBindPhoneFragment1.class);
                    } else if (getString(R.string.text_password_manage).equalsIgnoreCase(adapter.getItem(position))) {//密码管理
                        IntentBuilder.Builder().startParentActivity(getBaseActivity(), SetPwdFragment1.class);
                    } else if (getString(R.string.text_invoice_info).equalsIgnoreCase(adapter.getItem(position))) {//发票
                        IntentBuilder.Builder().startParentActivity(getBaseActivity(), InvoiceListFragment.class);
                    } else if (getString(R.string.text_service_agreement).equalsIgnoreCase(adapter.getItem(position))) {
                        //后台协议
                        mViewModel.protocolInfoData();
                    } else if (getString(R.string.text_about_us).equalsIgnoreCase(adapter.getItem(position))) {
                        //关于我们
                        WebViewActivity.startWebView(getBaseActivity(), getString(R.string.web_http_url) + "download/aboutus.html", getString(R.string.text_about_us));
                    } else if (getString(R.string.text_check_upgrade).equalsIgnoreCase(adapter.getItem(position))) {
                        // The installed version's code is compared with the remote one. A negative
                        // compareTo result, meaning the installed version sorts lower, opens the
                        // upgrade prompt.
                        Version version = new Version(code);

                        if (mUpgradeInfo != null && version.compareTo(new Version(mUpgradeInfo.version)) < 0) {
                            showFragment(mUpgradeInfo, getBaseActivity());
                        } else {
                            ToastUtils.showShort(getContext(), "已经是最新版本");
                        }
                    }
                }
        );

        // The exit button is added as a footer, so it is not a data item and never reaches the
        // click routing above.
        adapter.addFooterView(createExitView(mSuperRefreshManager.getRecyclerView()));

        // Starts the first size measurement; its result fills the clear-cache row through the
        // cache observer.
        mViewModel.getFileSize(file);

        // Each size update refreshes the rows and schedules a dismiss one second later. The
        // subscription joins mSubscription so that leaving the view cancels a pending dismiss.
        mViewModel.getCacheLiveData().observe(this, cache -> {
            adapter.setCache(cache);

            mSubscription.add(Observable.just(0).delay(1, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        if (dialog != null) dialog.dismiss();
                    }));
        });

        // The title and text of the fetched agreement are passed as extras to
        // ProtocolRuleFragment.
        mViewModel.getProtocolInfoLiveData().observe(this, info -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_KEY", info.getProtocolTitle())
                    .putExtra("KEY_VALUE", info.getProtocolText())
                    .startParentActivity(getBaseActivity(), ProtocolRuleFragment.class);
        });

        // On this screen the bind LiveData is posted by deleteFileSize, so the cache is measured
        // again after clearing. That new measurement closes the dialog through the cache observer.
        mViewModel.getBindLiveData().observe(this, b -> {
            mViewModel.getFileSize(file);
        });
    }

    /**
     * Builds the footer logout button. Before logging out, it copies the token from InitModel's
     * init entity into ParaConfig.
     */
    private View createExitView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.item_button_layout, parent, false);
        view.setBackgroundResource(R.color.color_background);
        TextView textView = view.findViewById(R.id.btn);
        textView.setTextColor(getColors(R.color.color_F88E53));

        RxUtil.click(textView).subscribe(s -> {
            ParaConfig.getInstance().Token = InitModel.getInstance().getInitEntity().token;

            // For this one package name, the login screen is opened by class name, built from the
            // package name, instead of the main screen. In both branches every activity in the
            // task is finished afterwards.
            if (getBaseActivity().getPackageName().equalsIgnoreCase("com.solbefen.shop")) {
                startActivity(new Intent().setClassName(getBaseActivity(), getBaseActivity().getPackageName() + ".ui.login.LoginActivity"));
                UserModel.getInstance().loginOut();
                ActivityCompat.finishAffinity(getBaseActivity());
            } else {
                UserModel.getInstance().loginOut();
                BaseMainActivity.startMainWithAnim(getBaseActivity(), 4);
                ActivityCompat.finishAffinity(getBaseActivity());
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any pending delayed dismiss so it cannot run against a dialog from a destroyed
        // view.
        mSubscription.clear();
    }

    /**
     * Shows a non-cancelable dialog and starts deletion. The dialog closes only when the delete,
     * bind, size and cache chain delivers a new size and the one-second delay ends.
     */
    void progressView() {
        dialog = new ProgressDialog(getActivity());
        dialog.setProgress(100);
        dialog.setMessage(getString(R.string.text_clear_cache));
        dialog.show();
        dialog.setCancelable(false);
        mViewModel.deleteFileSize(getBaseActivity().getCacheDir());
    }

    /**
     * Adds the upgrade fragment on top of the activity's content view with a fade.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state. Nothing happens if the activity is not a FragmentActivity or the info is null.
     */
    private void showFragment(UpgradeEntity upgradeInfo, Activity activity) {
        if (activity != null && activity instanceof FragmentActivity
                && upgradeInfo != null) {
            if (mUpgradeFragment == null) {
                mUpgradeFragment = UpgradeFragment.newInstance(upgradeInfo);
            }

            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                    .add(android.R.id.content, mUpgradeFragment, UpgradeFragment.class.getName())
                    .show(mUpgradeFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Adapter for the settings rows. It also supplies divider color, size and margins so row
     * groups can be told apart.
     */
    class SettingsAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements
            FlexibleDividerDecoration.ColorProvider,
            FlexibleDividerDecoration.SizeProvider,
            HorizontalDividerItemDecoration.MarginProvider {
        /**
         * Empty until the first measurement arrives, so the clear-cache row starts blank.
         */
        String cache = "";

        public SettingsAdapter() {
            // The row order and labels come from the string array; the click routing and dividers
            // depend on those labels matching the string resources.
            super(R.layout.item_settings_layout, Lists.newArrayList(getResources().getStringArray(R.array.array_settings)));
        }

        public void setCache(String cache) {
            this.cache = cache;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setTextView(R.id.title, item);
            helper.setViewDrawableRight(helper.findViewById(R.id.text), R.drawable.vector_array_right_gray);
            helper.setTextView(helper.findViewById(R.id.text), "");

            if (getString(R.string.text_clear_cache).equals(item)) {
                helper.setTextView(helper.findViewById(R.id.text), cache);
                helper.setViewDrawableRight(helper.findViewById(R.id.text), R.color.color_transparent);
            } else if (getString(R.string.text_bind_phone).equals(item)) {
                helper.setTextView(helper.findViewById(R.id.text), UserModel.getInstance().getMobile());
            } else if (getString(R.string.text_check_upgrade).equals(item)) {
                helper.setTextView(helper.findViewById(R.id.text), code);
            }
        }

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return getColors(R.color.color_background);
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            // Rows that end a group get a 5dp gap; other rows get a 2-pixel line.
            return isMoreDivider(position) ? Utils.dip2px(5f) : 2;
        }

        @Override
        public int dividerLeftMargin(int position, RecyclerView parent) {
            // Group-ending gaps span the full width; thin lines start 16dp in from the left.
            return isMoreDivider(position) ? 0 : Utils.dip2px(16f);
        }

        @Override
        public int dividerRightMargin(int position, RecyclerView parent) {
            return 0;
        }

        /**
         * Decides whether a row ends a group. For data rows, view type 0, the header count is
         * subtracted to turn the adapter position into an index into the data list. Rows with
         * empty branches, and rows that match no label, return false.
         */
        private boolean isMoreDivider(int position) {
            boolean bl = false;

            if (getItemViewType(position) == 0) {
                position -= getHeaderLayoutCount();
            }

            if (equals(position, R.string.text_bind_phone)) {//绑定手机

            } else if (equals(position, R.string.text_user_address_manager)) {//地址管理
                bl = true;
            } else if (equals(position, R.string.text_password_manage)) {//密码管理
                bl = true;
            } else if (equals(position, R.string.text_service_agreement)) {

            } else if (equals(position, R.string.text_clear_cache)) {
                bl = true;
            } else if (equals(position, R.string.text_about_us)) {

            } else if (equals(position, R.string.text_check_upgrade)) {
                bl = true;
            }

            return bl;
        }

        /**
         * Compares, ignoring case, the item at a data-list index with a string resource.
         */
        private boolean equals(int position, @StringRes int stringRes) {
            return getString(stringRes).equalsIgnoreCase(getItem(position));
        }
    }

}
