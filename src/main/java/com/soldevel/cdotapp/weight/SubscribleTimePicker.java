/*
 * Compound view that inflates an hour scroller and a minute scroller, seeds them from dateString
 * or from the current time, and keeps the public dateStr and timeStr fields in step with the
 * chosen values. onFinishInflate must run first because it creates the pickers that initDateInfo
 * fills; setDateString later re-runs the same seeding. initDateInfo rebuilds the shared two-digit
 * hour and minute lists, finds the index of the current value in each, and hands both lists to the
 * pickers. The scroller callbacks only rewrite timeStr; dateStr is set only when the date is
 * re-read.
 */
package com.soldevel.cdotapp.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class SubscribleTimePicker extends LinearLayout{
    private Context context;
    private ScrollerNumberPicker hourPicker;
    private ScrollerNumberPicker minutePicker;
    /**
     * These lists are static, so every instance shares them; each initDateInfo call clears and
     * refills them, and the pickers receive these same list objects.
     */
    private static ArrayList<String> hour_list_code = new ArrayList<String>();
    private static ArrayList<String> minute_list_code = new ArrayList<String>();
    private int select_hour_index;
    private int select_minute_index;
    private Calendar calendar;
    private int hour;
    private int minute;
    private int year;
    private int month;
    private int day;
    private OnSelectingListener onSelectingListener;
    private int tempYearIndex = -1;
    private int temMounthIndex = -1;
    private int tempDayIndex = -1;
    private static final int REFRESH_VIEW = 0x001;
    private String temp_hour;
    private String temp_minute;
    /**
     * Holds the date part as "yyyy-MM-dd " with a trailing space, so dateStr + timeStr forms a
     * full "yyyy-MM-dd HH:mm" value.
     */
    public String dateStr = "";
    public String timeStr = "";
    public String dateString = "";
    private String temp_year;
    private String temp_mounth;
    private String temp_day;

    public SubscribleTimePicker(Context context) {
        super(context);
        this.context = context;

    }

    public SubscribleTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SubscribleTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initDateInfo() {
        if (TextUtils.isEmpty(dateString)) {
            calendar = Calendar.getInstance();
        } else {
            // An unparseable dateString falls back to the current time instead of propagating the
            // exception.
            try {
                calendar = DateTimeUtil.convertDateToCalendar(DateTimeUtil
                        .covertStringToDate(dateString, "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                calendar = Calendar.getInstance();
            }
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar
                .get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        temp_year = "" + year;
        // Calendar.MONTH is zero-based, so 0 becomes "1" here and then "01" once it is padded
        // below.
        temp_mounth = "" + (month + 1);
        temp_day = "" + day;
        // Padding makes these values match the list entries; for example, 9:05 gives "09" and "05"
        // and a timeStr of "09:05".
        temp_hour = getTempData(""+hour);
        temp_minute = getTempData(""+minute);
        dateStr = temp_year+"-" + getTempData(temp_mounth)+"-"+getTempData(temp_day) + " ";
        timeStr = temp_hour+":"+temp_minute;
        initDate();

        // Every hour from 0 to 23 and every minute from 0 to 59 has a padded entry, so both
        // searches find a match.
        for (int i = 0; i < hour_list_code.size(); i++) {
            if (hour_list_code.get(i).equals(temp_hour)) {
                this.select_hour_index = i;
                break;
            }
        }
        for (int i = 0; i < minute_list_code.size(); i++) {
            if (minute_list_code.get(i).equals(temp_minute)) {
                this.select_minute_index = i;
                break;
            }
        }
        hourPicker.setData(hour_list_code);
        hourPicker.setDefault(select_hour_index);
        minutePicker.setData(minute_list_code);
        minutePicker.setDefault(select_minute_index);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.select_subscrible_time_picker, this);
        hourPicker = (ScrollerNumberPicker) findViewById(R.id.hour);
        minutePicker = (ScrollerNumberPicker) findViewById(R.id.minute);

        initDateInfo();
        hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Null or empty selections are ignored, so timeStr keeps its last valid hour.
                if (text == null || text.equals(""))
                    return;
                temp_hour = text;
                timeStr = temp_hour+":"+temp_minute;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // The same guard applies to minutes; the hour half of timeStr comes from the last
                // settled hour.
                if (text == null || text.equals(""))
                    return;
                temp_minute = text;
                timeStr = temp_hour+":"+temp_minute;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }
    /**
     * Fills the lists with "00" to "23" and "00" to "59" in order, so each entry's index equals
     * its numeric value.
     */
    private void initDate() {
        hour_list_code.clear();
        minute_list_code.clear();
        for (int i = 0; i < 24; i++) {
            hour_list_code.add(getTempData( String.valueOf(i)));
        }
        for (int i = 0; i < 60; i++) {
            minute_list_code.add(getTempData(String.valueOf(i)));
        }

        for (int i = 1; i < 13; i++) {
            ArrayList<String> day_list_code = new ArrayList<>();
            if (i == 2) {
                for (int j = 1; j < 29; j++) {
                    day_list_code.add(String.valueOf(j));
                }

            } else if ((i % 2) == 0) {

                if (i == 8) {
                    for (int j = 1; j < 32; j++) {
                        day_list_code.add(String.valueOf(j));
                    }
                } else {
                    for (int j = 1; j < 31; j++) {
                        day_list_code.add(String.valueOf(j));
                    }
                }
            } else if ((i % 2) == 1) {
                for (int j = 1; j < 32; j++) {
                    day_list_code.add(String.valueOf(j));
                }
            }
        }
    }
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    /**
     * A REFRESH_VIEW message calls the listener with selected(true) when one is set; any other
     * message is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
                default:
                    break;
            }
        }
    };
    public interface OnSelectingListener {
        public void selected(boolean selected);
    }

    /**
     * Left-pads one-digit values, so "7" becomes "07" while "12" is unchanged; the input must
     * parse as an integer, or Integer.valueOf throws NumberFormatException.
     */
    public String getTempData(String str)
    {
        if(Integer.valueOf(str) < 10)
        {
            return "0"+str;
        }
        return str;
    }

    /**
     * Re-reads the date and resets both pickers. The expected form is "yyyy-MM-dd HH:mm"; an empty
     * string means now.
     */
    public void setDateString(String dateString) {
        // initDateInfo writes into hourPicker and minutePicker, so this method must be called only
        // after the view has finished inflating.
        this.dateString = dateString;
        initDateInfo();
    }
}
