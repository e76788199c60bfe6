/*
 * Adapts publishable course entries to rows with a title, a description, one shared logo and a
 * checkbox, and tracks which rows are checked. checkBoxState maps each checked position, held as a
 * string key, to the position itself. The checkbox listener lets rows be selected together only
 * while their getState matches the rows already checked, and clears the earlier choices otherwise.
 * Each bean's checkBoxType mirrors its checkbox so recycled rows are restored from the data, and
 * callers read the selection through getSelected.
 */
package com.fenvora.tutor2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.organization.DownOrgPublishList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdapterOrgPublishList extends BaseAdapter {

	List<DownOrgPublishList> datas;
	
	/**
	 * Values written to each bean's checkBoxType; getView compares against type_checked to restore
	 * the box.
	 */
	public static int type_nocheck=0;
	public static int type_checked=1;
	
	/**
	 * One logo path for every row, given by the caller rather than read from each entry.
	 */
	private String logo;

	/**
	 * Keys are positions as text, for example "3" mapped to 3; the key set drives both the
	 * selection and the state comparison.
	 */
	public HashMap<String, Integer> checkBoxState;

	public AdapterOrgPublishList(List<DownOrgPublishList> datas,String logo) {
		this.datas = datas;
		this.logo=logo;
		checkBoxState = new HashMap<String, Integer>();
	}

	/**
	 * Returns the live map rather than a copy, so a caller's changes alter the adapter's
	 * selection.
	 */
	public HashMap<String, Integer> getSelected() {
		return checkBoxState;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AdapterOrgPublishListHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_org_publishlist, null);
			holder = new AdapterOrgPublishListHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.adapter_org_publish_list_title); // 标题
			holder.content = (TextView) convertView
					.findViewById(R.id.adapter_org_publish_list_content); // 内容

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.adapter_org_publish_list_check); // 复选框
			holder.logo=(ImageView) convertView
					.findViewById(R.id.adapter_org_publish_list_logo); //logo
			convertView.setTag(holder);
		} else {
			holder = (AdapterOrgPublishListHolder) convertView.getTag();
		}
		
		holder.bean=datas.get(position);
		
		final DownOrgPublishList bean = datas.get(position);

		
		holder.title.setText(datas.get(position).getTitle()); // 标题

		holder.content.setText(datas.get(position).getCourse_description()); // 内容
		
		
		// The listener is attached before setChecked below, so restoring a recycled row's box also
		// runs it for this position whenever the checked value changes.
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							// Only one key is sampled: the code keeps all checked rows at one
							// state, so the first key's bean gives the state of the whole group.
							if (checkBoxState.size() > 0) {
								Set<String> set = checkBoxState.keySet();
								Iterator<String> it = set.iterator();
								int lastState = 2; // 默认的状态
								String key = ""; // 没用的初始值
								if (it.hasNext()) {
									key = it.next();
									int lastPosi = checkBoxState.get(key); // 当前选中的位置
									DownOrgPublishList bean = datas
											.get(lastPosi);
									lastState = bean.getState();
								}
								// Example: rows 0 and 1 have state 1 and row 2 has state 2;
								// checking 0 and then 1 gives keys "0" and "1", and checking 2
								// then unchecks every bean, empties the map and leaves only "2".
								if (bean.getState() == lastState) { // 类型相同
									checkBoxState
											.put(position + "", position);
									bean.setCheckBoxType(type_checked);
								} else {
									for (int i = 0; i < datas.size(); i++) {
										datas.get(i).setCheckBoxType(type_nocheck);
										AdapterOrgPublishList.this.notifyDataSetChanged();
										checkBoxState.clear(); // 清空状态
									}
									checkBoxState
											.put(position + "", position);
									bean.setCheckBoxType(type_checked);
								}
							} else {
								checkBoxState.put(position + "", position);
								bean.setCheckBoxType(type_checked);
							}
						} else {
							// A key is removed only if present, so unchecking a row that a state
							// change already cleared does nothing.
							if (checkBoxState.containsKey(position + "")) {
								checkBoxState.remove(position + "");
								bean.setCheckBoxType(type_nocheck);
							}
						}
					}
				});
		// The box is restored from the bean's checkBoxType, not from the map, so the beans must be
		// kept in step with checkBoxState.
		if (bean.getCheckBoxType() == type_checked) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		// The same logo is shown on every row; a null or empty path shows the default drawable.
		if (logo==null || logo.equals("")) {
			holder.logo.setImageResource(R.drawable.default_jigou);
		} else {
			ImageLoader.getInstance().displayImage(HttpConst.PIC_URL2+logo, holder.logo);
			
		}

		return convertView;
		
	}

	public class AdapterOrgPublishListHolder {
		TextView title;
		public DownOrgPublishList bean;
		TextView content;
		CheckBox checkBox;
		ImageView logo;
	}
}
