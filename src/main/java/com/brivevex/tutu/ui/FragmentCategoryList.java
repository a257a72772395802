/*
 * Shows a paged list of User entries for one category, fetched with stored coordinates and
 * optionally narrowed by a typed keyword. onActivityCreated sets up the search box and the list,
 * then starts two requests: the sub-category list and the first page of users. onNetworkResponse
 * routes every reply by request type: 2 and 1022 carry user pages, 1023 carries sub-categories,
 * and 1001 decides which seller screen to open. pageIndex, loading, searchKeyword and searchMode
 * are shared between loadUsers, onAction and the response handler. The static category and
 * coordinate fields must be set before the fragment is shown.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.MainNextCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

public class FragmentCategoryList extends FragmentBase implements HttpUtils.ResponseListener, MySearchView.SearchActionListener{

    /**
     * Static, so the value is shared by every instance and outlives the fragment. A value of 0
     * blocks both the category request and the user load; -1 leaves the toolbar's right menu
     * untouched in setToolbar.
     */
    public static long categoryId;
    public static String categoryTitle;

    /**
     * Starts at -10000, which is non-zero, so loadUsers' zero check does not reject it and a
     * request can go out with this value if it was never set.
     */
    public static double longitude = -10000;
    public static double latitude = -10000;

    private MySearchView searchView;
    private PullToRefreshRecyclerView<User> userListView;

    /**
     * True while a user-page request is pending. loadUsers does nothing while it is set, and the
     * 2/1022 branches of onNetworkResponse clear it on both success and failure.
     */
    private boolean loading;
    /**
     * A page with fewer entries than this turns load-more off. For example, a page of 1 user
     * disables it and a page of 2 keeps it on.
     */
    private final int pageSize = 2;
    /**
     * The 1-based page that the next loadUsers call asks for. It is raised by one after each
     * non-empty page and reset to 1 for a new search, an empty reply or a failed reply.
     */
    int pageIndex = 1;
    private String searchKeyword;

    private List<MainNextCatergory> categories;
    private boolean rightMenuEnabled;

    private View noneResultContainer;
    private TextView noneResultView;
    private RelativeLayout categoryContainer;

    private int requestFlag = 0;

    int searchMode;//0普通模式;1搜索模式;

    public FragmentCategoryList() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_catetory_list, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchView = (MySearchView) contentView.findViewById(R.id.mySearchView);
        searchView.setMySearchViewEditBG(R.drawable.category_list_search_bg);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setEditViewGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        searchView.setSearchHint("请输入商家名称");
        searchView.setEditTextSize(14);
        // Keyword submit and clear actions from the search box arrive in onAction.
        searchView.setOnSearchViewActionListener(this);
        hideSoftKeyboard();

        categoryContainer = (RelativeLayout) contentView.findViewById(R.id.fragmentCategoryContainer);

        // The list stays hidden until the first non-empty page arrives, when the success branch
        // makes it visible.
        userListView = createUserListView();
        userListView.setVisibility(View.GONE);
        userListView.removeItemDecoration();
        categoryContainer.addView(userListView);

        noneResultContainer = contentView.findViewById(R.id.noneSearchResultContainer);
        noneResultView = (TextView) contentView.findViewById(R.id.noneSearchResultView);
        noneResultContainer.setVisibility(View.GONE);

        // Stays disabled until a 1023 reply brings at least one sub-category. A failed 1023 reply
        // disables it again.
        activity.toolbarRightMenuView.setEnabled(false);

        // Both requests are in flight at once. Their replies can arrive in either order because
        // each one is matched by request type, not by sequence.
        requestCategoryList();

        // searchMode is still 0 here, so the first page comes from getMainPageData rather than the
        // keyword search.
        loadUsers(searchMode);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()){
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {

        // Fills toolbarState only while the fragment is visible. The base setToolbar call runs
        // either way.
        if (!isHidden()){
            if (null != toolbarState){
                toolbarState.showNavigation = true;
                toolbarState.showTitle = true;
                toolbarState.showSearchView = false;

                if (-1 != categoryId){
                    toolbarState.showRightMenu = true;
                    toolbarState.rightMenuText = "筛选";
                    toolbarState.rightMenuIcon = 0;
                }

                toolbarState.title = categoryTitle;
            }
        }
        super.setToolbar();
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if (null != activity){
            // Type 1001 always takes the else branch, even with code 0, because its own switch
            // decides the outcome from the result code.
            if (0 ==result.getCode() && 1001 != requestType){
                switch (requestType){
                    case 2:
                    case 1022:

                        List<User> listData = result.getObjectList(User.class);
                        // An empty page clears the existing rows only when it is the first page.
                        // For example, an empty page 3 under 20 shown rows keeps those rows, turns
                        // load-more off and resets pageIndex to 1.
                        if (listData == null || listData.size() == 0){
                            if (null != userListView){
                                if (pageIndex == 1 && null != userListView.getDatas()){
                                    userListView.getDatas().clear();
                                    userListView.notifyDataSetChanged();
                                }
                                pageIndex = 1;
                                loading = false;

                                List<User> data = userListView.getDatas();

                                // Whether the list or the empty-result view is shown depends on
                                // the rows left after that clearing, not on the reply itself.
                                if (null != data && data.size() > 0){
                                    categoryContainer.setVisibility(View.VISIBLE);
                                    noneResultContainer.setVisibility(View.GONE);
                                    userListView.setCanLoadMore(false);
                                    userListView.setRefreshing(false);
                                }else{
                                    categoryContainer.setVisibility(View.GONE);
                                    noneResultContainer.setVisibility(View.VISIBLE);
                                }

                                // Quotes the searched keyword in the empty-result view. A blank
                                // keyword leaves the previous text in place.
                                if (!TextUtils.isEmpty(searchKeyword)){
                                    noneResultView.setText("“" + searchKeyword + "”");
                                }
                            }
                            break;
                        }

                        if (null != userListView){

                            if (listData.size() < pageSize) {
                                userListView.setCanLoadMore(false);
                            } else {
                                userListView.setCanLoadMore(true);
                            }

                            List<User> datas = userListView.getDatas();

                            // A first page replaces all rows. n is the row count before appending,
                            // so only new rows are announced. For example, 4 existing rows plus a
                            // page of 2 gives notifyItemRangeInserted(4, 2); with no prior rows it
                            // falls back to a full refresh.
                            if (pageIndex == 1) {
                                datas.clear();
                            }
                            int n = datas.size();

                            datas.addAll(listData);

                            if (listData.size() > 0 && n > 0) {
                                userListView.notifyItemRangeInserted(n,
                                        datas.size() - n);
                            } else {
                                userListView.notifyDataSetChanged();
                            }

                            userListView.setRefreshing(false);

                            // pageIndex only advances after a non-empty page, so an empty reply
                            // never skips a page number.
                            pageIndex++;
                            loading = false;

                            userListView.setVisibility(View.VISIBLE);
                            categoryContainer.setVisibility(View.VISIBLE);
                            noneResultContainer.setVisibility(View.GONE);
                        }
                        break;
                    case 1023:
                        // The sub-category list is kept in the field, and a non-empty result is
                        // what enables the right menu.
                        categories = result.getObjectList(MainNextCatergory.class);
                        if (null != categories && categories.size() > 0){
                            activity.toolbarRightMenuView.setEnabled(true);
                        }
                        break;
                }
            }else{
               switch (requestType){
                   case 2:
                   case 1022:
                       // On a failed page the rows already shown stay on screen with the list's
                       // error state, and pageIndex returns to 1, so the next load starts from the
                       // first page. With no rows, only the empty-result view is shown.
                       if (null != userListView){
                           List<User> data = userListView.getDatas();

                           if (null != data && data.size() > 0){
                               categoryContainer.setVisibility(View.VISIBLE);
                               noneResultContainer.setVisibility(View.GONE);
                               pageIndex = 1;
                               userListView.setVisibility(View.VISIBLE);
                               userListView.setError();
                           }else{
                               categoryContainer.setVisibility(View.GONE);
                               noneResultContainer.setVisibility(View.VISIBLE);
                           }
                       }
                       loading = false;
                       break;
                   // Codes 0 and 100082 open StoreDetailsActivity, 100083 opens the seller account
                   // screen, and any other code shows the message mapped to it. All three targets
                   // take sellerId, sellerName and sellerHeadImg, which must be filled before the
                   // 1001 request is made.
                   case 1001:
                       dismissLoading();
                       switch (result.getCode()){
                           case 0:
                           case 100082:
                               StoreDetailsActivity.storeFlag = 1;
                               Intent intent = new Intent(activity, StoreDetailsActivity.class);
                               intent.putExtra("seller_id", sellerId);
                               intent.putExtra("seller_name", sellerName);
                               intent.putExtra("seller_headImg", sellerHeadImg);
                               startActivity(intent);
                               break;
                           case 100083:
                               // The target fragment reads its input from these static fields, so
                               // they must be assigned before startActivity.
                               FragmentSellerAccountDetail.sellerId = sellerId;
                               FragmentSellerAccountDetail.pageTitle = sellerName;
                               FragmentSellerAccountDetail.toolbarReady = 1;
                               activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                               break;
                           default:
                               ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                               break;
                       }
                       break;
                   case 1023:
                       if (null != activity){
                           activity.toolbarRightMenuView.setEnabled(false);
                           ToastUtils.getInstance().showToast(activity, R.string.get_next_category_error);
                       }
                       break;
                   default:
                       ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                       break;
               }
            }

            // Runs after every reply, undoing the showLoading call and the navigation lock applied
            // in loadUsers.
            dismissLoading();

            if (null != activity && null != activity.navigationView){
                activity.navigationView.setEnabled(true);
            }
        }

    }

    private void requestCategoryList(){
        // With no category there is nothing to ask for, and the right menu stays disabled.
        if (0 != categoryId){
            HttpUtils.getHttpUtils().getNextCategoryList(className, categoryId, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbarRightMenu:
                if (rightMenuEnabled){

                }
                break;
            case R.id.toolbarNavigation:
                // Navigation goes back to the fragment that opened this one when there is one;
                // otherwise the base class handles the click.
                if (null != previousFragment){
                    showFragment(previousFragment, true);
                }else{
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public void onAction(int actionCode, String keyword) {
        switch (actionCode){
            case 2:
                pageIndex = 1;
                searchKeyword = "";
                loadUsers(searchMode);
                break;
            case 1:
                if (!TextUtils.isEmpty(keyword)){
                    searchKeyword = keyword;
                    pageIndex = 1;
                    searchMode = 1;
                    loadUsers(searchMode);
                }
                break;
        }
    }

    /**
     * mode 0 calls getMainPageData and any other value calls getNextCategoryUserList with the
     * current keyword. A zero category or coordinate shows a toast and returns before setting
     * loading, so a later call can still try again.
     */
    void loadUsers(int mode){
        if (!loading){
            if (0 == categoryId || 0 == longitude || 0 == latitude){
                ToastUtils.getInstance().showToast(activity, "请求失败");
                return;
            }
            loading = true;
            // Navigation stays disabled until onNetworkResponse re-enables it, which stops the
            // user leaving in the middle of a load.
            if (null != activity && null != activity.navigationView){
                activity.navigationView.setEnabled(false);
            }

            showLoading();

            if (mode == 0) {
                HttpUtils.getHttpUtils().getMainPageData(categoryId, pageIndex , longitude, latitude, 2, this);
            }else{
                HttpUtils.getHttpUtils().getNextCategoryUserList(className, pageIndex, searchKeyword, categoryId, longitude, latitude, this);
            }
        }
    }

    private PullToRefreshRecyclerView<User> createUserListView(){
        // The adapter is given this fragment so that the list can reach the fragment's state. The
        // scroll listener is attached to the inner RecyclerView.
        PullToRefreshRecyclerView<User> listView = new UserListAdapter(this, activity);
        RecyclerView.OnScrollListener scrollListener = new ImageLoadScrollListener(ImageLoader.getInstance(), true, true);
        listView.getRecyclerView().addOnScrollListener(scrollListener);
        return listView;
    }

    /**
     * Read by the 1001 branch of onNetworkResponse to build the store or account detail screen.
     */
    String sellerHeadImg;
    long sellerId;
    String sellerName;

    /**
     * Caches one row's views. bindViews runs once per holder, so binding a row later does not
     * search the view tree again.
     */
    public static class CategoryUserHolder extends BaseViewHolder{

        ImageView headImageView;
        TextView nicknameView;
        TextView distanceView;
        TextView addressView;

        View favorableCouponContainer;
        TextView favorableCouponText;

        View discountCouponContainer;
        TextView discountCouponText;

        View freeCouponContainer;
        TextView freeCouponText;

        View giftCouponContainer;
        TextView giftCouponText;

        View itemContainer;


        public CategoryUserHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View v){
            itemContainer = v.findViewById(R.id.mainItemContainer);

            headImageView = (ImageView) v.findViewById(R.id.headImageView);

            nicknameView = (TextView) v.findViewById(R.id.nicknameView);
            distanceView = (TextView) v.findViewById(R.id.distanceView);

            addressView = (TextView) v.findViewById(R.id.addressView);

            favorableCouponContainer = v.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponText = (TextView) v.findViewById(R.id.favorableCouponDesTextView);

            discountCouponContainer = v.findViewById(R.id.discountCouponDesContainer);
            discountCouponText = (TextView) v.findViewById(R.id.discountCouponDesTextView);

            freeCouponContainer = v.findViewById(R.id.freeCouponDesContainer);
            freeCouponText = (TextView) v.findViewById(R.id.freeCouponDesTextView);

            giftCouponContainer = v.findViewById(R.id.giftCouponDesContainer);
            giftCouponText = (TextView) v.findViewById(R.id.giftCouponDesTextView);

        }

    }


}
