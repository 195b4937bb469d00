/*
 * Wraps child views in a FrameLayout that watches their touch stream for a double tap and reports
 * it to a registered listener. onInterceptTouchEvent feeds each event to a gesture detector whose
 * listener returns true only from onDoubleTap, and the wrapper takes over the gesture when that
 * happens.
 */
package com.solbefen.customer.ui.map.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CenterScaleMapWrapper extends FrameLayout {

    public CenterScaleMapWrapper(Context context) {
        this(context, null);
    }

    public CenterScaleMapWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterScaleMapWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Declared above mGestureDetector because field initializers run in order, so the detector
     * receives this listener rather than null.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private GestureDetectorCompat mGestureDetector = new GestureDetectorCompat(getContext(), simpleOnGestureListener);

    private OnDoubleTapListener onDoubleTapListener;

    /**
     * On a double tap with a listener set, returning true takes the gesture from the child, which
     * gets ACTION_CANCEL. Without a listener the double tap passes on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mGestureDetector.onTouchEvent(ev) && onDoubleTapListener != null) {
            onDoubleTapListener.onDoubleTap();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
    }


    public interface OnDoubleTapListener {
        void onDoubleTap();

    }
}
