/* Stand-in for XBanner (com.stx.xhb.xbanner), which no registry here serves: a ViewPager whose
 * pages are inflated from the given layout, one per data item, filled by the loadImage callback,
 * with item clicks, auto-play every autoPalyTime ms, and side pages peeking in clip mode. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private final ViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private XBannerAdapter bannerAdapter;
    private boolean autoPlayAble = true;
    private int autoPlayTime = 5000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // After the last page this scrolls back through every page to the first, where the
            // library keeps paging forward through a looping adapter.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only Transformer.Default exists, which slides pages as a plain ViewPager does. */
    public void setPageTransformer(Transformer transformer) {
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void setAutoPalyTime(int autoPalyTime) {
        autoPlayTime = autoPalyTime;
    }

    /** True: the pages on either side show at the edges. */
    public void setIsClipChildrenMode(boolean mIsClipChildrenMode) {
        int side = mIsClipChildrenMode ? (int) (30 * getResources().getDisplayMetrics().density) : 0;
        viewPager.setClipToPadding(!mIsClipChildrenMode);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setPageMargin(side / 3);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    /** Shows one page per model, each inflated from layoutResId, and starts auto-play. */
    public void setBannerData(@LayoutRes int layoutResId, List<?> models) {
        removeCallbacks(next);
        pages.clear();
        for (int i = 0; i < models.size(); i++) {
            Object model = models.get(i);
            int position = i;
            View page = LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false);
            // Pages are filled only here, so loadImage must come before setBannerData in this
            // stub, while the library calls loadBanner as each page is instantiated and so also
            // fills pages when it is set afterwards.
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(this, model, page, position);
            }
            page.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this, model, v, position);
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
    }

    private void startAutoPlay() {
        removeCallbacks(next);
        if (autoPlayAble && pages.size() > 1) {
            postDelayed(next, autoPlayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
