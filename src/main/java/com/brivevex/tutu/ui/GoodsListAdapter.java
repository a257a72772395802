/*
 * Recycler adapter for one category page of the goods list: it binds each Goods from the page's
 * goodsListView data to a GoodsViewHolder with name, sales, a red price and a rounded image, and
 * wires add/minus controls whose selection lives in the fragment's selectedGoods map.
 * Pull-to-refresh sets the page back to 1 before calling loadGoods, while load-more calls
 * loadGoods with the page left as it is.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;

class GoodsListAdapter extends PullToRefreshRecyclerView<Goods> {
    final FragmentGoodsList.GoodsCategoryPage loader;

    GoodsListAdapter(FragmentGoodsList.GoodsCategoryPage loader, Context ctx) {
        super(ctx);
        this.loader = loader;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The holder's adapter position replaces the passed one; it is -1 when the holder is
            // not bound, which the range check below then rejects.
            position = holder.getAdapterPosition();
        }
        // Out-of-range positions bind nothing and leave the views as they were.
        if (position >= 0 && position < loader.goodsListView.getDatas().size()) {
            Goods goods = loader.goodsListView.getDatas().get(position);
            if (goods != null) {
                FragmentGoodsList.GoodsViewHolder goodsHolder = (FragmentGoodsList.GoodsViewHolder) holder;
                goodsHolder.goodsNameView.setText(goods.getGoodsName());
                int status = goods.getStatus();
                goodsHolder.salesCountView.setText("销量 " + goods.getSales());
                // The price is rendered as HTML in red after a yen sign, e.g. 12.5 shows as ¥
                // 12.5.
                String priceText = "<font color=\"#e04545\">" + "\u00A5 " + goods.getPrice() + " </font>";
                goodsHolder.priceView.setText(Html.fromHtml(priceText));
                // An empty image URL falls back to the launcher icon, so a recycled row does not
                // keep the previous item's picture.
                if (!StringUtils.isEmpty(goods.getImgs()))
                    ImageLoader.getInstance().displayImage(goods.getImgs(), goodsHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                else
                    ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher), goodsHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                // add/minus buttons only for status other than 1 and users whose type is not 2
                if (status != 1 && (FragmentBase.getLoginUser() == null || FragmentBase.getLoginUser().getUser() == null || FragmentBase.getLoginUser().getUser().getUserType() != 2)) {
                    goodsHolder.addMinusContainer.setVisibility(View.VISIBLE);
                    Goods selectedGoods = loader.fragment.selectedGoods.get(goods.getDmId());
                    // Each branch sets every count view because holders are recycled; without the
                    // else a row could show another item's count.
                    if (selectedGoods != null && selectedGoods.getSelectCount() > 0) {
                        goodsHolder.minusButton.setVisibility(View.VISIBLE);
                        goodsHolder.showCountView.setVisibility(View.VISIBLE);
                        goodsHolder.showCountView.setText("" + selectedGoods.getSelectCount());
                    } else {
                        goodsHolder.minusButton.setVisibility(View.GONE);
                        goodsHolder.showCountView.setVisibility(View.GONE);
                        goodsHolder.showCountView.setText("" + 0);
                    }
                    // A new listener is made on each bind so it captures this row's goods and
                    // holder.
                    GoodsItemClickListener listener = new GoodsItemClickListener(this, goodsHolder, goods);
                    goodsHolder.addButton.setOnClickListener(listener);
                    goodsHolder.minusButton.setOnClickListener(listener);
                    goodsHolder.headImageView.setOnClickListener(listener);
                } else {
                    goodsHolder.addMinusContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup viewGroup, int itemType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_goodslist_item, viewGroup, false);
        return loader.fragment.new GoodsViewHolder(itemView);
    }

    /**
     * Using the position as view type gives each row its own type, so a holder is reused only at
     * the position it was created for.
     */
    @Override
    public int getBaseItemViewType(int position) {
        return position;
    }

    @Override
    public void onLoadMore() {
        loader.loadGoods();
    }

    @Override
    public void onRefreshing() {
        // Page 1 is the value on which GoodsListResponseHandler clears the existing rows before
        // appending.
        loader.page = 1;
        loader.loadGoods();
    }
}
