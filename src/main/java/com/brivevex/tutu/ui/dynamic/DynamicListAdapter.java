/*
 * Pull-to-refresh list for the general dynamics screen, reading its items from the activity's
 * dynamics list. Each row shows the poster's avatar, name, tag, place and distance, the counts,
 * the text and an image grid, plus a coupon for publish type 3. Taps on parts of a row go to small
 * listener objects that hold this adapter and that row's data. Pulling down resets the page to 1
 * and requests with id 102; reaching the end requests the next page with id 101.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.ImageGridAdapter;
import com.brivevex.tutu.model.DynamicCount;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.model.UserRegion;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.DistanceCalculator;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;

class DynamicListAdapter extends PullToRefreshRecyclerView<UserDynamic> {
    final ActivityDynamic activity;

    DynamicListAdapter(ActivityDynamic dynamic, Context context) {
        super(context);
        activity = dynamic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // All rows use one layout. The holder is an inner class of the activity, hence
        // activity.new.
        return activity.new DynamicViewHolder(LayoutInflater.from(activity.context).inflate(R.layout.dynamic_list_item_layout, parent, false));
    }

    @Override
    public int getBaseItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindBaseViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position or missing data leaves the holder unbound instead of throwing.
        if (position < 0 || activity.dynamics == null || position >= activity.dynamics.size()) {
            return;
        }
        ActivityDynamic.DynamicViewHolder viewHolder = (ActivityDynamic.DynamicViewHolder) holder;

        // The coupon block and the praise/comment panel start hidden. The coupon block is shown
        // again below only for type 3.
        viewHolder.couponContainer.setVisibility(View.GONE);
        viewHolder.praiseOrCommentView.setVisibility(View.GONE);

        viewHolder.couponContainer.setVisibility(View.GONE);

        // This listener is replaced further down by a DynamicPraiseClickListener whenever the item
        // is not null; it stays only for a null item.
        viewHolder.praiseContainer.setOnClickListener(activity);
        UserDynamic udynamic = activity.dynamics.get(position);
        // selectedDynamic ends up holding the last row bound, not the row tapped.
        activity.selectedDynamic = udynamic;
        if (udynamic != null) {
            activity.bindItemClick(viewHolder, udynamic);
            User user = udynamic.getUser();
            int dynamicType = udynamic.getPublish();
            viewHolder.timeText.setText(TimeUtils.formatDynamicListTime(udynamic.getCrtime()));
            String headUrl = ImageHelper.getSpecifiedSizeImageUrl(user.getHeadimg(), activity.logoWidth, activity.logoWidth, 100);
            ImageLoader.getInstance().displayImage(headUrl, viewHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(4));
            viewHolder.nameText.setText(user.getNickname()); //昵称

            //添加地址与距离
            UserRegion region = user.getUserRegion();
            String address = region.getAddress();
            String cityName = region.getRegion();

            // City and address are joined with a space when both exist, so city "A" and address
            // "B" give "A B". If only one exists it is shown alone, and if neither does the text
            // is left as it was.
            if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(cityName)) {
                viewHolder.addressText.setText(cityName + " " + address);
            } else if (StringUtils.isEmpty(address) && !StringUtils.isEmpty(cityName)) {
                viewHolder.addressText.setText(cityName);
            } else if (!StringUtils.isEmpty(address) && StringUtils.isEmpty(cityName)) {
                viewHolder.addressText.setText(address);
            }

            viewHolder.distanceText.setText(DistanceCalculator.getInstance().getFormatDistance(user.getDis()));

            DynamicCount count = udynamic.getDynamicCount();
            viewHolder.praiseNumText.setText(count.getPraiseCount() + "");//赞
            viewHolder.commentNumText.setText(count.getCommentCount() + "");//评论

            DynamicTagUtils.setDynamicTag(viewHolder.userTagText, user);

            // Text may span several lines, up to the count set by a resource.
            viewHolder.contentText.setSingleLine(false);
            viewHolder.contentText.setMaxLines(getResources().getInteger(R.integer.words_max_line_dynamic_text));
            viewHolder.contentText.setText(udynamic.getContent());

            String[] images = udynamic.getImgs();

            // The grid is shown and given a new ImageGridAdapter only when there are images, with
            // cells sized by the activity's gridItemWidth.
            viewHolder.gridContainer.setVisibility((images != null && images.length > 0) ? View.VISIBLE : View.GONE);
            if (images != null && images.length > 0) {
                viewHolder.gridContainer.setVisibility(View.VISIBLE);
                viewHolder.imageGrid.setAdapter(new ImageGridAdapter(activity.context, images, activity.gridItemWidth));
            }else {
                viewHolder.gridContainer.setVisibility(View.GONE);
            }

            //绑定优惠券
            if (dynamicType == 3) {
                activity.bindCoupon(viewHolder, udynamic, user);
            } else {
                viewHolder.couponContainer.setVisibility(View.GONE);
            }

            // The praise state read here sets the label ("取消" to undo, "赞" to praise). It is also
            // handed to the praise listener, which uses it to choose between adding and removing.
            boolean isPraise = udynamic.isPraise();
            viewHolder.praiseText.setText(isPraise ? "取消" : "赞");
            viewHolder.popWinContainer.setOnClickListener(new DynamicToggleClickListener(this, viewHolder));
            viewHolder.praiseContainer.setOnClickListener(new DynamicPraiseClickListener(this, position, isPraise, udynamic));
            viewHolder.commentContainer.setOnClickListener(new DynamicOpenClickListener(this, udynamic));
            viewHolder.itemView.setOnClickListener(new DynamicViewClickListener(this, udynamic));
            viewHolder.headImage.setOnClickListener(new DynamicUserProfileClickListener(this, udynamic));
            // images may be null here; the grid is already hidden in that case.
            viewHolder.imageGrid.setOnItemClickListener(new DynamicImageItemClickListener(this, images));
        }
    }

    @Override
    public void onLoadMore() { //加载更多
        // Pre-increment: from page 1 this asks for page 2, and pageIndex keeps the new value.
        activity.requestDynamics(++activity.pageIndex, 101);
    }

    @Override
    public void onRefreshing() {
        // Refresh starts over at page 1, so later load-more calls continue from page 2.
        activity.pageIndex = 1;//重置page_index
        activity.requestDynamics(activity.pageIndex, 102);
    }
}
