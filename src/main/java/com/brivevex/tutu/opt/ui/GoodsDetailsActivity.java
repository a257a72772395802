/*
 * Shows one goods item passed in the intent under "goodsdetails": a header with name, sales and
 * price, a picture pager, a list of detail images, and a footer with the count and total already
 * in the shopping cart. onCreate binds views, reads the cart state, starts the details request and
 * builds the header. Header values and later parse results are posted as numbered messages to
 * GoodsDetailsHandler. parseDetails splits the server's comma-separated image lists into the pager
 * and list adapters. The buy button moves on to the deal detail screen only when the cart holds
 * some of this item and the user is logged in.
 */
package com.brivevex.tutu.opt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityDealDetail;
import com.brivevex.tutu.ui.FragmentPersonDealDetail;
import com.brivevex.tutu.utils.ArithmeticUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ViewShowGoods;

import dld.com.turns.AutoCycleViewPager;
import dld.com.turns.indicator.PageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情页面
 */

public class GoodsDetailsActivity extends ActivityBase {
    @BindView(R.id.txt_goodscount)
    TextView txtGoodscount;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.btn_to_gobuy)
    Button btnToGobuy;
    @BindView(R.id.lv_goodsdetails)
    ListView lvGoodsdetailImg;
    @BindView(R.id.activity_goods_details_new)
    RelativeLayout activityGoodsDetailsNew;
    @BindView(R.id.out_view)
    XRefreshView outView;
    AutoCycleViewPager cycleViewPager;
    PageIndicator pageIndicator;
    TextView descriptionView = null;
    TextView nameView = null;
    TextView sellCountView = null;
    TextView priceView = null;
    private Goods cartGoods = null;//购物车中的商品对象
    private int selectCount = 0;//选择的总量
    private String totalPrice = null;//选择总额
    private Goods intentGoods = null;//列表中传递过来的商品
    private List<String> imageUrls = null;//商品图片
    private List<String> descImages = null;

    DetailImageAdapter detailAdapter = null;
    ImagePagerAdapter pagerAdapter = null;
    /**
     * Receives the numbered messages 0 to 5 sent by initHeader and parseDetails, with this
     * activity passed to its constructor.
     */
    private Handler handler = new GoodsDetailsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_new);
        // Binding has to come first because ensureContentContainer writes to txtGoodscount and
        // txtPrice.
        ButterKnife.bind(this);
        showLoadingDialog();
        // This must run before initHeader: it is the only place intentGoods is assigned, and
        // initHeader reads it.
        ensureContentContainer();
        initHeader();
        outView.setXRefreshViewListener(new GoodsDetailsRefreshListener(this));
    }

    final void ensureContentContainer() {
        intentGoods = (Goods) getIntent().getSerializableExtra("goodsdetails");//列表传递过来的商品
        if (intentGoods != null) {
            // The cart lookup uses the static shoppingCart on ViewShowGoods, keyed by the item's
            // DmId.
            cartGoods = ViewShowGoods.shoppingCart.get(intentGoods.getDmId());//从购物车获得商品
            if (cartGoods != null && cartGoods.getSelectCount() > 0) {//如果购物车中有该商品并且选择数量大于0
                selectCount = cartGoods.getSelectCount();//更新选择数量
                // The total is ArithmeticUtils.mul of price and selected count, passed through
                // ArithmeticUtils.add with 0.00f, then prefixed with ¥.
                totalPrice = "¥" + ArithmeticUtils.add(0.00f, ArithmeticUtils.mul(cartGoods.getPrice(), cartGoods.getSelectCount()));//更新选择总额
                txtGoodscount.setVisibility(View.VISIBLE);
                txtGoodscount.setText(selectCount + "");
                txtPrice.setText(totalPrice);
            }
        }
        // The URL joins the current server domain, personageGoodsInfoPath and the item's DmId;
        // request code 307 and the callback go to HttpUtils with it.
        HttpUtils.getHttpUtils().NewGetRequest(this, ServerEnv.sharedInstance().currServDomainName()
                + HttpUtils.personageGoodsInfoPath + intentGoods.getDmId(), 307,
                new GoodsDetailsNetworkCallback(this), null);
        // Both adapters are created here, and parseDetails calls into both, so it relies on this
        // method having run.
        detailAdapter = new DetailImageAdapter();
        pagerAdapter = new ImagePagerAdapter();
    }

    @OnClick(R.id.btn_to_gobuy)
    public void onViewClicked() {
        if (intentGoods != null) {
            //如果没有选择商品，提示先挑选商品
            if (cartGoods == null && selectCount == 0) {
                ToastUtils.getInstance().showToast(this, "请先挑选商品哦");
            } else if (btnToGobuy.isEnabled() && cartGoods != null && selectCount > 0) {//选择了
                if (SupermarketDataUtil.isUserLogin()) {//已登录
                    // The seller id is handed over through a static field on
                    // FragmentPersonDealDetail before the deal screen starts, and this screen then
                    // finishes.
                    FragmentPersonDealDetail.storeId = StoreDetailsActivityNew.sellerId;
                    startActivity(Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL, ActivityDealDetail.class);
                    finish();
                } else {//没有登录
                    SupermarketDataUtil.showLoginDialog(context, "", 1);//登录弹窗
                }
            }
        }
    }

    private void initHeader() {
        getLayoutInflater();
        final View header = LayoutInflater.from(GoodsDetailsActivity.this).inflate
                (R.layout.item_goodsdetails_head, lvGoodsdetailImg, false);
        lvGoodsdetailImg.addHeaderView(header);
        nameView = (TextView) header.findViewById(R.id.tv_goodsdetails_name);
        sellCountView = (TextView) header.findViewById(R.id.tv_goodsdetails_sell_count);
        priceView = (TextView) header.findViewById(R.id.tv_goodsdetails_price);
        descriptionView = (TextView) header.findViewById(R.id.tv_goodsdetails_descri);
        //设置数据
        handler.obtainMessage(0, intentGoods.getGoodsName()).sendToTarget();
        handler.obtainMessage(1, intentGoods.getSales()).sendToTarget();
        handler.obtainMessage(2, intentGoods.getPrice() + "").sendToTarget();

        pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        cycleViewPager = (AutoCycleViewPager) findViewById(R.id.autoCycleViewPager);
    }

    final void parseDetails(String response) {
        // Expects a JSON object under "data"; its "desc", "descImgs" and "imgs" strings drive
        // everything that follows.
        JSONObject object = (JSONObject) JSON.parseObject(response).get("data");
        String desc = object.getString("desc");
        String descImgs = object.getString("descImgs");
        descImages = new ArrayList<>();
        if (!StringUtils.isEmpty(descImgs)) {
            // Example: descImgs "a.jpg,b.jpg" gives a fixed-size list of two URLs; an empty value
            // falls back to a one-entry list holding intentGoods.getImgs().
            descImages = Arrays.asList(descImgs.split(","));
        } else {
            descImages.add(intentGoods.getImgs());
        }
        pagerAdapter.setImages(descImages);
        handler.obtainMessage(5).sendToTarget();
        handler.obtainMessage(3, desc).sendToTarget();
        String imgs = object.getString("imgs");
        imageUrls = new ArrayList<>();
        if (!StringUtils.isEmpty(imgs)) {
            // With no "imgs" the list stays empty, so the detail list shows no rows beyond the
            // header.
            imageUrls = Arrays.asList(imgs.split(","));
        }
        detailAdapter.setData(imageUrls);
        handler.obtainMessage(4).sendToTarget();
    }

    /**
     * Feeds the picture pager from descImages; images starts null, so setImages must run before
     * getItemCount is asked.
     */
    class ImagePagerAdapter extends dld.com.turns.a.a {

        private List<String> images = null;

        private void setImages(List<String> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        protected Object a(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(GoodsDetailsActivity.this).inflate(
                    R.layout.item_goodsdetails_vp_img, container, false);
            ImageView goodsImg = (ImageView) itemView.findViewById(R.id.iv_goodsdetails_vp);
            Glide.with((Context) context).load(images.get(position)).error(R.drawable.default_head_image).placeholder(R.drawable.default_head_image).fitCenter().dontAnimate().into(goodsImg);
            return itemView;
        }
    }


    /**
     * Feeds the ListView of detail images; setData must run first because getCount reads images,
     * which starts null.
     */
    class DetailImageAdapter extends BaseAdapter {
        private List<String> images = null;

        private DetailImageAdapter() {}

        public void setData(List<String> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            // Rows are reused: a new row stores its ImageView in an ImageHolder tag, and a
            // recycled row takes it back from the tag.
            if (convertView == null) {
                convertView = View.inflate(GoodsDetailsActivity.this, R.layout.item_goodsdetails_lv_img, null);
                holder = new ImageHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_goodsdetails);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }

            //图片宽高
            ImageSize imgSize = new ImageSize(400, 250);
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                    .cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().loadImage(images.get(position), imgSize, options, new GoodsImageLoadingListener(
                    this, holder));
            return convertView;
        }
    }

    /**
     * Keeps the row's ImageView so recycled rows skip findViewById.
     */
    static class ImageHolder {
        ImageView imageView;

        private ImageHolder() {}
    }
}
