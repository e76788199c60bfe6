/*
 * Shows a two-column picker. The left list shows the entry of appContext.nuxses at
 * currentNexusPosition. The right list shows the DownCourseBean list stored in appContext.courses
 * under a string key built from currentNexusPosition and the chosen left row. onCreate sizes the
 * layout, then initListView builds the adapters and setListener wires the clicks. Tapping a left
 * row swaps the right list; tapping a right row dismisses the dialog and hands that row's bean to
 * OnDoubleCheckedListItemClickListener.
 */
package com.fenvora.tutor2.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.module.bean.common.DownCourseBean;
import com.fenvora.tutor2.module.bean.common.DownNexusBean;
import com.fenvora.tutor2.ui.adapter.AdapterNesux;
import com.fenvora.tutor2.ui.adapter.AdapterNesux2;

import java.util.ArrayList;
import java.util.List;

public class DoubleChoiceDialog extends Dialog {
	private OnDoubleCheckedListItemClickListener onItemClickListener;
	private ListView listView1;
	private ListView listView2;
	private String title;
	private List<String> contentsList = new ArrayList<String>();
	private Context mContext;
	AdapterNesux adapter1;
	AdapterNesux2 adapter2;
	List<DownCourseBean> courses = new ArrayList<DownCourseBean>();
	List<DownNexusBean> nexuss = new ArrayList<DownNexusBean>();
	Tutor2Application appContext;
	private int currentNexusPosition;
	public DoubleChoiceDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Only this constructor sets mContext, appContext and currentNexusPosition, and onCreate and
	 * initListView read all of them.
	 */
	public DoubleChoiceDialog(Context context, int theme,Tutor2Application appContext,int currentNexusPosition) {
		super(context, theme);
		mContext = context;
		setCanceledOnTouchOutside(true);
		this.appContext = appContext;
		this.currentNexusPosition = currentNexusPosition;
	}

	public DoubleChoiceDialog(Context context, List<String> datas) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.double_choice_course_container);
		RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.content_layout);
		ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
		params.width = mContext.getResources().getDisplayMetrics().widthPixels - 80;
		linearLayout.setLayoutParams(params);

		final TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		TextView cancleBtn = (TextView) findViewById(R.id.back);
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		initListView();
		setListener();
	}

	public void showDialog() {
		show();
	}

	/**
	 * The views are looked up before the data. If a lookup in appContext throws, the exception is
	 * logged and swallowed, but listView1 and listView2 are still assigned for setListener; the
	 * lists are then left without adapters.
	 */
	private void initListView() {
		try{
			listView1 = (ListView) findViewById(R.id.list1);
			listView2 = (ListView) findViewById(R.id.list2);
			adapter1 = new AdapterNesux(appContext.nuxses.get(currentNexusPosition));
			// Keys take the form currentNexusPosition, comma, left row; for example, position 3
			// and the first left row give "3,0".
			courses = appContext.courses.get(currentNexusPosition + "" + "," + 0);
			adapter2 = new AdapterNesux2(courses);
			
			listView1.setAdapter(adapter1);
			listView2.setAdapter(adapter2);
		}catch(Exception e){
			Log.e("DoubleChoiceDialog", "initListView failed", e);
		}
	}

	private void setListener() {
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Log.e("zhaoql---", "zhaoql---position === "+ position);
				// Uses the same key scheme with the tapped row, so position 3 and row 2 give
				// "3,2"; currentNexusPosition itself stays unchanged here.
				courses = appContext.courses
						.get(currentNexusPosition + "" + "," + position);
				for(int i = 0;i<courses.size();i++){
					Log.e("", "zhaoql----"+courses.get(i).getCourse_name());
				}
				listView2.setAdapter(new AdapterNesux2(courses));
			}
		});

		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The row view's tag is read as an AdapterNesux2Holder, and its bean is the course
				// that goes to the listener.
				AdapterNesux2.AdapterNesux2Holder holder = (AdapterNesux2.AdapterNesux2Holder) arg1
						.getTag();
				DownCourseBean bean = holder.bean;
				// Without a listener the tap does nothing and the dialog stays open; with one, the
				// dialog is dismissed before the callback runs.
				if (onItemClickListener != null) {
					dismiss();
					onItemClickListener.OnItemClickListener(bean);
				}
			}
		});

	}

	/**
	 * Registers the listener for right-list taps; the listener is read on each tap, so it can be
	 * set before or after show.
	 */
	public void setOnSingleCheckedListItemClickListener(
			OnDoubleCheckedListItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnDoubleCheckedListItemClickListener {
		public void OnItemClickListener(DownCourseBean bean);
	}

}
