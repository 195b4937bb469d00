/*
 * Keeps the chosen index of each level in mSelected; level(i) walks the province tree through the
 * earlier choices to find the list a wheel shows. show() builds the sheet and its three
 * NumberPickers, then fill(0) loads all wheels from mSelected, so the setters and setSelectedItem
 * must be called before show(). Changing a wheel resets the later choices to 0 and refills those
 * wheels. Confirming reads mSelected and the names from the same tree.
 */
package com.biz.widget.picker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.biz.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Region picker: three wheels (province, city, district) in a bottom sheet with cancel and confirm
 * (the confirm button filled with the cancel text's colour). Turning a wheel refills the wheels after it; confirming reports the chosen names and their
 * indices in the province list.
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);

        void onPicked(int provinceIndex, int cityIndex, int districtIndex);
    }

    private final Activity mActivity;
    private final List<ProvinceEntity> mProvinces;
    /**
     * One index per level: 0 province, 1 city, 2 district.
     */
    private final int[] mSelected = new int[3];
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private OnAddressPickListener mListener;
    private float mTextSize = 16;
    private int mTextColor = Color.BLACK;
    private int mCancelTextColor = Color.GRAY;
    private int mSubmitTextColor = Color.WHITE;
    private int mOffset = 1;

    public AddressPicker(Activity activity, List<ProvinceEntity> provinces) {
        mActivity = activity;
        // A null list becomes empty, so every wheel then shows a single blank row.
        mProvinces = provinces == null ? Collections.emptyList() : provinces;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    /**
     * Rows shown on each side of the selected one; sets the wheels' height.
     */
    public void setOffset(int offset) {
        // Wheel height is 40 dp per row over (2 × offset + 1) rows: the default of 1 gives 120 dp.
        mOffset = offset;
    }

    /**
     * Selects the regions with these names; a name not found selects the first of its level.
     */
    public void setSelectedItem(String province, String city, String district) {
        String[] names = {province, city, district};
        List<ProvinceEntity> level = mProvinces;
        for (int i = 0; i < 3; i++) {
            mSelected[i] = 0;
            for (int j = 0; j < level.size(); j++) {
                // The last match wins, and each level is searched only among the children of the
                // entry chosen above it, so a city name is matched only under the chosen province.
                if (level.get(j).name != null && level.get(j).name.equals(names[i])) {
                    mSelected[i] = j;
                }
            }
            level = children(level, mSelected[i]);
        }
    }

    public void show() {
        BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        TextView cancel = button(android.R.string.cancel, mCancelTextColor, Gravity.START);
        TextView submit = button(android.R.string.ok, mSubmitTextColor, Gravity.CENTER);
        submit.setBackgroundColor(mCancelTextColor);
        cancel.setId(android.R.id.button2);
        submit.setId(android.R.id.button1);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, Utils.dip2px(44), 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, Utils.dip2px(44), 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mActivity);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            mWheels[i] = new NumberPicker(mActivity);
            // Blocks the picker's inner text field from taking focus, so tapping a wheel doesn't
            // open the keyboard.
            mWheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker has setTextColor and setTextSize only from API 29; the size is in
            // pixels, so the sp value is scaled: 16 sp at scaled density 3 is 48 px.
            if (Build.VERSION.SDK_INT >= 29) {
                mWheels[i].setTextColor(mTextColor);
                mWheels[i].setTextSize(mTextSize * mActivity.getResources().getDisplayMetrics().scaledDensity);
            }
            mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                // Later levels depend on this one, so their choices fall back to the first entry
                // before they are refilled; for the district wheel, fill(3) does nothing.
                mSelected[level] = newVal;
                for (int j = level + 1; j < 3; j++) {
                    mSelected[j] = 0;
                }
                fill(level + 1);
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, Utils.dip2px(40) * (2 * mOffset + 1), 1));
        }
        root.addView(wheels);
        fill(0);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // onPicked gets the indices before onAddressPicked gets the names.
            dialog.dismiss();
            if (mListener != null) {
                mListener.onPicked(mSelected[0], mSelected[1], mSelected[2]);
                mListener.onAddressPicked(name(0), name(1), name(2));
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    /** Fills the wheel of this level and the ones after it from the current selection. */
    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<ProvinceEntity> level = level(i);
            // An empty level still gets one blank row, so the wheel always has a row to show;
            // names[0] is overwritten when the level has entries.
            String[] names = new String[Math.max(level.size(), 1)];
            names[0] = "";
            for (int j = 0; j < level.size(); j++) {
                names[j] = level.get(j).name;
            }
            // Clearing the labels before changing the range keeps the picker from checking the old
            // label array against the new range.
            mWheels[i].setDisplayedValues(null);
            mWheels[i].setMinValue(0);
            mWheels[i].setMaxValue(names.length - 1);
            mWheels[i].setDisplayedValues(names);
            // Clamps a choice that no longer fits a shorter list.
            mSelected[i] = Math.min(mSelected[i], names.length - 1);
            mWheels[i].setValue(mSelected[i]);
        }
    }

    /** The regions the wheel of this level (0 province, 1 city, 2 district) offers. */
    private List<ProvinceEntity> level(int i) {
        List<ProvinceEntity> level = mProvinces;
        for (int j = 0; j < i; j++) {
            level = children(level, mSelected[j]);
        }
        return level;
    }

    private String name(int i) {
        List<ProvinceEntity> level = level(i);
        // A choice past the end of its list reads as an empty name.
        return mSelected[i] < level.size() ? level.get(mSelected[i]).name : "";
    }

    private static List<ProvinceEntity> children(List<ProvinceEntity> level, int index) {
        // An index past the list, or a region without children, gives an empty list, so every
        // deeper level is empty too.
        if (index >= level.size() || level.get(index).children == null) {
            return Collections.emptyList();
        }
        return level.get(index).children;
    }

    private TextView button(int text, int color, int gravity) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(mTextSize);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        view.setPadding(Utils.dip2px(16), 0, Utils.dip2px(16), 0);
        return view;
    }
}
