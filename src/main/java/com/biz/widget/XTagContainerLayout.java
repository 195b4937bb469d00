/*
 * Extends the tag container so each tag gets a white background and one color in both remaining
 * slots of its color array. Colors come from three built-in defaults or from a caller-given list.
 * Each setTagList overload builds a list of three-int arrays and hands it, with the tags, to
 * setTags. Before that, getNewColorList repeats or trims the list to match the tag count.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import co.lujun.androidtagview.TagContainerLayout;

import com.biz.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class XTagContainerLayout extends TagContainerLayout {
    private int mBackgroundColor = Color.parseColor("#FFFFFF");
    private int mDefaultColor1 = Color.parseColor("#FFA600");
    private int mDefaultColor2 = Color.parseColor("#7ED321");
    private int mDefaultColor3 = Color.parseColor("#FF7474");

    private ArrayList<int[]> colorList;

    public XTagContainerLayout(Context context) {
        this(context, null);
    }

    public XTagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorList(ArrayList<int[]> colors) {
        this.colorList = colors;
    }

    /**
     * 背景色白色；字体颜色循环使用默认的橙色、绿色、红色
     *
     * @param tags 标签
     */
    public void setTagList(List<String> tags) {

        // The field is created once and reused; clearing it makes each call start from exactly the
        // three defaults, whatever the list held before.
        if (colorList == null) {
            colorList = Lists.newArrayList();
        }

        colorList.clear();
        colorList.add(getColorArrays(mDefaultColor1));
        colorList.add(getColorArrays(mDefaultColor2));
        colorList.add(getColorArrays(mDefaultColor3));

        setTags(tags, getNewColorList(tags, colorList));
    }

    public void setTagList(List<String> tags, List<Integer> colors) {
        ArrayList<int[]> newColors = Lists.newArrayList();
        // Unboxing fails on a null entry; an empty colors list stays empty and passes through
        // getNewColorList unchanged.
        for (int color : colors) {
            newColors.add(getColorArrays(color));
        }
        setTags(tags, getNewColorList(tags, newColors));
    }

    /**
     * White background first, then the given color in the other two positions.
     */
    private int[] getColorArrays(int color) {
        return new int[]{mBackgroundColor, color, color};
    }

    private void setTagList(List<String> tags, ArrayList<int[]> colors) {
        setTags(tags, getNewColorList(tags, colors));
    }

    // Repeats the colors until there is one per tag, then trims the surplus
    private ArrayList<int[]> getNewColorList(List<String> tags, ArrayList<int[]> colors) {
        int tagSize = tags.size();
        int colorSize = colors.size();
        int currColorSize;
        // The colorSize check avoids a zero loop step; example: 3 colors and 7 tags give 9 after
        // two copies, then trimming leaves 7.
        if (tagSize != colorSize && colorSize > 0) {
            // The copy is appended, not the growing list; the list passed in is changed in place
            // and returned.
            List<int[]> originColors = (ArrayList) colors.clone();
            for (currColorSize = colorSize; currColorSize < tagSize; currColorSize += colorSize) {
                colors.addAll(originColors);
            }
            while (colors.size() > tagSize) {
                colors.remove(colors.size() - 1);
            }
        }
        return colors;
    }
}
