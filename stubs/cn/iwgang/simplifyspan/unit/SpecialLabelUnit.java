/* Stand-in for simplifyspan (cn.iwgang.simplifyspan), which no registry here serves: text drawn
 * as a label, on a rounded background of its own colour, with padding; gravity 2 centres it on
 * the line, others sit it on the baseline. */
package cn.iwgang.simplifyspan.unit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class SpecialLabelUnit extends BaseSpecialUnit {
    private static final int GRAVITY_CENTER = 2;
    private final int textColor;
    private final float textSizePx;
    private final int bgColor;
    private float radius;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int gravity;

    /** textSize is in pixels. */
    public SpecialLabelUnit(String text, int textColor, float textSize, int bgColor) {
        super(text);
        this.textColor = textColor;
        this.textSizePx = textSize;
        this.bgColor = bgColor;
    }

    public SpecialLabelUnit setLabelBgRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public SpecialLabelUnit setPadding(int padding) {
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        return this;
    }

    public SpecialLabelUnit setPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public SpecialLabelUnit setPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public SpecialLabelUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public Object createSpan() {
        return new ReplacementSpan() {
            private Paint labelPaint(Paint paint) {
                Paint label = new Paint(paint);
                label.setTextSize(textSizePx);
                return label;
            }

            @Override
            public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
                if (fm != null) {
                    paint.getFontMetricsInt(fm);
                }
                return (int) labelPaint(paint).measureText(text) + paddingLeft + paddingRight;
            }

            @Override
            public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top,
                             int y, int bottom, Paint paint) {
                Paint label = labelPaint(paint);
                Paint.FontMetrics metrics = label.getFontMetrics();
                float height = metrics.descent - metrics.ascent + paddingTop + paddingBottom;
                float boxBottom = gravity == GRAVITY_CENTER
                        ? y + (paint.ascent() + paint.descent()) / 2 + height / 2 : y + metrics.descent + paddingBottom;
                RectF box = new RectF(x, boxBottom - height, x + getSize(paint, chars, start, end, null), boxBottom);
                label.setColor(bgColor);
                canvas.drawRoundRect(box, radius, radius, label);
                label.setColor(textColor);
                canvas.drawText(text, x + paddingLeft, box.bottom - paddingBottom - metrics.descent, label);
            }
        };
    }
}
