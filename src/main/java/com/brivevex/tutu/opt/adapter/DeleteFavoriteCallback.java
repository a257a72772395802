/*
 * Handles the server reply to a delete-favorite request sent by DeleteFavoriteClickListener. It
 * reaches the adapter, its context and the clicked position through that listener.
 */
package com.brivevex.tutu.opt.adapter;

import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 删除收藏回调
 */
class DeleteFavoriteCallback implements HttpRequester.RequestCallback {
    final DeleteFavoriteClickListener listener;

    DeleteFavoriteCallback(DeleteFavoriteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both the success and error paths first close the loading dialog opened on click, which
     * requires the adapter's context to be an ActivityBaseCompat.
     */
    @Override
    public void onRequestSuccess(String url, ResObj result, boolean isCache) {
        ((ActivityBaseCompat) listener.adapter.context).dissmissLoadingDialog();
        // Code 0 means success. The entry at the captured position is removed, and
        // notifyDataSetChanged rebinds every row, which recreates the click listeners with the
        // shifted positions.
        if (result.getCode() == 0) {
            ToastUtils.getInstance().showToast(listener.adapter.context, "取消收藏成功");
            listener.adapter.items.remove(listener.position);
            listener.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.getInstance().showToast(listener.adapter.context, result.getMsg());
        }
    }

    @Override
    public void onRequestError(String url, int statusCode, String error) {
        ((ActivityBaseCompat) listener.adapter.context).dissmissLoadingDialog();
        ToastUtils.getInstance().showToast(listener.adapter.context, error);
    }
}
