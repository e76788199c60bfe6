/*
 * Shows a two-column picker. The left list holds appContext.courseParent. The right list holds the
 * DownChildCourseBean list that appContext.courseChild returns for the selected left position,
 * drawn by AdapterTeaKemu. onCreate sizes the layout, then initListView builds the adapters and
 * setListener wires the clicks. Tapping a left row stores that position and swaps the right list;
 * tapping a right row dismisses the dialog and passes that row's bean to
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
import com.fenvora.tutor2.module.bean.common.DownChildCourseBean;
import com.fenvora.tutor2.module.bean.common.DownSubJectBean;
import com.fenvora.tutor2.ui.adapter.AdapterKemuParent;

import java.util.ArrayList;
import java.util.List;

public class DoubleChoiceTeaKemuDialog extends Dialog {
	private OnDoubleCheckedListItemClickListener onItemClickListener;
	private ListView listView1;
	private ListView listView2;
	private String title;
	private List<String> contentsList = new ArrayList<String>();
	private Context mContext;
	AdapterKemuParent adapter1;
	AdapterTeaKemu adapter2;
	List<DownChildCourseBean> courses = new ArrayList<DownChildCourseBean>();
	List<DownSubJectBean> nexuss = new ArrayList<DownSubJectBean>();
	Tutor2Application appContext;
	private int currentNexusPosition;
	public DoubleChoiceTeaKemuDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * currentNexusPosition picks which right list is shown first; mContext and appContext, read by
	 * onCreate and initListView, are set only here.
	 */
	public DoubleChoiceTeaKemuDialog(Context context, int theme,Tutor2Application appContext,int currentNexusPosition) {
		super(context, theme);
		mContext = context;
		setCanceledOnTouchOutside(true);
		this.appContext = appContext;
		this.currentNexusPosition = currentNexusPosition;
	}

	public DoubleChoiceTeaKemuDialog(Context context, List<String> datas) {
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
	 * logged and swallowed, but both list views are still assigned for setListener, and neither
	 * gets an adapter.
	 */
	private void initListView() {
		try{
			listView1 = (ListView) findViewById(R.id.list1);
			listView2 = (ListView) findViewById(R.id.list2);
			adapter1 = new AdapterKemuParent(appContext.courseParent);
			courses = appContext.courseChild.get(currentNexusPosition);
			adapter2 = new AdapterTeaKemu(courses);
			
			listView1.setAdapter(adapter1);
			listView2.setAdapter(adapter2);
		}catch(Exception e){
			Log.e("DoubleChoiceTeaKemuDialog", "initListView failed", e);
		}
	}

	private void setListener() {
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The tapped position is kept, so currentNexusPosition tracks the left row whose
				// children are shown.
				currentNexusPosition = position;
				Log.e("zhaoql---", "zhaoql---position === "+ position);
				courses = appContext.courseChild.get(currentNexusPosition);
				for(int i = 0;i<courses.size();i++){
					Log.e("", "zhaoql----"+courses.get(i).getId());
					Log.e("", "zhaoql----"+courses.get(i).getName());
				}
				// A new AdapterTeaKemu is built rather than updating adapter2, which keeps
				// referring to the first list.
				listView2.setAdapter(new AdapterTeaKemu(courses));
			}
		});

		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// AdapterTeaKemu.getView stores this holder as the row's tag and refreshes its
				// bean on every bind, so the bean names the tapped child course even for recycled
				// rows.
				AdapterTeaKemu.AdapterCourseChildHolder holder = (AdapterTeaKemu.AdapterCourseChildHolder) arg1
						.getTag();
				DownChildCourseBean bean = holder.bean;
				// Without a listener nothing happens and the dialog stays open; with one, the
				// dialog is dismissed before the callback and the log line.
				if (onItemClickListener != null) {
					dismiss();
					onItemClickListener.OnItemClickListener(bean);
					Log.e("zhaoql---","choose id === "+bean.getId() + "chooseName==="+ bean.getName());
				}
			}
		});

	}

	public void setOnSingleCheckedListItemClickListener(
			OnDoubleCheckedListItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnDoubleCheckedListItemClickListener {
		public void OnItemClickListener(DownChildCourseBean bean);
	}

}
