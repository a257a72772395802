/*
 * Keeps no list of its own: every bind reads activity.dynamics by position, so that list must
 * change before the adapter is told to refresh. Paging is handed back to the activity. Load-more
 * advances activity.pageIndex and refresh resets it to 1, both through requestDynamics, with ids
 * 101 and 102. Each row's click handlers are fresh objects built on every bind from the post at
 * that position.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.ImageGridAdapter;
import com.brivevex.tutu.model.DynamicCount;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.TimeUtils;

/**
 * Pull-to-refresh list for ActivityPersonalDynamic. It reads activity.dynamics directly and
 * builds the activity's inner view holder. On the user's own profile each post also gets a
 * delete button.
 */
class PersonalDynamicListAdapter extends PullToRefreshRecyclerView<UserDynamic> {

    final ActivityPersonalDynamic activity;

    PersonalDynamicListAdapter(ActivityPersonalDynamic activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The holder is an inner class of the activity, so it has to be created through an
        // activity instance.
        return activity.new PersonalDynamicViewHolder(LayoutInflater.from(activity.context)
                .inflate(R.layout.dynamic_list_item_layout, parent, false));
    }

    /**
     * With 50 posts this gives 50 view types, so no holder is reused between rows and memory grows
     * with list length.
     */
    @Override
    public int getBaseItemViewType(int position) {
        // Every position is its own view type, so a row is only ever rebound to the same position.
        return position;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions or a missing list return early, leaving the row as it was.
        if (position < 0 || activity.dynamics == null || position >= activity.dynamics.size()) {
            return;
        }
        ActivityPersonalDynamic.PersonalDynamicViewHolder viewHolder = (ActivityPersonalDynamic.PersonalDynamicViewHolder) holder;
        UserDynamic dynamic = activity.dynamics.get(position);
        // A null entry returns before any view is touched.
        if (dynamic == null) {
            return;
        }
        // The coupon block and the action view are hidden on every bind; coupon posts show the
        // block again below.
        viewHolder.couponContainer.setVisibility(View.GONE);
        viewHolder.praiseOrCommentView.setVisibility(View.GONE);

        activity.setItemClickListener(viewHolder, dynamic);
        viewHolder.timeLeftView.setText(TimeUtils.formatDynamicListTime(dynamic.getCrtime()));

        // A null count object leaves both count views with their current text.
        DynamicCount count = dynamic.getDynamicCount();
        if (count != null) {
            // Appending "" turns the int into text. setText(int) would treat the number as a
            // string resource id.
            viewHolder.praiseNumView.setText(count.getPraiseCount() + "");
            viewHolder.commentNumView.setText(count.getCommentCount() + "");
        }

        viewHolder.contentView.setSingleLine(false);
        // The line limit comes from resources, so it can differ per configuration.
        viewHolder.contentView.setMaxLines(getResources().getInteger(R.integer.words_max_line_dynamic_text));
        viewHolder.contentView.setText(dynamic.getContent());

        String[] images = dynamic.getImgs();
        // A null or empty image array hides the grid. Otherwise a new grid adapter is built on
        // every bind.
        if (images != null && images.length > 0) {
            viewHolder.imageGridView.setVisibility(View.VISIBLE);
            viewHolder.imageGridView.setAdapter(new ImageGridAdapter(activity.context, images, activity.getGridItemWidth()));
            viewHolder.imageGridView.setOnItemClickListener(new ImageItemClickListener(this, images));
        } else {
            viewHolder.imageGridView.setVisibility(View.GONE);
        }

        // Publish type 3 marks a coupon post.
        if (dynamic.getPublish() == 3) {
            activity.bindCoupon(viewHolder, dynamic, dynamic.getUser());
        }

        // The praise label and listener capture the state at bind time; the row is rebound after
        // each praise response.
        boolean isPraise = dynamic.isPraise();
        viewHolder.praiseTextView.setText(isPraise ? "取消" : "赞");
        viewHolder.popContainer.setOnClickListener(new CommentToggleClickListener(this, viewHolder));
        // The listener gets the position and the praise state as they were at this bind.
        viewHolder.praiseContainer.setOnClickListener(new PraiseClickListener(this, position, isPraise, dynamic));
        viewHolder.commentContainer.setOnClickListener(new DeleteClickListener(this, dynamic));

        // The delete button shows only on the user's own profile and is hidden on every other
        // bind.
        if (activity.isOwnProfile()) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setOnClickListener(new PersonalDynamicOwner(this, dynamic));
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so the first load-more asks for page 2.
        activity.requestDynamics(++activity.pageIndex, 101);
    }

    @Override
    public void onRefreshing() {
        // Refresh goes back to page 1 with id 102, which replaces the list content.
        activity.pageIndex = 1;
        activity.requestDynamics(activity.pageIndex, 102);
    }
}
