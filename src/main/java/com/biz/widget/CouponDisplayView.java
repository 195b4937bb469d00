/*
 * Draws a coupon-style divider on a FrameLayout: two filled circles in the cycleColor color and a
 * dashed vertical line. The circles are centered on the top and bottom edges, so only their inner
 * halves show, as notches. Their horizontal position is the radio attribute taken as a fraction of
 * the screen width, not the view width. init reads both styleable attributes before the
 * two-argument constructor builds the paints from them, and onSizeChanged derives a circle count
 * and leftover space from the view width.
 */
package com.biz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.biz.ui.R;
import com.biz.util.Utils;

public class CouponDisplayView extends FrameLayout {

    private Paint mPaint;
    /**
     * gap and radius are raw pixels, not dp.
     */
    private float gap = 16; // 圆之间的间隔
    private float radio = 0.65f;
    private float radius = 20;
    private int circleNum; // 圆的个数
    private int color_2; // circle color
    private DisplayMetrics mDisplayMetrics;
    private float remain; // 剩余空间
    private Paint mRedPaint;
    private Paint mDashPaint;

    public CouponDisplayView(Context context) {
        // Sets up the paints as an inflated view does, with the default attributes.
        this(context, null);
    }

    public CouponDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // mPaint is built after init so that it takes the color_2 value read from the attributes.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setDither(true);
        mPaint.setColor(color_2);
        mPaint.setStyle(Paint.Style.FILL);

        mDisplayMetrics = getResources().getDisplayMetrics();

        mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRedPaint.setDither(true);
        mRedPaint.setColor(getResources().getColor(R.color.color_ffa004));
        mRedPaint.setStyle(Paint.Style.FILL);
        mRedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setColor(getResources().getColor(R.color.color_divider));
        mDashPaint.setStrokeWidth(1);
        mDashPaint.setStyle(Paint.Style.STROKE);
        int space = Utils.dip2px(5);
        // Dashes of 5dp on and 5dp off, repeating, with a phase of 1 pixel.
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{space, space, space, space}, 1));
    }

    /**
     * Unlike the other constructors, this leaves the paints null.
     */
    public CouponDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CouponDisplayView);
        // cycleColor falls back to color_background, and radio falls back to 0.65, the field's own
        // starting value.
        color_2 = a.getColor(R.styleable.CouponDisplayView_cycleColor, getResources().getColor(R.color.color_background));
        radio = a.getFloat(R.styleable.CouponDisplayView_radio, 0.65f);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // remain is set only on the first size change, while circleNum follows every resize. For a
        // width of 376, (376 − 16) / (40 + 16) gives circleNum 6, and 360 % 56 gives remain 24.
        if (remain == 0) {
            remain = (int) (w - gap) % (radius * 2 + gap);
        }
        circleNum = (int) ((w - gap) / (radius * 2 + gap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: radio 0.65 on a display 1080 pixels wide puts the centers at x 702, whatever
        // the view's own width or position.
        float x = radio * mDisplayMetrics.widthPixels; // 开始点
        // The circles are centered at y 0 and at y equal to the height, so half of each falls
        // outside the view. The dashed line drawn next runs radius/2 to the right of their centers
        // and stops 20dp short of each edge.
        canvas.drawCircle(x, 0, radius, mPaint);
        canvas.drawCircle(x, getHeight(), radius, mPaint);

        // 虚线
        canvas.drawLine(x + radius/2f, Utils.dip2px(20), x + radius/2f, getHeight() - Utils.dip2px(20), mDashPaint);

        // Child views are drawn after onDraw returns, so they paint over the circles and the line.
        super.onDraw(canvas);
    }
}
