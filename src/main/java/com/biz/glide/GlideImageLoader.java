package com.biz.glide;

import android.content.Context;
import android.widget.ImageView;

import com.biz.model.InitModel;
import com.biz.ui.R;
import com.biz.util.LogUtil;
import com.biz.util.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    /**
     * The host comes from the product URI held by the InitModel singleton.
     */
    public static String getOssProductImageUri(String bizUrl) {

        String url = bizUrl;
        if (bizUrl == null) {
            url = "";
        } else if (!bizUrl.contains("http")) {
            String asciUrl = UrlUtils.addEndSeparator(InitModel.getInstance().getOssProductUri()) +
                    UrlUtils.deleteBeginSeparator(bizUrl);
            String httpUrl = String.format("http://%s", asciUrl);
            LogUtil.print(httpUrl);
            url = httpUrl;
        }


        return url;
    }

    public static String getOssProductImageUri(String bizUrl, Context context) {

        String url = bizUrl;
        if (bizUrl == null) {
            url = "";
        } else if (!bizUrl.contains("http")) {
            // Here the host is two string resources joined by a dot, so this variant needs a
            // Context rather than InitModel.
            String asciUrl = UrlUtils.addEndSeparator(context.getString(R.string.alipay_bucketname) + "." +
                    context.getString(R.string.alipay_endpoint)) +
                    UrlUtils.deleteBeginSeparator(bizUrl);
            String httpUrl = String.format("http://%s", asciUrl);
            LogUtil.print(httpUrl);
            url = httpUrl;
        }


        return url;
    }

    public static String getOssAuditImageUri(String bizUrl) {
        String url = bizUrl;
        if (bizUrl == null) {
            url = "";
        } else if (!bizUrl.contains("http")) {
            // Same steps as the product helper, but the host is InitModel's audit URI.
            String asciUrl = UrlUtils.addEndSeparator(InitModel.getInstance().getOssAuditUri()) +
                    UrlUtils.deleteBeginSeparator(bizUrl);
            String httpUrl = String.format("http://%s", asciUrl);
            LogUtil.print(httpUrl);
            url = httpUrl;
        }
        return url;
    }
}
