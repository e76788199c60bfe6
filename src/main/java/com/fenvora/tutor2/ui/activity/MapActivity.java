/*
 * Shows the teachers received through the starting Intent as tappable marker rows in the R.id.map
 * panel, one per teacher. onCreate reads the serialized list from a Bundle extra and calls
 * addMarker for each entry. addMarker inflates a row, fills its title and snippet, and wires its
 * click to open TeacherStuDetail with the teacher id as a string.
 */
package com.fenvora.tutor2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Const;
import com.fenvora.tutor2.module.bean.teacherstu.DownDemandInfo;
import com.fenvora.tutor2.ui.activity.teacherstu.TeacherStuDetail;

import java.util.List;

/**
 * 在地图上显示老师列表的位置，点击标记进入老师详情。
 * The map itself is a renderer that is not part of the app: the "map" view is a plain panel
 * holding one marker (map_teacher_marker_view) per teacher with its position.
 */
public class MapActivity extends BaseActivity {

	private List<DownDemandInfo> teacherInfos;
	private LinearLayout mapView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_showpoint);
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("地图");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// TeacherListActivity puts the list into a Bundle stored under the same key
		Bundle b = getIntent().getBundleExtra(Const.KEY_TEACHERLIST_MAP_LIST);
		teacherInfos = (List<DownDemandInfo>) b.getSerializable(Const.KEY_TEACHERLIST_MAP_LIST);
		mapView = (LinearLayout) findViewById(R.id.map);
		// Markers are appended in list order, so the panel shows teachers in the order the list
		// was built; an empty list leaves the panel blank.
		for (DownDemandInfo info : teacherInfos) {
			addMarker(info);
		}
	}

	private void addMarker(final DownDemandInfo info) {
		View marker = getLayoutInflater().inflate(R.layout.map_teacher_marker_view, null);
		TextView title = (TextView) marker.findViewById(R.id.title);
		TextView snippet = (TextView) marker.findViewById(R.id.snippet);
		title.setText(info.getUserName());
		// The snippet joins subjects, hourly price and raw coordinates, e.g. subjects Math, price
		// 80 and position 31.2, 121.5 give "Math  80/小时  (31.2, 121.5)".
		snippet.setText(info.getSubjects() + "  " + info.getPrice() + "/小时  ("
				+ info.getLatitude() + ", " + info.getLongitude() + ")");
		marker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapActivity.this, TeacherStuDetail.class);
				// The int id is concatenated with "" so it travels as a String extra, not an int.
				intent.putExtra(Const.KEY_TEACHERLIST_TEACHERDETAIL_BEAN, info.getId() + "");
				intent.putExtra(Const.KEY_TEACHERLIST_TEACHERDETAIL_TITLE, "家教-课程详情");
				startActivity(intent);
			}
		});
		mapView.addView(marker);
	}
}
