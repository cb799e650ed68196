// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date (and time) picker in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Built by {@link Builder}. With {@link Builder#setLayoutRes} the app's layout is shown (its root
 * goes to the {@link CustomListener}, whose buttons call {@link #returnData()} / {@link #dismiss()});
 * the pickers go into a DatePicker already in that layout, else into the view with id
 * {@code timepicker}, else below the layout. Without it a cancel/submit bar is shown.
 */
public class TimePickerView extends BasePickerView {

    /** Receives the picked date when {@link #returnData()} runs. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean centerLabel;
        private int dividerColor = 0xFFD5D5D5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Date shown first. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** First and last selectable dates. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hours, minutes, seconds are picked. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * This stub stores the value but never reads it. In the library it makes the unit labels
         * appear only on the selected center row of each wheel.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * This stub stores the value but never reads it, since it draws platform pickers. The
         * library paints the wheels' divider lines in this color.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final View root;
    private DatePicker datePicker;
    private TimePicker timePicker;

    private TimePickerView(Builder b) {
        super(b.context);
        this.listener = b.listener;
        // Any date flag shows the whole platform DatePicker, and an hour or minute flag shows a
        // full TimePicker. The library instead shows a separate wheel for each flag that is set,
        // so this stub cannot hide single fields.
        boolean pickDate = b.type.length < 3 || b.type[0] || b.type[1] || b.type[2];
        // This stub never picks seconds (type[5]), and returnData leaves them at zero. The library
        // shows a seconds wheel for that flag and returns its value.
        boolean pickTime = b.type.length > 4 && (b.type[3] || b.type[4]);

        ViewGroup holder;
        if (b.layoutRes != 0) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            View custom = LayoutInflater.from(context).inflate(b.layoutRes, wrapper, false);
            wrapper.addView(custom);
            datePicker = findDatePicker(custom);
            int areaId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View area = areaId == 0 ? null : custom.findViewById(areaId);
            holder = area instanceof ViewGroup && !(area instanceof DatePicker) ? (ViewGroup) area : wrapper;
            root = wrapper;
            if (b.customListener != null) {
                b.customListener.customLayout(custom);
            }
        } else {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            addTitleBar(content, "取消", "", "确定", 0xFFF5F5F5, Color.BLACK, 0xFF057DFF, 0xFF057DFF,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnData();
                            dismiss();
                        }
                    });
            holder = content;
            root = content;
        }

        if (pickDate && datePicker == null) {
            datePicker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new DatePicker(context, null, 0, android.R.style.Widget_DatePicker)
                    : new DatePicker(context);
            datePicker.setCalendarViewShown(false);
            holder.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (pickTime) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            holder.addView(timePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Calendar initial = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        if (datePicker != null) {
            if (b.endDate != null) {
                datePicker.setMaxDate(b.endDate.getTimeInMillis());
            }
            if (b.startDate != null) {
                datePicker.setMinDate(b.startDate.getTimeInMillis());
            }
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
        }
        setContentView(root);
    }

    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DatePicker found = findDatePicker(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the date on the pickers to the OnTimeSelectListener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else {
            Calendar now = Calendar.getInstance();
            c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), root);
        }
    }
}
