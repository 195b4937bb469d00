package com.solbefen.customer.ui.after_sales;

import android.net.Uri;

/**
 * One image entry, holding a remote url, a local Uri, or both.
 */
public class Imagepxh {
    /**
     * Starts as an empty string rather than null, so entries built from a Uri still return a
     * non-null url.
     */
    public String Url = "";
    public int podtion;
    public Uri image_uri;

    public Imagepxh() {
    }

    public Imagepxh(Uri uri) {
        image_uri = uri;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getPodtion() {
        return podtion;
    }

    public void setPodtion(int podtion) {
        this.podtion = podtion;
    }

    public Uri getImage_uri() {
        return image_uri;
    }

    public void setImage_uri(Uri image_uri) {
        this.image_uri = image_uri;
    }
}
