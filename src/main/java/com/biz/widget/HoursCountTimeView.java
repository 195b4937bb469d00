/*
 * Shows an hours:minutes:seconds countdown in which whole days are folded into the hour count,
 * driven by a one-second task the view posts to itself. The view starts hidden and only ticks once
 * run() is first called, after setBeginTimes or setEndTimes has built the entities. Each tick
 * posts the next one, measures the whole seconds that passed on SysTimeUtil's clock since the last
 * tick, subtracts them from both entities and shows the start countdown until it ends, then the
 * end countdown. TimeEntity.ComputeTime borrows across units for a step of any size and clamps the
 * result at zero.
 */
package com.biz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.ui.R;
import com.biz.util.LogUtil;
import com.biz.util.SysTimeUtil;

/**
 * 小时:分钟:秒钟
 */
public class HoursCountTimeView extends LinearLayout implements Runnable {
    /**
     * pre and curr are the clock readings of the previous and current tick, in milliseconds since
     * run() divides them by 1000; pre is 0 until the first tick.
     */
    long time, pre, curr;

    public HoursCountTimeView(Context context) {
        super(context);
        init();
    }

    public HoursCountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HoursCountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean run = false;
    /**
     * Set by stop(); run() reads it before clearing it.
     */
    private boolean isStop = false;

    public void stop() {
        isStop = true;
        removeCallbacks(this);
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHour(String hour) {
        tvHour.setText(hour);
    }

    public void setMinute(String minute) {
        tvMinute.setText(minute);
    }

    public void setSecond(String second) {
        tvSecond.setText(second);
    }

    /**
     * Field initializers run right after super() and before init(), so textSize and textColor
     * already hold their defaults when setTextStyle reads them.
     */
    private int textSize = 13;

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // The digits get the size in dip, while the colons use the one-argument overload, which
        // takes sp, so the two match only at a font scale of 1.
        tvHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvMinute.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        symbol1.setTextSize(textSize);
        symbol2.setTextSize(textSize);
    }

    private int textColor = getResources().getColor(R.color.color_593507);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        // Recolors every existing child, colons included, and stores the value.
        this.textColor = textColor;
        tvHour.setTextColor(textColor);
        tvMinute.setTextColor(textColor);
        tvSecond.setTextColor(textColor);
        symbol1.setTextColor(textColor);
        symbol2.setTextColor(textColor);
    }

    void setTextStyle(TextView tv) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    void setDayStyle(TextView tv) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    TextView tvHour, tvMinute, tvSecond;
    private TextView symbol1, symbol2;

    void init() {
        setOrientation(HORIZONTAL);
        tvHour = new TextView(getContext());
        tvMinute = new TextView(getContext());
        tvSecond = new TextView(getContext());

        setTextStyle(tvHour);
        setTextStyle(tvMinute);
        setTextStyle(tvSecond);

        symbol2 = new TextView(getContext());
        symbol1 = new TextView(getContext());
        symbol1.setTextSize(textSize);
        symbol2.setTextSize(textSize);
        // Padding is in raw pixels: 2 on each side of the colon and 2 below it.
        symbol1.setPadding(2, 0, 2, 2);
        symbol2.setPadding(2, 0, 2, 2);
        symbol2.setText(":");
        symbol1.setText(":");
        addView(tvHour);
        addView(symbol1);
        addView(tvMinute);
        addView(symbol2);
        addView(tvSecond);
        // Hidden until setText receives a non-null entity; setText(null) leaves the visibility as
        // it is.
        setVisibility(GONE);
    }

    public void setEndTimes(long curTime, long endTime, RefreshViewListener refreshViewListener) {
        // Times are in milliseconds and the gap is split once; later ticks subtract elapsed
        // seconds from those fields. Setting a new entity does not reset pre, so the next tick
        // still measures from the last reading.
        timeEndEntity = TimeEntity.build(curTime, endTime, false, refreshViewListener);
    }

    public void setBeginTimes(long curTime, long beginTime, RefreshViewListener refreshViewListener) {
        timeBeginEntity = TimeEntity.build(curTime, beginTime, true, refreshViewListener);
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    private TimeEntity timeBeginEntity, timeEndEntity;

    @Override
    public void run() {
        // The next tick is posted before any update. Because isStop is only cleared further down,
        // a direct run() after stop() updates once without posting, and the call after that
        // resumes the loop.
        if (!isStop) {
            postDelayed(this, 1000);
        }

        curr = SysTimeUtil.getSysTime(getContext());
        // 按系统时间计算实际经过的秒数
        long step = 1L;

        // Whole-second difference: pre 10,999 and curr 12,001 give 12 − 10 = 2, so a late tick
        // catches up two seconds, and the first tick uses 1. pre is kept through stop(), so a
        // restarted loop subtracts the whole pause on its first tick.
        if (pre != 0) {
            step = curr / 1000 - pre / 1000;
        }
        pre = curr;

        isStop = false;
        run = true;

        // Both entities advance on every tick, so the end countdown stays current while the start
        // countdown is shown.
        if (timeBeginEntity != null) {
            timeBeginEntity.ComputeTime(step);
        }

        if (timeEndEntity != null) {
            timeEndEntity.ComputeTime(step);
        }

        if (timeBeginEntity != null && timeEndEntity == null) {
            // 未开始，只显示属于未开始
            setText(timeBeginEntity);
        } else if (timeBeginEntity != null && timeEndEntity != null) {
            // Once the start countdown reaches zero, the end countdown is shown from that same
            // tick.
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

    public void setText(TimeEntity entity) {
        // Zeros the cells without touching visibility, so a view that is still hidden stays
        // hidden.
        if (entity == null) {
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        } else {
            // run() posts the next tick before calling setText, so this removeCallbacks cancels
            // that tick, and the loop stops once the displayed entity has ended.
            if (entity.isEnd()) {
                removeCallbacks(this);
                if (entity.refreshViewListener != null) {
                    entity.refreshViewListener.call();
                }
            }
            if (TextUtils.isEmpty(entity.getDay()) || "0".equals(entity.getDay())) {
                tvHour.setText(entity.getHour());
            } else {
                // When day is above 0, the hours shown are day × 24 + hour: day 2 and hour 05 give
                // 53. The sum is at least 24, so leaving out the zero padding never changes what
                // is shown.
                int tmp = Integer.valueOf(entity.getDay()) * 24;
                int hour = Integer.valueOf(entity.getHour());
                tvHour.setText(String.valueOf(hour + tmp));
            }

            tvMinute.setText(entity.getMin());
            tvSecond.setText(entity.getSecond());
            setVisibility(VISIBLE);
        }
    }

    public static class TimeEntity {
        public long day;
        public long hour;
        public long min;
        public long second;
        public boolean isBegin;
        public RefreshViewListener refreshViewListener;

        public static TimeEntity build(long beginTime, long endTime, boolean isBegin, RefreshViewListener refreshViewListener) {
            TimeEntity entity = new TimeEntity();
            entity.initTime(beginTime, endTime);
            entity.isBegin = isBegin;
            entity.refreshViewListener = refreshViewListener;
            return entity;
        }

        public String getDay() {
            return String.valueOf(day);
        }

        public String getHour() {
            return hour < 10 ? "0" + hour : "" + hour;
        }

        public String getMin() {
            return min < 10 ? "0" + min : "" + min;
        }

        public String getSecond() {
            return second < 10 ? "0" + second : "" + second;
        }

        public boolean isEnd() {
            return day <= 0 && hour <= 0 && min <= 0 && second <= 0;
        }

        public void initTime(long beginTime, long endTime) {

            long nd = 1000 * 24 * 60 * 60;// 一天的时间毫秒
            long nh = 1000 * 60 * 60;// 一小时的毫秒数
            long nm = 1000 * 60;// 一分钟的毫秒数
            long ns = 1000;// 一秒钟的毫秒数

            long diff;

            diff = endTime - beginTime;

            // A gap of 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5 seconds; a gap at or
            // below zero leaves every field at 0.
            day = diff / nd;// 计算差多少天
            if (day < 0) {
                day = 0;
                diff += nd;
            }

            hour = diff % nd / nh;// 计算差多少小时
            if (hour < 0) {
                hour = 0;
                diff += nh;
            }

            min = diff % nd % nh / nm;// 计算差多少分钟
            if (min < 0) {
                min = 0;
                diff += nm;
            }

            second = diff % nd % nh % nm / ns;// 计算差多少秒
            if (second < 0) {
                second = 0;
            }
            LogUtil.print("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + second + "秒。");
        }

        /**
         * 秒-=step
         */
        private void ComputeTime(long step) {
            // borrow is the number of minutes needed to bring second back into 0–59, that is
            // −second/60 rounded up. With second 5 and step 7, second becomes −2, borrow is (59 +
            // 2) / 60 = 1, second becomes 58 and min drops by one; a second of −61 gives borrow 2
            // and second 59.
            second -= step;
            if (second < 0) {
                long borrow = (59 - second) / 60;
                min -= borrow;
                second += borrow * 60;
                if (min < 0) {
                    borrow = (59 - min) / 60;
                    min += borrow * 60;
                    hour -= borrow;
                    if (hour < 0) {
                        // Hours borrow from days the same way, with base 24.
                        borrow = (23 - hour) / 24;
                        hour += borrow * 24;
                        day -= borrow;
                    }
                }
            }
            // Overshooting zero drives day negative: 0:00:03 with step 5 carries down to day −1,
            // and this resets every field to 0 so the entity reads as ended.
            if (day < 0) {
                day = hour = min = second = 0;
            }
        }

        @Override
        public String toString() {
            // Raw day count followed by the zero-padded hour, minute and second.
            return this.getDay() + "天" + this.getHour() + "小时" + this.getMin() + "分" + this.getSecond() + "秒";
        }
    }

    /**
     * Notified from setText when the displayed entity has reached zero.
     */
    public interface RefreshViewListener {
        void call();
    }
}
