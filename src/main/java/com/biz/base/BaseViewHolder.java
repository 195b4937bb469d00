/*
 * Wraps a row or a section of a screen, given its root view, with typed lookups by id and setters
 * for text, right-hand drawables and visibility. Strings and colours come from the root view's
 * context, and getActivity walks that context's wrappers to find the hosting activity.
 */
package com.biz.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The maker's view holder: a list row or a part of a screen, with lookups by id and the activity
 * it is shown in.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public static View inflater(int layoutId, ViewGroup parent) {
        // The parent supplies layout params, but the view is not attached; the RecyclerView adds
        // it later.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public <T extends View> T findViewById(int id) {
        // The result type is inferred at the call, so a view of another type throws
        // ClassCastException there, and a missing id returns null.
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Activity getActivity() {
        Context context = itemView.getContext();
        // A view can be inflated with a themed wrapper around its activity, so the loop unwraps
        // getBaseContext until it reaches an Activity or a context that is no wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public int getColors(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public void setTextView(int id, CharSequence text) {
        // The id must name a TextView inside this view; a missing id ends in a
        // NullPointerException.
        setTextView((TextView) findViewById(id), text);
    }

    public void setTextView(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    public void setViewDrawableRight(TextView textView, int drawableId) {
        // The zeros clear the left, top and bottom drawables, and a drawableId of 0 removes the
        // right one too.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    public void setViewVisible(int id, int visibility) {
        // Takes a View constant such as VISIBLE, INVISIBLE or GONE.
        findViewById(id).setVisibility(visibility);
    }

    public void setViewDrawableRight(int id, int drawableId) {
        setViewDrawableRight((TextView) findViewById(id), drawableId);
    }
}
