/*
 * Pages a ViewPager over the activity's pageViews list, using each stored View itself as the page
 * key, so the list is read afresh on every call.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BuyPhoneNumberPagerAdapter extends PagerAdapter {
  final BuyPhoneNumberActivity activity;

  BuyPhoneNumberPagerAdapter(BuyPhoneNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.pageViews.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page View itself, so an identity check is enough to match a page
    // to its key.
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the view stored at the same index that instantiateItem added, so pageViews must not
    // be reordered while pages are shown.
    container.removeView(activity.pageViews.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(activity.pageViews.get(position));
    return activity.pageViews.get(position);
  }
}
