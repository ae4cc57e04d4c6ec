/*
 * Base for tab screens. A ViewPager with a FragmentPagerAdapter delegates the page count, the
 * pages and the titles to the subclass's abstract methods. Each page the adapter creates is
 * recorded in mPages. onDestroyView removes those pages from the activity's FragmentManager, so
 * the next view's pager builds fresh ones. notifyDataSetChanged posts the adapter refresh to the
 * pager's queue and drops it if the view was destroyed or replaced meanwhile.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页的基类：ViewPager显示getItem(position)的Fragment，PagerTitleStrip显示getPageTitle的标题。
 */
public abstract class BaseTabsFragment extends MainBaseFragment {

	private ViewPager mPager;
	/** support-v4 r7没有getChildFragmentManager，子页加在Activity的FragmentManager中 */
	private final List<Fragment> mPages = new ArrayList<Fragment>();

	public abstract int getCount();

	public abstract Fragment getItem(int position);

	public abstract CharSequence getPageTitle(int position);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_tabs, container, false);
		mPager = (ViewPager) root.findViewById(R.id.pager);
		mPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {

			@Override
			public int getCount() {
				return BaseTabsFragment.this.getCount();
			}

			@Override
			public Fragment getItem(int position) {
				Fragment f = BaseTabsFragment.this.getItem(position);
				// FragmentPagerAdapter calls getItem only when its manager holds no fragment for
				// that position, so each page enters mPages once per pager.
				mPages.add(f);
				return f;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// r7的PagerTitleStrip在没有页面时也取当前页(0)的标题
				return position < getCount() ? BaseTabsFragment.this.getPageTitle(position) : null;
			}
		});
		return root;
	}

	public void notifyDataSetChanged() {
		final ViewPager pager = mPager;
		if (pager != null) {
			// 推迟到当前Fragment事务之后：在onActivityCreated中调用时，FragmentPagerAdapter.finishUpdate会再次执行事务
			pager.post(new Runnable() {
				public void run() {
					// mPager differs once onDestroyView has nulled it or a new view has replaced
					// it, and then the stale pager is left alone.
					if (pager == mPager) {
						pager.getAdapter().notifyDataSetChanged();
					}
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 子页随ViewPager一起移除，否则再次显示时它们仍挂在旧的ViewPager上
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (Fragment f : mPages) {
			ft.remove(f);
		}
		// commitAllowingStateLoss avoids the exception that commit throws when the view is
		// destroyed after the activity has saved its state.
		ft.commitAllowingStateLoss();
		mPages.clear();
		mPager = null;
	}
}
