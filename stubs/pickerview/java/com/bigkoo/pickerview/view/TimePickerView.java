// Stand-in for the time picker library's view (not served by any registry): a DatePickerDialog
// within the range, then a TimePickerDialog when hours or minutes are asked for, then the listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    public void show() {
        Calendar picked = Calendar.getInstance();
        if (options.date != null) {
            picked.setTimeInMillis(options.date.getTimeInMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(options.context, (view, year, month, day) -> {
            picked.set(year, month, day);
            if (options.type.length > 4 && (options.type[3] || options.type[4])) {
                new TimePickerDialog(options.context, (timeView, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    select(picked);
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
            } else {
                select(picked);
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (options.startDate != null) {
            dialog.getDatePicker().setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            dialog.getDatePicker().setMaxDate(options.endDate.getTimeInMillis());
        }
        if (options.title != null) {
            SpannableString title = new SpannableString(options.title);
            if (options.titleColor != 0) {
                title.setSpan(new ForegroundColorSpan(options.titleColor), 0, title.length(), 0);
            }
            dialog.setTitle(title);
        }
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }

    private void select(Calendar picked) {
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (options.startDate != null && picked.before(options.startDate)) {
            picked.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && picked.after(options.endDate)) {
            picked.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        // The view argument is always null here, whereas the library passes a view.
        options.listener.onTimeSelect(picked.getTime(), null);
    }
}
