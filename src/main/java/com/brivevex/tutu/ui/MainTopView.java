/*
 * Builds the top block of a main screen: a banner carousel, a one-row horizontal recommendation
 * list, a category grid and a pager of three promotion pages. init inflates the layout into this
 * view, binds the fields, wires adapters and listeners, and builds the promotion pages once from
 * local icon arrays and fixed price strings. refreshData redraws the held banner list, starts two
 * GET requests and hands the current categoryList to the grid adapter. The request callbacks are
 * constructed with this view, so they can reach its package-visible fields and showBanner.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.GridCategoryAdapter;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.AutoSizeGridView;
import com.brivevex.tutu.wigdet.ViewMainCategeryShow;

import java.util.ArrayList;
import java.util.List;

public class MainTopView extends LinearLayout {

    @BindView(R.id.viewFlowView)
    ImageCycleView viewFlowView;
    @BindView(R.id.rview_tuijian)
    RecyclerView rviewTuijian;
    StaggeredGridLayoutManager layoutManager;
    @BindView(R.id.categoryGridView)
    AutoSizeGridView categoryGridView;
    @BindView(R.id.cuxiaoContainer)
    LinearLayout cuxiaoContainer;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.txt_shop_title)
    TextView txt_shop_title;

    /**
     * Both lists start empty, so showBanner and the grid adapter have something to work on before
     * any response arrives. categoryList is the list object given to the grid adapter in init.
     */
    List<ViewFlowInfo> bannerList = new ArrayList<>();
    List<MainCatergory> categoryList = new ArrayList<>();
    GridCategoryAdapter categoryAdapter;

    Context context;

    private ArrayList<ViewMainCategeryShow> cuxiaoViews = new ArrayList<>();  //促销商品展示

    @BindView(R.id.ll_show_title)
    LinearLayout ll_show_title;
    public MainTopView(Context context) {
        super(context);
        init(context);
    }

    public MainTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this view as root, the layout is attached under this LinearLayout and the returned
        // view is this view itself, so ButterKnife binds the fields against it.
        View view = View.inflate(context, R.layout.fragment_main_top_new, this);
        ButterKnife.bind(view);
        // Must come after binding, because this call and the lines below dereference bound fields
        // that stay null until bind runs.
        setRecycleView(rviewTuijian);

        categoryAdapter = new GridCategoryAdapter(context, categoryList, R.layout.item_main_categery_show);
        categoryGridView.setAdapter(categoryAdapter);
        ViewUtils.setViewWH_L(context, viewFlowView, 2f, 1, 0);

        // viewpager
        ViewUtils.setViewPagerWH_L(context, viewpager, 1.4705882f, 0.6666667f);
        AppUtils.initViewPager(context, viewpager);

        // Builds the promotion pages once per view instance; calling it again would append three
        // more pages to cuxiaoViews.
        getCuXiaoData();

        categoryGridView.setOnItemClickListener(new MainTopCategoryClickListener(this,context));

        // Only the title size changes when checkIsUni reports true; otherwise the size from the
        // layout stays.
        if (AppUtils.checkIsUni()) {
            txt_shop_title.setTextSize(24);
        }

    }

    private void setRecycleView(RecyclerView rvIndex) {
        // One span laid out horizontally gives a single row of recommendations that scrolls
        // sideways.
        layoutManager = new StaggeredGridLayoutManager
                (1, StaggeredGridLayoutManager.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(false);
        rvIndex.setLayoutManager(layoutManager);

        // With no gap handling, the layout manager does not reshuffle items to close gaps that
        // appear while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvIndex.addOnScrollListener(new MainTopScrollListener(this));
    }

    /**
     * Shows the banners already held, starts the banner and category requests, then pushes
     * categoryList as it stands when this method runs into the grid adapter.
     */
    public void refreshData() {
        if (null != bannerList || bannerList.size() > 0) {
            showBanner();
        }
        getMainTopViewFlowData();
        getMainTopCategoryData();
        if (null != categoryList) {
            categoryAdapter.setData(categoryList);
        }
    }

    // 各种促销商品界面
    private int[] homeIcons = {R.drawable.icon_home_ls, R.drawable.icon_home_ly, R.drawable.icon_home_ryp};
    /**
     * Index i of homeIcons and categoryTitles gives the header icon and title of page i. Each item
     * array holds the three product icons for one page, matched in the switch of getCuXiaoData:
     * case 0 uses ls, case 1 ly and case 2 ryp.
     */
    private int[] lyItemIcons = {R.drawable.icon_ly_01, R.drawable.icon_ly_02, R.drawable.icon_ly_03};
    private int[] lsItemIcons = {R.drawable.icon_ls_01, R.drawable.icon_ls_02, R.drawable.icon_ls_03};
    private int[] rypItemIcons = {R.drawable.icon_ryp_01, R.drawable.icon_ryp_02, R.drawable.icon_ryp_03};
    private String[] categoryTitles = {"零食", "粮油", "日用品"};

    /**
     * Adds exactly three pages to cuxiaoViews, one per loop pass, then installs the pager adapter.
     * Each page gets a header icon, three item icons and three price strings from the switch, and
     * its title from categoryTitles[i].
     */
    private void getCuXiaoData() {

        for (int i = 0; i < 3; i++) {

            ViewMainCategeryShow pv = new ViewMainCategeryShow(context);

            switch (i) {
                case 0:
                    pv.setData(homeIcons[i], lsItemIcons[0], lsItemIcons[1], lsItemIcons[2], "¥ 8.90", "¥ 7.90", "¥ 45.90");
                    break;
                case 1:
                    pv.setData(homeIcons[i], lyItemIcons[0], lyItemIcons[1], lyItemIcons[2], "¥ 112.00", "¥ 89.00", "¥ 98.00");
                    break;
                case 2:
                    pv.setData(homeIcons[i], rypItemIcons[0], rypItemIcons[1], rypItemIcons[2], "¥ 23.80", "¥ 39.00", "¥ 8.90");
                    break;
            }

            // Titles and header icons share index i, so adding a page means growing homeIcons,
            // categoryTitles and the switch together and raising the loop bound.
            pv.setTitle(categoryTitles[i]);
            cuxiaoViews.add(pv);
        }

        viewpager.setAdapter(new CuxiaoPagerAdapter());
        // With three pages the pager opens on index 1, the middle page; with two or fewer it keeps
        // the first page.
        if (cuxiaoViews.size() > 2) {
            viewpager.setCurrentItem(1);  //默认中间这一个
        }

    }
    /*
     * 促销商品的页面适配器，每页是一个促销商品视图
     */
    class CuxiaoPagerAdapter extends PagerAdapter {

        /**
         * The page count follows cuxiaoViews, so pages added after setAdapter need
         * notifyDataSetChanged before the pager shows them.
         */
        @Override
        public int getCount() {
            return cuxiaoViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match a view to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is one long-lived view that is reused across instantiate and destroy
            // calls. destroyItem must remove it first, because a view can have only one parent.
            container.addView(cuxiaoViews.get(position));
            return cuxiaoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(cuxiaoViews.get(position));
        }

    }

    private void getMainTopViewFlowData() {

        // The URL is the advert path with "1" appended. The callback receives this view, so the
        // response can be handled against bannerList and showBanner.
        String url = HttpUtils.advertDatePath+"1";
        new HttpRequest(new MainTopFlowRequestCallback(this)).GET(url, false);

    }

    /**
     * Stores the current banner list in CacheManager2 under "main_banner_cache", makes the
     * carousel visible, and gives the carousel the list together with a click listener bound to
     * this view.
     */
    final void showBanner() {
        if (null != bannerList) {
            CacheManager2.sharedInstance().put("main_banner_cache", bannerList);

            viewFlowView.setVisibility(VISIBLE);
            viewFlowView.setImageResources(bannerList, new MainTopImageCycleListener(this));
        }
    }

    private void getMainTopCategoryData() {
        // Same pattern as the banner request: the index path with "1" appended, and a callback
        // that receives this view.
        String url = HttpUtils.indexDatePath+"1";
        new HttpRequest(new MainTopCategoryRequestCallback(this)).GET(url, false);
    }
}
