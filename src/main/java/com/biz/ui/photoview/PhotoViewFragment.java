/*
 * Shows a list of image paths, read from the arguments, as swipeable full-screen pages.
 * onViewCreated copies the paths into mImages, sets the pager's adapter and sets the page
 * indicator. The adapter reads mImages for its page count and for each page's picture, and the
 * page-change listener keeps the indicator in step. Tapping any page calls finish.
 */
package com.biz.ui.photoview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.glide.GlideImageLoader;
import com.biz.ui.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the KEY_LIST argument (image paths, as the app's lists show them) full screen,
 * one a page, opening at "index"; a line shows which one of how many, and a tap closes the screen.
 */
public class PhotoViewFragment extends BaseFragment {
    /**
     * Filled in onViewCreated before the adapter is set, since the adapter's count and pages and
     * the indicator all read it.
     */
    private final List<String> mImages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are treated as an empty bundle, giving an empty list and start index
        // 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Object list = args.get("KEY_LIST");
        // Any List is accepted, and each element becomes text through String.valueOf, so a null
        // element turns into the text "null"; a value of any other kind leaves the pager empty.
        if (list instanceof List) {
            for (Object image : (List<?>) list) {
                mImages.add(String.valueOf(image));
            }
        }
        TextView indicator = view.findViewById(R.id.text_index);
        ViewPager pager = view.findViewById(R.id.viewpager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + mImages.size());
            }
        });
        // Clamps the start index into range. With 5 images, an index of 9 becomes 4 and -2 becomes
        // 0. With no images, min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(args.getInt("index", 0), mImages.size() - 1));
        pager.setCurrentItem(index, false);
        // Sets the first indicator text directly; index 1 of 3 shows 2/3, and an empty list shows
        // nothing instead of 1/0.
        indicator.setText(mImages.isEmpty() ? "" : (index + 1) + "/" + mImages.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, so matching is by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> finish());
            // Each stored path goes through GlideImageLoader.getOssProductImageUri before Glide
            // loads it into the page.
            Glide.with(image).load(GlideImageLoader.getOssProductImageUri(mImages.get(position))).into(image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are not reused; the view returned by instantiateItem is simply removed.
            container.removeView((View) object);
        }
    }
}
