/*
 * Click handler for a favorite row's delete button. It shows the loading dialog and sends a GET to
 * remove the store by its id, and DeleteFavoriteCallback handles the reply.
 */
package com.brivevex.tutu.opt.adapter;

import android.view.View;

import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.HttpRequest;

/**
 * 删除收藏
 */
class DeleteFavoriteClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    /**
     * The position is captured at bind time, and it stays current because a successful delete
     * rebinds all rows.
     */
    final int position;

    DeleteFavoriteClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((ActivityBaseCompat) adapter.context).showLoadingDialog();
        new HttpRequest(new DeleteFavoriteCallback(this))
                .GET("v1.1/user/deleteFavoriteShops", true, adapter.items.get(position).getStoreId() + "");
    }
}
