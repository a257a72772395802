/*
 * RecyclerView adapter for the user's list of favorite stores. Each row is a swipe layout that
 * reveals a delete button when dragged from the right edge. Binding fills the store icon, name,
 * rating and added time, then attaches a DeleteFavoriteClickListener and a StoreClickListener that
 * carry the row position. Those helper classes read items and context directly, and the delete
 * callback removes from items and refreshes this adapter.
 */
package com.brivevex.tutu.opt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.response.ResGetFavorListObj;
import com.brivevex.tutu.opt.utils.RatingBarEX;
import com.brivevex.tutu.ui.customeview.swipe_layout.SwipeLayout;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.List;

/**
 *  我的收藏
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

    /**
     * Package-visible so the click listeners and the delete callback can read and remove entries.
     * It is the caller's list, not a copy.
     */
    List<ResGetFavorListObj> items;
    /**
     * Must be an ActivityBaseCompat for deletes to work, because the delete listener and callback
     * cast it to show and dismiss the loading dialog.
     */
    final Context context;
    private OnItemClickListener listener;

    public FavoriteAdapter(List<ResGetFavorListObj> items, Context context) {

        this.context = context;
        this.items = items;
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public ImageView storeIcon;
        public TextView storeName;
        public RatingBarEX ratingBar;
        public TextView rating;
        public TextView newGoods;
        public TextView addedTime;

        public RelativeLayout itemLayout;
        SwipeLayout swipeLayout;
        TextView deleteView;


        public FavoriteViewHolder(View view) {

            super(view);
            this.swipeLayout=(SwipeLayout)view.findViewById(R.id.swipeLayout);
            this.deleteView=(TextView)view.findViewById(R.id.deleteView);

            this.storeIcon = (ImageView) view.findViewById(R.id.iv_store_icon);
            this.storeName = (TextView) view.findViewById(R.id.tv_store_name);
            this.ratingBar = (RatingBarEX) view.findViewById(R.id.rbex_rating_bar);
            this.rating = (TextView) view.findViewById(R.id.tv_rating);
            this.newGoods = (TextView) view.findViewById(R.id.tv_new_goods);
            this.addedTime = (TextView) view.findViewById(R.id.tv_added_time);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_my_fav_item);
        }


    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_favorite_item, parent, false);
        // Swipe behaviour is configured once per inflated view rather than on each bind, because
        // it does not depend on the row's data.
        SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipeLayout);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        FavoriteViewHolder holder = new FavoriteViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, final int position) {

        ImageLoader.getInstance().displayImage(items.get(position).getHeadimg(), holder.storeIcon, ImageOptionsUtils.getRoundCornerImageOptions(10));
        holder.storeName.setText(items.get(position).getNickname());
        holder.ratingBar.setRating(items.get(position).getRating());
        // The rating feeds both the star bar and a text view, and appending it to an empty string
        // gives its text form.
        holder.rating.setText(items.get(position).getRating()+"");
        holder.addedTime.setText(TimeUtils.format(items.get(position).getDate()));
        // New listeners are created on every bind, so each one holds the position its row has now.
        holder.deleteView.setOnClickListener(new DeleteFavoriteClickListener(this,position));
        holder.itemView.setOnClickListener(new StoreClickListener(this, position));
    }

    @Override
    public int getItemCount() {

        // A null list is reported as an empty one instead of failing.
        if (items == null) {

            return 0;
        }
        return items.size();
    }


    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onClick(View view, int position);
    }

}
