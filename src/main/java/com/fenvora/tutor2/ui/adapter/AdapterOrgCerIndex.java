/*
 * Builds a three-column grid of certificate categories into the given LinearLayout as soon as it
 * is constructed, and expands a row's sub-course buttons when a category logo is tapped. initView
 * inflates one row per three categories and stores each category's sub-course array in its
 * button's tag. createGroupView wires the logo click to doClick, which reads that tag back,
 * rebuilds the row's child container and tracks the one open arrow in currentArraw. Tapping a
 * sub-course button opens OrganizationListActivity2 with that course's id.
 */
package com.fenvora.tutor2.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerAllBean;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerCourseBean;
import com.fenvora.tutor2.ui.activity.organization.OrganizationListActivity2;

public class AdapterOrgCerIndex	{

	
	private Activity activity;
	private DownOrgCerAllBean datas;
	private int rows;
	private int parentCount; //一级数据数目
	LinearLayout body; 
	/**
	 * Arrow of the category whose sub-courses are open, or null when none is; doClick uses it to
	 * tell a second tap on the same category from a tap on another.
	 */
	ImageView currentArraw;
	
	/**
	 * The whole grid is built here, so datas must hold a non-null course array, or initView fails
	 * when it reads its length.
	 */
	public AdapterOrgCerIndex(Activity activity,LinearLayout body,DownOrgCerAllBean datas){
		this.activity=activity;
		this.body=body;
		this.datas=datas;
		initView();
	}

	
	//数据小标从0开始
	int[] logoIds={
			R.drawable.com,
			R.drawable.des,
			R.drawable.kuaiji,
			R.drawable.jianzhu,
			R.drawable.eng,
			R.drawable.more
	};
	
	
	private void initView() {
		parentCount = datas.getCourses().length;
		// Rows are the ceiling of parentCount / 3: for 7 categories, 7 % 3 is 1, so rows is 2 + 1
		// = 3, and the last row fills only its first slot.
		if (parentCount % 3 == 0) {
			rows = parentCount / 3;
		} else {
			rows = parentCount / 3 + 1;
		}
		
		// j runs across all rows and counts the categories placed so far; each slot below takes
		// the next one only while j < parentCount.
		int j = 0;
		for (int i = 0; i < rows; i++) {
			LinearLayout group = (LinearLayout) LayoutInflater.from(activity)
					.inflate(R.layout.adapter_cer_org_child, body, false);

			//保存二级名称
			final LinearLayout child = (LinearLayout) group.findViewById(R.id.one);
			
			//每行第一个
			if (j < parentCount) {
				final Button btn = (Button) group.findViewById(R.id.org_index_one);
				final ImageView one=(ImageView) group.findViewById(R.id.org_cer_logo1);
				// logoIds has six entries, so courses past the sixth reuse the last logo; j
				// indexes both this array and the courses.
				one.setImageResource(logoIds[Math.min(j, logoIds.length - 1)]); //设置logo
				// The tag carries the category's sub-course array, and doClick casts it back, so
				// it must stay a DownOrgCerCourseBean[].
				btn.setTag(datas.getCourses()[j].getCerCourses());
				final String name = datas.getCourses()[j].getNexus_name();
				//箭头
				final ImageView arraw=(ImageView) group.findViewById(R.id.org_index_one_iv);
				createGroupView(one,btn, name,arraw, 2,child);
				j++;
			} 
			//每行第二个
			if (j < parentCount) {
				final ImageView one=(ImageView) group.findViewById(R.id.org_cer_logo2);
				one.setImageResource(logoIds[Math.min(j, logoIds.length - 1)]); //设置logo
				
				final Button btn = (Button) group.findViewById(R.id.org_index_two);
				final String name = datas.getCourses()[j].getNexus_name();
				btn.setId(datas.getCourses()[j].getNexus_id());
				btn.setTag(datas.getCourses()[j].getCerCourses());
				//箭头
				final ImageView arraw=(ImageView) group.findViewById(R.id.org_index_two_iv);
				createGroupView(one,btn, name,arraw, 2,child);
				j++;
			} else {
				// A slot with no category left is made INVISIBLE rather than GONE, so it keeps its
				// space in the row.
				final Button btn = (Button) group.findViewById(R.id.org_index_two);
				hidenLeft(btn);
			}

			//每行第三个
			if (j < parentCount) {
				final ImageView one=(ImageView) group.findViewById(R.id.org_cer_logo3);
				one.setImageResource(logoIds[Math.min(j, logoIds.length - 1)]); //设置logo
				
				
				final Button btn = (Button) group.findViewById(R.id.org_index_three);
				final String name = datas.getCourses()[j].getNexus_name();
				btn.setId(datas.getCourses()[j].getNexus_id());
				btn.setTag(datas.getCourses()[j].getCerCourses());
				//箭头
				final ImageView arraw=(ImageView) group.findViewById(R.id.org_index_three_iv);
				createGroupView(one,btn, name,arraw, 2,child);
				j++;
			} else {
				final Button btn = (Button) group.findViewById(R.id.org_index_three);
				hidenLeft(btn);
			}

			body.addView(group);
		}
	}

	/**
	 * Only the logo gets the click listener; the button just shows the category name.
	 */
	private void createGroupView(ImageView logo,final Button btn, final String name,final ImageView arraw, final int btnPosition,
			final LinearLayout container) {
		btn.setText(name);
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				doClick(btn, name, arraw, btnPosition, container);

			}

		});

	}
	
	private void doClick(final Button btn, final String name,final ImageView arraw, final int btnPosition,
			final LinearLayout container){
		// Three cases: nothing is open, so this arrow becomes current; the open category is tapped
		// again, so its arrow and container are hidden and nothing is rebuilt; another category is
		// tapped, so the old arrow is hidden and this one becomes current.
		if(currentArraw==null){
			currentArraw=arraw;
		}else{
			if(currentArraw==arraw){ //当前点击的是原来打开的
				currentArraw.setVisibility(View.GONE);//关闭
				container.setVisibility(View.GONE);
				currentArraw=null;
				return ;
			}else{
				currentArraw.setVisibility(View.INVISIBLE);//关闭上一个
				currentArraw=arraw;
			}
		}
		
		arraw.setVisibility(View.VISIBLE);//显示当前箭头
		
		DownOrgCerCourseBean[]childDatas=(DownOrgCerCourseBean[])btn.getTag();
		int childDatasCount=childDatas.length;
		int childRows;
		
		// Child rows use the same ceiling division: 4 sub-courses give 4 / 3 + 1 = 2 rows, the
		// second with one filled button and two invisible ones.
		if (childDatasCount % 3 == 0) {
			childRows = childDatasCount / 3;
		} else {
			childRows = childDatasCount / 3 + 1;
		}

		// Clearing first keeps rows from earlier taps from piling up under the new list.
		container.removeAllViews();
		int j = 0;
		for (int i = 0; i < childRows; i++) {
			RelativeLayout child = (RelativeLayout) LayoutInflater
					.from(activity).inflate(
							R.layout.main_new_home_child_main_item_layout,
							container, false);

			if (j < childDatasCount) {
				setCreateChildViewData(j, child, R.id.bt_child1, childDatas[j]);
				j++;
			} else {
				final Button childButton = (Button) child.findViewById(R.id.bt_child1);
				childButton.setVisibility(View.INVISIBLE);
			}

			if (j < childDatasCount) {
				setCreateChildViewData(j, child, R.id.bt_child2, childDatas[j]);
				j++;
			} else {
				final Button childButton = (Button) child.findViewById(R.id.bt_child2);
				childButton.setVisibility(View.INVISIBLE);
			}

			if (j < childDatasCount) {
				setCreateChildViewData(j, child, R.id.bt_child3, childDatas[j]);
				j++;
			} else {
				final Button childButton = (Button) child.findViewById(R.id.bt_child3);
				childButton.setVisibility(View.INVISIBLE);
			}
			
			container.addView(child);
			// The container is shown from inside the loop, so an empty sub-course array adds no
			// rows and leaves its visibility as it was.
			container.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * 
	 * buttonIndex --> 要填充的子按钮的id
	 */
	public void setCreateChildViewData(int position, RelativeLayout child,
			int buttonIndex,  DownOrgCerCourseBean bean) {
		final Button button = (Button) child.findViewById(buttonIndex);
		button.setText(bean.getCourse_name());
		// The bean goes in the tag so the listener reads the course from the clicked view.
		button.setTag(bean);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toList((DownOrgCerCourseBean) v.getTag());
			}
		});

	}
	
	/**
	 * 去它的列表页面
	 * 
	 * @param bean
	 */
	public void toList(DownOrgCerCourseBean bean) {
		Intent intent = new Intent(activity, OrganizationListActivity2.class);
		// The course id is sent as a String under key_org_cer_list, so the receiving screen must
		// read it with that key and type.
		intent.putExtra("key_org_cer_list", bean.getCourse_id() + "");
		activity.startActivity(intent);

	}

	private void hidenLeft(Button btn) {
		btn.setVisibility(View.INVISIBLE);
	}

}
