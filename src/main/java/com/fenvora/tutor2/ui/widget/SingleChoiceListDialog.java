/*
 * Shows a dialog listing strings with one row checked, plus a title and a back button. Tapping a
 * row dismisses the dialog and passes that row's position to the registered listener. The title is
 * read only once, when the dialog's views are built, so it must be set before the first show.
 */
package com.fenvora.tutor2.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.tutor.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceListDialog extends Dialog {
	private OnSingleCheckedListItemClickListener onItemClickListener;
	private List<String> contentsList = new ArrayList<String>();
	private ListView dlgSinglListView;
	private String title;
	private Context mContext;

	public SingleChoiceListDialog(Context context, int theme, List<String> datas) {
		super(context, theme);
		this.mContext = context;
		contentsList = datas;
		init();
	}

	public SingleChoiceListDialog(Context context, List<String> datas) {
		super(context);
		this.mContext = context;
		contentsList = datas;
		init();
	}

	/**
	 * This overloads Dialog's setTitle for String arguments and only stores the text, so calling
	 * it after the views exist does not change the shown title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_choice_dialog_layout);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_layout);
		ViewGroup.LayoutParams layoutparams = linearLayout.getLayoutParams();
		// The width is in raw pixels: a 1080 px wide screen gives 1000 px, leaving 40 px on each
		// side.
		layoutparams.width = mContext.getResources().getDisplayMetrics().widthPixels - 80;
		linearLayout.setLayoutParams(layoutparams);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		TextView cancleBtn = (TextView) findViewById(R.id.back);
		cancleBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dlgSinglListView = (ListView) findViewById(R.id.single_choice_list);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, R.layout.listview_single_choice_item_layout, R.id.text1,
				contentsList);
		dlgSinglListView.setAdapter(dataAdapter);
		dlgSinglListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before the listener runs, and the tapped row is then marked
				// checked.
				SingleChoiceListDialog.this.dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.OnItemClickListener(position);
				}
				dlgSinglListView.setItemChecked(position, true);
			}
		});
		// Row zero starts checked whenever the views are built.
		dlgSinglListView.setItemChecked(0, true);
	}

	public void init() {
		// A tap outside the dialog cancels it without notifying the listener.
		setCanceledOnTouchOutside(true);
	}

	public void showDialog() {
		show();
	}

	public void setOnSingleCheckedListItemClickListener(OnSingleCheckedListItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;

	}

	public interface OnSingleCheckedListItemClickListener {
		/**
		 * Receives the zero-based list position of the tapped row.
		 */
		void OnItemClickListener(int id);
	}

}
