/*
 * Fills a grid with at most three DownOrgCerHotBean entries, each showing a logo and nickname, and
 * opens OrganizationDetailActivity for the tapped entry. Rows are inflated from the application
 * context, while the Activity passed in is used to start the detail screen. Each tap reads the
 * bean stored in the row layout's tag and passes it to toOrgList, which builds the intent.
 */
package com.fenvora.tutor2.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpConst;
import com.fenvora.tutor2.commom.Util;
import com.fenvora.tutor2.module.bean.organization.DownOrgCerHotBean;
import com.fenvora.tutor2.ui.activity.organization.OrganizationDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdapterOrgCerGridIndex extends BaseAdapter {

	private DownOrgCerHotBean[] hots;
	private Activity activity;

	public AdapterOrgCerGridIndex(Activity ctx, DownOrgCerHotBean[] hots) {
		this.hots = hots;
		this.activity = ctx;
	}

	@Override
	public int getCount() {
		// Caps the count at three: five entries give 3, two give 2, and an empty array gives 0.
		return hots.length <= 3 ? hots.length : 3;
	}

	@Override
	public Object getItem(int position) {
		return hots[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so nothing from an
		// earlier position can carry over.
		View view = LayoutInflater.from(Util.getContext()).inflate(
				R.layout.adapter_org_cergridview, null);
		LinearLayout lay = (LinearLayout) view.findViewById(R.id.adapter_org_cer);
		ImageView logo = (ImageView) view
				.findViewById(R.id.adapter_org_cer_logo);
		// A null or empty logo falls back to the default_jigou drawable. Otherwise the image URL
		// is PIC_URL2 followed by the logo path.
		if (hots[position].getLogo() != null
				&& !hots[position].getLogo().equals("")) {
			ImageLoader
					.getInstance()
					.displayImage(
							new StringBuilder().append(HttpConst.PIC_URL2)
									.append(hots[position].getLogo()).toString(),
							logo);
		} else {
			logo.setImageResource(R.drawable.default_jigou);
		}

		TextView name = (TextView) view.findViewById(R.id.adapter_org_cer_name);
		name.setText(hots[position].getNickname());

		lay.setTag(hots[position]);
		lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownOrgCerHotBean target = (DownOrgCerHotBean) v.getTag();
				toOrgList(target);
			}
		});
		return view;
	}

	private void toOrgList(DownOrgCerHotBean bean){
		Intent intent = new Intent(activity, OrganizationDetailActivity.class);
		// The id is sent as a string, and the level extra is always the literal "2".
		intent.putExtra(
				"key_orgindex_orgdetail_id",
				new StringBuilder().append(bean.getId())
						.toString());
		intent.putExtra(
				"key_orgindex_orgdetail_level",
				"2");
		activity.startActivity(intent);
	}

}
