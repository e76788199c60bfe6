/*
 * Runs the first-launch guide: three pages are inflated once and paged through with a ViewPager
 * whose inner adapter serves them from the shared pageViews list. Only the last page's enter
 * button ends the guide, by storing the USE_FIRST flag, opening MainActivity and closing itself.
 */
package com.fenvora.tutor2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.Const;

import java.util.ArrayList;
import java.util.List;

// 首次使用的引导页：滑动查看几页介绍，最后一页点“进入”后不再显示
public class WelcomePageActivity extends BaseActivity {

	private ViewPager guidePages;
	/**
	 * Holds the page views created once in onCreate; the adapter hands out these same instances
	 * rather than inflating one per position.
	 */
	private List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_page);

		pageViews.add(getLayoutInflater().inflate(R.layout.frame_welcome_page_item1, null));
		pageViews.add(getLayoutInflater().inflate(R.layout.frame_welcome_page_item2, null));
		// The last page is kept in a local so its enter button can be looked up after the page is
		// added to the list.
		View lastPage = getLayoutInflater().inflate(R.layout.frame_welcome_page_item4, null);
		pageViews.add(lastPage);

		guidePages = (ViewPager) findViewById(R.id.guidePages);
		guidePages.setAdapter(new GuidePageAdapter());

		lastPage.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TestActivity goes straight to MainActivity once this is stored
				appContext.setProCache(Const.USE_FIRST, 1);
				startActivity(new Intent(WelcomePageActivity.this, MainActivity.class));
				// finish() removes the guide from the back stack, so Back from MainActivity does
				// not return here.
				finish();
			}
		});
	}

	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view and returns that same view as the page key, which
			// isViewFromObject then matches by identity.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}
}
