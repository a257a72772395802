/*
 * Lists the user's favourite shops in a RecyclerView. onCreate requests the list and shows a
 * loading dialog, and onResume asks again each time the screen comes to the foreground. Each
 * successful answer for that path builds a fresh FavoriteAdapter from the returned data.
 */
package com.brivevex.tutu.opt.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.response.ResGetFavorListObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.adapter.FavoriteAdapter;

import java.util.List;

/**
 * my favorite activity
 */
public class MyFavoriteActivity extends ActivityBaseCompat {

    private RecyclerView favoriteList;

    private HttpRequest apiClient;

    private List<ResGetFavorListObj> favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        toolbar().setTitle("我的收藏");
        apiClient = new HttpRequest(this);
        apiClient.GET("v1.1/user/favoriteShopsList", true, new String[]{});
        favoriteList = (RecyclerView) findViewById(R.id.rv_my_favorite);
        showLoadingDialog();
    }

    @Override
    public void onRequestSuccess(String requestPath, ResObj resObj, boolean isCacheData) {
        super.onRequestSuccess(requestPath, resObj, isCacheData);
        switch (requestPath) {
            case "v1.1/user/favoriteShopsList":
                dissmissLoadingDialog();
                if (resObj.getData() instanceof List) {
                    // If the data is not a List, favorites keeps its earlier value, which is null
                    // on the first answer, and setupAdapter still runs.
                    favorites = (List<ResGetFavorListObj>) resObj.getData();
                }
                setupAdapter();
                break;
        }
    }

    @Override
    public void onRequestError(String requestPath, int errorCode, String desc) {
        super.onRequestError(requestPath, errorCode, desc);
        dissmissLoadingDialog();
    }

    private void setupAdapter() {
        // A new adapter replaces the old one on every answer instead of updating it.
        FavoriteAdapter adapter = new FavoriteAdapter(favorites, this);
        favoriteList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on first start, so the list is requested twice then and
        // fetched again on every return to this screen.
        apiClient.GET("v1.1/user/favoriteShopsList", true, new String[]{});
    }
}
