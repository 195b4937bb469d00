/*
 * Lets the user pick or type a search key, then opens a results screen chosen by where the search
 * started. The source string comes from the fragment arguments, the text field from the host
 * activity, and the hot and history tags from SearchViewModel LiveData, reloaded on each onResume.
 * Typed keys are saved to history and set as the product name before navigation, while tapped tags
 * only post the key and navigate. Clearing history goes through a confirm dialog, after which the
 * history observer hides the whole history section.
 */
package com.solbefen.customer.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.DialogUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.seek.PromotionSearchAvtivity;
import com.solbefen.customer.ui.seek.SeekActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchOverlayFragment extends BaseLiveDataFragment<SearchViewModel> {

    private TagFlowLayout mLayoutHot;
    private TagFlowLayout mLayoutHistory;
    private TextView mTvHistory;
    private TextView mBtn;
    private String searchSource = "";


    /**
     * The type is the only argument, and onViewCreated reads it back under the same key. Create
     * the fragment through this method, or getArguments() returns null there.
     */
    public static SearchOverlayFragment newInstance(String type){
        Bundle args = new Bundle();
        SearchOverlayFragment fragment = new SearchOverlayFragment();
        args.putString("KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(SearchViewModel.class);
    }

    /**
     * 关键字 数据
     */

    private EditText mSearchText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_suggest_layout, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a results screen already shows a key typed
        // just before.
        mViewModel.loadSearchKey();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchSource = getArguments().getString("KEY_TYPE");
        Log.e(getClass().getName() + "==searchSource==", searchSource);

        // Looked up in the activity rather than the fragment view, so the host layout must contain
        // edit_search.
        mSearchText = (EditText) getActivity().findViewById(R.id.edit_search);
        mLayoutHot = (TagFlowLayout) findViewById(R.id.layout_hot);
        mLayoutHistory = (TagFlowLayout) findViewById(R.id.layout_history);
        mTvHistory = (TextView) findViewById(R.id.tv_history);
        mBtn = (TextView) findViewById(R.id.btn);

        mLayoutHot.setOnTagClickListener(this::onTagClick);
        mLayoutHistory.setOnTagClickListener(this::onTagClick);


        // The dialog asks for confirmation before clearAllHisSearchKey(). The view model then
        // posts an empty history, and the observer below hides the section.
        RxUtil.click(mBtn).subscribe(s -> DialogUtil.createDialogViewWithCancel(baseActivity,
                R.string.text_delete_hostory,
                (dialog, which) -> mViewModel.clearAllHisSearchKey(),
                R.string.text_confirm_ok));


        // Acts only on the two key codes tested, and only for action value 1, so other actions of
        // the same key pass through without starting a second search.
        mSearchText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != 84 && keyCode != 66) {
                return false;
            }
            if (event.getAction() == 1) {
                v.clearFocus();
                final String key = getSearchText();

                // The order is: post the key, store it as product name and in history, then
                // navigate. Every intent carries both the source and the key.
                switchType(key);
                mViewModel.setKey(key);
                switch (searchSource) {
                    case "HOME_PAGE":
                        IntentBuilder.Builder()
                                .putExtra("KEY_TYPE", searchSource)
                                .putExtra("KEY_KEY", key)
                                .setClass(getActivity(), SeekActivity.class)
                                .startActivity();
                        break;

                    // BY and DELICIOUS_MADE open the same promotion screen, and the source extra
                    // tells it which one it is.
                    case "BY":
                        IntentBuilder.Builder()
                                .putExtra("KEY_TYPE", searchSource)
                                .putExtra("KEY_KEY", key)
                                .setClass(getActivity(),PromotionSearchAvtivity.class)
                                .startActivity();
                        break;

                    case "DELICIOUS_MADE":
                        IntentBuilder.Builder()
                                .putExtra("KEY_TYPE", searchSource)
                                .putExtra("KEY_KEY", key)
                                .setClass(getActivity(),PromotionSearchAvtivity.class)
                                .startActivity();
                        break;

                    // An unknown source still posts and records the key but opens no screen.
                    default:
                }
            }
            // Returning false leaves the key event to the default handling as well.
            return false;
        });

        mViewModel.getHisSearchKeyLiveData().observe(this, list -> {
            // A non-empty list fills the tags and shows the title, tags and clear button together.
            // Otherwise all three are hidden.
            if (Lists.getLength(list) > 0) {
                mLayoutHistory.setAdapter(new KeyAdapter(list,R.drawable.btn_stroke_orange_selector));
                mTvHistory.setVisibility(View.VISIBLE);
                mLayoutHistory.setVisibility(View.VISIBLE);
                mBtn.setVisibility(View.VISIBLE);

            } else {
                mTvHistory.setVisibility(View.GONE);
                mLayoutHistory.setVisibility(View.GONE);
                mBtn.setVisibility(View.GONE);
            }
        });

        mViewModel.getHotSearchKeyLiveData().observe(this, list -> {
            // A null list keeps whatever hot tags are already shown.
            if (list != null) {
                mLayoutHot.setAdapter(new KeyAdapter(list));
            }
        });
    }

    /**
     * Serves both tag layouts by reading the key from the adapter of the layout that was tapped.
     * Unlike a typed search it never calls setKey, so a tapped tag is neither added to history nor
     * stored as product name here.
     */
    private boolean onTagClick(View view, int position, FlowLayout parent) {
        final TagFlowLayout flowLayout = (TagFlowLayout) parent;
        final String key = (String) flowLayout.getAdapter().getItem(position);
        switchType(key);
        switch (searchSource) {
            case "HOME_PAGE":
                IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", searchSource)
                        .putExtra("KEY_KEY", key)
                        .setClass(getActivity(), SeekActivity.class)
                        .startActivity();
                break;

            case "BY":
                IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", searchSource)
                        .putExtra("KEY_KEY", key)
                        .setClass(getActivity(), PromotionSearchAvtivity.class)
                        .startActivity();
                break;

            case "DELICIOUS_MADE":
                IntentBuilder.Builder()
                        .putExtra("KEY_TYPE", searchSource)
                        .putExtra("KEY_KEY", key)
                        .setClass(getActivity(), PromotionSearchAvtivity.class)
                        .startActivity();
                break;
            default:
        }
        return false;
    }


    /**
     * Uses postValue, so observers of the key receive it later on the main thread, not within this
     * call.
     */
    public void switchType(String key) {
        mViewModel.getKeyLiveData().postValue(key);
    }

    public String getSearchText() {
        // A null Editable becomes "", so callers always get a string.
        return mSearchText.getText() == null ? "" : mSearchText.getText().toString();
    }

    /**
     * Builds each tag by inflating item_tag_layout and setting the key string as its text.
     */
    class KeyAdapter extends TagAdapter<String> {

        @DrawableRes
        int mDrawableRes = R.drawable.btn_rect_stroke_gray_selector;

        public KeyAdapter(List<String> datas) {
            super(datas);
        }

        public KeyAdapter(List<String> datas, @DrawableRes int drawableRes) {
            super(datas);
            mDrawableRes = drawableRes;
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tag_layout, parent, false);
            tv.setText(s);
            return tv;
        }
    }
}
