/*
 * Binds the dynamic messages of ActivityDynamicMessage into a pull-to-refresh RecyclerView,
 * reading each row from the activity's messages list. Each row shows the sender's avatar and name,
 * the comment text and time, and either a praise icon or the comment depending on the message id.
 * It also shows a preview of the dynamic chosen by its publish type: a coupon amount, the first
 * image or the text. Tapping a row opens that dynamic's detail screen, pulling to refresh ends at
 * once, and loading more does nothing.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.RecyclerViewHolder;
import com.brivevex.tutu.model.Comments;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.DynamicData;
import com.brivevex.tutu.model.DynamicMessage;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.TimeUtils;

class DynamicMessageAdapter extends PullToRefreshRecyclerView<DynamicMessage> {


    /**
     * The owning activity, which supplies the message list, the avatar and image sizes, the
     * context for inflating and the refresh view.
     */
    final ActivityDynamicMessage message;

    DynamicMessageAdapter(ActivityDynamicMessage message,Context context) {
        super(context);
        this.message  = message;
    }

    @Override
    public void onBindBaseViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside the message list are skipped, so an out-of-range position leaves the
        // holder untouched instead of throwing from get.
        if(position>=0&&position<message.messages.size()) {
            RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
            View itemView = holder.getView(R.id.itemView);
            ImageView headImageView = holder.getView(R.id.headImage);
            ImageView dynamicImageView = holder.getView(R.id.dynamicImage);
            ImageView praiseImageView = holder.getView(R.id.imagePraise);
            TextView userNameView = holder.getView(R.id.userName);
            TextView contentView = holder.getView(R.id.content);
            TextView dynamicContentView = holder.getView(R.id.dynamicContent);
            TextView timeView = holder.getView(R.id.time);
            TextView couponMoneyView = holder.getView(R.id.coupon_money);
            View couponContainer = holder.getView(R.id.couponContainer);
            // 根据position设置该View的内容
            DynamicMessage dynamicm = message.messages.get(position);
            // The comment and the user may be null and are checked below, but userDynamic is used
            // without a check, so each message must carry one.
            DynamicData data = dynamicm.getData();
            Comments comments = data.getComment();
            UserDynamic userDynamic = data.getUserDynamic();
            User user = data.getUser();
            // 加载当前行信息
            if (user != null) {
                // The avatar URL is sized to message.logoWidth through ImageHelper before it is
                // loaded.
                String imageUrl = ImageHelper.getSpecifiedSizeImageUrl(user.getHeadimg(), message.logoWidth);
                ImageLoader.getInstance().displayImage(imageUrl, headImageView);
                userNameView.setText(user.getNickname());
            }
            if (comments != null) {
                contentView.setText(comments.getContent());
                // With a comment, the time comes from the comment's crtime; the pattern yields
                // month and day only, such as "03月07日".
                timeView.setText(TimeUtils.getFormatTime(comments.getCrtime(),"MM月dd日"));
            } else {
                // Without a comment, the message's own time is formatted with the same
                // month-and-day pattern.
                timeView.setText(TimeUtils.getFormatTime(dynamicm.getTime(),"MM月dd日"));
            }
            // publish selects which preview view is shown below; any value other than 3, 1 or 0
            // changes no visibility.
            int publish = userDynamic.getPublish();
            // 判断评论101或点赞102
            if (dynamicm.getMsgID() == 101) {
                // INVISIBLE rather than GONE keeps the hidden view's space, so the row layout is
                // the same for both message kinds. Any other id leaves both visibilities as they
                // were.
                praiseImageView.setVisibility(View.INVISIBLE);
                contentView.setVisibility(View.VISIBLE);
            } else if (dynamicm.getMsgID() == 102) {
                praiseImageView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.INVISIBLE);
            }
            // 判断动态类型
            if (publish == 3) { // 最新优惠卷
                couponContainer.setVisibility(View.VISIBLE);
                dynamicImageView.setVisibility(View.INVISIBLE);
                dynamicContentView.setVisibility(View.INVISIBLE);
                // The coupon is used without a null check whenever publish is 3, and its measure
                // text is shown as is.
                Coupon coupon = userDynamic.getCoupon();
                couponMoneyView.setText(coupon.getMeasure());
            } else if (publish == 1) { // 发布图和文字的组合
                couponContainer.setVisibility(View.INVISIBLE);
                dynamicImageView.setVisibility(View.VISIBLE);
                dynamicContentView.setVisibility(View.INVISIBLE);
                // Only the first image is shown, sized to message.imageSize. With a null or empty
                // array the image view is still made visible but nothing is loaded into it.
                String imgs[] = userDynamic.getImgs();
                if (imgs != null && imgs.length > 0) {
                    String imageUrl = ImageHelper.getSpecifiedSizeImageUrl(imgs[0], message.imageSize);
                    ImageLoader.getInstance().displayImage(imageUrl, dynamicImageView);
                }
            } else if (publish == 0) { //纯文字
                couponContainer.setVisibility(View.INVISIBLE);
                dynamicImageView.setVisibility(View.INVISIBLE);
                dynamicContentView.setVisibility(View.VISIBLE);
                String text = userDynamic.getContent();
                dynamicContentView.setText(text);
            }
            // A new listener is set on every bind, so a click always carries the dynamic of the
            // row currently bound.
            itemView.setOnClickListener(new DynamicMessageItemClickListener(this, userDynamic));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup viewGroup, int viewtype) {
        // Inflates with the activity's context and attachToRoot false, since RecyclerView attaches
        // item views itself.
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(LayoutInflater.from(message.activityContext).inflate(R.layout.activity_dynamic_msg_item_layout,
                viewGroup, false));

        return recyclerViewHolder;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position reports its own type number, so no two rows share a type.
        return position;
    }

    @Override
    public void onRefreshing() {
        // Refreshing is switched off immediately, and no data is reloaded here.
        message.list.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {

    }
}
