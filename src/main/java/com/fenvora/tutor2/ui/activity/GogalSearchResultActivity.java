/*
 * Shows search results for the keyword from the intent in a three-page pager. Pages 0, 1 and 2
 * hold FragmentTeacherSearch, FragmentJigou and FragmentC. Two buttons switch to the first or
 * second page, and tagColor marks the active one. When the adapter hands out a fragment, it gives
 * it the keyword as its "key" argument.
 */
package com.fenvora.tutor2.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.fragment.FragmentJigou;
import com.fenvora.tutor2.ui.fragment.FragmentTeacherSearch;
import com.fenvora.tutor2.ui.widget.MyViewPager;

public class GogalSearchResultActivity extends BaseActivity {
	SectionsPagerAdapter mSectionsPagerAdapter;
	MyViewPager mViewPager;
	TextView t1, t2, tag1, tag2;
	ListView listView;
	Button my_huifu, tag11;
	/**
	 * The order of this array sets the page positions; the adapter keeps the same array reference.
	 */
	Fragment[] fs = new Fragment[3];
	FragmentTeacherSearch teacherSearchFragment = new FragmentTeacherSearch();
	FragmentJigou jigouFragment = new FragmentJigou();
	FragmentC thirdFragment = new FragmentC();
	String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_key);
		// key is read before initView so that getItem can pass it to the fragments.
		key = getIntent().getStringExtra("keyword");
		initView();
	}

	public void initView() {
		fs[0] = teacherSearchFragment;
		fs[1] = jigouFragment;
		fs[2] = thirdFragment;
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fs);
		mViewPager = (MyViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		tag1 = (TextView) findViewById(R.id.tag1);
		tag2 = (TextView) findViewById(R.id.tag2);
		tag11 = (Button) findViewById(R.id.tag11);
		my_huifu = (Button) findViewById(R.id.my_huifu);
		tag11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
				// tagColor(2) takes the else branch and marks tag1 and tag11 for page 0, while
				// my_huifu passes 1 to mark page 1.
				tagColor(2);
			}
		});
		my_huifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
				tagColor(1);
			}
		});
		titleTv = (TextView) findViewById(R.id.main_head_title);
		titleTv.setText("搜索结果");
		backTv = (TextView) findViewById(R.id.main_head_back);
		backTv.setVisibility(View.VISIBLE);
		backTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// type 用法，传入 哪几个tag 高亮
	public void tagColor(int type) {
		// Type 1 gives tag2's background and my_huifu's text 0xffff7800 and the other two
		// 0xff959595; any other value swaps them.
		if (type == 1) {
			tag1.setBackgroundColor(0xff959595);
			tag2.setBackgroundColor(0xffff7800);
			my_huifu.setTextColor(0xffff7800);
			tag11.setTextColor(0xff959595);
		} else {
			tag1.setBackgroundColor(0xffff7800);
			tag2.setBackgroundColor(0xff959595);
			tag11.setTextColor(0xffff7800);
			my_huifu.setTextColor(0xff959595);
		}
	}

	class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm, Fragment[] fs) {
			super(fm);
			this.fs = fs;
		}

		Fragment[] fs;

		@Override
		public Fragment getItem(int position) {
			// Each call makes a new Bundle holding the keyword under "key" before the fragment is
			// returned.
			Bundle b = new Bundle();
			b.putString("key", key);
			fs[position].setArguments(b);
			return fs[position];
		}

		@Override
		public int getCount() {
			// The fixed count of 3 matches the length of fs, so every position indexes the array.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions 0 to 2 get titles; any other position returns null.
			String s = null;
			switch (position) {
			case 0:
				s = "标签1";
				break;
			case 1:
				s = "标签2";
				break;
			case 2:
				s = "标签3";
				break;
			}
			return s;
		}

	}
}
