/*
 * Collects a new teaching location for an organisation (a detailed address, a phone number and a
 * province, city and area picked through cascading single-choice dialogs) and posts it with
 * HttpRequestApi. Each dialog click stores the clicked position in proIndex, cityIndex or
 * areaIndex, and the doXxxChanged methods use those positions to read names and ids from the
 * region data held on appContext. Choosing a province rebuilds the city and area lists and
 * defaults both to their first entries. Choosing a city rebuilds only the area list. commit sends
 * the cached ids, and on success a two-button dialog either opens the publish screen or just
 * closes this one.
 */
package com.fenvora.tutor2.ui.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.api.http.HttpRequestApi;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.commom.StringUtils;
import com.fenvora.tutor2.commom.UIHelper;
import com.fenvora.tutor2.interfacepack.NewHttpCallBack;
import com.fenvora.tutor2.module.bean.organization.UpOrgAddJiaoxueBean;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.publish.OrgPublishCerActivity;
import com.fenvora.tutor2.ui.widget.SingleChoiceListDialog;

import java.util.ArrayList;
import java.util.List;

public class OrgAddJiaoxueActivity extends BaseActivity {
    private Button commitBtn;
    private TextView proSp, citySp, areaSp;
    private int currentProPosition = 0;
    private int currentCityposition = 0;
    private boolean is1 = false, is2 = false, is3 = false;
    /**
     * -1 means nothing chosen. Otherwise these are positions into appContext.pros, into
     * appContext.citys.get(proIndex), and into the area list stored under the key
     * "proIndex,cityIndex".
     */
    private int proIndex = -1, cityIndex = -1, areaIndex = -1;
    /**
     * Names are kept in the same order as the appContext lists they come from, so a position
     * clicked in a dialog can be used directly as an index back into appContext.
     */
    List<String> prosList = new ArrayList<String>(), cityList = new ArrayList<String>(), areaList = new ArrayList<String>();
    /**
     * These hold the region ids that commit sends. They are reset to 0 whenever a higher-level
     * choice changes.
     */
    private int currentProId, currentCityId, currentAreaId;
    EditText titleEdt, telEdt;
    ImageView proIv, cityIv, areaIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext must be assigned before initData, which reads appContext.pros. The views must
        // be found in initView before setListener attaches click handlers to them.
        this.setContentView(R.layout.org_add_jiaoxue);
        appContext = (Tutor2Application) getApplication();
        initData();
        initView();
        setListener();
    }

    /**
     * Fills prosList with names copied in order, so prosList index i names appContext.pros index
     * i. doProChanged relies on this when it reads proIndex.
     */
    public void initData() {
        // 初始化省列表数据
        for (int i = 0; i < appContext.pros.size(); i++) {
            prosList.add(appContext.pros.get(i).getProvince_name());
        }
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.main_head_title);
        titleTv.setText("教学区添加");
        backTv = (TextView) findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        commitBtn = (Button) findViewById(R.id.org_add_btn);
        proSp = (TextView) findViewById(R.id.org_add_jiaoxue_sp);
        citySp = (TextView) findViewById(R.id.org_add_city_sp);
        areaSp = (TextView) findViewById(R.id.org_add_area_sp);
        titleEdt = (EditText) findViewById(R.id.org_add_address_tv);
        telEdt = (EditText) findViewById(R.id.org_add_address_tel);
        proIv = (ImageView) findViewById(R.id.org_add_jiaoxue_pro_iv);
        cityIv = (ImageView) findViewById(R.id.org_add_jiaoxue_city_iv);
        areaIv = (ImageView) findViewById(R.id.org_add_jiaoxue_area_iv);

    }

    private void setListener() {
        backTv.setOnClickListener(mOnClickListener);
        commitBtn.setOnClickListener(mOnClickListener);
        proIv.setOnClickListener(mOnClickListener);
        cityIv.setOnClickListener(mOnClickListener);
        areaIv.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The soft keyboard is hidden on every click before the view id is checked, so it does
            // not stay open behind a dialog.
            UIHelper.hideSoftInput(v);
            switch (v.getId()) {
            case R.id.main_head_back:
                finish();
                break;
            case R.id.org_add_jiaoxue_pro_iv:
                showProDialog();
                break;
            case R.id.org_add_jiaoxue_city_iv:
                showCityDialog();
                break;
            case R.id.org_add_jiaoxue_area_iv:
                showAreaDialog();
                break;
            case R.id.org_add_btn:
                commit();
                break;
            }
        }
    };

    /**
     * The address is checked first, then the province. The phone is never validated and may be
     * sent empty. City and area are not required, so with a province chosen but no city the
     * request still goes out with city and area "0".
     */
    private void commit() {
        String title = titleEdt.getText().toString(), tel = telEdt.getText()
                .toString();
        if (StringUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入详细的地址", Toast.LENGTH_SHORT).show();
        } else if (proIndex == -1) {
            Toast.makeText(this, "请选择机构的教学点区域", Toast.LENGTH_SHORT)
                    .show();
        } else {
            showRequestDialog("正在发布");
            UpOrgAddJiaoxueBean bean = new UpOrgAddJiaoxueBean();
            // Ids are sent as decimal strings; if a city or area lookup failed, that id holds 0.
            bean.setArea_id(currentAreaId + "");
            bean.setCity(currentCityId + "");
            bean.setProvinces(currentProId + "");
            // The institution id comes from the logged-in user id in the application's cache, not
            // from any field on this screen.
            int userId = appContext.getProCacheInt("login_person_userId");
            bean.setIns_id(userId + "");
            bean.setName(title);
            bean.setTelephone(tel);
            // Both callbacks close the progress dialog opened just above before reacting, so it is
            // dismissed whether the request succeeds or fails.
            HttpRequestApi.http_org_add_jiaoxue(this, bean,
                    new NewHttpCallBack() {

                        @Override
                        public void onSuccess(Object result) {
                            closeDialog();
                            showExitDialog();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            closeDialog();
                            Toast.makeText(OrgAddJiaoxueActivity.this, msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public void doSuccess() {
        finish();
    }

    /**
     * 省份变化后的处理
     */
    private void doProChanged() {
        // Lists, labels, ids and indexes are reset before the try block, so values left from a
        // previous province cannot survive if the lookups below throw.
        cityList.clear();
        areaList.clear();
        proSp.setText(appContext.pros.get(proIndex).getProvince_name());
        currentProId = appContext.pros.get(proIndex).getProId();
        citySp.setText("请选择");
        areaSp.setText("请选择");
        currentCityId = 0;
        currentAreaId = 0;
        cityIndex = -1;
        areaIndex = -1;
        // Any lookup that throws, such as a province without cities, is caught here and the
        // city or area that could not be read stays unset.
        try {
            for (int i = 0; i < appContext.citys.get(proIndex).size(); i++) {
                cityList.add(appContext.citys.get(proIndex).get(i)
                        .getCity_name());
            }
            // Defaults the city to entry 0. If the province's city list is empty, get(0) throws
            // and everything after it in the block is skipped.
            citySp.setText(appContext.citys.get(proIndex).get(0).getCity_name());
            currentCityId = appContext.citys.get(proIndex).get(0).getId();
            cityIndex = 0;

            // Area lists are keyed by province and city position joined with a comma. For example,
            // province 3 with its first city is read under "3,0".
            for (int i = 0; i < appContext.areas.get(proIndex + "," + 0)
                    .size(); i++) {
                areaList.add(appContext.areas.get(proIndex + "," + 0).get(i)
                        .getArea_name());
            }
            areaSp.setText(appContext.areas.get(proIndex + "," + 0).get(0)
                    .getArea_name());
            currentAreaId = appContext.areas.get(proIndex + "," + 0).get(0)
                    .getId();
            // Picking a province selects its first city and first area when they exist.
            areaIndex = 0;
        } catch (Exception e) {
        }
    }

    /**
     * A new dialog is built from prosList on every tap. The clicked position becomes proIndex
     * before doProChanged reads it.
     */
    private void showProDialog() {
        SingleChoiceListDialog dialog = new SingleChoiceListDialog(this,
                R.style.custome_dialog_bg_style, prosList);
        dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

            @Override
            public void OnItemClickListener(int position) {
                // proIndex is set before doProChanged because that method indexes appContext.pros
                // and appContext.citys with it.
                proIndex = position;
                doProChanged();
            }
        });
        dialog.showDialog();
    }

    /**
     * 城市列表变化后的处理
     */
    private void doCityChanged() {
        // Only the area list depends on the city; the area selection falls back to the first entry
        // of the new city, if it has one.
        areaList.clear();
        // Clears the area state first, so a failed lookup leaves the area unset rather than
        // pointing at the previous city's area.
        areaSp.setText("请选择");
        currentAreaId = 0;
        areaIndex = -1;
        try {
            // Example: with proIndex 2 and cityIndex 1, the city comes from citys.get(2).get(1)
            // and the areas come from the key "2,1".
            citySp.setText(appContext.citys.get(proIndex).get(cityIndex)
                    .getCity_name());
            currentCityId = appContext.citys.get(proIndex).get(cityIndex)
                    .getId();
            for (int i = 0; i < appContext.areas
                    .get(proIndex + "," + cityIndex).size(); i++) {
                areaList.add(appContext.areas.get(proIndex + "," + cityIndex)
                        .get(i).getArea_name());
            }
            areaSp.setText(appContext.areas.get(proIndex + "," + cityIndex)
                    .get(0).getArea_name());
            currentAreaId = appContext.areas.get(proIndex + "," + cityIndex)
                    .get(0).getId();
            areaIndex = 0;
        } catch (Exception e) {
        }
    }

    public void showCityDialog() {
        // The city dialog needs a province, because cityList is only filled by doProChanged. It
        // can still open empty if that province had no cities.
        if (proIndex == -1)
            Toast.makeText(OrgAddJiaoxueActivity.this, "请选择省份",
                    Toast.LENGTH_SHORT).show();
        else {
            SingleChoiceListDialog dialog = new SingleChoiceListDialog(this,
                    R.style.custome_dialog_bg_style, cityList);
            dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

                @Override
                public void OnItemClickListener(int position) {
                    // cityIndex is stored before doCityChanged, which builds its area key from
                    // proIndex and this value.
                    cityIndex = position;
                    doCityChanged();
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * 区域列表变化后的处理
     */
    public void doAreaChanged() {
        // Unlike the other change handlers there is no try block here. areaIndex comes from a
        // dialog built on areaList, which was filled from this same key, so the position matches
        // an existing entry.
        areaSp.setText(appContext.areas.get(proIndex + "," + cityIndex)
                .get(areaIndex).getArea_name());
        currentAreaId = appContext.areas.get(proIndex + "," + cityIndex)
                .get(areaIndex).getId();
    }

    /**
     * Opens only when a city position exists. The dialog may list nothing if the chosen city has
     * no areas.
     */
    public void showAreaDialog() {
        // cityIndex only leaves -1 through doProChanged, so this also means no province with cities
        // has been picked yet.
        if (cityIndex == -1)
            Toast.makeText(OrgAddJiaoxueActivity.this, "请选择省份和城市",
                    Toast.LENGTH_SHORT).show();
        else {
            SingleChoiceListDialog dialog = new SingleChoiceListDialog(this,
                    R.style.custome_dialog_bg_style, areaList);
            dialog.setOnSingleCheckedListItemClickListener(new SingleChoiceListDialog.OnSingleCheckedListItemClickListener() {

                @Override
                public void OnItemClickListener(int position) {
                    areaIndex = position;
                    doAreaChanged();
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * The custom layout is set on the window after show(), so it replaces the AlertDialog's
     * default content.
     */
    public void showExitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window dialogWindow = alertDialog.getWindow();
        dialogWindow
                .setContentView(com.fenvora.tutor.R.layout.alert_dialog_layout);
        TextView message = (TextView) dialogWindow
                .findViewById(com.fenvora.tutor.R.id.message);
        message.setText("添加教学区成功，发布课程可让用户查看到您的课程信息.");
        LinearLayout doubleLayout = (LinearLayout) dialogWindow
                .findViewById(R.id.two_btn_layout);
        LinearLayout singleLayout = (LinearLayout) dialogWindow
                .findViewById(R.id.one_btn_layout);
        Button cacle = (Button) dialogWindow.findViewById(R.id.btn);
        Button ok2 = (Button) dialogWindow.findViewById(R.id.btn2);
        Button button = (Button) dialogWindow.findViewById(R.id.btn1);
        // Only the two-button row is used here. The single-button row is hidden, and btn and btn2
        // are relabelled as "later" and "publish now".
        doubleLayout.setVisibility(View.VISIBLE);
        singleLayout.setVisibility(View.GONE);
        ok2.setText("现在发布");
        cacle.setText("以后发布");
        ok2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens OrgPublishCerActivity with the extra source_org_publish_cer set to 0, then
                // closes the dialog and this activity.
                Intent inttent = new Intent(OrgAddJiaoxueActivity.this,
                        OrgPublishCerActivity.class);
                inttent.putExtra("source_org_publish_cer", 0);
                startActivity(inttent);
                alertDialog.dismiss();
                finish();
            }
        });
        cacle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons finish this activity, so once the success dialog appears the user
                // always leaves the add screen.
                alertDialog.dismiss();
                finish();
            }
        });

    }
}
