/*
 * Pull-to-refresh list adapter for the back main page: position 0 is a header with a banner
 * carousel, a category grid and a promotion area, and later positions are nearby stores, each a
 * User. The header is rebuilt only while the fragment's needsRefresh flag is set; onRefreshing
 * sets it and restarts banner, category and location loading, and binding the header clears it.
 * onLoadMore advances the page and reloads only when the fragment holds a valid latitude and
 * longitude, otherwise it reports a location failure.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.StringUtils;

import java.util.List;

class MainBackRecyclerAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentMainBack back;

    MainBackRecyclerAdapter(FragmentMainBack backHT, Context context) {
        super(context);
        this.back = backHT;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder0, int position0) {
        // The holder's live adapter position is preferred, since the passed position can be stale
        // after items move; the passed value is used only when no holder is given.
        int position = null != holder0 ? holder0.getAdapterPosition() : position0;
        // Positions outside the current data list are ignored, so index 0 of the data list pairs
        // with the header and store data starts at index 1.
        if (position >= 0 && position < getDatas().size()) {
            // The header is rebuilt once per refresh: the flag is cleared straight away, and a
            // later bind of position 0 matches neither branch, leaving the header as it is until
            // onRefreshing sets needsRefresh again.
            if (position == 0 && back.needsRefresh) {
                back.needsRefresh = false;
                FragmentMainBack.HeaderViewHolder holder = (FragmentMainBack.HeaderViewHolder) holder0;
                // With no banners the whole carousel container is hidden, not shown empty.
                if (null != back.bannerList && back.bannerList.size() > 0) {
                    holder.viewFlowContainer.setVisibility(View.VISIBLE);
                    holder.viewFlowProgress.setVisibility(View.GONE);
                    holder.viewFlow.setVisibility(View.VISIBLE);
                    holder.viewFlow.setImageResources(back.bannerList, new BannerImageListener(this));
                } else {
                    holder.viewFlowContainer.setVisibility(View.GONE);
                }


                if (null != back.categoryList && back.categoryList.size() > 0) {
                    holder.categoryGridContainer.setVisibility(View.VISIBLE);
                    holder.categoryGridProgress.setVisibility(View.GONE);
                    holder.categoryGrid.setVisibility(View.VISIBLE);
                    holder.categoryGrid.setHorizontalSpacing(5);
                    // The category adapter is created once per header holder and afterwards only
                    // given the new list and notified, so the grid keeps one adapter across
                    // refreshes.
                    if (null == holder.categoryAdapter) {
                        holder.categoryAdapter = back.new CategoryAdapter(back.categoryList);
                        holder.categoryGrid.setAdapter(holder.categoryAdapter);
                    } else {
                        holder.categoryAdapter.setCategoryData(back.categoryList);
                        holder.categoryAdapter.notifyDataSetChanged();
                    }
                    holder.categoryGrid.setOnItemClickListener(new CategoryItemClickListener2(this));
                } else {
                    holder.categoryGridContainer.setVisibility(View.GONE);
                }
                // Promotion views from an earlier bind are removed and the spinner is hidden;
                // nothing is added back in this method.
                holder.cuxiaoContainer.removeAllViews();
                holder.cuxiaoProgress.setVisibility(View.GONE);
            } else if (position > 0) {
                User user = getDatas().get(position);
                if (null != user) {
                    FragmentMainBack.StoreItemHolder holder = (FragmentMainBack.StoreItemHolder) holder0;
                    if (null != holder) {
                        // Stores without a head image fall back to a local drawable URI; both
                        // paths use a corner radius of 10.
                        if (!StringUtils.isEmpty(user.getHeadimg())) {
                            holder.headImage.setUriRoundCornerImage(user.getHeadimg(), 10);
                        } else {
                            holder.headImage.setUriRoundCornerImage("drawable://2130838151", 10);
                        }
                        // One listener is shared by the avatar and the whole row, so both respond
                        // the same way for this user.
                        NearbyUserClickListener userClickListener = new NearbyUserClickListener(this, user);
                        holder.headImage.setOnClickListener(userClickListener);
                        holder.itemView.setOnClickListener(userClickListener);

                        List<IndustryCatergory> categoryList2 = user.getCategorys();
                        // The industry label is the name of the first tag of the first category,
                        // and an empty name shows the fallback text; when either list is null or
                        // empty the label text is not touched.
                        if (categoryList2 != null && categoryList2.size() > 0 && categoryList2.get(0) != null) {
                            List<CatergoryTag> tagList = categoryList2.get(0).getCategoryList();
                            if (tagList != null && tagList.size() > 0 && tagList.get(0) != null) {
                                String tag = tagList.get(0).getName();
                                if (StringUtils.isEmpty(tag)) {
                                    holder.industryView.setText("附近商家");
                                } else {
                                    holder.industryView.setText(tag);
                                }
                            }
                        }
                        holder.nicknameView.setText(user.getNickname());
                        holder.ratingBar.setRating(4);
                        // Every coupon view and the store-type marker are hidden first because
                        // holders are recycled and would otherwise keep the previous store's
                        // state.
                        holder.expandArrow.setVisibility(View.GONE);
                        holder.couponDetailsList.setVisibility(View.GONE);
                        holder.favorableIcon.setVisibility(View.GONE);
                        holder.discountIcon.setVisibility(View.GONE);
                        holder.freeIcon.setVisibility(View.GONE);
                        holder.giftIcon.setVisibility(View.GONE);
                        holder.favorableContainer.setVisibility(View.GONE);
                        holder.discountContainer.setVisibility(View.GONE);
                        holder.freeContainer.setVisibility(View.GONE);
                        holder.giftContainer.setVisibility(View.GONE);
                        holder.storeMoldView.setVisibility(View.GONE);
                        if (user.getSellerStore() != null) {
                            // A store mold of "1" shows the marker; any other value leaves it
                            // hidden.
                            if (user.getSellerStore().getStoreMold().equals("1")) {
                                holder.storeMoldView.setVisibility(View.VISIBLE);
                            }
                        }
                        List<Coupon> couponList = user.getCoupons();
                        if (couponList != null && couponList.size() > 0) {
                            // The expand arrow shows whenever the store has at least one coupon.
                            holder.expandArrow.setVisibility(View.VISIBLE);
                            int length = couponList.size();

                            for (int i = 0; i < length; i++) {
                                Coupon coupon = couponList.get(i);
                                // The coupon type picks the row: 0 favorable, 1 free, 2 discount,
                                // 3 gift, and other types show nothing. When two coupons share a
                                // type the later one's rules text wins, e.g. two type-2 coupons
                                // leave the second one's text in discountText.
                                switch (coupon.getType()) {
                                    case 0:
                                        holder.favorableContainer.setVisibility(View.VISIBLE);
                                        holder.favorableIcon.setVisibility(View.VISIBLE);
                                        holder.favorableText.setText(coupon.getRulesString());
                                        break;
                                    case 1:
                                        holder.freeContainer.setVisibility(View.VISIBLE);
                                        holder.freeIcon.setVisibility(View.VISIBLE);
                                        holder.freeText.setText(coupon.getRulesString());
                                        break;
                                    case 2:
                                        holder.discountContainer.setVisibility(View.VISIBLE);
                                        holder.discountIcon.setVisibility(View.VISIBLE);
                                        holder.discountText.setText(coupon.getRulesString());
                                        break;
                                    case 3:
                                        holder.giftContainer.setVisibility(View.VISIBLE);
                                        holder.giftIcon.setVisibility(View.VISIBLE);
                                        holder.giftText.setText(coupon.getRulesString());
                                        break;
                                }
                            }
                        }
                        holder.distanceView.setText(StringUtils.m2KM(user.getDis()));
                        // The toggle listener gets this holder so it works on this row's own
                        // views.
                        holder.storeCouponDetails.setOnClickListener(new ArrowToggleClickListener(this, holder));
                    }
                } else {
                    // A null store entry is removed from the data and the whole list is redrawn
                    // once this layout pass is over.
                    removeNullEntryLater();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // -1 为顶部头部视图类型
        if (viewType == -1) {
            view = LayoutInflater.from(back.activity).inflate(R.layout.fragment_main_top, parent, false);
            holder = back.new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(back.activity).inflate(R.layout.fragment_main_item, parent, false);
            holder = new FragmentMainBack.StoreItemHolder(view);
        }
        return holder;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Position 0 maps to the header type -1; any other position returns itself, and
        // onCreateBaseViewHolder treats every value but -1 as a store row.
        return position == 0 ? -1 : position;
    }

    @Override
    public void onLoadMore() {
        // Both coordinates must pass LocationGetter's checks before the next page is requested;
        // otherwise pageNumber stays unchanged.
        if (LocationGetter.isValidateLatitude(back.latitude) && LocationGetter.isValidateLogitude(back.longitude)) {
            // pageNumber is raised before loading so loadMainPageData asks for the next page, e.g.
            // page 1 becomes page 2.
            back.pageNumber++;
            back.loadMainPageData();
        } else {
            // 定位失败
            back.onLocateFailed();
        }
    }

    @Override
    public void onRefreshing() {
        // Paging restarts at 1, and needsRefresh makes the next bind of position 0 rebuild the
        // header.
        back.pageNumber = 1;
        back.needsRefresh = true;
        // 重新加载
        back.bannerLoaded = false;
        back.categoryLoaded = false;
        back.specialStoreLoaded = false;
        back.loadBanners();
        back.loadCategories();
        back.startLocation();
    }
}
