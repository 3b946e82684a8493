/*
 * Inflates a row of five scroller pickers for year, month, day, hour and minute, and keeps the
 * chosen moment in the public dateStr as a zero-padded year-month-day hour:minute string. When
 * inflation finishes, onFinishInflate looks up the pickers and initDateInfo seeds them from
 * dateString, or from the current time, using the value lists built by initDate. Each picker's
 * endSelect callback then overwrites one temp_ field and rebuilds dateStr. The month callback also
 * swaps the day picker's list, reusing the last day index recorded by the day callback.
 * setDateString reruns the seeding, so the pickers must already exist.
 */
package com.soldevel.lianzhuang.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.utils.DateTimeUtil;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;
import com.soldevel.cdotapp.weight.ScrollerNumberPicker.OnSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateAndTimePicker extends LinearLayout {

	private ScrollerNumberPicker yearPicker;
	private ScrollerNumberPicker mounthPicker;
	private ScrollerNumberPicker dayPicker;
	private ScrollerNumberPicker hourPicker;
	private ScrollerNumberPicker minutePicker;
	private OnSelectingListener onSelectingListener;
	private int tempYearIndex = -1, temMounthIndex = -1, tempDayIndex = -1;
	private String city_string, city_code_string;
	private static final int REFRESH_VIEW = 0x001;
	private int select_year_index, select_mounth_index, select_day_index,
			select_hour_index, select_minute_index;

	/**
	 * These four lists are static, so every instance shares them. initDate clears and refills them
	 * on each seeding, and the latest seeding decides their contents.
	 */
	private static ArrayList<String> year_list_code = new ArrayList<String>();
	private static ArrayList<String> mounth_list_code = new ArrayList<String>();
	private static ArrayList<String> hour_list_code = new ArrayList<String>();
	private static ArrayList<String> minute_list_code = new ArrayList<String>();
	/**
	 * Maps the unpadded month keys "1" to "12" to that month's day strings. It is filled by
	 * initDate and read both when seeding and when the month changes.
	 */
	private HashMap<String, ArrayList<String>> day_list_code = new HashMap<String,ArrayList<String>>();
	/**
	 * The day list currently given to the day picker; the day callback searches it to record
	 * select_day_index.
	 */
	private ArrayList<String> select_day_list = new ArrayList<String>();

	private Calendar calendar;
	private int year, month, day, hour, minute;
	private Context context;
	/**
	 * Output value in the form yyyy-MM-dd HH:mm, with month, day, hour and minute zero-padded by
	 * getTempData.
	 */
	public String dateStr = "";
	/**
	 * Input for initDateInfo, parsed with the pattern yyyy-MM-dd hh:mm aa, that is a 12-hour time
	 * with an AM/PM marker.
	 */
	public String dateString = "";
	private String temp_year;
	private String temp_mounth;
	private String temp_day;
	private String temp_hour;
	private String temp_minute;

	private void initDateInfo() {
		// An empty string, or any exception while parsing or converting, falls back to the current
		// time, so seeding always has a calendar.
		if (TextUtils.isEmpty(dateString)) {
			calendar = Calendar.getInstance();
		} else {
			try {
				Date date = DateTimeUtil.covertStringToDate(dateString,
						"yyyy-MM-dd hh:mm aa");
				calendar = DateTimeUtil.convertDateToCalendar(date);
			} catch (Exception e) {
				calendar = Calendar.getInstance();
			}
		}

		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is why 1 is added below before the month is used as
		// a list key.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		temp_year = year + "";
		temp_mounth = (month + 1) + "";
		temp_day = day + "";
		// Hour and minute are padded now because their lists hold padded strings. temp_mounth and
		// temp_day stay unpadded to match the month list and the day-map keys; for example, month
		// index 0 becomes key "1" and prints as "01".
		temp_hour = getTempData(hour + "");
		temp_minute = getTempData(minute + "");

		dateStr = new StringBuilder().append(temp_year).append("-")
				.append(getTempData(temp_mounth)).append("-")
				.append(getTempData(temp_day)).append(" ").append(temp_hour)
				.append(":").append(temp_minute).toString();

		// The lists must be rebuilt before the index searches below. initDate also reads calendar
		// for the year range, so this call must follow the calendar assignment.
		initDate();

		// Each search leaves its select_ index unchanged when nothing matches, so an unmatched
		// value keeps the previous selection (0 on first use).
		for (int i = 0; i < year_list_code.size(); i++) {
			int current_year_code = Integer.valueOf(year_list_code.get(i));
			if (current_year_code == year) {
				select_year_index = i;
				break;
			}
		}

		for (int i = 0; i < mounth_list_code.size(); i++) {
			String current_mounth_code = mounth_list_code.get(i);
			if (current_mounth_code.equals(temp_mounth)) {
				select_mounth_index = i;
				break;
			}
		}

		// The day of month is looked up only in the chosen month's list.
		select_day_list = day_list_code.get(temp_mounth);
		for (int i = 0; i < select_day_list.size(); i++) {
			int current_day_code = Integer.valueOf(select_day_list.get(i));
			if (current_day_code == day) {
				select_day_index = i;
				break;
			}
		}
		
		for (int i = 0; i < hour_list_code.size(); i++) {
			String current_hour_code = hour_list_code.get(i);
			if (current_hour_code.equals(temp_hour)) {
				select_hour_index = i;
				break;
			}
		}
		
		for (int i = 0; i < minute_list_code.size(); i++) {
			String current_minute_code = minute_list_code.get(i);
			if (current_minute_code.equals(temp_minute)) {
				select_minute_index = i;
				break;
			}
		}

		// The pickers are filled only after every index is found. These calls need onFinishInflate
		// to have assigned the pickers first.
		yearPicker.setData(year_list_code);
		yearPicker.setDefault(select_year_index);

		mounthPicker.setData(mounth_list_code);
		mounthPicker.setDefault(select_mounth_index);

		dayPicker.setData(select_day_list);
		dayPicker.setDefault(select_day_index);

		hourPicker.setData(hour_list_code);
		hourPicker.setDefault(select_hour_index);

		minutePicker.setData(minute_list_code);
		minutePicker.setDefault(select_minute_index);
	}

	public DateAndTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DateAndTimePicker(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Inflating into this view and looking up the five pickers must come before initDateInfo,
		// which fills them.
		LayoutInflater.from(getContext()).inflate(
				R.layout.date_and_time_picker, this);
		yearPicker = (ScrollerNumberPicker) findViewById(R.id.year);
		mounthPicker = (ScrollerNumberPicker) findViewById(R.id.mounth);
		dayPicker = (ScrollerNumberPicker) findViewById(R.id.day);
		hourPicker = (ScrollerNumberPicker) findViewById(R.id.hour);
		minutePicker = (ScrollerNumberPicker) findViewById(R.id.minute);

		initDateInfo();

		yearPicker.setOnSelectListener(new OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;

				// Only temp_year changes here. dateStr is rebuilt from all five temp_ fields, so
				// the other parts keep their last chosen values.
				temp_year = text;
				dateStr = new StringBuilder().append(temp_year).append("-")
						.append(getTempData(temp_mounth)).append("-")
						.append(getTempData(temp_day)).append(" ")
						.append(temp_hour).append(":").append(temp_minute)
						.toString();
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		mounthPicker.setOnSelectListener(new OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;

				temp_mounth = text;
				dateStr = new StringBuilder().append(temp_year).append("-")
						.append(getTempData(temp_mounth)).append("-")
						.append(getTempData(temp_day)).append(" ")
						.append(temp_hour).append(":").append(temp_minute)
						.toString();

				// Changing the month swaps in that month's day list; text is the month picker's
				// unpadded value, which matches the map keys.
				select_day_list = day_list_code.get(text);
				dayPicker.setData(select_day_list);
				if ("2".equals(temp_mounth)) {
					// February always jumps to index 15, which is day 16. Other months try to keep
					// the last recorded day index.
					dayPicker.setDefault(15);
				} else {
					try {
						dayPicker.setDefault(select_day_index);
					} catch (Exception e) { // 有可能当数据应该为31时，取到默认数值30，出现角标越界
						dayPicker.setDefault(15);
					}
				}
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		dayPicker.setOnSelectListener(new OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;

				temp_day = text;
				dateStr = new StringBuilder().append(temp_year).append("-")
						.append(getTempData(temp_mounth)).append("-")
						.append(getTempData(temp_day)).append(" ")
						.append(temp_hour).append(":").append(temp_minute)
						.toString();

				// Records where the chosen day sits, so a later month change can reapply the same
				// position.
				for (int i = 0; i < select_day_list.size(); i++) {
					String currentDayString = select_day_list.get(i);
					if (text.equals(currentDayString)) {
						select_day_index = i;
						break;
					}
				}
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		hourPicker.setOnSelectListener(new OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;

				temp_hour = text;
				dateStr = new StringBuilder().append(temp_year).append("-")
						.append(getTempData(temp_mounth)).append("-")
						.append(getTempData(temp_day)).append(" ")
						.append(temp_hour).append(":").append(temp_minute)
						.toString();

			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		minutePicker.setOnSelectListener(new OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;

				temp_minute = text;
				dateStr = new StringBuilder().append(temp_year).append("-")
						.append(getTempData(temp_mounth)).append("-")
						.append(getTempData(temp_day)).append(" ")
						.append(temp_hour).append(":").append(temp_minute)
						.toString();

			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	private void initDate() {
		// 重新生成列表，避免重复添加
		year_list_code.clear();
		mounth_list_code.clear();
		hour_list_code.clear();
		minute_list_code.clear();

		// Years run from one past the seeded year down to 1950, newest first. For example, seeding
		// year Y puts Y+1 at index 0 and Y at index 1.
		for (int i = (calendar.get(Calendar.YEAR) + 1); i > 1949; i--) {
			year_list_code.add(String.valueOf(i));
		}

		for (int i = 1; i < 13; i++) {
			mounth_list_code.add(String.valueOf(i));
		}
		
		for (int i=0; i<24; i++){
			// Hours and minutes are stored padded; for example, 5 becomes "05", matching the
			// padded temp_hour and temp_minute.
			hour_list_code.add(getTempData(String.valueOf(i)));
		}
		
		for (int i=0; i<60; i++){
			minute_list_code.add(getTempData(String.valueOf(i)));
		}

		// Day counts are fixed, with no leap-year handling. February has 28 days, April, June,
		// September and November 30, and the other months 31.
		for (int i = 1; i < 13; i++) {
			ArrayList<String> days_list = new ArrayList<String>();
			if (i == 2) {
				for (int j = 1; j < 29; j++) {
					days_list.add(String.valueOf(j));
				}
			} else if ((i < 8) == (i % 2 == 0)) { // 取小月
				for (int j = 1; j < 31; j++) {
					days_list.add(String.valueOf(j));
				}
			} else { // 取大月
				for (int j = 1; j < 32; j++) {
					days_list.add(String.valueOf(j));
				}
			}
			
			// Keys are unpadded, matching temp_mounth and the month picker's text.
			day_list_code.put(String.valueOf(i), days_list);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// A REFRESH_VIEW message is passed to the registered listener as selected(true); with
			// no listener it is dropped.
			case REFRESH_VIEW:
				if (onSelectingListener != null) {
					onSelectingListener.selected(true);
				}
				break;
			default:
				break;
			}
		}
	};

	public void setOnSelectingListener(
			OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

	public String getCity_code_string() {
		return city_code_string;
	}

	public String getCity_string() {
		// Joins the three pickers' selected texts with no separator, so the unpadded month and day
		// digits run together.
		city_string = yearPicker.getSelectedText()
				+ mounthPicker.getSelectedText() + dayPicker.getSelectedText();
		return city_string;
	}

	public String getTempData(String originalDate) {
		String str = "";
		// Integer.valueOf throws NumberFormatException for non-numeric input. Values below 10 get
		// one leading zero, for example "7" becomes "07", while "12" is returned unchanged.
		int tempDate = Integer.valueOf(originalDate);
		if (tempDate < 10) {
			str = "0" + originalDate;
		} else {
			str = originalDate;
		}
		return str;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
		// Reseeds at once, so this must be called after inflation; the pickers then jump to the
		// parsed moment.
		initDateInfo();
	}

}
