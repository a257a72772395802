/*
 * Shows one or more photos full screen in a swipeable pager. URLs come from the host activity's
 * intent: a single URL extra takes priority over a list extra. The adapter inflates one zoomable
 * page per URL and starts an asynchronous load with a progress bar per page. The pager opens at
 * the requested index when it is within range.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;

import io.rong.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * * <p>
 * Description:显示照片
 **/

public class FragmentShowImages extends FragmentBase {
    /**
     * Single URL read from the extra imageUrls; when it is empty, the list extra is used instead.
     */
    String imageUrl = "";
    /**
     * Backing list of the adapter; it is replaced by an empty list when the list extra is missing,
     * so getCount never sees null.
     */
    List<String> imageUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_show_images, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // URLs are read from the host activity's launch intent, not from fragment arguments.
        Intent intent = activity.getIntent();
        if (intent != null) {
            imageUrl = intent.getStringExtra("imageUrls");
            // A single URL wins: imageUrls set to a.jpg gives a one-page list even when
            // imageArrayUrls is also present.
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrls = intent.getStringArrayListExtra("imageArrayUrls");
            } else {
                imageUrls.add(imageUrl);
            }
            // getStringArrayListExtra returns null when the extra is absent.
            if (imageUrls == null) {
                imageUrls = new ArrayList<String>();
            }
            int positionToShow = intent.getIntExtra("positionToShow", 0);
            FrameLayout showImagesContainer = (FrameLayout) contentView.findViewById(R.id.showImagesContainer);
            ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
            ImagePagerAdapter adapter = new ImagePagerAdapter();
            viewPager.setAdapter(adapter);
            // Only an index below the size is applied: positionToShow 5 with 3 URLs leaves the
            // pager on page 0.
            if (positionToShow < imageUrls.size()) {
                viewPager.setCurrentItem(positionToShow);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden() || toolbarState == null) {
            return;
        }
        // Dark toolbar with a back button and no right-side actions while photos are shown.
        toolbarState.darkMode = true;
        toolbarState.title = "查看照片";
        toolbarState.showBackButton = true;
        toolbarState.showRightButton = false;
        toolbarState.showRightText = false;
        setToolbar();
    }

    /**
     * Pages over imageUrls, one inflated view per position, with no view reuse.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity decides the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(activity, R.layout.show_img_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // The bar is shown here and passed to the load listener together with this adapter.
            progressBar.setVisibility(View.VISIBLE);
            // PagerAdapter requires instantiateItem to add its page to the container itself.
            container.addView(view);
            ImageLoader.getInstance()
                    .displayImage(imageUrls.get(position),
                            photoView,
                            ImageOptionsUtils.getDisplayImageOptions(),
                            new ShowImageLoadingListener(this, progressBar));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem when the pager drops that position.
            container.removeView((View) object);
        }
    }

}
