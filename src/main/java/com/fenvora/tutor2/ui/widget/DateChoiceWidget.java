/*
 * Shows a dialog with year, month and day wheels and keeps the chosen date as text in currentDate,
 * also echoed in the title. init, called by the constructors, fills the year, month and day lists
 * from today's calendar. onCreate, run when the dialog is first shown, wraps those lists in
 * WheelAdapters and wires the wheels. Changing the year or month resets the day wheel, rebuilds
 * the day list for that month through getDays and installs a new day adapter through refresh.
 */
package com.fenvora.tutor2.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateChoiceWidget extends Dialog {
	/*
	 * 是否为往年日期，true 为往年，false为将来几年
	 */
	private boolean lastYear = true;
	/**
	 * Built as year, 年, two-digit month, 月, day, 日; assigned only inside the wheel change
	 * listeners.
	 */
	private String currentDate;
	private OnSureBtnClickListener onSureBtnClickListener;
	private WheelView mYearWheelView;
	private WheelView mMonthWheelView;
	private WheelView mDayWheelView;
	private Context mContext;
	private WheelAdapter mYearLaAdapter;
	private WheelAdapter mMonthLaAdapter;
	private WheelAdapter mDayLaAdapter;
	private String title;
	private Calendar calendar;
	private List<String> years = new ArrayList<String>();
	private List<String> months = new ArrayList<String>();
	private List<String> days = new ArrayList<String>();

	public DateChoiceWidget(Context context, int theme,boolean lastYear) {
		super(context, theme);
		mContext = context;
		this.lastYear = lastYear;
		init();
	}

	public DateChoiceWidget(Context context, List<String> datas) {
		super(context);
		mContext = context;
		init();
	}

	public String getCurrentDate() {
		return currentDate;
	}

	/**
	 * onCreate builds the year adapter from whichever list this field holds at that moment, and
	 * the listeners parse its entries with Integer.parseInt, so every entry must be a plain
	 * integer.
	 */
	public void setYears(List<String> years) {
		this.years = years;
	}

	public void setMonths(List<String> months) {
		this.months = months;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.date_choice_widget_layout);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_layout);
		ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
		params.width = mContext.getResources().getDisplayMetrics().widthPixels - 80;
		linearLayout.setLayoutParams(params);

		final TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		Button sureBtn = (Button) findViewById(R.id.sure_btn);

		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onSureBtnClickListener != null) {
					onSureBtnClickListener.OnSure();
				}
				dismiss();
			}
		});
		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mYearWheelView = (WheelView) findViewById(R.id.pur_wv_date_year);
		mYearWheelView.setRightTips("年");
		mYearWheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Resetting the day first makes the date text use day index 0, which is "1" in
				// every month's list, so a shorter new month cannot push the index out of range.
				mDayWheelView.setCurrentItem(0);
				currentDate = years.get(newValue) + "年"
						+ months.get(mMonthWheelView.getCurrentItem()) + "月"
						+ days.get(mDayWheelView.getCurrentItem()) + "日";
				getDays(Integer.parseInt(years.get(newValue)),
						Integer.parseInt(months.get(mMonthWheelView
								.getCurrentItem())));
				refresh();
				titleView.setText(currentDate);
			}
		});
		mMonthWheelView = (WheelView) findViewById(R.id.pur_wv_date_month);
		mMonthWheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mDayWheelView.setCurrentItem(0);
				currentDate = years.get(mYearWheelView.getCurrentItem()) + "年"
						+ months.get(newValue) + "月"
						+ days.get(mDayWheelView.getCurrentItem()) + "日";
				getDays(Integer.parseInt(years.get(mYearWheelView
						.getCurrentItem())), Integer.parseInt(months
						.get(newValue)));
				refresh();
				titleView.setText(currentDate);
			}
		});
		mMonthWheelView.setRightTips("月");
		mDayWheelView = (WheelView) findViewById(R.id.pur_wv_date_day);
		mDayWheelView.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				currentDate = years.get(mYearWheelView.getCurrentItem()) + "年"
						+ months.get(mMonthWheelView.getCurrentItem()) + "月"
						+ days.get(newValue) + "日";
				titleView.setText(currentDate);
			}
		});
		mDayWheelView.setRightTips("日");
		mYearWheelView.setVisibleItems(5);
		mMonthWheelView.setVisibleItems(5);
		mYearLaAdapter = new WheelAdapter(mContext, years);
		mMonthLaAdapter = new WheelAdapter(mContext, months);
		mDayLaAdapter = new WheelAdapter(mContext, days);

		mYearWheelView.setViewAdapter(mYearLaAdapter);
		mMonthWheelView.setViewAdapter(mMonthLaAdapter);
		mDayWheelView.setViewAdapter(mDayLaAdapter);
		mYearWheelView.setCurrentItem(0);
		// Month wheel index i holds month i+1, so the 0-based Calendar.MONTH serves directly as
		// the index; for example, MONTH 3 selects "04".
		int cuurentMonth = calendar.get(Calendar.MONTH);
		mMonthWheelView.setCurrentItem(cuurentMonth);

	}

	/**
	 * getDays has just cleared and refilled the same days list, so a new adapter is built over it
	 * to make the day wheel show the new number of entries.
	 */
	private void refresh() {
		mDayLaAdapter = new WheelAdapter(mContext, days);
		mDayWheelView.setViewAdapter(mDayLaAdapter);
	}

	/**
	 * Fills days with "1" up to the last day of the given month, where month is 1-based. The day
	 * is set to 1 before the year and month, so that a current day such as the 31st cannot roll a
	 * shorter month over into the next one. For example, month 4 becomes MONTH 3, gives a maximum
	 * of 30 and produces "1" to "30".
	 */
	public void getDays(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		int maxDate = cal.getActualMaximum(Calendar.DATE);
		days.clear();
		for (int i = 0; i < maxDate; i++) {
			days.add(String.valueOf(i + 1));
		}
	}

	/**
	 * Runs from both constructors, so lastYear must already be set: the three-argument constructor
	 * assigns it first, and the list constructor leaves the field at its default of true.
	 */
	public void init() {
		setCanceledOnTouchOutside(true);
		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		years.clear();
		months.clear();
		int currentYear = calendar.get(Calendar.YEAR);
		int cuurentMonth = calendar.get(Calendar.MONTH);
		// getDays 需要 1 开始的月份
		getDays(currentYear, cuurentMonth + 1);
		if(lastYear){
			// Past mode gives 50 years, the current year first and then descending, so wheel index
			// 0 is this year.
			for (int i = 0; i < 50; i++) {
				years.add(calendar.get(Calendar.YEAR) - i + "");
			}
		}else{
			for (int i = 0; i <2; i++) {
				years.add(calendar.get(Calendar.YEAR) + i + "");
			}
		}
		for (int i = 1; i <= 12; i++) {
			// Months 1 to 9 are zero-padded, giving "01" to "09", then "10", "11" and "12";
			// Integer.parseInt still reads "04" as 4.
			if (i == 10 || i == 11 || i == 12) {
				months.add(i + "");
			} else {
				months.add("0" + i);
			}

		}
		
	}

	public void showDialog() {
		show();
	}

	public void setOnSureBtnClickListener(
			OnSureBtnClickListener clickListener) {
		this.onSureBtnClickListener = clickListener;
	}

	public interface OnSureBtnClickListener {
		public void OnSure();
	}

}
