/*
 * Click handler for a favorite row that opens StoreDetailsActivityNew for that store. It passes
 * the store's dmId, nickname and head image as the extras seller_id, seller_name and
 * seller_headImg.
 */
package com.brivevex.tutu.opt.adapter;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;

class StoreClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    /**
     * Read at click time, so the entry at this position has to be the one the row shows. A
     * successful delete rebinds the rows to keep that true.
     */
    final int position;

    StoreClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, StoreDetailsActivityNew.class);
        intent.putExtra("seller_id", adapter.items.get(position).getDmId());
        intent.putExtra("seller_name", adapter.items.get(position).getNickname());
        intent.putExtra("seller_headImg", adapter.items.get(position).getHeadimg());
        adapter.context.startActivity(intent);
    }
}
