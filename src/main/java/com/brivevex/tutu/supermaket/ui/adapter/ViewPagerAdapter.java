/*
 * Pager adapter over a fixed list of prebuilt views. Each page's view is added to the pager when
 * needed and removed when destroyed, and the view itself serves as the page key. Titles come from
 * a parallel list, and no page state is saved or restored.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	public List<View> views;
	private final ArrayList<String> titles;

	public ViewPagerAdapter(List<View> views, ArrayList<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	// 获得当前界面数
	@Override
	public int getCount() {
		return views.size();
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(views.get(position), 0);
		// Returning the view makes it the key passed to isViewFromObject, which then compares by
		// identity.
		return views.get(position);
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {


	}

	@Override
	public CharSequence getPageTitle(int position) {

		// A null title list yields empty titles; otherwise it needs an entry for every page
		// position.
		return titles == null ? "" : titles.get(position);
	}

	public ArrayList<String> getTitles() {
		return titles;
	}
}
