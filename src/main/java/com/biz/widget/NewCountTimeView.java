/*
 * A horizontal countdown row showing days, hours, minutes and seconds for a begin time and an end
 * time, each held as a TimeEntity. The caller sets the times, then posts this view as a Runnable;
 * run() reschedules itself every second, measures the whole seconds elapsed by SysTimeUtil,
 * subtracts them from both entities, and displays the begin countdown until it ends, then the end
 * countdown. When the displayed entity reaches zero, ticking is cancelled and its
 * RefreshViewListener is called. The view stays GONE until setText receives a non-null entity.
 */
package com.biz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.ui.R;
import com.biz.util.LogUtil;
import com.biz.util.SysTimeUtil;

/**
 * 倒计时的view
 */
public class NewCountTimeView extends LinearLayout implements Runnable {

    public NewCountTimeView(Context context) {
        super(context);
        init();
    }

    public NewCountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewCountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** 标志位，标志倒计时已开始运行 */
    private boolean run = false;

    /**
     * run() checks this before rescheduling and then clears it, so after stop() one more call of
     * run() updates without posting, and any call after that resumes ticking.
     */
    private boolean isStop = false;

    public void stop() {
        isStop = true;
        removeCallbacks(this);
    }

    long time;

    public void setTime(long time) {
        this.time = time;
    }

    TextView tvDay;
    TextView tvHour; // 小时
    TextView tvMinute; // 分钟
    TextView tvSecond; // 秒
    private int textSize = 13;
    /**
     * Field initializers run after the superclass constructor and before init(), so resources are
     * available here and init() styles the new TextViews with this default color and size of 13.
     */
    private int textColor = getResources().getColor(R.color.color_593507);

    public void setDay(String s) {
        tvDay.setText(s);
    }

    public void setHour(String s) {
        tvHour.setText(s);
    }

    public void setMinute(String s) {
        tvMinute.setText(s);
    }

    public void setSecond(String s) {
        tvSecond.setText(s);
    }

    private TextView symbol1; // :
    private TextView symbol2; // :

    public int getTextSize() {
        return textSize;
    }

    /**
     * Hours, minutes and seconds are sized in dip, while the colon views use setTextSize(float),
     * which is in scaled pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;

        tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvMinute.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        symbol1.setTextSize(textSize);
        symbol2.setTextSize(textSize);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;

        tvDay.setTextColor(textColor);
        tvHour.setTextColor(textColor);
        tvMinute.setTextColor(textColor);
        tvSecond.setTextColor(textColor);
        symbol1.setTextColor(textColor);
        symbol2.setTextColor(textColor);
    }

    void setTextStyle(TextView tv) {
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    void setDayStyle(TextView tv) {
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Child order yields "day hour : minute : second"; the day view has no colon because setText
     * appends the day label and a space to its text.
     */
    void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        tvDay = new TextView(getContext());
        tvHour = new TextView(getContext());
        tvMinute = new TextView(getContext());
        tvSecond = new TextView(getContext());
        setDayStyle(tvDay);
        setTextStyle(tvHour);
        setTextStyle(tvMinute);
        setTextStyle(tvSecond);
        symbol2 = new TextView(getContext());
        symbol1 = new TextView(getContext());
        symbol1.setTextSize(textSize);
        symbol2.setTextSize(textSize);
        symbol1.setPadding(2, 0, 2, 2);
        symbol2.setPadding(2, 0, 2, 2);
        symbol2.setText(":");
        symbol1.setText(":");
        addView(tvDay);
        addView(tvHour);
        addView(symbol1);
        addView(tvMinute);
        addView(symbol2);
        addView(tvSecond);
        setVisibility(View.GONE);
    }

    /**
     * The breakdown is computed once from currTime here and replaces any earlier end entity; later
     * ticks only subtract elapsed seconds.
     */
    public void setEndTimes(long currTime, long endTime, RefreshViewListener refreshViewListener) {
        this.timeEndEntity = TimeEntity.build(currTime, endTime, false, refreshViewListener);
    }

    public void setBeginTimes(long currTime, long beginTime, RefreshViewListener refreshViewListener) {
        this.timeBeginEntity = TimeEntity.build(currTime, beginTime, true, refreshViewListener);
    }

    private TimeEntity timeBeginEntity; //开始时间

    private TimeEntity timeEndEntity; //结束时间

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    /**
     * pre of 0 means no tick has run yet, so the first tick counts one second.
     */
    long pre = 0;
    long curr = 0;
    long step = 1 * 1000;

    @Override
    public void run() {

        // Posting before the update lets setText cancel this very post with removeCallbacks once
        // the shown entity ends.
        if (!isStop) {
            postDelayed(this, step);
        }

        // elapsed whole seconds since the previous tick
        curr = SysTimeUtil.getSysTime(getContext());
        long gap = 1;
        if (pre != 0) {
            // Both times are truncated to whole seconds before subtracting, e.g. pre 10,999 ms and
            // curr 12,001 ms give 12 - 10 = 2, so gaps add up to whole clock seconds across ticks.
            gap = curr / 1000 - pre / 1000;
        }
        pre = curr;

        isStop = false;
        run = true;

        // Both entities are decremented on every tick, even when only one is shown, so the end
        // countdown is current the moment the begin countdown ends.
        if (timeBeginEntity != null) timeBeginEntity.ComputeTime(gap);
        if (timeEndEntity != null) timeEndEntity.ComputeTime(gap);

        if (timeBeginEntity != null && timeEndEntity == null) {
            setText(timeBeginEntity);
        } else if (timeBeginEntity != null && timeEndEntity != null) {
            // With both entities set, an ended begin entity is never passed to setText, so run()
            // calls only the end entity's listener.
            if (timeBeginEntity.isEnd()) {
                setText(timeEndEntity);
            } else {
                setText(timeBeginEntity);
            }
        } else if (timeEndEntity != null) {
            setText(timeEndEntity);
        } else {
            setText(null);
        }
    }

    public void setText(TimeEntity timeEntity) {
        // The null case resets the digits but leaves visibility unchanged, so a view never shown
        // stays GONE.
        if (timeEntity == null) {
            tvDay.setVisibility(GONE);
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        } else {
            // The listener is called on every setText with an ended entity, not only on the first.
            if (timeEntity.isEnd()) {
                removeCallbacks(this);
                if (timeEntity.refreshViewListener != null)
                    timeEntity.refreshViewListener.call();
            }
            // getDay() is never empty because it is String.valueOf of a long; a day count of 0
            // hides the day view.
            if (TextUtils.isEmpty(timeEntity.getDay()) || "0".equals(timeEntity.getDay())) {
                tvDay.setVisibility(GONE);
            } else {
                tvDay.setVisibility(VISIBLE);
                tvDay.setText(timeEntity.getDay() + getContext().getString(R.string.text_day) + " ");
            }
            tvHour.setText(timeEntity.getHour());
            tvMinute.setText(timeEntity.getMin());
            tvSecond.setText(timeEntity.getSecond());
            setVisibility(VISIBLE);
        }
    }

    /**
     * 时间实体类
     */
    public static class TimeEntity {
        public boolean isBegin; //是否是开始的时间

        public RefreshViewListener refreshViewListener;

        public String getDay() {
            return String.valueOf(day);
        }

        public String getHour() {
            // Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
            return hour < 10 ? "0" + hour : "" + hour;
        }

        public String getMin() {
            return min < 10 ? "0" + min : "" + min;
        }

        public String getSecond() {
            return second < 10 ? "0" + second : "" + second;
        }

        public long day;
        public long hour;
        public long min;
        public long second; //秒

        public boolean isEnd() {
            // True only when every field is zero or below; ComputeTime stops at zero, so ended
            // stays ended.
            return day <= 0 && hour <= 0 && min <= 0 && second <= 0;
        }

        public static TimeEntity build(long currTime, long endTime, boolean isBegin, RefreshViewListener refreshViewListener) {
            TimeEntity timeEntity = new TimeEntity();
            timeEntity.initTime(currTime, endTime);
            timeEntity.isBegin = isBegin;
            timeEntity.refreshViewListener = refreshViewListener;
            return timeEntity;
        }

        public void initTime(long currTime, long endTime) {
            final long dayL = 24 * 60 * 60 * 1000;
            final long hourL = 60 * 60 * 1000;
            final long minL = 60 * 1000;
            final long secondL = 1000;
            // For example a gap of 90,061,000 ms gives day 1, remainder 3,661,000, then hour 1,
            // minute 1 and second 1. Any endTime at or before currTime ends with all four fields
            // at 0, because Java remainders of negative values are zero or negative and each
            // negative part is clamped.
            long timeGap = endTime - currTime; //时间相差毫秒
            day = timeGap / dayL;
            if (day < 0) {
                day = 0;
                timeGap += dayL;
            }
            hour = timeGap % dayL / hourL;
            if (hour < 0) {
                hour = 0;
                timeGap += hourL;
            }
            min = timeGap % dayL % hourL / minL;
            if (min < 0) {
                min = 0;
                timeGap += minL;
            }
            second = timeGap % dayL % hourL % minL / secondL;
            if (second < 0) {
                second = 0;
            }
            LogUtil.print("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + second + "秒。");
        }

        /**
         * Borrows as many minutes, hours and days as the gap needs, e.g. 0 - 2 gives 58, and stops
         * at zero.
         */
        private void ComputeTime(long timeInterval) {
            if (isEnd()) return;
            second -= (timeInterval);
            if (second < 0) {
                // Trace: day 1, 00:00:01 minus 2 gives second -1, borrow (59 + 1) / 60 = 1, so
                // minute -1 and second 59; minute borrows 1 to become 59 and hour -1; hour borrows
                // 1 to become 23 and day 0, giving 0 days 23:59:59.
                long borrow = (59 - second) / 60;
                min -= borrow;
                second += borrow * 60;
                if (min < 0) {
                    borrow = (59 - min) / 60;
                    min += borrow * 60;
                    hour -= borrow;
                    if (hour < 0) {
                        borrow = (23 - hour) / 24;
                        hour += borrow * 24;
                        day -= borrow;
                    }
                }
            }
            // An interval larger than the remaining time drives day below zero, and clearing every
            // field here turns that into an ended countdown instead of a negative one.
            if (day < 0) {
                day = hour = min = second = 0;
            }
        }
    }

    /**
     * Called from setText when the entity being displayed has reached zero.
     */
    public interface RefreshViewListener {
        void call();
    }
}
