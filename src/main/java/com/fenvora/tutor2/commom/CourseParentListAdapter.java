/*
 * Feeds a list view with subject beans, one row per bean showing its name, and picks each row's
 * background from a checked-state map keyed by position. The map is static, so every instance of
 * the adapter shares it and it outlives any one list. When the map is empty, the first row is
 * drawn as checked.
 */
package com.fenvora.tutor2.commom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.module.bean.common.DownSubJectBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述 课程科目类adapter
 */
public class CourseParentListAdapter extends BaseAdapter {
    /**
     * It is shared across all instances and is only read here; a position with no entry is drawn
     * unchecked.
     */
    public static Map<Integer, Boolean> itemChecked = new HashMap<Integer, Boolean>();
    private List<DownSubJectBean> courseParentInfos;
    private LayoutInflater layoutInflater;

    public CourseParentListAdapter(Context context, List<DownSubJectBean> areaInfos) {
        layoutInflater = LayoutInflater.from(context);
        courseParentInfos = areaInfos;
    }

    @Override
    public int getCount() {
        return courseParentInfos != null ? courseParentInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return courseParentInfos != null ? courseParentInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list may be null for getCount, but getView still reads from it directly, so rows are
        // requested only when getCount is above zero.
        DownSubJectBean mCourseParentInfo = courseParentInfos.get(position);
        LinearLayout mLinearLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_courseparent_list_item, null);
        boolean isChecked = false;
        try {
            //判断是否点击过
            if (itemChecked != null) {
                // Example: with map {0:true} and position 1, get returns null, booleanValue
                // throws, the catch swallows it and the row stays unchecked; with an empty map,
                // row 0 is checked and every other row is not.
                if (itemChecked.size() > 0)
                    isChecked = itemChecked.get(position).booleanValue();
                else
                    isChecked = false;
                if (itemChecked.size() == 0 && position == 0)
                    isChecked = true;
            }
        } catch (Exception e) {
        }
        //根据点击过与否设置不同背景
        if (isChecked) {
            mLinearLayout.setBackgroundResource(R.drawable.list_item_checked);
        } else {
            mLinearLayout.setBackgroundResource(R.drawable.courseparent_list_item_style);
        }
        TextView courseparent_name = (TextView) mLinearLayout.findViewById(R.id.courseparent_name);
        courseparent_name.setText(mCourseParentInfo.getName());
        return mLinearLayout;
    }
}
