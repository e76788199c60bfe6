/*
 * Lets the user enter an organization search keyword and records each submitted keyword in a JSON
 * array string in the application's cache under "key_cache_org_history". It then opens
 * OrganizationListActivity with that keyword. Past keywords are read from the same cache entry
 * once, in onCreate, and are shown through AdapterOrgHistory. One click listener serves the back
 * header, the input box and the search button. The header title depends on the "key_search_type"
 * extra.
 */
package com.fenvora.tutor2.ui.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.application.Tutor2Application;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.adapter.AdapterOrgHistory;

import org.json.JSONArray;
import org.json.JSONException;

public class OrgSearchActivity extends BaseActivity{

    Tutor2Application   appContext;
    EditText    searchEdt;
    Button      searchBtn;
	/**
	 * 1 全局搜索，2 机构搜索
	 */
	private int fromSource =2;
    String      level;
    private ListView historyListView;
    private String[] historyKeys;
    /**
     * Shared by all three clickable views. If the cached history is not valid JSON, doSearch
     * throws a JSONException, which is only printed here, so no search starts.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.search_commit:
                try {
    				doSearch();
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
                break;
            case R.id.main_head_back:
                finish();
                break;
            case R.id.search_edit:
                // Clicking the input box clears its hint text.
                searchEdt.setHint("");
                break;
            default:
                break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        appContext = (Tutor2Application) getApplication();
        // Defaults to 2 when the extra is absent, which selects the organization-search title in
        // initView.
        fromSource =getIntent().getIntExtra("key_search_type", 2);
        // initList must run before initView, because initView hands historyKeys to the adapter and
        // the array stays null until initList fills it.
        initList();
        initView();
        setListener();
    }
    
    private void initData(){
        level = getIntent().getStringExtra("key_org_common_level");
    }
    
    private void initView() {
        titleTv = (TextView)findViewById(R.id.main_head_title);
		if (fromSource == 1) {
			titleTv.setText("全局搜索");
		} else {
			titleTv.setText("机构搜索");
		}

        backTv = (TextView)findViewById(R.id.main_head_back);
        backTv.setVisibility(View.VISIBLE);
        searchEdt = (EditText)findViewById(R.id.search_edit);
        searchBtn = (Button)findViewById(R.id.search_commit);
        historyListView = (ListView)findViewById(R.id.org_history_list);
        historyListView.setAdapter(new AdapterOrgHistory(historyKeys));
    }

    private void setListener() {
        backTv.setOnClickListener(mOnClickListener);
        searchEdt.setOnClickListener(mOnClickListener);
        searchBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Appends the raw keyword with no trimming, empty check or duplicate removal, so searching
     * "math" twice stores ["math","math"]. The on-screen list is not rebuilt here, so a new entry
     * appears only when the activity is created again.
     */
    private void doSearch() throws JSONException{
    	String history;
        String key = searchEdt.getText().toString();
		history = appContext.getProCacheString("key_cache_org_history");
		JSONArray JA;
		// A missing or empty cache value starts a new array instead of being parsed.
		if (history != null && (history == null || !history.equals(""))) {
			JA = new JSONArray(history);
			JA.put(key);
		} else {
			JA = new JSONArray();
			JA.put(key);
		}
		String jsonstring = JA.toString();
		appContext.setProCache("key_cache_org_history", jsonstring);
		appContext.getProCacheString("key_cache_org_history");
		
        Intent i = new Intent(this,OrganizationListActivity.class);
        i.putExtra("key_orgsearch_orglist_key",key);
        startActivity(i);
    }
    private void initList() {
		// A missing value or a parse failure leaves an empty array, so historyKeys is never null
		// after this method.
		String history = appContext.getProCacheString("key_cache_org_history");
		if (history != null && (history == null || !history.equals(""))) {
			try {
				JSONArray ja = new JSONArray(history);
				historyKeys = new String[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					historyKeys[i] = ja.getString(i);
				}
			} catch (JSONException e) {
				historyKeys = new String[] {};
				e.printStackTrace();
			}
		} else {
			historyKeys = new String[] {};
		}
	}

}
