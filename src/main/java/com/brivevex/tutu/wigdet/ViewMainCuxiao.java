/*
 * Shows a horizontally paged carousel of promoted stores under a title image, built from the
 * MainSpecialStore passed to the three-argument constructor. setupPager turns each store entry
 * into a ViewMainStore page. PageChangeListener then keeps three things matched to the selected
 * page: which page's container has the highlight background, currentStore, and the goods list held
 * by GoodsAdapter. ScalePageTransformer shrinks pages as they move away from the centre, so
 * neighbours show at reduced size beside the current one. Nothing is built unless the data has at
 * least one store.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.MainSpecialStore;
import com.brivevex.tutu.model.MainSpecialStoreGood;
import com.brivevex.tutu.model.MainSpecialStoreList;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewMainCuxiao extends LinearLayout {

    ViewPager viewPager;
    private LinearLayout container;
    private OnStoreClickListener storeClickListener;
    private Context context;
    private MainSpecialStore initPager;
    /**
     * One prebuilt page per store, in the same order as initPager.getStore(). The pager adapter
     * and the page listener both index into it by page position, so it must stay the same length
     * as the store list.
     */
    private ArrayList<ViewMainStore> storeViews = new ArrayList<>();
    /**
     * Container of the page that now has the highlight background; null until the first
     * onPageSelected.
     */
    private View currentContainer;
    private MainSpecialStoreList currentStore;
    /**
     * Created only when the starting store has goods. Otherwise it stays null, and onPageSelected
     * skips the goods update.
     */
    private GoodsAdapter goodsAdapter;

    /**
     * The XML constructors reach initView with initPager still null, so they inflate nothing and
     * the layout stays empty.
     */
    public ViewMainCuxiao(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewMainCuxiao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViewMainCuxiao(Context context, MainSpecialStore initData, OnStoreClickListener
            storeClickListener) {
        super(context);
        // initPager and the listener must be set before initView, which reads both: initPager to
        // decide whether to build anything, and the listener to wire each store page.
        this.initPager = initData;
        this.storeClickListener = storeClickListener;
        initView(context);
    }

    private void initView(Context context) {
        // With null data or an empty store list nothing is inflated, and every child field stays
        // null.
        if (null != initPager && null != initPager.getStore() && !initPager.getStore().isEmpty()) {
            this.context = context;
            View view = View.inflate(context, R.layout.view_main_cuxiao, this);
            LoadImageView titleImageView = (LoadImageView) view.findViewById(R.id.titleImageView);
            titleImageView.setUri(initPager.getSignImg());
            container = (LinearLayout) findViewById(R.id.container);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            initCurrentStore();
            setupPager(context);
        }
    }

    private void initCurrentStore() {
        // The starting store matches the starting page chosen in setupPager. That is index 1 when
        // there are more than two stores, so a neighbour shows on each side, and index 0
        // otherwise. Example: three stores start on the second, two stores start on the first.
        if (initPager.getStore().size() > 2) {
            currentStore = initPager.getStore().get(1);
        } else {
            currentStore = initPager.getStore().get(0);
        }

        if (null != currentStore.getStoreGoods() && !currentStore.getStoreGoods().isEmpty()) {
            goodsAdapter = new GoodsAdapter(currentStore.getStoreGoods());
        }
    }

    private void setupPager(Context context) {
        // Each page gets the shared rgbValue for its name background plus its own store entry.
        for (int i = 0; i < initPager.getStore().size(); i++) {
            ViewMainStore stroeView = new ViewMainStore(context, storeClickListener);
            stroeView.setData(initPager.getRgbValue(), initPager.getStore().get(i));
            storeViews.add(stroeView);
        }

        //设置预加载多少个
        viewPager.setOffscreenPageLimit(initPager.getStore().size());
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        //设置pageview的间距
        viewPager.setPageMargin(10);
        container.setOnTouchListener(new PromotionTouchListener(this));
        // The adapter has to be set before setCurrentItem, or the pager has no pages to move to.
        viewPager.setAdapter(new StorePagerAdapter());
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // Moving from the default item 0 to item 1 fires onPageSelected, which highlights that
        // page. With two or fewer stores the pager stays on item 0, and no selection event comes
        // from here.
        if (storeViews.size() > 2) {
            viewPager.setCurrentItem(1);
        }
    }


    /**
     * Receives the store identity when a store page is clicked; it is passed through to every
     * ViewMainStore.
     */
    public interface OnStoreClickListener {
        void onClick(long sellerId, String orgId, String rangType);
    }

    /**
     * Scale for a page at offset p is 0.85 + 0.15 × (1 − |p|). That gives 1 at the centre, 0.925
     * at p = ±0.5 and 0.85 at p = ±1.
     */
    public class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            float realPosition = position;
            int pageHeight = page.getHeight();
            int pageWidth = page.getWidth();
            float minScale = 0.85f;

            // Beyond one page away the same formula keeps shrinking the page, e.g. p = −2 gives
            // 0.7. Only scale is set in this branch, no translation.
            if (realPosition < -1) {// [-Infinity,-1)
                float scaleValue = minScale + (
                        1 - minScale) * (1 - Math.abs(realPosition));
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
            } else if (realPosition <= 1) { // [-1,1]
                float scaleValue = minScale + (
                        1 - minScale) * (1 - Math.abs(realPosition));
                // Example with a 400×300 page at p = −1: scale 0.85, horzMargin 30, vertMargin
                // 22.5. The page shifts 30 − 11.25 = 18.75 px toward the centre, and a page at p =
                // +1 shifts the same amount the other way.
                float vertMargin = pageHeight * (1 - scaleValue) / 2;
                float horzMargin = pageWidth * (1 - scaleValue) / 2;
                if (realPosition < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between minScale and 1)
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);

            } else {// (1,+Infinity]
                // This page is to the right of the current one.

                float scaleValue = minScale + (
                        1 - minScale) * (1 - Math.abs(realPosition));
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The previously highlighted page gets its default background back before the new one
            // is highlighted, so only one page is highlighted at a time.
            if (null != currentContainer) {
                currentContainer.setBackgroundResource(R.drawable.dialog_main_special_store_background);
            }
            currentContainer = storeViews.get(position).getContainer();
            currentContainer.setBackgroundResource(R.drawable.bg_main_special_store);

            // currentStore follows the page index, which matches the store index because
            // storeViews was built in store order.
            currentStore = initPager.getStore().get(position);
            if (null != goodsAdapter) {
                // getStoreGoods may be null here; GoodsAdapter.getCount treats a null list as
                // empty.
                goodsAdapter.setDatas(currentStore.getStoreGoods());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Pages are the prebuilt ViewMainStore views themselves. instantiateItem returns the view as
     * its key, and isViewFromObject compares by identity. destroyItem only detaches the view,
     * which stays in storeViews for reuse.
     */
    class StorePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return storeViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(storeViews.get(position));
            return storeViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(storeViews.get(position));
        }
    }

    /**
     * Caches the two child views of a goods cell, so getView skips findViewById when a cell is
     * recycled.
     */
    class GoodViewHolder {
        LoadImageView goodPicture;
        TextView goodPrice;
    }

    class GoodsAdapter extends BaseAdapter {
        private List<MainSpecialStoreGood> goods;

        public GoodsAdapter(List<MainSpecialStoreGood> goods) {
            this.goods = goods;
        }

        public void setDatas(List<MainSpecialStoreGood> goods) {
            this.goods = goods;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return goods != null ? goods.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodViewHolder viewHolder = null;
            // A fresh cell is inflated and its holder stored in the tag; a recycled cell reuses
            // the holder from its tag.
            if (null == convertView) {
                viewHolder = new GoodViewHolder();
                convertView = LayoutInflater.from(context).inflate
                        (R.layout.item_show_store_detail, null);
                viewHolder.goodPicture = (LoadImageView) convertView
                        .findViewById(R.id.goodPicImageView);
                viewHolder.goodPrice = (TextView) convertView.findViewById(R.id.goodPriceTextView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((GoodViewHolder) convertView.getTag());
            }
            ViewUtils.setViewWH_AbsListView(context, convertView, 1.3414634F, 3, 5);
            MainSpecialStoreGood good = goods.get(position);
            // Goods without an image URL get a bundled drawable instead, with the same corner
            // radius of 2.
            if (!TextUtils.isEmpty(good.getImgs())) {
                viewHolder.goodPicture.setUriRoundCornerImage(good.getImgs(), 2);
            } else {
                viewHolder.goodPicture.setUriRoundCornerImage("drawable://" + R.drawable
                        .icon_presell_productsadd, 2);
            }
            viewHolder.goodPrice.setText("¥" + good.getPrice());
            return convertView;
        }
    }
}
