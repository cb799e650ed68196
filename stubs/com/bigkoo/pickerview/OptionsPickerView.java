// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): 1-3 linked option columns in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Built by {@link Builder}; fed by {@link #setPicker}. Each column is a NumberPicker showing
 * {@code String.valueOf(item)}; the second column lists {@code options2.get(first)}, the third
 * {@code options3.get(first).get(second)}. The lists are read when the picker is shown, so they
 * may be filled after {@code setPicker}. Submit reports the three positions (0 for a missing
 * column); with an empty first column it only closes.
 */
public class OptionsPickerView<T> extends BasePickerView {

    /** Receives the chosen position of each column. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private String cancelText = "取消";
        private String submitText = "确定";
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private int bgColor = Color.WHITE;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = Color.BLACK;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private boolean centerLabel;
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** Column text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * In this stub the divider colour is stored but never read, so the columns keep the
         * platform NumberPicker look, unlike the library, which paints the lines around the
         * selected row in this colour.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Positions selected first. */
        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** Colour of the column texts. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * In this stub the flag is stored and never read, so it changes nothing; in the library it
         * chooses whether a column's label is drawn only beside the centred item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final LinearLayout columnRow;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(final Builder b) {
        super(b.context);
        this.builder = b;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(b.bgColor);
        addTitleBar(content, b.cancelText, b.titleText, b.submitText, b.titleBgColor, b.titleColor,
                b.cancelColor, b.submitColor,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(v);
                    }
                });
        columnRow = new LinearLayout(context);
        columnRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker only has setTextSize and setTextColor from Android 10 (API 29), so on
            // older devices this stub keeps the platform's default text size and colour, unlike
            // the library's own wheel views, which apply the builder's values on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(b.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
                picker.setTextColor(b.textColorCenter);
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    if (column == 0) {
                        fillColumn(1, 0);
                        fillColumn(2, 0);
                    } else if (column == 1) {
                        fillColumn(2, 0);
                    }
                }
            });
            columns[i] = picker;
            columnRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(columnRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    /** One column. */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** Three linked columns. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1 = options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    @Override
    public void show() {
        fillColumn(0, builder.option1);
        fillColumn(1, builder.option2);
        fillColumn(2, builder.option3);
        super.show();
    }

    /** The items column {@code column} shows for the current positions of the columns before it. */
    private List<?> itemsOf(int column) {
        if (column == 0) {
            return options1;
        }
        int first = columns[0].getValue();
        if (column == 1) {
            return options2 != null && first < options2.size() ? options2.get(first) : null;
        }
        if (options3 == null || first >= options3.size() || options3.get(first) == null) {
            return null;
        }
        int second = columns[1].getValue();
        return second < options3.get(first).size() ? options3.get(first).get(second) : null;
    }

    private void fillColumn(int column, int selected) {
        NumberPicker picker = columns[column];
        boolean present = column == 0 || (column == 1 ? options2 != null : options3 != null);
        picker.setVisibility(present ? View.VISIBLE : View.GONE);
        List<?> items = itemsOf(column);
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setValue(selected >= 0 && selected < labels.length ? selected : 0);
    }

    private void submit(View v) {
        if (options1 == null || options1.isEmpty()) {
            dismiss();
            return;
        }
        int o1 = columns[0].getValue();
        int o2 = options2 != null ? columns[1].getValue() : 0;
        int o3 = options3 != null ? columns[2].getValue() : 0;
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(o1, o2, o3, v);
        }
        dismiss();
    }
}
