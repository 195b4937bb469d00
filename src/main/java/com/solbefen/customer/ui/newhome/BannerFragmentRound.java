/*
 * Shows one home banner. onCreateView reads the HomeBanners entity from the fragment arguments,
 * loads its image with Glide and makes the whole view clickable. A tap picks a destination from
 * the banner's jump type, and the jump content, when present, names the target. When the content
 * is empty, several types fall back to a list screen whose id is read from shared preferences.
 */
package com.solbefen.customer.ui.newhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.application.BaseApplication;
import com.biz.model.entity.HomeBanners;
import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

public class BannerFragmentRound extends Fragment {

    /**
     * Argument keys written by newInstance. RES_ID holds the parcelable banner entity, not a
     * resource id.
     */
    private static final String RES_ID = "resId";
    private static final String POSITION = "position";

    private RequestOptions options;

    /**
     * Use this factory rather than the bare constructor, since onCreateView reads the entity from
     * getArguments() and would fail on null arguments.
     */
    public static BannerFragmentRound newInstance(HomeBanners entity, int position) {
        BannerFragmentRound fragment = new BannerFragmentRound();
        Bundle args = new Bundle();
        args.putParcelable(RES_ID, entity);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banner_item, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.fragment_banner_item_image);

        // Declared final so the click listener below can capture it.
        final HomeBanners entity = getArguments().getParcelable(RES_ID);

        // Crops the image to fill the view and shows the same placeholder while loading and when
        // loading fails.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder);

        Glide.with(getContext()).load(entity.getImageUrl())
                .apply(options)
                .into(imageView);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty jump type makes the tap do nothing, as do "NOTHING" and any type
                // not listed in the switch.
                if (!TextUtils.isEmpty(entity.getJumpType())) {
                    switch (entity.getJumpType()) {
                        case "NOTHING":
                            break;
                        case "PRODUCT_CATEGORY":
                            // The jump content is passed as a raw string here, unlike the
                            // group-buy and presale cases below, which convert it to a number
                            // first.
                            MainActivity.startMain(getActivity(), 0, entity.getJumpContent());
                            break;
                        case "PRODUCT_DETAIL":
                            ProductDetailActivity.start(getActivity(), entity.getJumpContent());
                            break;
                        case "POSTAGE_FREE":
                            // Without content, CoverExemptionFragment opens inside a parent
                            // activity with two values read from shared preferences. Each read
                            // passes its key again as the third argument.
                            if (TextUtils.isEmpty(entity.getJumpContent())) {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                                        .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                                        .startParentActivity(getActivity(), CoverExemptionFragment.class);
                            } else {
                                // 免运费
                                ProductDetailActivity
                                        .start(getActivity(), "FREE_FREIGHT", entity.getJumpContent());
                            }


                            break;
                        case "GROUP_BUYING":
                            // 拼团购物
                            if (TextUtils.isEmpty(entity.getJumpContent())) {
                                // With no content, the generic promotion list opens with a fixed
                                // card title and the column id from shared preferences. The
                                // presale case below does the same with its own title and key.
                                IntentBuilder.Builder()
                                        .putExtra("cardName", "拼团购物")
                                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                                        .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                            } else {

                                // The content is converted with Utils.getLong here, while the
                                // presale case uses Utils.getInteger.
                                ProductDetailActivity
                                        .start(getActivity(), "ACTIVITY_GROUP_BUY", Utils.getLong(entity.getJumpContent()));
                            }
                            break;
                        case "ADVANCE_SALE":
                            // 预售
                            if (TextUtils.isEmpty(entity.getJumpContent())) {
                                IntentBuilder.Builder()
                                        .putExtra("cardName", "美味定制more")
                                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                                        .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                            } else {

                                ProductDetailActivity
                                        .start(getActivity(), "ACTIVITY_PRESALE", Utils.getInteger(entity.getJumpContent()));
                            }
                            break;
                        case "LINK":
                            // M端链接
                            WebToFunctionHolderImp.getInstance().startWebViewActivity(getActivity(), entity.getJumpContent());
                            break;
                    }
                }
            }
        });

        return rootView;
    }
}
