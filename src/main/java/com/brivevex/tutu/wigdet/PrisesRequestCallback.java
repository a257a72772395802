/*
 * Handles the comments response for ViewPrisesList. Either outcome first clears isLoading and
 * stops the refresh or load-more animation, chosen by hasMore. On success it stores the page info,
 * replaces the comments on page 1 or appends them otherwise, shows the empty message when no
 * comments remain, and pushes the list to the adapter.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;

import java.util.ArrayList;
import java.util.List;

class PrisesRequestCallback implements HttpRequester.RequestCallback {
    final ViewPrisesList list;

    PrisesRequestCallback(ViewPrisesList list1) {
        this.list = list1;
    }

    @Override
    public void onRequestSuccess(String tag, ResObj resObj, boolean fromCache) {
        list.isLoading = false;
        if (list.hasMore) {
            // PrisesRefreshListener sets hasMore to true for a refresh and to false for a
            // load-more.
            list.outView.stopRefresh();
        } else {
            list.outView.stopLoadMore();
        }
        // A non-zero code leaves the list untouched; a failed load-more steps pageIndex back.
        if (resObj.getCode() == 0) {
            list.page = resObj.getPage();
            List data = (List) resObj.getData();
            if (data == null) {
                // A null payload adds nothing, so on page 1 the list ends up empty and the empty
                // message shows.
                data = new ArrayList<>();
            }
            if (list.page == null || list.pageIndex < list.page.getPageSize()) {
                list.outView.setAutoLoadMore(true);
            } else {
                list.outView.setLoadComplete(true);
            }
            if (list.pageIndex == 1) {
                list.commentList.clear();
            }
            int oldsize = list.commentList.size();
            list.commentList.addAll(data);
            if (data.size() > 0 && oldsize > 0) {
                // After an append, the list jumps to the first new row. With 10 old rows and 10
                // new ones, the selection goes to index 10.
                list.lvShow.setSelection(oldsize);
            }
            if (list.commentList.size() == 0) {
                list.txt_empty_mention.setText("没有相关评价");
                list.txt_empty_mention.setVisibility(View.VISIBLE);
            } else {
                list.txt_empty_mention.setVisibility(View.GONE);
            }
            list.adapter.setData(list.commentList);
            list.isLoading = false;
        } else if (!list.hasMore && list.pageIndex > 1) {
            list.pageIndex--;
        }
    }

    @Override
    public void onRequestError(String tag, int code, String msg) {
        // On an error the list stays as it was; a failed load-more steps pageIndex back.
        if (list.hasMore) {
            list.outView.stopRefresh();
        } else {
            list.outView.stopLoadMore();
            if (list.pageIndex > 1) {
                list.pageIndex--;
            }
        }
        list.isLoading = false;
    }
}
