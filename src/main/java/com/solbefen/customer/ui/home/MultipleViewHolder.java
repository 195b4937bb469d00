/*
 * Fills a home-page row of four fixed image slots from a list of product banners, using the
 * entries at index 0 to 3 in order. The row stays hidden until bindData receives a non-empty list.
 * Every filled slot loads its banner's logo with one shared set of rounded-corner Glide options.
 * Tapping a slot opens SpecialProductionFragment in a parent activity, with that banner entity put
 * under "KEY_PRODUCTS_CODE".
 */
package com.solbefen.customer.ui.home;

import android.view.View;
import android.widget.ImageView;

import com.biz.base.BaseViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.HomeEntity;

import java.util.List;

public class MultipleViewHolder extends BaseViewHolder {

    private ImageView tstcIv;
    private ImageView mwdzIv;
    private ImageView cdyxIv;
    private ImageView qqzgIv;

    public MultipleViewHolder(View itemView) {
        super(itemView);

        // The row starts hidden, so before the first bind it shows no empty slots.
        itemView.setVisibility(View.GONE);
        tstcIv = getView(R.id.home_multiple_tstc);
        mwdzIv = getView(R.id.home_multiple_mwdz);
        cdyxIv = getView(R.id.home_multiple_cdyx);
        qqzgIv = getView(R.id.home_multiple_qqzg);

        // Built once and reused by all four slots on every bind. The placeholder image also serves
        // as the error image, nothing is cached on disk, and corners are rounded by 4dp converted
        // to pixels.
        mOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(Utils.dip2px(4)));
    }

    RequestOptions mOptions;

    public void bindData(List<HomeEntity.HomeProductBanner> list) {
        // Visibility is set before the early return, so a row bound earlier with data is hidden
        // again when a later list is empty.
        itemView.setVisibility(Lists.getLength(list) > 0 ? View.VISIBLE : View.GONE);
        if (Lists.getLength(list) == 0) {
            return;
        }

        // The first slot needs no clearing branch, because an empty list has already returned
        // above.
        Glide.with(itemView)
                .load(list.get(0).getLogoUrl())
                .apply(mOptions)
                .into(tstcIv);
        // The listener reads list.get(0) when tapped, so the extra holds the banner entity object
        // from the bound list, not a string. For a list of two entries, slots one and two get
        // images and listeners, and slots three and four are cleared.
        tstcIv.setOnClickListener(v -> IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", list.get(0)).startParentActivity(getActivity(), SpecialProductionFragment.class));
        // Each later slot is loaded only when the list is long enough. Slots past the list's end
        // have any image and click listener from an earlier bind cleared.
        if (list.size() > 1) {
            Glide.with(itemView)
                    .load(list.get(1).getLogoUrl())
                    .apply(mOptions)
                    .into(mwdzIv);
            mwdzIv.setOnClickListener(v -> IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", list.get(1)).startParentActivity(getActivity(), SpecialProductionFragment.class));
        } else {
            Glide.with(itemView).clear(mwdzIv);
            mwdzIv.setOnClickListener(null);
        }
        if (list.size() > 2) {
            Glide.with(itemView)
                    .load(list.get(2).getLogoUrl())
                    .apply(mOptions)
                    .into(cdyxIv);
            cdyxIv.setOnClickListener(v -> IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", list.get(2)).startParentActivity(getActivity(), SpecialProductionFragment.class));
        } else {
            Glide.with(itemView).clear(cdyxIv);
            cdyxIv.setOnClickListener(null);
        }
        if (list.size() > 3) {
            Glide.with(itemView)
                    .load(list.get(3).getLogoUrl())
                    .apply(mOptions)
                    .into(qqzgIv);
            qqzgIv.setOnClickListener(v -> IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", list.get(3)).startParentActivity(getActivity(), SpecialProductionFragment.class));
        } else {
            Glide.with(itemView).clear(qqzgIv);
            qqzgIv.setOnClickListener(null);
        }
    }

}
