/*
 * Lists nearby points of interest for FragmentMap in a pull-to-refresh list. Each row shows
 * province, city and district plus the snippet address, marks the row at the map's selectedIndex,
 * and gets a click listener that selects it. Refresh and load-more both call the map's
 * searchNearbyPoi, guarded by the shared isLoading flag, and refresh also restarts paging at page
 * 0.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.StringUtils;

class NearbyPoiAdapter extends PullToRefreshRecyclerView<PoiItem> {

    final FragmentMap map;

    NearbyPoiAdapter(FragmentMap fragmentmap, Context context) {
        super(context);
        map = fragmentmap;
    }

    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int p2) {
        // Out-of-range positions bind nothing, leaving the row as it was.
        if (p2 < 0 || p2 >= getDatas().size()) {
            return;
        }
        TextView locationTextView = (TextView) holder.itemView.findViewById(R.id.locationView);
        View choosedImageView = holder.itemView.findViewById(R.id.choosedImageView);
        TextView detailAddressView = (TextView) holder.itemView.findViewById(R.id.detailAddressView);
        holder.itemView.setOnClickListener(new PoiItemClickListener(this, choosedImageView, p2));
        if (map.selectedIndex == p2) {
            choosedImageView.setVisibility(View.VISIBLE);
        } else {
            choosedImageView.setVisibility(View.INVISIBLE);
        }
        PoiItem item = map.poiListView.getDatas().get(p2);
        String address = item.getSnippet();
        String province = item.getProvinceName();
        if (StringUtils.isEmpty(province)) {
            province = "";
        }
        String city = item.getCityName();
        if (StringUtils.isEmpty(city)) {
            city = "";
        }
        // 附近位置检索结果
        detailAddressView.setText(address);
        // Rows with an empty snippet are hidden; all other rows are made visible with their
        // vertical scale reset to 1.
        if (StringUtils.isEmpty(address)) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            ViewCompat.setScaleY(holder.itemView, 1);
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // A missing province or city becomes empty, so with no province the text is the city
        // followed by the district name.
        locationTextView.setText(province + city + item.getAdName());
    }

    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int p2) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_search_nearby_view_item, parent, false);
        return new NearbyPoiViewHolder(this, view);
    }

    /**
     * Returning the position as the view type gives every row its own type, so holders are never
     * reused across positions.
     */
    public int getBaseItemViewType(int p2) {
        return p2;
    }

    public void onLoadMore() {
        // Ignored while a search is running, and pageNum is not changed here.
        if (!map.isLoading) {
            map.isLoading = true;
            map.searchNearbyPoi();
        }
    }

    public void onRefreshing() {
        if (!map.isLoading) {
            map.isLoading = true;
            map.pageNum = 0;
            map.isLoadingMore = true;
            map.searchNearbyPoi();
        }
    }
}
