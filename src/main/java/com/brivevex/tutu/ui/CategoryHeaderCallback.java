/*
 * Handles the reply to the category header request: on code 0 with at least three entries it hands
 * the list to the shared header view and adds it above the list. Every outcome first closes the
 * loading dialog, and a failure shows its message as a toast.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class CategoryHeaderCallback implements HttpRequester.RequestCallback {
    final ActivityCategory category;

    CategoryHeaderCallback(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onRequestSuccess(String method, ResObj result, boolean isSuccess) {
        this.category.dissmissLoadingDialog();
        if (result.getCode() == 0) {
            List list = (List) result.getData();
            // A null list or fewer than three entries means no header, so a header already
            // attached is removed; two entries give size 2 and take this branch.
            if (list == null || list.size() < 3) {
                if (this.category.lvCategery.getHeaderViewsCount() != 0) {
                    this.category.lvCategery.removeHeaderView(this.category.headerView);
                    return;
                }
                return;
            }
            this.category.headerView.setData((ArrayList) list);
            this.category.lvCategery.addHeaderView(this.category.headerView);
            return;
        }
        ToastUtils.getInstance().showToast(this.category, result.getMsg());
    }

    @Override
    public void onRequestError(String method, int errorCode, String errorInfo) {
        this.category.dissmissLoadingDialog();
        ToastUtils.getInstance().showToast(this.category, errorInfo);
    }
}
