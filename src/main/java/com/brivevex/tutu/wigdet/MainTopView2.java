/*
 * Inflates its layout into itself, sizes the banner and sets up a horizontal staggered grid whose
 * adapter shares the categories list. restoreCache then fills both parts from CacheManager2 before
 * any request is made. The fields are package-private, so the callbacks in this package, which
 * receive this view, can replace the lists and redraw. refreshData redraws from the fields and
 * starts the two requests, and the replies arrive in the callbacks.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.MainCategoryAdapter;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the newer home list (FragmentMainBackNew2): a banner carousel above a horizontally
 * scrolling two-row category list. The cached banners and categories show at once; refreshData
 * reloads both from the server.
 */
public class MainTopView2 extends LinearLayout {

    /** Rows of the horizontal category list. */
    private static final int CATEGORY_ROWS = 2;

    final Context context;
    ImageCycleView viewFlowView;
    RecyclerView categoryRecyclerView;
    StaggeredGridLayoutManager layoutManager;
    MainCategoryAdapter adapter;

    /** Current category list; TopCategoryCallback replaces it with each non-empty reply. */
    List<MainCatergory> categories = new ArrayList<>();
    /** Current banners; TopViewFlowCallback replaces it with every successful reply. */
    List<ViewFlowInfo> viewFlowInfos;
    /** True once categories are on screen, from the cache or the server. */
    boolean ready;

    public MainTopView2(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        // Inflated with this as root, so the layout's views hang under this LinearLayout.
        View.inflate(context, R.layout.fragment_main_top_new2, this);
        viewFlowView = (ImageCycleView) findViewById(R.id.viewFlowView);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.rview_category);

        // Banner height is half the screen width.
        ViewUtils.setViewWH_L(context, viewFlowView, 2f, 1, 0);
        initCategoryList();
        restoreCache();
    }

    private void initCategoryList() {
        // With HORIZONTAL orientation the span count sets the number of rows, so items fill two
        // rows and scroll sideways; eight items of equal width form four columns of two.
        layoutManager = new StaggeredGridLayoutManager(CATEGORY_ROWS, StaggeredGridLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the same list object as the field; later lists are passed to it
        // through setdata.
        adapter = new MainCategoryAdapter(context, categories);
        categoryRecyclerView.setAdapter(adapter);
        categoryRecyclerView.addOnScrollListener(new TopViewScrollListener(this));
    }

    /**
     * Shows what the last successful loads cached, so the header isn't empty while the requests
     * run.
     */
    @SuppressWarnings("unchecked")
    private void restoreCache() {
        Object cachedCategories = CacheManager2.sharedInstance().get("main_category_list_cache");
        // The instanceof test also rejects a missing (null) entry. An empty cached list is
        // ignored, so ready stays false until a reply arrives.
        if (cachedCategories instanceof List && !((List) cachedCategories).isEmpty()) {
            categories = (List<MainCatergory>) cachedCategories;
            adapter.setdata(categories);
            ready = true;
        }
        Object cachedBanners = CacheManager2.sharedInstance().get("main_banner_cache");
        // An empty banner list is still taken, and showBanner then hides the carousel.
        if (cachedBanners instanceof List) {
            viewFlowInfos = (List<ViewFlowInfo>) cachedBanners;
        }
        // Called even without cached banners, so the carousel starts hidden rather than empty.
        showBanner();
    }

    /**
     * Shows the banners held now, then requests new banners and categories; the callbacks update
     * the view when the replies arrive.
     */
    public void refreshData() {
        showBanner();
        // Categories are redrawn only once some have been loaded; before that the empty list is
        // left alone.
        if (ready) {
            adapter.setdata(categories);
        }
        // The two requests don't wait for each other, so either reply can arrive first.
        getViewFlowData();
        getCategoryData();
    }

    private void getViewFlowData() {
        String url = HttpUtils.advertDatePath + "1";
        new HttpRequest(new TopViewFlowCallback(this)).GET(url, false);
    }

    private void getCategoryData() {
        String url = HttpUtils.indexDatePath + "1";
        new HttpRequest(new TopCategoryCallback(this)).GET(url, false);
    }

    /**
     * Shows viewFlowInfos in the carousel and caches them under "main_banner_cache". With no
     * banners the carousel is hidden.
     */
    public void showBanner() {
        if (viewFlowInfos == null || viewFlowInfos.isEmpty()) {
            viewFlowView.setVisibility(GONE);
            return;
        }
        // Every non-empty list shown is also written to the cache, so the next restoreCache starts
        // from the last banners shown. An empty list is never cached.
        CacheManager2.sharedInstance().put("main_banner_cache", viewFlowInfos);
        viewFlowView.setVisibility(VISIBLE);
        viewFlowView.setImageResources(viewFlowInfos, new TopImageClickListener(this));
    }
}
