/*
 * Shows the user's coupon summary inside a list header, with one prebuilt layout each for one, two
 * and three coupon cards, an empty state, and a state for when only coupons without a denomination
 * exist. updata chooses which container to show from the coupon counts, then setCouponItemData
 * fills that layout's text views, looked up by fixed ids. The more button opens the full coupon
 * list, and createViewHolder inflates the layout and wraps it in a holder.
 */
package com.solbefen.customer.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.HaveDenomination;
import com.solbefen.customer.model.entity.MaxCouponBean;
import com.solbefen.customer.ui.v4.coupon.MyCouponFragment;

import java.util.List;

/**
 * 类功能：优惠券View
 **/
public class UserCouponViewHolder extends BaseViewHolder {
    /**
     * Each branch of updata makes one of these five containers visible and hides the other four.
     */
    private FrameLayout oneCardLayout;
    private FrameLayout twoCardLayout;
    private FrameLayout threeCardLayout;
    private FrameLayout emptyLayout;
    private FrameLayout listOther;
    private Button mUserCouponMore;


    public UserCouponViewHolder(View itemView) {
        super(itemView);
        oneCardLayout = itemView.findViewById(R.id.user_coupon_list01);
        twoCardLayout = itemView.findViewById(R.id.user_coupon_list02);
        threeCardLayout = itemView.findViewById(R.id.user_coupon_list03);
        emptyLayout = itemView.findViewById(R.id.user_coupon_list_no);
        listOther = itemView.findViewById(R.id.user_coupon_list_other);
        mUserCouponMore = itemView.findViewById(R.id.user_coupon_more);
        // Opens the full coupon list page hosted in a parent activity.
        mUserCouponMore.setOnClickListener(v -> IntentBuilder.Builder().startParentActivity(getActivity(), MyCouponFragment.class));
    }

    /**
     * When haveDenomination is empty, noDenomination picks the state: 0 shows the empty layout,
     * more than 0 shows listOther. Any non-empty haveDenomination ignores noDenomination; for
     * example, five coupons show the three-card layout with the first three. Both the argument and
     * its haveDenomination list are dereferenced, so neither may be null, and an empty list with a
     * negative noDenomination matches no branch and leaves every container as it was.
     */
    public void updata(HaveDenomination<List<MaxCouponBean>> list) {
        if (list.noDenomination == 0 && list.haveDenomination.size()==0){
            oneCardLayout.setVisibility(View.GONE);
            twoCardLayout.setVisibility(View.GONE);
            threeCardLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            listOther.setVisibility(View.GONE);
        }else if (list.noDenomination > 0 && list.haveDenomination.size()==0){
            oneCardLayout.setVisibility(View.GONE);
            twoCardLayout.setVisibility(View.GONE);
            threeCardLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listOther.setVisibility(View.VISIBLE);
        }else if (list.haveDenomination.size() == 1){
            oneCardLayout.setVisibility(View.VISIBLE);
            twoCardLayout.setVisibility(View.GONE);
            threeCardLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listOther.setVisibility(View.GONE);
            setCouponItemData(list.haveDenomination);
        }else if (list.haveDenomination.size() == 2){
            oneCardLayout.setVisibility(View.GONE);
            threeCardLayout.setVisibility(View.GONE);
            twoCardLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listOther.setVisibility(View.GONE);
            setCouponItemData(list.haveDenomination);
        }else if (list.haveDenomination.size() >= 3){
            oneCardLayout.setVisibility(View.GONE);
            twoCardLayout.setVisibility(View.GONE);
            threeCardLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listOther.setVisibility(View.GONE);
            // Only the first three coupons fit the layout, so this three-element view of the list
            // goes to the size-3 branch of setCouponItemData.
            setCouponItemData(list.haveDenomination.subList(0, 3));
        }
    }

    /**
     * The view is looked up under itemView on every call, so the id must exist in the inflated
     * layout and belong to a TextView.
     */
    private void setText(int id, String text) {
        TextView textView = (TextView) itemView.findViewById(id);
        textView.setText(text);
    }

    /**
     * The list size selects which layout's ids are written, using the same suffix scheme (list0N,
     * then the slot number); a size outside 1 to 3 writes nothing.
     */
    private void setCouponItemData(List<MaxCouponBean> list) {
        switch (list.size()) {
            case 1: {
                // The formatted price is turned into a plain String and every ".00" is removed so
                // whole amounts show without decimals, for example a price text ending in "100.00"
                // ends in "100" instead.
                setText(R.id.user_coupon_list01_price01, PriceUtil.formatRMBStyle(list.get(0).getDenomination(), 18, 23, getActivity().getResources().getColor(R.color.color_ff212121)).toString().replace(".00",""));
                setText(R.id.user_coupon_list01_name01, list.get(0).getName());
                // The validity period is shown as start date and end date, both formatted
                // "yyyy.MM.dd" and joined by "-".
                setText(R.id.user_coupon_list01_time01, TimeUtil.format(list.get(0).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtil.format(list.get(0).getLoseTime(), "yyyy.MM.dd"));
                setText(R.id.user_coupon_list01_desc01, list.get(0).getCouponDesc());
            }
            break;
            case 2: {
                setText(R.id.user_coupon_list02_price01, PriceUtil.formatRMBStyle(list.get(0).getDenomination(), 18, 23, getActivity().getResources().getColor(R.color.color_ff212121)).toString().replace(".00",""));
                setText(R.id.user_coupon_list02_name01, list.get(0).getName());
                setText(R.id.user_coupon_list02_time01, TimeUtil.format(list.get(0).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtil.format(list.get(0).getLoseTime(), "yyyy.MM.dd"));
                setText(R.id.user_coupon_list02_desc01, list.get(0).getCouponDesc());
                setText(R.id.user_coupon_list02_price02, PriceUtil.formatRMBStyle(list.get(1).getDenomination(), 18, 23, getActivity().getResources().getColor(R.color.color_ff212121)).toString().replace(".00",""));
                setText(R.id.user_coupon_list02_name02, list.get(1).getName());
                setText(R.id.user_coupon_list02_time02, TimeUtil.format(list.get(1).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtil.format(list.get(1).getLoseTime(), "yyyy.MM.dd"));
                setText(R.id.user_coupon_list02_desc02, list.get(1).getCouponDesc());
            }
            break;
            // This case has no break, so it runs into default, which only breaks and changes
            // nothing.
            case 3: {
                setText(R.id.user_coupon_list03_price01, PriceUtil.formatRMBStyle(list.get(0).getDenomination(), 18, 23, getActivity().getResources().getColor(R.color.color_ff212121)).toString().replace(".00",""));
                setText(R.id.user_coupon_list03_name01, list.get(0).getName());
                setText(R.id.user_coupon_list03_time01, TimeUtil.format(list.get(0).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtil.format(list.get(0).getLoseTime(), "yyyy.MM.dd"));
                setText(R.id.user_coupon_list03_desc01, list.get(0).getCouponDesc());
                setText(R.id.user_coupon_list03_price02, PriceUtil.formatRMBStyle(list.get(1).getDenomination(), 18, 23, getActivity().getResources().getColor(R.color.color_ff212121)).toString().replace(".00",""));
                setText(R.id.user_coupon_list03_name02, list.get(1).getName());
                setText(R.id.user_coupon_list03_time02, TimeUtil.format(list.get(1).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtil.format(list.get(1).getLoseTime(), "yyyy.MM.dd"));
                setText(R.id.user_coupon_list03_desc02, list.get(1).getCouponDesc());
                setText(R.id.user_coupon_list03_price03, PriceUtil.formatRMBStyle(list.get(2).getDenomination(), 18, 23, getActivity().getResources().getColor(R.color.color_ff212121)).toString().replace(".00",""));
                setText(R.id.user_coupon_list03_name03, list.get(2).getName());
                setText(R.id.user_coupon_list03_time03, TimeUtil.format(list.get(2).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtil.format(list.get(2).getLoseTime(), "yyyy.MM.dd"));
                setText(R.id.user_coupon_list03_desc03, list.get(2).getCouponDesc());
            }
            default:
                break;
        }
    }

    /**
     * No parent is passed, so the view comes back unattached and the caller adds it, here as a
     * header of the user list.
     */
    public static UserCouponViewHolder createViewHolder(Context context) {
        View view = View.inflate(context, R.layout.item_user_coupon_layout, null);
        return new UserCouponViewHolder(view);
    }
}
