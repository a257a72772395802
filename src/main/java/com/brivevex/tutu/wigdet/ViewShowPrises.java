/*
 * Builds a seller's rating panel. The constructor attaches a global cart map, inflates and binds
 * the layout, then requests week levels and label counts. The shared success callback fills the
 * grade chart from the first answer and the label row plus a pager page from the second. The
 * hosting context must be an ActivityBase, whose loading dialog is shown once and dismissed by
 * each callback.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.model.request.ReqDmidObj;
import com.brivevex.tutu.model.response.ResGetTagCountObj;
import com.brivevex.tutu.model.response.ResGetWeekLevelObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.opt.utils.LineChart;
import com.brivevex.tutu.supermaket.ui.adapter.ViewPagerAdapter;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewShowPrises extends LinearLayout implements HttpRequester.RequestCallback {
    @BindView(R.id.categoryGridView)
    AutoSizeGridView categoryGridView;
    @BindView(R.id.vp_goods)
    ViewPager mViewPager;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    /**
     * Static, so every instance shares it, and the last constructor to run decides which map it
     * points to.
     */
    public static Map<Long, Goods> goodsMap;
    /**
     * Pages for the pager adapter; one ViewPrisesList is appended per label response.
     */
    private List<View> pageViews = new ArrayList<>();
    private int selectedIndex = 0 ;
    private int defaultIndex = 1;
    private final Context context;
    private final long sellerId;

    @BindView(R.id.tv_storeGrade)//店铺评分
    TextView tvStoreGrade;
    @BindView(R.id.tv_generalEvaluation)//综合评价
    TextView tvGeneralEvaluation;
    @BindView(R.id.lc_grade)
    LineChart lcGrade;
    @BindView(R.id.tv_twoWeekAgo)
    TextView tvTwoWeekAgo;
    @BindView(R.id.tv_oneWeekAgo)
    TextView tvOneWeekAgo;
    @BindView(R.id.tv_currentWeek)
    TextView tvCurrentWeek;
    @BindView(R.id.rl_itemHeader)
    RelativeLayout rlItemHeader;


    public ViewShowPrises(Context context, long sellerId) {
        super(context);
        // Created lazily so the lookup below never reads a null map.
        if (ApplicationLike.shoppingCartList == null)
            ApplicationLike.shoppingCartList = new HashMap<>();
        this.context = context;
        this.sellerId = sellerId;
        // Keyed by the static StoreDetailsActivityNew.sellerId, not the constructor argument;
        // get-or-create means later views for that key share one map.
        goodsMap = ApplicationLike.shoppingCartList.get(StoreDetailsActivityNew.sellerId);
        if (goodsMap == null) {
            goodsMap = new HashMap<>();
            ApplicationLike.shoppingCartList.put(StoreDetailsActivityNew.sellerId, goodsMap);
        }

        // With this as root, the layout is attached here and inflate returns this view, so
        // ButterKnife.bind fills this object's fields.
        View vis = View.inflate(context, R.layout.view_show_prises, this);
        ButterKnife.bind(vis);
        // Bindings must already exist, since the request callbacks write to the views; getData
        // returns before any answer.
        getData();
        // Runs before any adapter exists; the adapter is set later in onRequestSuccess.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mViewPager.setOffscreenPageLimit(2);//set preloading view quantity
    }

    private List<ResGetWeekLevelObj> weekLevels;
    private List<ResGetTagCountObj> tagCounts;
    /**
     * Holds each week's orderLevel times ten, the form the chart draws; gradeLevels keeps the raw
     * values.
     */
    private List<Integer> gradeScores;
    private List<Integer> gradeLevels;
    private void getData() {
        ReqDmidObj reqDmIdObj = new ReqDmidObj();
        reqDmIdObj.setSellerId(""+sellerId);
        ((ActivityBase) context).showLoadingDialog();
        // Both requests share one request object that carries the seller id as a string.
        new HttpRequest(this).GET("v1.0/apppraisal/weekStartLevel", reqDmIdObj);
        new HttpRequest(this).GET("v1.0/apppraisal/appriaseLabel", reqDmIdObj);
    }

    @Override
    public void onRequestSuccess(String action, ResObj resObj, boolean isCache) {
        ((ActivityBase) context).dissmissLoadingDialog();
        // The action is the same path string given to GET, so renaming one side requires renaming
        // the other.
        switch (action) {
            case "v1.0/apppraisal/weekStartLevel":
                // Non-list data is skipped and the chart keeps its previous state.
                if (resObj.getData() instanceof List) {
                    weekLevels = (List<ResGetWeekLevelObj>) resObj.getData();
                    gradeScores = new ArrayList<Integer>();
                    gradeLevels = new ArrayList<Integer>();
                    for (int i = 0; i < weekLevels.size(); i++) {
                        ResGetWeekLevelObj obj = weekLevels.get(i);
                        // An orderLevel of 4 becomes a score of 40.
                        gradeScores.add(obj.getOrderLevel()*10);
                        gradeLevels.add(obj.getOrderLevel());
                    }
                    updateGradeChart();
                }
                break;

            case "v1.0/apppraisal/appriaseLabel":
                if (resObj.getData() instanceof List) {
                    tagCounts = (List<ResGetTagCountObj>) resObj.getData();
                    for (int j = 0; j < tagCounts.size(); j++) {
                        final ResGetTagCountObj obj = tagCounts.get(j);
                        View view = View.inflate(context, R.layout.item_menu_categery, null);
                        TextView txtMenu = (TextView) view.findViewById(R.id.txt_menu);
                        // A label with count 12 shows as the label followed by (12).
                        txtMenu.setText(obj.getLabel()+"("+obj.getCount()+")");
                        ll_tag.addView(view);
                        // Read after addView, which gives the item LinearLayout parameters from
                        // ll_tag; the cast depends on that.
                        LayoutParams param = (LayoutParams) view.getLayoutParams();
                        ((LayoutParams) param).leftMargin = 10;
                        ((LayoutParams) param).rightMargin = 10;
                        ((LayoutParams) param).topMargin = ViewUtils.dip2px(context, 10);
                        ((LayoutParams) param).bottomMargin = 10;
                        // Only the top margin goes through dip2px; the other three stay at 10 raw
                        // units.
                        view.setLayoutParams(param);
                    }
                }
                //填充ViewPager的数据适配器
                ViewPrisesList vpl= new ViewPrisesList(context,null,this);
                // Added even when the data is not a list, and each further answer adds one more
                // page and a fresh adapter.
                pageViews.add(vpl);
                PagerAdapter mPagerAdapter = new ViewPagerAdapter(pageViews, null);
                mViewPager.setAdapter(mPagerAdapter);
                break;
        }
    }

    /**
     * Without data, shows 4.0 and a flat 40, 40, 40 line. Otherwise it copies the first three
     * scores: levels 3, 4, 5 give scores 30, 40, 50 and the text 5.0 from the last raw level,
     * while two entries leave the third score at 0.
     */
    private void updateGradeChart(){
        if (gradeScores == null || gradeScores.isEmpty()){
            tvStoreGrade.setText("4.0");//店铺评分
            lcGrade.setLineChartData(new int[]{40, 40, 40});
        }else {
            float average = 0;
            int[] scores = new int[3];
            for (int i=0; i < gradeScores.size(); i++){
                if (i <= 2){
                    average += gradeScores.get(i);
                    scores[i] = gradeScores.get(i);
                }
            }
            // Falls back to 4.0 when StoreDetailsActivityNew.storeInfo is null, even though scores
            // exist.
            tvStoreGrade.setText(null == StoreDetailsActivityNew.storeInfo ? "4.0" :( "" + (float) gradeLevels.get(gradeLevels.size()-1).intValue()));//店铺评分
            lcGrade.setLineChartData(scores);
        }
    }

    /**
     * Only hides the loading dialog; the views keep their earlier state.
     */
    @Override
    public void onRequestError(String action, int code, String errorMsg) {
        ((ActivityBase) com.brivevex.tutu.wigdet.ViewShowPrises.this.getContext()).dissmissLoadingDialog();
    }


    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    /**
     * Precondition: the current pager item must be a ViewPrisesList. pageViews stays empty until
     * the label answer arrives, and until then the answer is false.
     */
    public boolean checkStatus() {
        if (pageViews.size() == 0) return false;
        ViewPrisesList vpl = (ViewPrisesList) pageViews.get(mViewPager.getCurrentItem());
        return vpl.checkStatus();

    }
}
