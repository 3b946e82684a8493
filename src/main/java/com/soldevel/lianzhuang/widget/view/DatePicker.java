/*
 * Builds a three-column year/month/day scroll picker from the date_picker layout and keeps the
 * chosen date in dateStr as zero-padded yyyy-MM-dd. onFinishInflate finds the three
 * ScrollerNumberPicker columns and then calls initDateInfo. initDateInfo parses dateString or
 * takes the current time, rebuilds the year and month lists and the per-month day lists, and
 * scrolls each column to the date. Each column's end-of-scroll listener updates temp_year,
 * temp_mounth or temp_day and rebuilds dateStr, and a month change also swaps the day column's
 * data. setDateString reruns the same initialization, so it must only be called after the columns
 * are inflated.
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
import com.soldevel.cdotapp.weight.ScrollerNumberPicker;
import com.soldevel.cdotapp.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 年月日滚动选择控件
 */
public class DatePicker extends LinearLayout
{

	private ScrollerNumberPicker yearPicker;
	private ScrollerNumberPicker mounthPicker;
	private ScrollerNumberPicker dayPicker;
	/** 当前年 */
	private int year;
	/** 当前月 */
	private int month;
	/** 当前日期 */
	private int day;

	private int tempYearIndex = -1;
	private int temMounthIndex = -1;
	private int tempDayIndex = -1;

	private Context context;
	/**
	 * Static, so every DatePicker instance shares and overwrites these two lists; initDate clears
	 * them before refilling.
	 */
	private static ArrayList<String> year_list_code = new ArrayList<String>();
	private static ArrayList<String> mounth_list_code = new ArrayList<String>();
	/**
	 * Keyed by the unpadded month text "1" to "12", the same strings held in mounth_list_code, so
	 * the text of the selected month can be used directly as the key.
	 */
	private HashMap<String, ArrayList<String>> day_list_code = new HashMap<String, ArrayList<String>>();
	private ArrayList<String> select_day_list = new ArrayList<String>();

	/**
	 * Positions within the column lists; select_day_index is also kept when the month changes so
	 * the same day row can be restored.
	 */
	private int select_year_index;
	private int select_mounth_index;
	private int select_day_index;
	
	/** 临时年，选择用 */
	private String temp_year;
	/** 临时月，选择用 */
	private String temp_mounth;
	/** 临时日期，选择用 */
	private String temp_day;
	
	private Calendar calendar;
	private String city_string;
	private String city_code_string;
	private static final int REFRESH_VIEW = 0x001;
	private OnSelectingListener onSelectingListener;
	
	/**
	 * dateStr is the output, for example month "3" and day "7" give "...-03-07"; dateString is the
	 * input that initDateInfo parses.
	 */
	public String dateStr = "";
	public String dateString = "";

	// 使用Handler处理
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		// Reacts only to REFRESH_VIEW, calling the listener with true when one is set; any other
		// message code is ignored.
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			}
		}
	};

	/**
	 * 选择监听
	 * 
	 */
	public interface OnSelectingListener
	{

		public void selected(boolean selected);
	}

	public DatePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public DatePicker(Context context)
	{
		super(context);
		this.context = context;

	}

	/**
	 * 初始化时间日期信息
	 */
	private void initDateInfo()
	{
		// 如果已传入时间日期字串，则按传入的字串计算，否则，按系统时间计算
		if(TextUtils.isEmpty(dateString))
			calendar = Calendar.getInstance();
		else 
		{
			// 将字串转换为Date
			try  
			{
				// Expects "yyyy-MM-dd hh:mm aa"; any exception from parsing or converting falls
				// back to the current time, so calendar is never left null.
				Date date = DateTimeUtil.covertStringToDate(dateString, "yyyy-MM-dd hh:mm aa");
				calendar =  DateTimeUtil.convertDateToCalendar(date);
			}
			catch (Exception e)
			{
				calendar = Calendar.getInstance();
			}
		}
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which is why temp_mounth below adds one to match the "1"
		// to "12" entries.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		temp_year = String.valueOf(year);
		temp_mounth = String.valueOf(month + 1);
		temp_day = String.valueOf(day);
		
		dateStr = temp_year + "-" + getTempData(temp_mounth) + "-" + getTempData(temp_day);
		
		// Must run after calendar is set, because the year range is taken from calendar's year,
		// which is the parsed date and not necessarily today.
		initDate();

		// Linear searches; if no entry matches, the index keeps its earlier value, which is 0 on a
		// fresh instance.
		for (int i = 0; i < year_list_code.size(); i++)
		{
			if (Integer.valueOf(year_list_code.get(i)) == year)
			{
				select_year_index = i;
				break;
			}
		}
		for (int i = 0; i < mounth_list_code.size(); i++)
		{
			if (mounth_list_code.get(i).equals(temp_mounth))
			{
				select_mounth_index = i;
				break;
			}
		}
		select_day_list = day_list_code.get(temp_mounth);
		for (int i = 0; i < select_day_list.size(); i++)
		{
			if (Integer.valueOf(select_day_list.get(i)) == day)
			{
				select_day_index = i;
				break;
			}
		}
		
		yearPicker.setData(year_list_code);
		yearPicker.setDefault(select_year_index);

		mounthPicker.setData(mounth_list_code);
		mounthPicker.setDefault(select_mounth_index);

		dayPicker.setData(select_day_list);
		dayPicker.setDefault(select_day_index);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.date_picker, this);
		yearPicker = (ScrollerNumberPicker) findViewById(R.id.year);
		mounthPicker = (ScrollerNumberPicker) findViewById(R.id.mounth);
		dayPicker = (ScrollerNumberPicker) findViewById(R.id.day);
		
		
		initDateInfo();

		yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()
		{

			@Override
			public void endSelect(int id, String text)
			{
				if (text == null || text.equals(""))
					return;
				
				temp_year = text;		
				dateStr =  temp_year + "-" + getTempData(temp_mounth) + "-" + getTempData(temp_day);
			}

			@Override
			public void selecting(int id, String text)
			{
			}
		});

		mounthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()
		{

			@Override
			public void endSelect(int id, String text)
			{
				if (text == null || text.equals(""))
					return;
				
				temp_mounth = text;
				dateStr =  temp_year + "-" + getTempData(temp_mounth) + "-" + getTempData(temp_day);
				
				// dateStr above still uses the old temp_day even though the day column may now
				// show a different row; temp_day changes only in the day column's endSelect.
				select_day_list = day_list_code.get(text);
				dayPicker.setData(select_day_list);
				if("2".equals(temp_mounth))
				{
					// February always jumps to index 15, which is day "16", whatever day was
					// chosen before.
					dayPicker.setDefault(15);
				}
				else
				{
					try
					{
						// If setDefault throws for the remembered index, the catch falls back to
						// index 15.
						dayPicker.setDefault(select_day_index);// 月份变化，保持之前选中的日期
					}
					catch(Exception e)
					{
						dayPicker.setDefault(15);
					}
				}
				
			}

			@Override
			public void selecting(int id, String text)
			{
			}
		});
		dayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()
		{

			@Override
			public void endSelect(int id, String text)
			{
				if (text == null || text.equals(""))
					return;
				
				temp_day = text;
				dateStr =  temp_year + "-" + getTempData(temp_mounth) + "-" + getTempData(temp_day);
				
				// Stores the row index so that a later month change can restore the same day.
				for (int i = 0; i < select_day_list.size(); i++)
				{
					if (text.equals(select_day_list.get(i)))
					{
						select_day_index = i;
						break;
					}
				}
			}

			@Override
			public void selecting(int id, String text)
			{
			}
		});
	}

	/**
	 * Fills the years from calendar's year plus one down to 1950, newest first. For day counts,
	 * month 2 gets 28, months 4 and 6 get 30, months 8, 10 and 12 get 31, odd months up to 7 get
	 * 31, and months 9 and 11 get 30. day_list_code is not cleared, but all twelve keys are
	 * overwritten on each call.
	 */
	private void initDate()
	{
		// 列表为静态共享，重新生成前先清空
		year_list_code.clear();
		mounth_list_code.clear();
		// 年
		for (int i = calendar.get(Calendar.YEAR) + 1; i > 1949; i--)
		{
			year_list_code.add(String.valueOf(i));
		}
		// 月
		for (int i = 1; i < 13; i++)
		{
			mounth_list_code.add(String.valueOf(i));
		}
		// 日（8月起偶数月为大月，奇数月为小月）
		for (int i = 1; i < 13; i++)
		{
			ArrayList<String> list = new ArrayList<String>();
			if (i == 2)
			{
				for (int j = 1; j < 29; j++)
				{
					list.add(String.valueOf(j));
				}
			}
			else if (i % 2 == 0)
			{
				if (i >= 8)
				{
					for (int j = 1; j < 32; j++)
					{
						list.add(String.valueOf(j));
					}
				}
				else
				{
					for (int j = 1; j < 31; j++)
					{
						list.add(String.valueOf(j));
					}
				}
			}
			else if (i % 2 == 1)
			{
				int days = i >= 9 ? 30 : 31;
				for (int j = 1; j <= days; j++)
				{
					list.add(String.valueOf(j));
				}
			}
			String w = String.valueOf(i);

			day_list_code.put(w, list);
		}
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener)
	{
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * 返回城市code
	 * 
	 * @return
	 */
	public String getCity_code_string()
	{
		return city_code_string;
	}

	/**
	 * 返回 选择的 空间时间
	 * 
	 * @return
	 */
	public String getCity_string()
	{
		// Joins the three selected texts with no separator or padding, so month "3" and day "5"
		// end in "35", unlike dateStr.
		city_string = yearPicker.getSelectedText() + mounthPicker.getSelectedText() + dayPicker.getSelectedText();
		return city_string;
	}

	/**
	 * 修正十位数的值
	 */
	public String getTempData(String tempData)
	{
		String returnStr;
		// Integer.valueOf throws NumberFormatException on non-numeric text; "7" becomes "07" and
		// "12" is returned unchanged.
		if(Integer.valueOf(tempData) < 10)
			returnStr = "0" + tempData;
		else
			returnStr = tempData;
		
		return returnStr;
	}
	
	/**
	 * Listeners attached in onFinishInflate stay in place; only the lists, indices, dateStr and
	 * column positions are rebuilt.
	 */
	public void setDateString(String dateString)
	{
		this.dateString = dateString;		
		initDateInfo();
	}
}
