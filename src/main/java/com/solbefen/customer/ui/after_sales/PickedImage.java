/*
 * Mutable image entry with public fields and matching accessors. Each constructor leaves the other
 * source unset: the Uri constructor keeps url at its empty default.
 */
package com.solbefen.customer.ui.after_sales;

import android.net.Uri;

/**
 * One image entry, holding a remote url, a local Uri, or both.
 */
public class PickedImage {
    /**
     * Starts as an empty string rather than null, so entries built from a Uri still return a
     * non-null url.
     */
    public String url = "";
    /**
     * Stays 0 until setPosition is called.
     */
    public int position;
    public Uri uri;

    public PickedImage() {
    }

    /**
     * Only uri is set; url stays the empty string and position stays 0.
     */
    public PickedImage(Uri uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
