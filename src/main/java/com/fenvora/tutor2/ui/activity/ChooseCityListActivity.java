/*
 * Lets the user pick a province and then a city from lists held on the application object, and
 * saves the choice to that object and its cache. If no provinces are loaded yet, it fetches them
 * over the network first. initData fills prosStr, and chageCity rebuilds cityStr for the province
 * at currentChoosePro. The two dialogs change the two indices, and commit reads both indices to
 * look up the stored ids and names.
 */
package com.fenvora.tutor2.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类先要写一个网络请求，获取城市列表
 * 
 * 
 * 
 */
public class ChooseCityListActivity extends BaseActivity {
	TextView city;
	TextView pro;
	Button btn;
	/**
	 * Index into appContext.pros and index into that province's city list; commit uses both, so
	 * they must stay within prosStr and cityStr.
	 */
	int currentChoosePro = 0;
	int currentChooseCity = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		initView();
		setListener();
		initData();

	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("请选择城市");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		city = (TextView) findViewById(R.id.choose_city);
		pro = (TextView) findViewById(R.id.choose_pro);
		btn = (Button) findViewById(R.id.choose_coomit);
	}

	private void setListener() {
		backTv.setOnClickListener(mOnClickListener);
		btn.setOnClickListener(mOnClickListener);
		city.setOnClickListener(mOnClickListener);
		pro.setOnClickListener(mOnClickListener);
	}

	private void initData() {
		// With cached provinces the name list is built directly. Otherwise a request is sent, and
		// on success initData runs again, taking this branch once appContext.pros holds entries or
		// sending another request if it is still empty.
		if (appContext.pros != null && appContext.pros.size() > 0) {
			for (int i = 0; i < appContext.pros.size(); i++) {
				// prosStr follows the order of appContext.pros, so a dialog position is also an
				// index into pros and citys.
				prosStr.add(appContext.pros.get(i).getProvince_name());
			}
			// currentChoosePro starts at 0, so the first province is shown until one is picked.
			pro.setText(prosStr.get(currentChoosePro));
			chageCity();
		} else {
			showRequestDialog("正在获取城市列表,请稍等...");
			HttpRequestApi.http_index_getCityList(appContext,
					new NewHttpCallBack() {

						@Override
						public void onSuccess(Object result) {
							closeDialog();
							Toast.makeText(ChooseCityListActivity.this,"获取成功，请选择城市", Toast.LENGTH_SHORT).show();
							initData();
						}

						@Override
						public void onFail(int errorNo, String message) {
							closeDialog();
							Toast.makeText(ChooseCityListActivity.this,"获取城市失败，稍微再试", Toast.LENGTH_SHORT).show();
						}

					});
		}
	}

	public void chageCity() {
		// cityStr is cleared and refilled only when the chosen province has a city list.
		if (appContext.citys.get(currentChoosePro) != null) {
			cityStr.clear();
			for (int i = 0; i < appContext.citys.get(currentChoosePro).size(); i++) {
				cityStr.add(appContext.citys.get(currentChoosePro).get(i).getCity_name());
			}
			// Callers reset currentChooseCity to 0 before a province change, so the first city of
			// the new list is shown.
			city.setText(cityStr.get(currentChooseCity));
		}

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View id) {
			switch (id.getId()) {
			case R.id.main_head_back:
				finish();
				break;
			case R.id.choose_pro:
				showProDialog();
				break;
			case R.id.choose_city:
				showCityPro();
				break;
			case R.id.choose_coomit:
				commit();
				break;
			default:
				break;
			}
		}
	};

	public void showProDialog() {
		SingleChoiceListDialog dialog = new SingleChoiceListDialog(ChooseCityListActivity.this,R.style.custome_dialog_bg_style, prosStr);
		dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

			@Override
			public void OnItemClickListener(int position) {
				// 那一行被点击了就会执行
				pro.setText(prosStr.get(position));
				// Picking position 3, for example, sets currentChoosePro to 3 and
				// currentChooseCity to 0, then chageCity rebuilds cityStr from citys.get(3).
				currentChoosePro = position;
				currentChooseCity = 0;
				chageCity();
			}
		});
		dialog.showDialog();
	}

	private void showCityPro() {
		// The guard compares the label with the literal "省份"; once initData has shown a province
		// name, the check passes.
		if (pro.getText().toString().equals("省份")) {
			Toast.makeText(ChooseCityListActivity.this, "请首先选择省份", Toast.LENGTH_SHORT).show();
		} else {
			SingleChoiceListDialog dialog = new SingleChoiceListDialog(ChooseCityListActivity.this,R.style.custome_dialog_bg_style, cityStr);
			dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

				@Override
				public void OnItemClickListener(int position) {
					// 那一行被点击了就会执行
					city.setText(cityStr.get(position));
					currentChooseCity = position;
				}
			});
			dialog.showDialog();
		}
	}

	private void commit() {
		// An empty cityStr means no city list has been loaded, so there is nothing to save.
		if (cityStr.isEmpty()) {
			Toast.makeText(ChooseCityListActivity.this, "请首先选择城市", Toast.LENGTH_SHORT).show();
			return;
		}
		// With currentChoosePro 1 and currentChooseCity 2, the name is cityStr[2], the city id
		// comes from citys.get(1).get(2), and the province id from pros.get(1).
		appContext.currentChooseCityName = cityStr.get(currentChooseCity);
		appContext.currentChooseCityId = appContext.citys.get(currentChoosePro).get(currentChooseCity).getId();
		appContext.setProCache("key_city_selected_id", appContext.citys.get(currentChoosePro).get(currentChooseCity).getId());
		appContext.setProCache("key_city_selected_name", cityStr.get(currentChooseCity));
		// Appending "" turns the province id into the string form the cache stores.
		appContext.setProCache("key_pro_selected_id", appContext.pros.get(currentChoosePro).getProId() + "");
		finish();
	}

	List<String> prosStr = new ArrayList<String>();

	List<String> cityStr = new ArrayList<String>();
}
