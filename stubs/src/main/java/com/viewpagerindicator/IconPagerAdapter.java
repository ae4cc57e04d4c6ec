package com.viewpagerindicator;

/** A stand-in for the ViewPagerIndicator library's IconPagerAdapter: a pager adapter giving an icon per page. */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
