/*
 * Pages the welcome screen, one page per entry in the fragment's pageImageNames: each page is
 * inflated from welcome_page, filled with the named asset image and added to the pager's
 * container, and removed again when the pager destroys it.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ImageOptionsUtils;

class WelcomePagerAdapter extends PagerAdapter {
    final FragmentWelcome welcome;
    WelcomePagerAdapter(FragmentWelcome welcome){
        this.welcome = welcome;
    }
    @Override
    public int getCount() {
        return welcome.pageImageNames.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated unattached and then added explicitly below, so the view is not placed twice.
        View pageView = inflater.inflate(R.layout.welcome_page, container, false);
        ImageView pageImageView = (ImageView) pageView.findViewById(R.id.welcomePageView);
        // The same placeholder covers empty, loading and failed loads; RGB_565 stores two bytes
        // per pixel instead of four, and results are cached in memory and on disk.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defaut_empty_bg)
                .showImageOnLoading(R.drawable.defaut_empty_bg)
                .showImageOnFail(R.drawable.defaut_empty_bg)
                .considerExifParams(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateAssetsImgUri(welcome.pageImageNames[position]), pageImageView, imageOptions);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
