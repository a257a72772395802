/*
 * Builds a search screen with three sections: hot search tags fetched from the server, search
 * history read from the local database, and a paged list of matching sellers. onActivityCreated
 * binds the views, shows stored history, hides the result panels and then requests the hot tags. A
 * search typed into MySearchView arrives in onAction with type 1; it saves the keyword, hides tags
 * and history, and requests page 1 of sellers. Every server reply comes back through
 * onNetworkResponse, keyed by the same request code, which fills or appends the result list and
 * advances pageNumber. Action type 2 empties the results and restores tags and history.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.HotSearchTag;
import com.brivevex.tutu.model.SearchHistory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.GoodListLayoutManage;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.DividerItemDecoration2;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainSearch extends FragmentBase implements MySearchView.SearchActionListener {
    /**
     * Static and shared by every instance of this fragment; this class only reads them, sending
     * them with each seller search.
     */
    public static double longitude;
    public static double latitude;
    /**
     * The value 1 is both the search action type from MySearchView and the request code of the
     * seller search, and 2 is the request code of the hot-tag fetch, so a reply is routed by the
     * same number that started it.
     */
    private final int searchActionType = 1, hotSearchActionType = 2;
    MySearchView searchView;
    boolean isLoading;
    String searchKeyword;
    /**
     * The three seller fields are read only in the 1001 error branch of onNetworkResponse, where
     * they are passed on to the store or account screen.
     */
    long sellerId;
    String sellerName;
    String sellerHeadImg;
    /**
     * One-based page of the current search: reset to 1 for each new keyword and raised by one
     * after every successful seller reply, empty pages included.
     */
    int pageNumber = 1;
    private TextView navigationView;
    //热门标签
    private View hotSearchContainer, hotSearchProgressBar;
    private GridView hotSearchGridView;
    //搜索历史
    View searchHistoryContainer;
    private View searchHistoryProgressBar;
    private RecyclerView searchHistoryRecyclerView;
    //搜索结果
    private View noneSearchResultContainer, searchProgressBar;
    private TextView noneSearchResultView;
    private FrameLayout searchResultContainer;
    private PullToRefreshRecyclerView<User> searchResultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_search, container, false);
        return contentView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationView = (TextView) contentView.findViewById(R.id.toolbarNavigation);
        navigationView.setOnClickListener(this);
        searchView = (MySearchView) contentView.findViewById(R.id.searchView);
        searchView.setSearchHint("输入关键字搜索");
        searchView.setBackgroundResource(R.color.main_title_color_green);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setSearchBtnVisibility(View.VISIBLE);
        searchView.setSearchBtnEnabled(true);
        searchView.setEditTextSize(14);
        searchView.setOnSearchViewActionListener(this);

        hideSoftKeyboard();

        hotSearchContainer = contentView.findViewById(R.id.hotSearchContainer);
        hotSearchProgressBar = contentView.findViewById(R.id.hostSearchProgressBar);
        hotSearchGridView = (GridView) contentView.findViewById(R.id.hotSearchGridView);
        // A transparent selector, so tapping a tag draws no highlight behind it.
        hotSearchGridView.setSelector(new ColorDrawable(0));

        // Hides the tag section until the server's tag reply arrives.
        showHotSearch(null);

        searchHistoryContainer = contentView.findViewById(R.id.searchHistoryContainer);
        searchHistoryProgressBar = contentView.findViewById(R.id.searchHistoryProgressBar);
        // History is read synchronously from the database, so its progress bar is not needed and
        // is hidden at once.
        searchHistoryProgressBar.setVisibility(View.GONE);
        searchHistoryRecyclerView = (RecyclerView) contentView.findViewById(R.id.searchHistoryRecyclerView);
        searchHistoryRecyclerView.setLayoutManager(new GoodListLayoutManage(getActivity(), GridLayoutManager.VERTICAL, false));
        searchHistoryRecyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1, R.drawable.recycler_view_divider));

        // Passing true reads the stored history and shows it when there is any.
        updateSearchHistoryView(true);

        noneSearchResultContainer = contentView.findViewById(R.id.noneSearchResultContainer);
        noneSearchResultView = (TextView) contentView.findViewById(R.id.noneSearchResultView);
        noneSearchResultContainer.setVisibility(View.GONE);

        searchProgressBar = contentView.findViewById(R.id.progressBar);
        searchProgressBar.setVisibility(View.GONE);
        searchResultContainer = (FrameLayout) contentView.findViewById(R.id.searchResultContainer);
        // Both result panels stay hidden until a seller reply decides which one to show.
        searchResultContainer.setVisibility(View.GONE);

        initSearchResultList();

        //执行加载动画
        AnimationUtils2.afterLoadingAnim(contentView.findViewById(R.id.mainSearchContainer));

        // Sent last so that every view the reply handler touches is already bound.
        HttpUtils.getHttpUtils().getTopNearbySearch(hotSearchActionType, this);
    }

    /**
     * Null or an empty list hides the whole tag section, which is how a search clears the tags
     * away. A non-empty list gets a fresh adapter and a fresh click listener on every call.
     */
    public void showHotSearch(List<HotSearchTag> hotSearchTags) {
        if (hotSearchTags == null || hotSearchTags.size() <= 0) {
            hotSearchContainer.setVisibility(View.GONE);
        } else {
            hotSearchContainer.setVisibility(View.VISIBLE);
            hotSearchProgressBar.setVisibility(View.GONE);
            hotSearchGridView.setVisibility(View.VISIBLE);
            hotSearchGridView.setAdapter(new HotSearchAdapter(hotSearchTags));
            hotSearchGridView.setOnItemClickListener(new FragmentMainSearchItemClickListener(this, hotSearchTags));
        }
    }

    /**
     * With true, reads the ordered history from DbUtils; a non-empty list shows the section with a
     * new adapter and returns early. Any other case, including false, falls through and hides the
     * section without touching the database.
     */
    private void updateSearchHistoryView(boolean showLoading) {
        if (showLoading) {
            List<SearchHistory> searchHistories = DbUtils.getAllSearchHistoryByOrder();
            if (searchHistories != null && searchHistories.size() > 0) {
                searchHistoryContainer.setVisibility(View.VISIBLE);
                searchHistoryProgressBar.setVisibility(View.GONE);
                searchHistoryRecyclerView.setVisibility(View.VISIBLE);
                searchHistoryRecyclerView.setAdapter(new SearchHistoryAdapter(searchHistories));
                return;
            }
        }
        searchHistoryProgressBar.setVisibility(View.GONE);
        searchHistoryContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before the base class tears the fragment down.
        hideSoftKeyboard();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment changes the shared toolbar: the host toolbar and its navigation
        // are turned off, since this layout carries its own toolbarNavigation view.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.showToolbar = false;
                //设置导航关闭
                toolbarState.navigationVisibility = View.GONE;
                setToolbar();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the fragment's own navigation view is passed to the base click handler; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onAction(int type, String text) {
        switch (type) {
            case searchActionType:
                // Blank text does nothing: no history entry and no request.
                if (!StringUtils.isEmpty(text)) {
                    // The search button stays disabled until onNetworkResponse re-enables it, on
                    // success or on error.
                    searchView.setSearchBtnEnabled(false);
                    searchKeyword = text;
                    // The keyword is stored before the request goes out, so a search that later
                    // fails still shows up in history.
                    saveSearchHistoryToDB(searchKeyword);
                    showHotSearch(null);
                    updateSearchHistoryView(false);

                    searchProgressBar.setVisibility(View.VISIBLE);
                    // Resetting to 1 makes the reply clear the previous keyword's results instead
                    // of appending to them.
                    pageNumber = 1;
                    showLoading();
                    HttpUtils.getHttpUtils().searchSellers(text, pageNumber, longitude,
                            latitude, searchActionType, this);
                    hideSoftKeyboard();
                }
                break;
            // Reset action: clears and hides the results, turns off paging, then re-fetches tags
            // from the server and reloads history. If the list or its data is null, nothing
            // happens, not even the tag reload.
            case 2:
                if (searchResultList != null && searchResultList.getDatas() != null) {
                    noneSearchResultContainer.setVisibility(View.GONE);
                    searchResultList.getDatas().clear();
                    searchResultList.setCanLoadMore(false);
                    searchResultList.setRefreshing(false);
                    searchResultList.notifyDataSetChanged();
                    searchResultContainer.setVisibility(View.GONE);
                    searchProgressBar.setVisibility(View.GONE);

                    HttpUtils.getHttpUtils().getTopNearbySearch(hotSearchActionType, this);
                    updateSearchHistoryView(true);
                }
                break;
        }
    }

    /**
     * Clears the previous results off the screen before a history search or a seller page opens.
     */
    void hideSearchResults() {
        noneSearchResultContainer.setVisibility(View.GONE);
        searchResultContainer.setVisibility(View.GONE);
    }

    /**
     * Wraps the keyword in a new SearchHistory and hands it to DbUtils to store.
     */
    public void saveSearchHistoryToDB(String historyText) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setSearchName(historyText);
        DbUtils.saveSearchHistory(searchHistory);
    }

    /**
     * Creates the result list once and places it inside searchResultContainer; the null check
     * makes later calls do nothing.
     */
    private void initSearchResultList() {
        if (searchResultList == null) {
            searchResultList = new SearchResultAdapter(this, activity);
            searchResultList.removeItemDecoration();
            searchResultList.getRecyclerView().addOnScrollListener(new
                    ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
            searchResultContainer.addView(searchResultList);
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // The loading dialog is dismissed first, for every request code and for success and error
        // alike.
        dismissLoading();
        super.onNetworkResponse(requestCode, result);
        if (activity != null) {
            int code = result.getCode();
            // A code of 0 is treated as success; any other code goes to the error branch for that
            // request.
            if (code == 0) {
                switch (requestCode) {
                    case searchActionType:
                        List<User> users = result.getObjectList(User.class);
                        showHotSearch(null);
                        updateSearchHistoryView(false);

                        noneSearchResultContainer.setVisibility(View.GONE);
                        if (users != null && users.size() != 0) {
                            searchResultContainer.setVisibility(View.VISIBLE);
                            // A page with fewer than two sellers turns load-more off; for example
                            // a page of 1 seller stops paging, while a page of 2 or more leaves it
                            // on.
                            if (users.size() < 2) {
                                searchResultList.setCanLoadMore(false);
                            } else {
                                searchResultList.setCanLoadMore(true);
                            }

                            List<User> orignalUsers = searchResultList.getDatas();
                            // On page 1 the old rows are cleared first, so a new keyword replaces
                            // rather than extends the list.
                            if (pageNumber == 1) {
                                orignalUsers.clear();
                            }
                            int orignalNum = orignalUsers.size();
                            orignalUsers.addAll(users);

                            // Appends only the new range when rows already existed; for example 10
                            // shown rows plus a page of 10 notifies insertion at 10 with count 10.
                            // A first page, with 0 rows before it, triggers a full refresh
                            // instead.
                            if (users.size() > 0 && orignalNum > 0) {
                                searchResultList.notifyItemRangeInserted(orignalNum, orignalUsers.size() - orignalNum);
                            } else {
                                searchResultList.notifyDataSetChanged();
                            }
                        } else {
                            // An empty first page shows the no-result panel with the keyword
                            // inside Chinese quotation marks; an empty later page only stops
                            // load-more.
                            if (pageNumber == 1) {
                                noneSearchResultContainer.setVisibility(View.VISIBLE);
                                noneSearchResultView.setText("“" + searchKeyword + "”");
                                searchResultContainer.setVisibility(View.GONE);
                            } else {
                                searchResultList.setCanLoadMore(false);
                                searchResultList.setRefreshing(false);
                            }
                        }
                        // The page number advances even when the page was empty.
                        pageNumber++;
                        isLoading = false;
                        searchProgressBar.setVisibility(View.GONE);
                        searchResultList.setRefreshing(false);
                        searchView.setSearchBtnEnabled(true);
                        break;
                    case hotSearchActionType:
                        List<HotSearchTag> hotSearchTags = result.getObjectList(HotSearchTag.class);
                        showHotSearch(hotSearchTags);
                        break;

                }
            } else {
                switch (requestCode) {
                    case searchActionType:
                        isLoading = false;
                        searchProgressBar.setVisibility(View.GONE);
                        searchView.setSearchBtnEnabled(true);
                        // Marks the list as failed; pageNumber is left unchanged, so the same page
                        // is requested again.
                        searchResultList.setError();
                        break;
                    case hotSearchActionType:
                        showHotSearch(null);
                        break;
                    // The 1001 branch switches on the server code rather than failing outright:
                    // 100082 opens StoreDetailsActivity with the stored seller fields after
                    // setting its static storeFlag, 100083 opens the seller account detail, and
                    // any other code shows a fetch-failed toast.
                    case 1001:
                        dismissLoading();
                        switch (code) {
                            case 100082:
                                StoreDetailsActivity.storeFlag = 1;
                                Intent intent = new Intent(activity, StoreDetailsActivity.class);
                                intent.putExtra("seller_id", sellerId);
                                intent.putExtra("seller_name", sellerName);
                                intent.putExtra("seller_headImg", sellerHeadImg);
                                startActivity(intent);
                                break;
                            case 100083:
                                // 帐户详情界面
                                FragmentSellerAccountDetail.sellerId = sellerId;
                                FragmentSellerAccountDetail.pageTitle = sellerName;
                                FragmentSellerAccountDetail.toolbarReady = 1;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL,
                                        ActivityDaDongmen.class);
                                break;
                            default:
                                ToastUtils.getInstance().showToast(activity,
                                        R.string.get_main_page_user_data_fail);
                                break;
                        }
                        break;
                    default:
                        // Any other request code shows the message that Constants.ERROR_MESSAGES
                        // holds for the server code.
                        ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(code));
                        break;
                }
            }
        }
    }

    /**
     * Holds the views of one seller row: head image, name, distance, address and four coupon
     * container and text pairs, all looked up once when the holder is built.
     */
    public class SearchResultViewHolder extends BaseViewHolder {
        View itemContainer;
        ImageView headImageView;
        TextView nicknameView;
        TextView distanceView;
        TextView addressView;

        View favorableCouponDesContainer;
        TextView favorableCouponDesTextView;

        View discountCouponDesContainer;
        TextView discountCouponDesTextView;

        View freeCouponDesContainer;
        TextView freeCouponDesTextView;

        View giftCouponDesContainer;

        TextView giftCouponDesTextView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            itemContainer = view.findViewById(R.id.mainItemContainer);
            headImageView = (ImageView) view.findViewById(R.id.headImageView);
            nicknameView = (TextView) view.findViewById(R.id.nicknameView);
            distanceView = (TextView) view.findViewById(R.id.distanceView);
            addressView = (TextView) view.findViewById(R.id.addressView);

            favorableCouponDesContainer = view.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponDesTextView = (TextView) view.findViewById(R.id.favorableCouponDesTextView);

            discountCouponDesContainer = view.findViewById(R.id.discountCouponDesContainer);
            discountCouponDesTextView = (TextView) view.findViewById(R.id.discountCouponDesTextView);

            freeCouponDesContainer = view.findViewById(R.id.freeCouponDesContainer);
            freeCouponDesTextView = (TextView) view.findViewById(R.id.freeCouponDesTextView);

            giftCouponDesContainer = view.findViewById(R.id.giftCouponDesContainer);
            giftCouponDesTextView = (TextView) view.findViewById(R.id.giftCouponDesTextView);
        }
    }

    /**
     * Holds the single text view of one history row.
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView historyText;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            historyText = (TextView) itemView.findViewById(R.id.searchHistoryTextView);
        }
    }

    /**
     * Shows every stored history entry plus one trailing clear-history row. For example, 3 entries
     * give 4 items: positions 0 to 2 are history rows and position 3 is the clear row.
     */
    class SearchHistoryAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentMainSearch searchFragment = FragmentMainSearch.this;

        private List<SearchHistory> histories = new ArrayList<SearchHistory>();

        /**
         * A null list keeps the empty default, which leaves only the clear row.
         */
        public SearchHistoryAdapter(List<SearchHistory> histories) {
            if (histories != null) {
                this.histories = histories;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == -1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_search_clear_history, parent, false);
                viewHolder = new ClearHistoryViewHolder(this, view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_search_history_item, parent, false);
                viewHolder = new SearchHistoryViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // Position equal to the entry count is the trailing clear row and gets view type -1;
            // all other positions use the default type.
            return position == histories.size() ? -1 : super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != -1) {
                SearchHistoryViewHolder searchHistoryViewHolder = (SearchHistoryViewHolder) holder;
                SearchHistory searchHistory = histories.get(position);
                // A null entry gets neither a click listener nor text.
                if (searchHistory != null) {
                    searchHistoryViewHolder.itemView.setOnClickListener(new SearchHistoryClickListener(this, searchHistory));
                    searchHistoryViewHolder.historyText.setText(searchHistory.getSearchName());
                }
            } else {
                // The clear row's listener is given this adapter.
                holder.itemView.setOnClickListener(new ClearHistoryClickListener(this));
            }
        }

        @Override
        public int getItemCount() {
            return histories.size() + 1;
        }
    }

    /**
     * Adapter for the hot-tag grid, one cell per tag showing its name.
     */
    class HotSearchAdapter extends BaseAdapter {
        private List<HotSearchTag> hotTags = new ArrayList<HotSearchTag>();

        /**
         * A null list keeps the empty default, so the grid shows no cells.
         */
        public HotSearchAdapter(List<HotSearchTag> tags) {
            if (tags != null) {
                this.hotTags = tags;
            }
        }

        @Override
        public int getCount() {
            return hotTags.size();
        }

        @Override
        public Object getItem(int position) {
            return hotTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Cell ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(activity).inflate(R.layout.hot_search_item, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.hotTagNameView);
            textView.setText(hotTags.get(position).getTagName());
            return view;
        }
    }
}
