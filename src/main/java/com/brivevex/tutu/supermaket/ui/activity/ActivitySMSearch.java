/*
 * Runs the supermarket goods search screen. initData loads the saved history and requests the hot
 * keywords, search builds a paged query, and onRequestSuccess routes each reply by the API path
 * its URL contains. search, the reply handlers and the refresh callbacks share pageIndex and
 * refreshing: when refreshing is true the reply replaces products, and when it is false the reply
 * is appended. The cart-icon path goes from getGuige through a delivery-centre lookup and a detail
 * request to onProductDetail, which either opens the spec popup or writes the product straight
 * into the cart database. History is stored in preferences as a JSON array, newest first.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.HotSearchBean;
import com.brivevex.tutu.supermaket.model.ListBean;
import com.brivevex.tutu.supermaket.model.ProductBean;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ProductAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supermarket goods search. Before a search the screen shows the hot keywords and the local
 * search history; a search shows a paged grid of results. Tapping a result opens its detail page,
 * its cart icon loads the specs and adds it to the cart.
 */
public class ActivitySMSearch extends ActivityBase {

    /**
     * History is stored under this preference file and key as a JSON array of strings, so changing
     * either value loses every saved history.
     */
    private static final String HISTORY_FILE = "supermarket_search";
    private static final String HISTORY_KEY = "history";
    /**
     * Example: searching an eleventh distinct keyword pushes the oldest keyword out of the list in
     * saveHistory.
     */
    private static final int MAX_HISTORY = 10;

    /**
     * onRequestSuccess matches replies by substring of the request URL, testing the hot list
     * first, so none of these paths may contain another. The search URL also carries its query
     * string after the path.
     */
    private static final String HOT_LIST_API = "search/supermarketGoodsHotList";
    private static final String SEARCH_API = "search/supermarketGoodsSearch";
    private static final String DETAIL_API = "supermarket/goodsAPP/getGoodsDetail";

    private TitleView titleView;
    /** The search box in the title. */
    EditText searchEdit;
    /** The same search box; hot keywords are written into it through this field. */
    EditText keywordEdit;
    /** Hot keywords and history, shown until a search has results. */
    View keywordLayout;
    /** Result grid with its refresh view. */
    View searchResultLayout;
    XRefreshView refreshView;
    private GridView resultGrid;
    private GridView hotGrid;
    private ListView historyList;

    HttpRequest httpClient;
    /** Spec chooser for the product whose cart icon was tapped. */
    ProductSelectPopup addCartDialog;
    ProductAdapter productAdapter;
    private HotKeywordAdapter hotAdapter;
    private ArrayAdapter<String> keywordAdapter;

    List<ProductBean> products = new ArrayList<>();
    List<HotSearchBean> hotKeywords = new ArrayList<>();
    /** Search history, newest first. */
    List<String> keywordList = new ArrayList<>();

    /** Keyword of the results on screen. */
    String keyword;
    /**
     * Page numbers start at 1. onRequestError and onSearchResult move this back by one after a
     * failed or empty load-more.
     */
    int pageIndex = 1;
    /**
     * Sent with every search as pageSize and never changed in this class.
     */
    int pageSize = 20;
    /** True while page 1 is loading (new search or pull-to-refresh), false for load-more. */
    boolean refreshing = true;

    /** Detail of the product being added to the cart; the spec popup edits it. */
    ProductDetailBean selectedProduct;
    /** Product whose detail was requested last; supplies picture and price to the detail. */
    private ProductBean specProduct;
    /**
     * May be null after initData. search retries the lookup before each request, and the request
     * is sent without cczxId if the lookup is still null.
     */
    CczxidBean cczxidBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs inside ActivityBase.onCreate.
     */
    @Override
    public void initview() {
        AppUtils.setNotifyColor(this, R.color.title_color_green_sm);
        setContentView(R.layout.activity_super_market_search);
        httpClient = new HttpRequest(this);

        titleView = AppUtils.setTitle(this, R.color.title_color_green, R.color.white, "");
        titleView.setEt_searchShow();
        searchEdit = titleView.getEt_search();
        searchEdit.setHint("搜索商品");
        // keywordEdit is another name for the same view, not a second view, so text written
        // through either field appears in the title box.
        keywordEdit = searchEdit;
        titleView.setBackClickListener(new SearchBackClickListener(this));
        titleView.setRight("搜索", new SearchClickListener(this), R.color.white);

        keywordLayout = findViewById(R.id.searchHistoryContainer);
        searchResultLayout = findViewById(R.id.searchResultContainer);
        refreshView = (XRefreshView) findViewById(R.id.custom_view);
        resultGrid = (GridView) findViewById(R.id.lvResults);
        hotGrid = (GridView) findViewById(R.id.hotSearchGridView);
        historyList = (ListView) findViewById(R.id.lv_show);

        // Built before the product adapter, because the adapter takes the popup so that each
        // result's cart icon can use it.
        addCartDialog = new ProductSelectPopup(this, new SearchAddCartClickListener(this));
        productAdapter = new ProductAdapter(this, products, R.layout.item_super_market_search_result, addCartDialog);
        resultGrid.setAdapter(productAdapter);
        resultGrid.setOnItemClickListener(new SearchProductItemClickListener(this));

        AppUtils.initRefreshView(refreshView);
        refreshView.setXRefreshViewListener(new SearchRefreshCallback(this));

        hotAdapter = new HotKeywordAdapter(this, hotKeywords);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(new SearchHotItemClickListener(this));

        keywordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, keywordList);
        historyList.setAdapter(keywordAdapter);
        historyList.setOnItemClickListener(new SearchItemClickListener(this));

        // The screen starts in its pre-search state, with only the hot keywords and the history
        // visible until onSearchResult switches layouts.
        searchResultLayout.setVisibility(View.GONE);
        findViewById(R.id.ll_empty_mention).setVisibility(View.GONE);
        keywordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // This can return null. search looks the value up again if it is still missing.
        cczxidBean = SupermarketDataUtil.getCczcidBean(this);
        loadHistory();
        httpClient.GET(HttpConfig.smHttp(), HOT_LIST_API, true);
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        if ("BROADCAST_ACTION_SUPERMARKET_GO_MAIN".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    /**
     * Called before a search the user starts: closes the keyboard and restarts at page 1.
     */
    final void prepareSearch() {
        hideKeyboard();
        pageIndex = 1;
        refreshing = true;
    }

    /**
     * Requests page pageIndex of the results for key. A different keyword than the one on screen
     * always starts at page 1.
     */
    public void search(String key) {
        // An empty key also stops any running pull or load-more animation, which would otherwise
        // keep spinning with no request behind it.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.getInstance().showToast(this, "请输入搜索关键字");
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
            return;
        }
        // Example: if the results for "milk" are on page 3 and the new key is "rice", the page
        // resets to 1 and refreshing becomes true, so the reply replaces the grid instead of being
        // appended to it.
        if (!key.equals(keyword)) {
            pageIndex = 1;
            refreshing = true;
        }
        keyword = key;
        // Every request, including a load-more for the same key, moves the key to the top of the
        // history.
        saveHistory(key);

        if (cczxidBean == null) {
            cczxidBean = SupermarketDataUtil.getCczcidBean(this);
        }
        MyHashMap params = new MyHashMap();
        params.put("keyword", key);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        if (cczxidBean != null) {
            params.put("cczxId", cczxidBean.getCczxID());
        }
        // A load-more shows only the refresh view's own footer, not the loading dialog.
        if (refreshing) {
            showLoadingDialog();
        }
        // The reply is recognised later because SEARCH_API appears in this URL.
        httpClient.GET(HttpConfig.smHttp(), SEARCH_API + "?" + params.toString(), true);
    }

    /**
     * Cart icon of a result: loads the product detail (through SearchDetailCczxCallback), then
     * shows the spec chooser or adds a single-spec product at once.
     */
    public void getGuige(ProductBean product) {
        if (product == null) {
            return;
        }
        specProduct = product;
        SupermarketDataUtil.getCczcid(this, new SearchDetailCczxCallback(this, product));
    }

    /**
     * Tapping a result opens its detail page (through SearchCczxCallback).
     */
    public void showProductSpec(ProductBean product) {
        if (product == null) {
            return;
        }
        SupermarketDataUtil.getCczcid(this, new SearchCczxCallback(this, product));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both values may be null: the service lookup can return nothing, and searchEdit is set
        // only in initview.
        if (imm != null && searchEdit != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj result, boolean isCache) {
        // Every reply closes the loading dialog, including a hot-list reply that never opened it.
        dissmissLoadingDialog();
        super.onRequestSuccess(url, result, isCache);
        if (TextUtils.isEmpty(url) || result == null) {
            return;
        }
        if (url.contains(HOT_LIST_API)) {
            onHotKeywords(result);
        } else if (url.contains(SEARCH_API)) {
            onSearchResult(result);
        } else if (url.contains(DETAIL_API)) {
            onProductDetail(result);
        }
    }

    @Override
    public void onRequestError(String url, int code, String msg) {
        dissmissLoadingDialog();
        // Only search failures affect paging. Hot-list and detail failures go straight to the base
        // handler.
        if (!TextUtils.isEmpty(url) && url.contains(SEARCH_API)) {
            stopRefreshing();
            // A failed load-more keeps the current page number, so the next try asks again.
            if (!refreshing && pageIndex > 1) {
                pageIndex--;
            }
        }
        super.onRequestError(url, code, msg);
    }

    /**
     * List data arrives as a plain list, or as a ListBean for BaseBean models; anything else is
     * an empty list.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> listOf(Object data) {
        // The cast to List<T> is unchecked, so element types are never verified. A wrong model
        // type only fails when an element is used.
        if (data instanceof ListBean) {
            return ((ListBean) data).getModelList();
        }
        if (data instanceof List) {
            return (List<T>) data;
        }
        return new ArrayList<>();
    }

    private void onHotKeywords(ResObj result) {
        // A failed hot-list reply keeps whatever keywords were already shown.
        if (result.getCode() != 0) {
            return;
        }
        // The list is cleared and refilled in place because hotAdapter was built on this same list
        // object.
        hotKeywords.clear();
        hotKeywords.addAll(ActivitySMSearch.<HotSearchBean>listOf(result.getData()));
        hotAdapter.setData(hotKeywords);
    }

    private void onSearchResult(ResObj result) {
        // The refresh animation stops before the code check, so it also ends on an error reply.
        stopRefreshing();
        if (result.getCode() != 0) {
            ToastUtils.getInstance().showToast(this, result.getMsg());
            return;
        }
        List<ProductBean> page = listOf(result.getData());
        // refreshing is still true from search, so a page-1 reply replaces the grid, while a
        // load-more reply is appended.
        if (refreshing) {
            products.clear();
        } else if (page.isEmpty()) {
            // A full last page lets load-more ask once more; that reply is empty.
            pageIndex--;
            ToastUtils.getInstance().showToast(this, "没有更多了");
        }
        // Adding an empty page changes nothing, so the grid keeps showing the earlier pages.
        products.addAll(page);
        productAdapter.setData(products);

        View emptyView = findViewById(R.id.ll_empty_mention);
        keywordLayout.setVisibility(View.GONE);
        // Visibility depends on the whole list, not on this page: an empty load-more page that
        // follows earlier results keeps the grid visible.
        if (products.isEmpty()) {
            searchResultLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onProductDetail(ResObj result) {
        // This check also catches a failed reply or one with no data, because that data is not a
        // ProductDetailBean.
        if (!(result.getData() instanceof ProductDetailBean)) {
            ToastUtils.getInstance().showToast(this, "获取数据失败！");
            return;
        }
        selectedProduct = (ProductDetailBean) result.getData();
        // The picture and price from the tapped list item replace the values in the detail.
        if (specProduct != null) {
            selectedProduct.setPic(specProduct.getPicURL());
            selectedProduct.setPrice(specProduct.getPrice());
        }
        // A null sku is treated as a product with several specs.
        if (selectedProduct.getSku() == null) {
            // Several specs: let the user choose; SearchAddCartClickListener adds the choice.
            addCartDialog.setData(selectedProduct);
            addCartDialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        } else {
            // A single spec is added at once.
            SubCartBean cartBean = new SubCartBean();
            cartBean.copy(selectedProduct);
            DbUtils.addCart(cartBean);
            productAdapter.notifyDataSetChanged();
            ToastUtils.getInstance().showToast(this, "添加购物车成功！");
            // The broadcast lets other supermarket screens recount the cart; for example,
            // ActivityShowCategory refreshes its badge when it receives it.
            sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA"));
        }
    }

    private void stopRefreshing() {
        // Uses the same refreshing flag that search set, so the animation that stops is the one
        // that started.
        if (refreshing) {
            refreshView.stopRefresh();
        } else {
            refreshView.stopLoadMore();
        }
    }

    private void loadHistory() {
        keywordList.clear();
        String saved = PreferenceUtils.getString(HISTORY_FILE, HISTORY_KEY);
        if (!TextUtils.isEmpty(saved)) {
            try {
                // A stored value that is not a JSON array of strings throws, which leaves the
                // history empty.
                List<String> list = JSON.parseArray(saved, String.class);
                if (list != null) {
                    keywordList.addAll(list);
                }
            } catch (Exception e) {
                // Unreadable history is dropped.
            }
        }
        // The adapter wraps keywordList itself, so it has to be told about the in-place change.
        keywordAdapter.notifyDataSetChanged();
    }

    /**
     * Moves key to the top of the history, which keeps the newest MAX_HISTORY keywords.
     */
    private void saveHistory(String key) {
        // remove(Object) drops an earlier copy of the key, so a repeated keyword moves to the top
        // instead of appearing twice. Example: with [a, b, c], searching b gives [b, a, c].
        keywordList.remove(key);
        keywordList.add(0, key);
        // Trims from the end, the oldest entry, until at most MAX_HISTORY keywords remain.
        while (keywordList.size() > MAX_HISTORY) {
            keywordList.remove(keywordList.size() - 1);
        }
        keywordAdapter.notifyDataSetChanged();
        // The history is written on every search, so it survives a restart of the app.
        PreferenceUtils.putString(HISTORY_FILE, HISTORY_KEY, JSON.toJSONString(keywordList));
    }

    /**
     * Hot keyword cells.
     */
    static class HotKeywordAdapter extends BaseViewAdapter<HotSearchBean> {

        HotKeywordAdapter(Context context, List<HotSearchBean> items) {
            super(context, items, R.layout.hot_search_item);
        }

        @Override
        public void convert(ViewHolder holder, HotSearchBean item, int position) {
            holder.setText(R.id.hotTagNameView, item.getKeyword());
        }
    }
}
