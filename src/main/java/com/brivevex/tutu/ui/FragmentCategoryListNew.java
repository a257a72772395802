/*
 * Shows a category's users in a ListView wrapped in an XRefreshView, fetched by page with the same
 * static category and coordinate fields as FragmentCategoryList. Refresh, item-click and network
 * callbacks are separate classes that receive this fragment. handleUserResult merges a page into
 * userList and updates the adapter. loadUsers and handleUserResult share pageIndex, loading and
 * isPullRefresh, and requestSellerDetail fetches one store by storeId.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.StoreUserAdapter;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategoryListNew extends FragmentBase {

    public static long categoryId;
    public static String categoryTitle;

    public static double longitude = -10000;
    public static double latitude = -10000;


    private String searchKeyword;


    long storeId;
    String sellerHeadImg;
    String sellerName;
    private StoreUserAdapter userAdapter;
    /**
     * Defaults to 0, so the first load uses getMainPageData; any other value uses the keyword
     * search.
     */
    int categoryMode;

    int pageIndex = 1;
    private boolean loading;
    /**
     * Chooses how handleUserResult ends the refresh animation: pull-to-refresh stops at once,
     * while load-more stops after a delay.
     */
    boolean isPullRefresh = true;

    @BindView(R.id.lv_categery)
    ListView lvCategery;
    @BindView(R.id.out_view)
    XRefreshView outView;
    /**
     * The same list object is given to the adapter and changed in place. handleUserResult then
     * passes it back through setData.
     */
    List<User> userList = new ArrayList<>();

    public FragmentCategoryListNew() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_catetory_list_new, container, false);
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        hideSoftKeyboard();

        // Unlike FragmentCategoryList, the right menu and navigation are enabled at once, before
        // any reply arrives.
        activity.toolbarRightMenuView.setEnabled(true);
        activity.navigationView.setEnabled(true);
        // The refresh view is configured before its listener is attached in initListView, and the
        // first page is requested last.
        AppUtils.initRefreshView(outView);
        initListView();
        loadUsers(categoryMode);
    }


    //----------------------listView------------------------------------------
    private void initListView() {
        outView.setXRefreshViewListener(new CategoryRefreshListener(this));
        userAdapter = new StoreUserAdapter(activity, userList, R.layout.fragment_main_item_new2);
        lvCategery.setAdapter(userAdapter);
        lvCategery.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    final void requestSellerDetail() {
        // storeId must be set before the call, because it is appended directly to the path.
        new HttpRequest(new StoreRequestCallback(this)).GET(HttpUtils.userInfoPath + storeId
                , true);
    }

    void loadUsers(int mode) {
        if (!loading) {
            // loading and the navigation lock are set before the zero check, so the failing branch
            // must undo both before it returns.
            loading = true;
            if (null != activity && null != activity.navigationView) {
                activity.navigationView.setEnabled(false);
            }
            if (0 == categoryId || 0 == longitude || 0 == latitude) {
                ToastUtils.getInstance().showToast(activity, "请求失败");
                loading = false;
                if (null != activity && null != activity.navigationView) {
                    activity.navigationView.setEnabled(true);
                }
                return;
            }

            showLoading();

            if (mode == 0) {
                HttpUtils.getHttpUtils().getMainPageData(categoryId, pageIndex, longitude, latitude,
                        2, new CategoryNetworkCallback(this));
            } else {
                HttpUtils.getHttpUtils().getNextCategoryUserList(className, pageIndex, searchKeyword, categoryId, longitude, latitude, new
                        CategoryNewNetworkCallback(this));
            }
        }
    }

     void handleUserResult(NetworkResult result) {
        // Load-more is stopped 1000 ms later through StopLoadMore, while pull-to-refresh stops
        // immediately.
        if (isPullRefresh) {
            outView.stopRefresh();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new StopLoadMore(this), 1000);
        }
        // On a failed reply the server's message is shown and pageIndex is left unchanged, so the
        // next attempt asks for the same page.
        if (0 != result.getCode()) {
            ToastUtils.getInstance().showToast(activity, result.getMsg());
            loading = false;
        } else {
            List<User> tpList = result.getObjectList(User.class);
            // An empty reply resets pageIndex only for a pull-to-refresh. The list and adapter are
            // left as they were.
            if (tpList == null || tpList.size() == 0) {
                if (isPullRefresh) {
                    pageIndex = 1;
                }
                loading = false;
                return;
            }
            // A page with fewer than 2 entries ends auto load-more.
            if (tpList.size() < 2) {
                outView.setAutoLoadMore(false);
                outView.stopLoadMore();

            } else {
                outView.setAutoLoadMore(true);
            }

            if (pageIndex == 1) {
                userList.clear();
            }
            int n = userList.size();

            userList.addAll(tpList);

            // After an append the list scrolls to the first new row. For example, 6 old rows plus
            // 2 new ones gives setSelection(6).
            if (tpList.size() > 0 && n > 0) {
                userAdapter.setData(userList);
                lvCategery.setSelection(n);
            } else {
                userAdapter.setData(userList);
            }
            pageIndex++;
            loading = false;
        }
    }

    //----------toolbar---------------
    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {

        if (!isHidden()) {
            if (null != toolbarState) {
                toolbarState.showNavigation = true;
                toolbarState.showTitle = true;
                toolbarState.showSearchView = false;

                if (-1 != categoryId) {
                    toolbarState.showRightMenu = true;
                    toolbarState.rightMenuText = "筛选";
                    toolbarState.rightMenuIcon = 0;
                }

                toolbarState.title = categoryTitle;
            }
        }
        super.setToolbar();
    }

}
