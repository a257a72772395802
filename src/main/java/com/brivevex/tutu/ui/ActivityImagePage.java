/*
 * Shows full-size images in a swipeable ViewPager, opening at a chosen index. The launching intent
 * supplies a string array of image URLs and a starting position. The inner adapter inflates one
 * page per URL, loads it through Universal Image Loader with a progress spinner, and removes each
 * page when the pager discards it.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brivevex.tutu.R;

/**
 * 功能：图片浏览大图显示
 */
public class ActivityImagePage extends ActivityBase {
    private String[] images;
    private ViewPager viewPager;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_page);
        // A missing array reaches the adapter as null and is replaced there by an empty one,
        // giving a pager with no pages.
        images = getIntent().getStringArrayExtra("images");
        currentPosition = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, images);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter; the default position 0 opens the first image.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Each page object is the inflated layout itself, which is why isViewFromObject compares views
     * and destroyItem removes the object directly.
     */
    class ImagePagerAdapter extends PagerAdapter {
        final ActivityImagePage activity = ActivityImagePage.this;
        private String[] imageUrls;
        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;

        ImagePagerAdapter(Context context, String[] imageUrls) {
            inflater = LayoutInflater.from(context);
            this.imageUrls = imageUrls;
            if (this.imageUrls == null) {
                this.imageUrls = new String[]{};
            }
            // Empty URIs and failed loads both show default_background. RGB_565 uses two bytes per
            // pixel instead of four for ARGB_8888, and EXACTLY scales the decoded image to the
            // target view size.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_background)
                    .showImageOnFail(R.drawable.default_background)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            ImageLoader.getInstance().displayImage(imageUrls[position], imageView, displayOptions, new ImageLoadingProgressListener(this, spinner));
            // Index 0 places the new page beneath any pages already in the container.
            view.addView(imageLayout, 0);

            imageLayout.setOnClickListener(new BackClickListener(this));
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No pager state is saved or restored, so after recreation the pages are rebuilt from
         * imageUrls.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
