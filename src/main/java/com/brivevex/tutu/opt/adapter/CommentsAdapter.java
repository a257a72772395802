/*
 * RecyclerView adapter for a store's comments screen, with a header row at position 0, comment
 * rows, and a footer row at position comments.size(). getItemCount adds one row for the footer,
 * getItemViewType picks the row kind by position, and onCreateViewHolder inflates the matching
 * layout. The holder then looks up only that kind's views, and onBindViewHolder fills them. The
 * header draws a grade and a three-point line chart from the first entry's weekly levels and fills
 * a tag layout from its tag counts. Comment rows show the first appraisal message, the rating and
 * the user tag.
 */
package com.brivevex.tutu.opt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.response.ResCommentInfoObj;
import com.brivevex.tutu.opt.utils.FlowTagLayout;
import com.brivevex.tutu.opt.utils.LineChart;
import com.brivevex.tutu.opt.utils.RatingBarEX;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.List;

/**
 * 评论列表
 */

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> {

    /**
     * Entry 0 supplies the header data and is shown as the header row, so comment rows start at
     * index 1 of this list.
     */
    private List<ResCommentInfoObj> comments;
    private Context context;

    /**
     * Created on the first header bind and kept, so later binds refill its tags instead of
     * building a new adapter.
     */
    private TagAdapter tagAdapter;

    public CommentsAdapter(Context context) {

        this.context = context;
    }


    @Override
    public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 1, 2 or 3, but getItemViewType only returns
        // those three.
        CommentsViewHolder holder = null;
        if (viewType == 2){ //头部

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comments_header, parent, false);
            holder = new CommentsViewHolder(view,2);
        } else if (viewType == 3){ //底部

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comments_footer, parent, false);
            holder = new CommentsViewHolder(view,3);
        } else if (viewType == 1){ //类型为1

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comments_item, parent, false);
            holder = new CommentsViewHolder(view,1);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(CommentsViewHolder holder, int position) {

        // Skips positions outside the list. The footer position equals comments.size(), so footer
        // rows keep their inflated layout unchanged.
        if (position < 0 || position >= comments.size()){
            return;
        }

        // Checking viewType as well as position keeps the header-only views, which are null in
        // other holder kinds, from being touched on the wrong holder.
        if(position == 0 && holder.viewType == 2){ //头部显示

            List<Integer> weekLevels = (List<Integer>) comments.get(position).getmWeekLevel();
            if (weekLevels != null && !weekLevels.isEmpty()){
                float avgLevel = 0;
                // Holds at most the first three weekly levels for the chart, and any slot without
                // data stays 0.
                int[] tempLevels = new int[3];
                for (int i = 0; i < weekLevels.size(); i++){
                    if (i <= 2){
                        avgLevel += weekLevels.get(i);
                        tempLevels[i] = weekLevels.get(i);
                    } else {
                        break;
                    }
                }
                // The sum covers at most three entries but is divided by the full list size,
                // rounded, then divided by ten. For example, levels 40, 45 and 50 give 135 / 3 =
                // 45, shown as 4.5.
                holder.storeGradeView.setText((float) Math.round(avgLevel / weekLevels.size()) / 10.0 + "");
                holder.lineChart.setLineChartData(tempLevels);
            } else {
                // With no weekly data, the header falls back to a grade of 4.0 and a flat chart at
                // 40, which matches the ten-times scale above.
                holder.storeGradeView.setText("4.0");
                holder.lineChart.setLineChartData(new int[]{40, 40, 40});
            }

            if (comments.get(position).getmTagCount() == null || comments.get(position).getmTagCount().isEmpty()){
                holder.userCommentsView.setVisibility(View.GONE);
            } else {
                holder.userCommentsView.setVisibility(View.VISIBLE);
                // The adapter is attached only once, to the tag layout of the holder being bound
                // at that moment. Later binds only refill its data.
                if (tagAdapter == null){
                    tagAdapter = new TagAdapter(context);
                    holder.tagLayout.setAdapter(tagAdapter);
                }
                tagAdapter.clearAndAddAll(comments.get(position).getmTagCount());
                holder.tagLayout.setTagCheckedMode(0);
            }
        } else if(position == comments.size() && holder.viewType == 3){ // 底部显示

        }else {

            // Only the first appraisal message is shown. If there is none, a recycled row keeps
            // the icon, name, content and date it last displayed.
            if (comments.get(position).getAppraisalMsgs() != null && comments.get(position).getAppraisalMsgs().size() > 0) {
                ImageLoader.getInstance().displayImage(comments.get(position).getAppraisalMsgs().get(0).getImgs(),
                        holder.userIcon);
                holder.userName.setText(comments.get(position).getAppraisalMsgs().get(0).getUserName());
                holder.commentsContent.setText(comments.get(position).getAppraisalMsgs().get(0).getMessage());
                holder.commentDate.setText(TimeUtils.format(comments.get(position).getAppraisalMsgs().get(0).getMsgDate()));
            }

            holder.ratingBar.setRating(comments.get(position).getOrderLevel());
            // A missing or empty user tag, or one equal to the literal text "(null)", hides the
            // tag view. Hiding it explicitly stops a recycled row from keeping an old tag.
            if (comments.get(position) != null && !TextUtils.isEmpty(comments.get(position).getUsertag()) && !comments.get(position).getUsertag().equals("(null)")){
                holder.userTag.setVisibility(View.VISIBLE);
                holder.userTag.setText(comments.get(position).getUsertag());
            } else {
                holder.userTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {

        // Adds one row beyond the list for the footer. A null list gives zero rows, so no view
        // type or bind is requested.
        return comments != null ? comments.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with three comments: positions 0, 1, 2 and 3 give types 2, 1, 1 and 3.
        return position == 0 ? 2 : (position == comments.size() ? 3 : 1);
    }


    /**
     * 绑定数据
     * @param list
     */
    public void setData(List<ResCommentInfoObj> list){

        // Keeps the caller's list without copying it and without notifying the RecyclerView of the
        // change.
        this.comments = list;
    }

    /**
     * Each holder looks up only the views of its own kind, so the fields belonging to the other
     * kind stay null.
     */
    class CommentsViewHolder extends RecyclerView.ViewHolder{

        //头部
        public TextView storeGradeView;
        public FlowTagLayout tagLayout;
        public LineChart lineChart;
        public RelativeLayout itemNormalLayout;
        public TextView userCommentsView;

        //列表
        public ImageView userIcon;
        public TextView userName;
        public TextView commentDate;
        public TextView arrivalTime;
        public TextView commentsContent;
        public TextView sellerReplayDate;
        public TextView sellerReplayMessage;
        public RatingBarEX ratingBar;
        public RelativeLayout itemHeaderLayout;
        public TextView userTag;

        //当前类型
        public int viewType;


        public CommentsViewHolder(View view, int viewType){

            super(view);

            this.viewType = viewType;

            if (viewType == 2){

                this.storeGradeView = (TextView) view.findViewById(R.id.tv_storeGrade);
                this.tagLayout = (FlowTagLayout) view.findViewById(R.id.ftl_storeDetailsTag);
                this.lineChart = (LineChart) view.findViewById(R.id.lc_grade);
                this.itemNormalLayout = (RelativeLayout) view.findViewById(R.id.rl_itemNormal);
                this.userCommentsView = (TextView) view.findViewById(R.id.tv_userComments);
            }

            if (viewType == 1){

                this.userIcon = (ImageView) view.findViewById(R.id.iv_userIcon);
                this.userName = (TextView) view.findViewById(R.id.tv_userName);
                this.commentDate = (TextView) view.findViewById(R.id.tv_commentDate);
                this.arrivalTime = (TextView) view.findViewById(R.id.tv_arrivalTime);
                this.commentsContent = (TextView) view.findViewById(R.id.tv_commentsContent);
                this.sellerReplayDate = (TextView) view.findViewById(R.id.tv_sellerReplayDate);
                this.sellerReplayMessage = (TextView) view.findViewById(R.id.tv_sellerReplayMessage);
                this.ratingBar = (RatingBarEX) view.findViewById(R.id.ratingBar_user);
                this.itemHeaderLayout = (RelativeLayout) view.findViewById(R.id.rl_itemHeader);
                this.userTag = (TextView) view.findViewById(R.id.tv_userTag);
            }

        }
    }
}
