/* Stand-in for simplifyspan (cn.iwgang.simplifyspan), which no registry here serves: text in
 * its own colour and size (sp), optionally centred on the line of a TextView's larger text. */
package cn.iwgang.simplifyspan.unit;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class SpecialTextUnit extends BaseSpecialUnit {
    private final int textColor;
    private final float textSizePx;
    private TextView alignTo;

    public SpecialTextUnit(String text, int textColor, float textSize) {
        super(text);
        this.textColor = textColor;
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                Resources.getSystem().getDisplayMetrics());
    }

    /** Gravity.CENTER centres this text vertically on the line of textView's own text. */
    public SpecialTextUnit setGravity(TextView textView, int gravity) {
        alignTo = gravity == Gravity.CENTER ? textView : null;
        return this;
    }

    @Override
    public Object createSpan() {
        int shift = 0;
        if (alignTo != null) {
            Paint own = new Paint(alignTo.getPaint());
            own.setTextSize(textSizePx);
            Paint.FontMetrics line = alignTo.getPaint().getFontMetrics();
            Paint.FontMetrics mine = own.getFontMetrics();
            shift = (int) (((line.ascent + line.descent) - (mine.ascent + mine.descent)) / 2);
        }
        int baselineShift = shift;
        return new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTextSize(textSizePx);
                paint.baselineShift += baselineShift;
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                updateMeasureState(paint);
                paint.setColor(textColor);
            }
        };
    }
}
