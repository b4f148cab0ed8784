package com.pelraro.iquesalon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * A CalendarView that writes the picked date into a calendar, leaving its time as it is.
 */
public class MyCalendarView extends CalendarView {

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only year, month and day change: a calendar at 14:30 becomes the picked day, still at 14:30.
     */
    public void getDateTime(Calendar calendar) {
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(getDate());
        calendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
    }
}
