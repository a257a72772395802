/*
 * Shows a paged list of store comments inside a pull-to-refresh container. Pages are loaded from
 * the appraisal endpoint for the seller in StoreDetailsActivityNew.sellerId. The constructor binds
 * views, attaches the adapter over commentList and requests page 1 at once. The refresh and scroll
 * listeners, given this view, drive further loads through getData.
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
import com.brivevex.tutu.adapter.CommentAdapter;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.Page;
import com.brivevex.tutu.model.response.ResCommentInfoObj;
import com.brivevex.tutu.model.response.ResGetTagCountObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.supermaket.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPrisesList extends LinearLayout {
    final CommentAdapter adapter;
    int pageIndex;

    @BindView(R.id.txt_empty_mention)
    TextView txt_empty_mention;

    @BindView(R.id.custom_view)
    XRefreshView outView;
    @BindView(R.id.lv_show)
    ListView lvShow;

    /**
     * Backs the adapter directly, so changes to it show once the adapter is notified.
     */
    List<ResCommentInfoObj> commentList = new ArrayList<>();
    boolean hasMore;

    private final Context context;
    Page page;
    int status;


    private final ViewShowPrises prisesView;

    public ViewPrisesList(Context context, ResGetTagCountObj tagCount, ViewShowPrises prisesView) {
        super(context);
        this.context = context;
        this.prisesView = prisesView;
        final View view = View.inflate(context, R.layout.view_goods_list, this);
        // The inflated root is this view, so the bind fills the annotated fields of this object.
        ButterKnife.bind(view);
        AppUtils.initRefreshView(outView);
        adapter = new CommentAdapter(context, commentList, R.layout.item_show_prise, prisesView);
        lvShow.setAdapter(adapter);
        initRefresh();

        pageIndex = 1;
        getData();

        lvShow.setOnScrollListener(new PrisesScrollListener(this));
    }

    private void initRefresh() {
        outView.setXRefreshViewListener(new PrisesRefreshListener(this));
    }

    boolean isLoading;

    /**
     * A call while isLoading is true is dropped, so the flag has to be cleared once a response is
     * handled, or no further page can load. The request carries the seller id and the current
     * pageIndex, both as strings.
     */
    final void getData() {
        if (!isLoading) {
            isLoading = true;
            new HttpRequest(new PrisesRequestCallback(this)).GET("v1.0/apppraisal/getAppraisalList",
                    true, new String[]{"" + StoreDetailsActivityNew.sellerId, pageIndex + ""});
        }
    }

    /**
     * True when there are no comments yet or when status is 0.
     */
    public boolean checkStatus() {
        if (commentList.size() == 0
                || (commentList.size() > 0 && status == 0)) {
            return true;
        }
        return false;
    }
}
