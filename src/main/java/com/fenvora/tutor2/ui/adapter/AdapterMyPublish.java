/*
 * Shows the user's DownPublishInfoBean entries with title, subject, price, avatar and a checkbox,
 * and tracks a multi-selection whose items share one state value. Each bean's checkBoxType
 * remembers its checked flag across row recycling. checkBoxState maps a position string to that
 * position for each selected row. When a selection starts, or restarts because the new item's
 * state differs, the registered onCheckedListener receives the label matching that state.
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
import com.fenvora.tutor2.module.bean.publish.DownPublishInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdapterMyPublish extends BaseAdapter {

	List<DownPublishInfoBean> datas;
	public static int type_nocheck = 0;
	public static int type_checked = 1;

	/**
	 * Called from the check handler whenever a selection starts, so setListener has to be called
	 * before any box is checked.
	 */
	onCheckedListener listener;
	public List<Integer> selectedPos = new ArrayList<Integer>();

	public interface onCheckedListener {
		public void checkChanged(String pingbi);
	}

	public void setNums() {
	}

	/**
	 * Keys are the decimal string of a position and values are the same position, e.g. position 4
	 * is stored as "4" -> 4. getSelected hands out this live map.
	 */
	public HashMap<String, Integer> checkBoxState;
	String lastKey;
	int last = 0;

	public AdapterMyPublish(List<DownPublishInfoBean> datas) {
		this.datas = datas;
		setNums();
		checkBoxState = new HashMap<String, Integer>();
	}

	public HashMap<String, Integer> getSelected() {
		return checkBoxState;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdapterMyPublishHolder holder;
		if (convertView == null) {
			holder = new AdapterMyPublishHolder();
			convertView = LayoutInflater.from(Util.getContext()).inflate(
					R.layout.adapter_me_publish, null);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.me_publish_avatar);
			holder.title = (TextView) convertView
					.findViewById(R.id.adapter_me_publish_title);
			holder.kemu = (TextView) convertView
					.findViewById(R.id.adapter_me_publish_kemu);
			holder.price = (TextView) convertView
					.findViewById(R.id.adapter_me_publish_price);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.me_publish_checkbox);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.me_publish_pingbilogo);

			convertView.setTag(holder);
		} else {
			holder = (AdapterMyPublishHolder) convertView.getTag();
		}

		final DownPublishInfoBean bean = datas.get(position);
		holder.bean = bean;
		holder.title.setText("标题:" + bean.getTitleInfo());
		holder.kemu.setText("科目 ：" + bean.getSubjectNames());
		holder.price.setText("价格: " + bean.getPrice() + " 元/小时");

		if (bean.getUserPic() != null && !bean.getUserPic().equals("")) {
			ImageLoader
					.getInstance()
					.displayImage(
							new StringBuilder()
									.append(HttpConst.PIC_URL2)
									.append(bean.getUserPic()).toString(),
							holder.avatar);
		}

		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (checkBoxState.size() > 0) {
								// Only the first key the iterator returns is read. Because a
								// differing state clears the map, the selected items share one
								// state, and any one of them gives the current selection's state.
								Set<String> set = checkBoxState.keySet();
								Iterator<String> it = set.iterator();
								int lastState = 2;
								while (it.hasNext()) {
									String key = it.next();
									Integer lastPos = checkBoxState.get(key);
									lastState = datas.get(lastPos).getState();
									break;
								}
								// an item with a different state starts a new selection
								if (bean.getState() != lastState) {
									// Every bean is unchecked and the map is cleared, which drops
									// the earlier selection and leaves the new item as the only
									// one. notifyDataSetChanged redraws the visible rows with
									// their boxes cleared.
									for (int i = 0; i < datas.size(); i++) {
										datas.get(i).checkBoxType = type_nocheck;
										notifyDataSetChanged();
										checkBoxState.clear();
									}
									checkBoxState.put(new StringBuilder()
											.append(position).toString(), position);
									bean.checkBoxType = type_checked;

									// State 3 items get the label 激 活 and all others get 屏 蔽. This
									// is the same split that decides below whether the logo is
									// shown.
									if (bean.getState() == 3) {
										listener.checkChanged("激 活");
									} else {
										listener.checkChanged("屏 蔽");
									}
								} else {
									checkBoxState.put(new StringBuilder()
											.append(position).toString(), position);
									bean.checkBoxType = type_checked;
								}
							} else {
								checkBoxState.put(new StringBuilder()
										.append(position).toString(), position);
								bean.checkBoxType = type_checked;
								if (bean.getState() == 3) {
									listener.checkChanged("激 活");
								} else {
									listener.checkChanged("屏 蔽");
								}
							}
						} else {
							// Unchecking removes only this position and does not notify the
							// listener, so the label stays as it was when the selection began.
							if (checkBoxState.containsKey(new StringBuilder()
									.append(position).toString())) {
								checkBoxState.remove(new StringBuilder()
										.append(position).toString());
								bean.checkBoxType = type_nocheck;
							}
						}
					}
				});

		// The listener above is attached before this call, so setChecked fires it for this
		// position when a recycled box changes state. If it were attached afterwards, the previous
		// row's listener would act on that earlier position instead.
		if (bean.checkBoxType == type_checked) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		if (bean.getState() == 3) {
			holder.logo.setVisibility(View.VISIBLE);
		} else {
			holder.logo.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class AdapterMyPublishHolder {
		ImageView avatar;
		TextView title;
		TextView kemu;
		TextView price;
		CheckBox checkBox;
		ImageView logo;
		public DownPublishInfoBean bean;
	}

	public void setListener(onCheckedListener lis) {
		this.listener = lis;
	}
}
