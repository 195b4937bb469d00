/*
 * Shows a day, hour, minute and second countdown as a row of text cells, updated once a second by
 * a task the view posts to its own message queue. init builds the row and calls run(), so the loop
 * starts as soon as the view is constructed. Each run() takes one second off the begin and end
 * entities, picks which one to show, fills the cells through setText and posts itself again unless
 * stop() was called. setBeginTimes and setEndTimes supply the entities, and with neither set the
 * whole view stays hidden. The nested TimeEntity splits a millisecond gap into units and counts
 * them down.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.ui.R;
import com.biz.util.DrawableHelper;
import com.biz.util.LogUtil;
import com.biz.util.Utils;

/**
 * 为了适应style的text倒计时
 */
public class CountTimeView extends LinearLayout implements Runnable {
    /**
     * Separators between cells: symbol1 follows the hours and symbol2 the minutes, both showing
     * colons until setCountTextStyle swaps in unit labels, while symbol3 trails the seconds and
     * stays empty until then.
     */
    private TextView symbol1, symbol2, symbol3;
    /**
     * Countdowns to the start and to the end; run() shows the begin entity until it ends, then the
     * end one.
     */
    private TimeEntity timeBeginEntity, timeEndEntity;
    TextView tvDay, tvHour, tvMinute, tvSecond;

    long time;
    private boolean run = false;
    /**
     * Set by stop() so that the current run() does not post again; run() clears it on entry, so
     * calling run() directly restarts the loop.
     */
    private boolean isStop = false;

    public CountTimeView(Context context) {
        super(context);
        init();
    }

    public CountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // The flag matters when stop() is reached from inside run(), for example from a
        // RefreshViewListener. There removeCallbacks finds nothing queued yet, and only isStop
        // keeps run() from posting the next tick.
        isStop = true;
        removeCallbacks(this);
    }

    public void setTime(long time) {
        this.time = time;
    }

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

    /**
     * 设置文本显示样式
     */
    public void setCountTextStyle(@DrawableRes int res_id, @ColorRes int textColor_id, boolean isShowText) {
        tvDay.setBackgroundResource(res_id);
        tvHour.setBackgroundResource(res_id);
        tvMinute.setBackgroundResource(res_id);
        tvSecond.setBackgroundResource(res_id);

        // Each call resolves the color resource again; textColor_id must name a color resource,
        // not a raw color value.
        tvDay.setTextColor(getContext().getResources().getColor(textColor_id));
        tvHour.setTextColor(getContext().getResources().getColor(textColor_id));
        tvMinute.setTextColor(getContext().getResources().getColor(textColor_id));
        tvSecond.setTextColor(getContext().getResources().getColor(textColor_id));

        // The one-argument setTextSize takes scaled pixels, so this 10 replaces the 14 and 15 dip
        // sizes set in init.
        tvDay.setTextSize(10);
        tvHour.setTextSize(10);
        tvMinute.setTextSize(10);
        tvSecond.setTextSize(10);

        // With isShowText, the two colons become hour and minute labels and the empty trailing
        // separator gets a seconds label, all white at 12sp; without it the separators are left as
        // they are.
        if (isShowText) {
            symbol1.setText("时");
            symbol2.setText("分");
            symbol3.setText("秒");
            symbol1.setTextColor(Color.WHITE);
            symbol2.setTextColor(Color.WHITE);
            symbol3.setTextColor(Color.WHITE);
            symbol1.setTextSize(12);
            symbol2.setTextSize(12);
            symbol3.setTextSize(12);
        }
    }

    /**
     * 设置Style
     */
    void setTextStyle(TextView tv) {
        // Hour, minute and second cells are fixed 20dp squares with centered black 15dip text on a
        // gray stroke shape of width 2.
        Drawable drawable = DrawableHelper.createShapeWithStrokeDrawable(0, Color.GRAY, 2);
        int color1 = getResources().getColor(R.color.black);
        LayoutParams lp = new LayoutParams(Utils.dip2px(20), Utils.dip2px(20));
        tv.setLayoutParams(lp);
        tv.setTextColor(color1);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setBackgroundDrawable(drawable);
    }

    void setDayStyle(TextView tv) {
        Drawable drawable = DrawableHelper.createShapeWithStrokeDrawable(0, Color.GRAY, 2);
        int color1 = getResources().getColor(R.color.black);
        // The day cell wraps its width because its text holds the day count, the day label and a
        // trailing space, which need more room than a fixed square.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(20));
        tv.setLayoutParams(lp);
        tv.setTextColor(color1);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setBackgroundDrawable(drawable);
    }

    void init() {
        setOrientation(HORIZONTAL);
        tvDay = new TextView(getContext());
        tvHour = new TextView(getContext());
        tvMinute = new TextView(getContext());
        tvSecond = new TextView(getContext());

        setDayStyle(tvDay);
        setTextStyle(tvHour);
        setTextStyle(tvMinute);
        setTextStyle(tvSecond);

        // symbol4 is a local spacer, so only the three separators kept in fields can be restyled
        // later.
        TextView symbol4 = new TextView(getContext());
        symbol3 = new TextView(getContext());
        symbol2 = new TextView(getContext());
        symbol1 = new TextView(getContext());
        symbol2.setText(":");
        symbol1.setText(":");
        symbol4.setText(" ");

        // The order of the children is the order on screen: days, spacer, hours, colon, minutes,
        // colon, seconds, trailing label.
        addView(tvDay);
        addView(symbol4);
        addView(tvHour);
        addView(symbol1);
        addView(tvMinute);
        addView(symbol2);
        addView(tvSecond);
        addView(symbol3);
        // Starting here means a view with no entities runs setText(null), hides itself and keeps
        // posting every second until entities are set or stop() is called.
        run();
    }

    public void setEndTimes(long curTime, long endTime, RefreshViewListener refreshViewListener) {
        // curTime and endTime are in milliseconds; their gap is split into fields once, and after
        // that the view counts down by its own ticks rather than reading a clock again. A new
        // entity takes effect on the next tick.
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

    /**
     * 设置并更新时间
     */
    @Override
    public void run() {
        isStop = false;
        run = true;

        // Both entities lose a second on every tick even while only one is shown, so the end
        // countdown stays current while the start countdown is on screen.
        if (timeBeginEntity != null) {
            timeBeginEntity.ComputeTime();
        }

        if (timeEndEntity != null) {
            timeEndEntity.ComputeTime();
        }

        if (timeBeginEntity != null && timeEndEntity == null) { // 未开始，只显示属于未开始
            setText(timeBeginEntity);
        } else if (timeBeginEntity != null && timeEndEntity != null) {
            if (timeBeginEntity.isEnd()) {
                setText(timeEndEntity);
            } else {
                setText(timeBeginEntity);
            }
        } else if (timeEndEntity != null) {
            setText(timeEndEntity);
        } else {
            setText((TimeEntity) null);
        }

        // Posting last means a stop() triggered from a listener inside setText takes effect before
        // the next tick is queued.
        if (!isStop) {
            postDelayed(this, 1000);
        }
    }

    public void setText(TimeEntity entity) {
        // A null entity zeroes the cells and hides the whole view, including the day cell.
        if (entity == null) {
            tvDay.setVisibility(GONE);
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
            setVisibility(GONE);
        } else {
            // When the shown entity has ended, its listener is notified; run() still decides
            // afterwards, from isStop, whether to post again.
            if (entity.isEnd()) {
                removeCallbacks(this);
                if (entity.refreshViewListener != null) {
                    entity.refreshViewListener.call();
                }
            }
            // getDay formats a long, so it is never empty, and the check comes down to hiding the
            // cell when days are 0; day 3 shows as 3, the day label and a space.
            if (TextUtils.isEmpty(entity.getDay()) || "0".equals(entity.getDay())) {
                tvDay.setVisibility(GONE);
            } else {
                tvDay.setVisibility(VISIBLE);
                tvDay.setText(entity.getDay() + getContext().getString(R.string.text_day) + " ");
            }

            tvHour.setText(entity.getHour());
            tvMinute.setText(entity.getMin());
            tvSecond.setText(entity.getSecond());
            setVisibility(VISIBLE);
        }
    }

    /**
     * Remaining time split into units; after initTime, and through each ComputeTime step, hour
     * stays within 0–23 and min and second within 0–59.
     */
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

        /**
         * Pads to two digits: 7 becomes 07, and 12 stays 12.
         */
        public String getHour() {
            return hour < 10 ? "0" + hour : "" + hour;
        }

        public String getMin() {
            return min < 10 ? "0" + min : "" + min;
        }

        public String getSecond() {
            return second < 10 ? "0" + second : "" + second;
        }

        /**
         * Ended when every field is at or below zero; ComputeTime stops at zero, so a finished
         * entity stays ended.
         */
        public boolean isEnd() {
            return day <= 0 && hour <= 0 && min <= 0 && second <= 0;
        }

        public void initTime(long beginTime, long endTime) {
            // nd is 86,400,000, which fits in an int, so the int product is exact before it widens
            // to long.
            long nd = 1000 * 24 * 60 * 60;// 一天的时间毫秒
            long nh = 1000 * 60 * 60;// 一小时的毫秒数
            long nm = 1000 * 60;// 一分钟的毫秒数
            long ns = 1000;// 一秒钟的毫秒数

            long diff;

            diff = endTime - beginTime;

            // Worked example: a gap of 90,061,000 ms gives day 1, then the remainder 3,661,000
            // gives hour 1, 61,000 gives min 1 and 1,000 gives second 1. A gap at or below zero
            // leaves every field at 0 because each negative quotient is clamped, so such an entity
            // has already ended.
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
         * 秒-=1
         */
        private void ComputeTime() {
            if (isEnd()) {
                return;
            }
            // Borrows carry upward: 1 day 00:00:00 becomes 0 days 23:59:59.
            second -= 1;
            if (second < 0) {
                min -= 1;
                second = 59;
                if (min < 0) {
                    min = 59;
                    hour -= 1;

                    if (hour < 0) {
                        hour = 23;
                        day -= 1;
                    }
                }
            }
        }
    }

    /**
     * Notified from setText on the UI thread, during run(), when the entity being shown has
     * reached zero.
     */
    public interface RefreshViewListener {
        void call();
    }
}
