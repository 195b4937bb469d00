/*
 * Holds the content of one share, set through chained setters, and sends it. shareWeiXin loads a
 * thumbnail on an io thread and then hands everything to SendWX on the main thread. copyLink runs
 * at once. The share sheet calls url() with its link before any of these run, so mUrl is the link
 * that goes out.
 */
package com.biz.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.biz.share.weixin.SendWX;
import com.biz.ui.R;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.ToastUtils;
import com.bumptech.glide.Glide;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What one share sends (page url, title, text and picture) and the ways to send it: a WeChat chat,
 * WeChat Moments or the clipboard.
 */
public class ShareHelper {
    /**
     * Thumbnail width and height, in pixels, requested from Glide.
     */
    private static final int THUMB_SIZE = 120;

    private final Context mContext;
    private String mUrl;
    private String mImageUrl;
    private String mTitle;
    private String mMessage;

    public ShareHelper(Context context) {
        mContext = context;
    }

    /** The share sheet for a web page; url is the page shared when none was set. */
    public static void createWebBottomSheet(Activity activity, ShareHelper shareHelper, String url) {
        // An mUrl already set takes priority over the url argument; the sheet then writes the
        // chosen link back through url().
        BottomSheetBuilder.createBottomSheet(activity, TextUtils.isEmpty(shareHelper.mUrl) ? url : shareHelper.mUrl, shareHelper);
    }

    public ShareHelper url(String url) {
        mUrl = url;
        return this;
    }

    public ShareHelper imageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public ShareHelper shareTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareHelper message(String message) {
        mMessage = message;
        return this;
    }

    /** Loads the picture as a thumbnail (none when it can't be had), then sends to WeChat. */
    public void shareWeiXin(boolean timeline) {
        // onErrorReturn turns a failed image load into a null thumbnail, so the share still goes
        // out without a picture. The fields are read only after the load, on the main thread.
        Observable.fromCallable(this::loadThumb)
                .onErrorReturn(e -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thumb -> new SendWX(mContext).shareWeb(mUrl, mTitle, mMessage, thumb, timeline));
    }

    public void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds mUrl as plain text, labelled with mTitle.
        clipboard.setPrimaryClip(ClipData.newPlainText(mTitle, mUrl));
        ToastUtils.showShort(mContext, R.string.text_share_copied);
    }

    private Bitmap loadThumb() throws Exception {
        if (TextUtils.isEmpty(mImageUrl)) {
            return null;
        }
        // get() blocks until the bitmap is ready, so this runs only on the io thread from
        // shareWeiXin. The application context keeps the load from being tied to an activity's
        // lifecycle.
        return Glide.with(mContext.getApplicationContext()).asBitmap().load(mImageUrl)
                .submit(THUMB_SIZE, THUMB_SIZE).get();
    }
}
