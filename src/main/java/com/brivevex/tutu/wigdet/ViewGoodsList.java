/*
 * Shows one category's goods as a pull-to-refresh list. The constructor binds views, wires the
 * adapter and the scroll and refresh listeners, and at once requests page 1. getData sends the
 * category id and page index and hands the response to a GoodsListCallback holding this view. The
 * adapter reads the shared goodsList, so refreshUI redraws whatever that list now contains.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.GoodsAdapter;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.model.GoodsCategory;
import com.brivevex.tutu.model.Page;
import com.brivevex.tutu.supermaket.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewGoodsList extends LinearLayout {
    @BindView(R.id.lv_show)
    ListView lvShow;
    @BindView(R.id.custom_view)
    XRefreshView outView;
    @BindView(R.id.txt_empty_mention)
    TextView txtEmptyMention;

    List<Goods> goodsList = new ArrayList<>();
    final GoodsAdapter adapter;
    int pageIndex;
    Page page;
    int loadState = 0;
     boolean isLoading;
    final ViewShowGoods showGoods;
    boolean loadingFlag;
    final Context context;
    private final GoodsCategory category;

    public ViewGoodsList(Context context, GoodsCategory category, ViewShowGoods showGoods) {
        super(context);
        this.category = category;
        this.context = context;
        this.showGoods = showGoods;
        View view = inflate(context, R.layout.view_goods_list, this);
        // inflate with this as root returns this view, so ButterKnife binds the fields declared
        // here. This must run before outView and lvShow are used.
        ButterKnife.bind(view);
        AppUtils.initRefreshView(outView);
        adapter = new GoodsAdapter(context, goodsList, R.layout.item_goods_show, showGoods);
        lvShow.setAdapter(adapter);
        lvShow.setOnScrollListener(new GoodsListScrollListener(this));
        initRefresh();
        pageIndex = 1;
        getData();

    }

    private void initRefresh() {
        outView.setXRefreshViewListener(new GoodsRefreshListener(this));
    }

    final void getData() {
        // The flag blocks overlapping requests: it is set before the request, and getData returns
        // early until something clears it.
        if (isLoading) {
            return;
        }
        long categoryId = category.getDmId();
        isLoading = true;
        HttpUtils.getHttpUtils().getGoodsList(getClass().getSimpleName(), categoryId, pageIndex, new GoodsListCallback(this));
    }

    public boolean checkStatus() {
        // The result is false only when goods are loaded and loadState is non-zero. Size 0 gives
        // true, size 5 with loadState 0 gives true, and size 5 with loadState 1 gives false.
        if (goodsList.size() == 0) {
            return true;
        }
        if (goodsList.size() > 0 && loadState == 0) {
            return true;
        }
        return false;
    }

    public void refreshUI() {
        adapter.notifyDataSetChanged();
    }
}
