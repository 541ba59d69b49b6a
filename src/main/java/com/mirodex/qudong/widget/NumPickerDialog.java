/*
 * Builds its layout in code: a title, a NumberPicker with a unit label beside it, then cancel and
 * confirm buttons. Each show method fills values with the numbers offered and gives the picker
 * matching text labels indexed from 0, so the picker's value is an index into values. Confirm
 * reports the number at that index and dismisses; cancel only dismisses.
 */
package com.mirodex.qudong.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mirodex.qudong.R;

/**
 * Picks one number from a range in steps (or male/female as 1/0) and hands it to the
 * OnNumberSelectListener when the user confirms.
 */
public class NumPickerDialog extends Dialog {

    private final TextView titleView;
    private final NumberPicker picker;
    private final TextView unitView;
    /**
     * Empty until a show method runs; until then confirm reports nothing because of its length
     * check.
     */
    private int[] values = new int[0];
    private OnNumberSelectListener listener;

    public NumPickerDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(18);
        root.addView(titleView);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at both ends of the range.
        picker.setWrapSelectorWheel(false);
        row.addView(picker);
        unitView = new TextView(context);
        unitView.setTextColor(0xFF333333);
        row.addView(unitView);
        root.addView(row);
        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirmButton = new Button(context);
        confirmButton.setText(R.string.ok);
        confirmButton.setOnClickListener(v -> {
            if (listener != null && values.length > 0) {
                listener.onNumberSelected(values[picker.getValue()]);
            }
            dismiss();
        });
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Offers min, min + step, ... up to max, starting at the offered value nearest to current. */
    public void showPicker(String title, String current, String unit, int min, int max, int step) {
        // A max that is not on the step grid is cut down. For example, min 30, max 229, step 2
        // gives 199 / 2 + 1 = 100 values, the last being 228. The step must be above zero, since
        // zero divides by zero.
        int count = (max - min) / step + 1;
        int[] numbers = new int[count];
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = min + i * step;
            labels[i] = String.valueOf(numbers[i]);
        }
        int start = 0;
        try {
            // Rounds to the nearest offered index. For example, current "175" with min 50 and step
            // 1 gives index 125. Text that is not a number leaves start at 0.
            start = Math.round((Integer.parseInt(current.trim()) - min) / (float) step);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A current below min gives a negative index and one above max gives an index past the
        // end; both snap to the nearest end.
        setChoices(title, unit, numbers, labels, Math.max(0, Math.min(count - 1, start)));
    }

    /** Offers a height in cm (50 to 229) or a weight in kg (30 to 229). */
    public void showValuePicker(boolean height, String current) {
        if (height) {
            showPicker("", current, getContext().getString(R.string.me_information_unit_height), 50, 229, 1);
        } else {
            showPicker("", current, getContext().getString(R.string.me_information_unit_weight), 30, 229, 1);
        }
    }

    /** Offers male (1) and female (0). */
    public void selectSex(boolean male) {
        // Index 0 shows male and reports 1, and index 1 shows female and reports 0, so the
        // selected index is the reverse of the sex value.
        setChoices("", "", new int[]{1, 0}, new String[]{getContext().getString(R.string.me_information_sex_male),
                getContext().getString(R.string.me_information_sex_female)}, male ? 0 : 1);
    }

    private void setChoices(String title, String unit, int[] numbers, String[] labels, int selected) {
        values = numbers;
        titleView.setText(title);
        // The height, weight and sex pickers pass an empty title, which hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? TextView.GONE : TextView.VISIBLE);
        unitView.setText(unit);
        // Displayed values are cleared first because NumberPicker rejects a max that the labels
        // still set from an earlier, shorter call cannot cover. The new labels are set only after
        // the range, so their length matches it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(selected);
    }

    public void setOnNumberSelectListener(OnNumberSelectListener listener) {
        this.listener = listener;
    }

    public interface OnNumberSelectListener {
        void onNumberSelected(int number);
    }
}
