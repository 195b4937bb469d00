/*
 * Lets an EditText inside a scrolling parent scroll its own text. While the text can still scroll,
 * a touch listener asks the view three levels up not to intercept touches, and releases that
 * request on ACTION_UP. Returning false leaves each event to the EditText's normal handling.
 */
package com.biz.util;

import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextScrollUtil {

    public static final void setScroll(EditText editText){
        editText.setOnTouchListener((v, event) -> {
            if (v instanceof EditText) {
                if(canVerticalScroll((EditText) v)){
                    // Relies on the EditText sitting exactly three parents below the view that
                    // intercepts scrolling.
                    v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });

    }


    private static boolean canVerticalScroll(EditText editText) {
        //scrollY > 0上滑


        //scrollY < scrollDifference下滑

        int scrollY = editText.getScrollY();

        //滑动距离
        int scrollRange = editText.getLayout().getHeight();

        //显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();

        //剩余的滚动距离
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // Example: layout height 500 and visible height 300 give a difference of 200, so scrollY 0
        // returns true because 0 < 199. Text shorter than the view, with a difference of -100,
        // returns false at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);


    }






}
