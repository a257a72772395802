/*
 * Shows the users of one category in a pull-to-refresh list, configured through static fields that
 * are set before the screen opens. onCreate binds the views and wires the listeners. It then
 * starts the first page request and, when categoryId is nonzero, the sub-category request.
 * onUsersLoaded applies each result to the shared users list, replacing or appending depending on
 * refreshing, and steps pageIndex back when a page fails or comes back empty. A loading flag
 * blocks overlapping page requests, and a sub-category grid panel fades and slides in or out while
 * nextCategoryAnimating blocks a second toggle mid-animation.
 */
package com.brivevex.tutu.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.adapter.StoreUserAdapter;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.MainNextCatergory;
import com.brivevex.tutu.model.Page;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCategory extends ActivityBaseCompat {

    /**
     * Price bounds read by loadPage; both start at -10000, and loadPage refuses to request when
     * either is exactly 0. Being static, they are shared by every instance.
     */
    public static double minPrice = -10000;
    public static double maxPrice = -10000;
    /**
     * Text handed to the title bar in onCreate.
     */
    public static String title;
    /**
     * Zero means no category: loadNextCategories then does nothing and loadPage shows a failure
     * toast instead of requesting.
     */
    public static long categoryId;
    /**
     * Guards loadPage against overlapping requests. It is cleared only in onUsersLoaded.
     */
    private boolean loading;
    /**
     * Created in onCreate; on the first load with fewer than five users, onUsersLoaded passes it
     * to removeHeaderView when the list has any header.
     */
    ViewCategeryHead headerView;
    /**
     * Data the sub-category grid adapter is built from; while null or empty,
     * toggleNextCategoryPanel requests it instead of opening the panel.
     */
    List<MainNextCatergory> nextCategories;
    Page page;
    @BindView(R.id.allCategoryImageView)
    LoadImageView allCategoryImageView;
    @BindView(R.id.nextCategoryContainer)
    LinearLayout nextCategoryContainer;
    @BindView(R.id.nextCategoryView)
    GridView nextCategoryView;
    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.activityDaDongmenContainer)
    RelativeLayout activityDaDongmenContainer;
    @BindView(R.id.lv_categery)
    ListView lvCategery;
    @BindView(R.id.cet_search)
    MySearchView cet_search;
    @BindView(R.id.out_view)
    XRefreshView outView;
    @BindView(R.id.txt_empty_mention)
    TextView txtEmptyMention;
    StoreUserAdapter listAdapter;
    int mode;
    int pageOffset = 0;
    /**
     * Page number sent with each request, starting at 1; onUsersLoaded steps it back by one on
     * failure or an empty page, and resets it to 1 when a result carries no user list.
     */
    int pageIndex = 1;
    /**
     * True: a result replaces the list and ends the pull indicator; false: it is appended and the
     * load-more task is posted after one second.
     */
    boolean refreshing = true;
    /**
     * Backing list given to listAdapter at construction and again through setData on every
     * successful result.
     */
    List<User> users = new ArrayList<User>();
    /**
     * Sent only with sub-category user requests, that is when mode is not 0.
     */
    String userCursor;
    /**
     * Cleared on the first successful result that has a user list, so the hot-shops header
     * decision is made once.
     */
    private boolean firstLoad = true;
    /**
     * Set when a panel animation starts; toggleNextCategory ignores every call while it is set and
     * never clears it itself.
     */
    boolean nextCategoryAnimating;

    /**
     * Static forwarders that let code holding an instance reach onUsersLoaded, onUserSelected,
     * loadPage and toggleNextCategory, passing the arguments through unchanged.
     */
    static void access$6800(ActivityCategory category, NetworkResult result) {
        category.onUsersLoaded(result);
    }

    static void access$7300(ActivityCategory category, User user) {
        category.onUserSelected(user);
    }

    static void access$7600(ActivityCategory category, int mode) {
        category.loadPage(mode);
    }

    static void access$7700(ActivityCategory category, boolean show) {
        category.toggleNextCategory(show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which fills the @BindView fields that
        // every step below uses.
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        AppUtils.initRefreshView(outView);

        //初始化标题栏
        AppUtils.setNormalTitle(titleview, title);
        titleview.setRight(R.drawable.x_06, new CategoryClickListener(ActivityCategory.this));
        // 初始化头部视图
        headerView = new ViewCategeryHead(this);
        headerView.setOnItemClickListener(new CategoryUserClickListener(ActivityCategory.this));
        // Must run before loadPage, because onUsersLoaded writes to listAdapter and lvCategery
        // when the response arrives.
        setupViews();

        // Mode 0 requests the main-page data; any other value requests the sub-category user list
        // with userCursor.
        loadPage(mode);
        loadNextCategories();
        cet_search.setDoneBtnVisibility(View.GONE);
        cet_search.setOnSearchViewActionListener(new CategorySearchActionListener(ActivityCategory.this));

    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    private void loadNextCategories() {
        // Skipped when categoryId is 0, which also leaves toggleNextCategoryPanel with no data to
        // show.
        if (0 != categoryId) {
            HttpUtils.getHttpUtils().getNextCategoryList("0", categoryId, new CategoryListCallback(ActivityCategory.this));
        }
    }

    /**
     * 初始化View组件
     */
    private void setupViews() {
        outView.setXRefreshViewListener(new CategoryRefreshListener2(ActivityCategory.this));
        listAdapter = new StoreUserAdapter(ActivityCategory.this, users, R.layout.fragment_main_item);
        lvCategery.setAdapter(listAdapter);
        lvCategery.setOnItemClickListener(new CategoryItemClickListener4(ActivityCategory.this));

    }

    /**
     * 点击用户事件
     *
     * @param user
     */
    void onUserSelected(User user) {
        // A null user is ignored; otherwise a loading dialog appears before the detail request is
        // sent.
        if (user != null) {
            showLoadingDialog();
            loadUserDetail(user);
        }
    }

    /**
     * 加载热门商家
     */
    private void loadHotShops() {
        // Sends categoryId as a string; it is called only from onUsersLoaded, on the first load
        // with five or more users.
        MyHashMap map = new MyHashMap();
        map.put("categoryId", "" + categoryId);
        new HttpRequest(new CategoryHeaderCallback(ActivityCategory.this)).POST("v1.0/store/loadHotShop", true, map);

    }

    /**
     * 加载用户详情
     *
     * @param user
     */
    final void loadUserDetail(final User user) {
        showLoadingDialog();
        // The request path is userInfoPath followed by the user's dm id, and the selected user
        // travels to the callback with it.
        new HttpRequest(new CategorySellerCallback(ActivityCategory.this, user)).GET(HttpUtils.userInfoPath + user.getDmId(), true);
    }

    /**
     * 加载用户列表，mode 为 0 时加载首页数据，否则加载下级分类的用户列表
     *
     * @param mode 加载模式
     */
    void loadPage(final int mode) {
        if (loading) {
            return;
        }
        loading = true;
        // Any of the three values at 0 aborts with a toast before the dialog shows; the initial
        // -10000 prices pass this check.
        if (0 == categoryId || 0 == minPrice || 0 == maxPrice) {
            ToastUtils.getInstance().showToast(ActivityCategory.this, "请求失败");
            return;
        }
        showLoadingDialog();
        if (mode == 0) {
            HttpUtils.getHttpUtils().getMainPageData(categoryId, pageIndex, minPrice, maxPrice, 2, new CategoryResultCallback(ActivityCategory.this));

        }
        else {
            HttpUtils.getHttpUtils().getNextCategoryUserList("0", pageIndex, userCursor, categoryId, minPrice, maxPrice, new CategoryNetworkCallback2(ActivityCategory.this));

        }
    }

    /**
     * 用户数据加载完毕后处理
     */
    void onUsersLoaded(NetworkResult result) {
        // A refresh ends the pull indicator at once; a load-more result posts
        // ActivityCategoryLoadMoreTask on a Handler for the current thread, to run one second
        // later.
        if (refreshing) {
            outView.stopRefresh();
        } else {
            new Handler().postDelayed(new ActivityCategoryLoadMoreTask(ActivityCategory.this), 1000);
        }
        // A nonzero code is failure: the page number steps back so the same page is requested next
        // time, and the server message is shown.
        if (result.getCode() != 0) {
            pageIndex--;
            loading = false;
            ToastUtils.getInstance().showToast(ActivityCategory.this, result.getMsg());
        } else {
            page = result.getPage();
            List<User> tempUsers = result.getObjectList(User.class);
            // A missing list, unlike an empty one, resets paging to page 1 and leaves the shown
            // rows unchanged.
            if (tempUsers == null) {
                pageIndex = 1;
                loading = false;
                return;
            }


            // Clearing comes after the null check, so a refresh that returns no list keeps the old
            // rows.
            if (refreshing) {
                users.clear();
            }
            // An empty page steps pageIndex back so the next load-more asks for the same page; for
            // example, an empty page 3 leaves pageIndex at 2.
            if (tempUsers.size() == 0) {
                pageIndex--;
                ToastUtils.getInstance().showToast(ActivityCategory.this, "没有更多数据了");
            }
            int oldDataSize = users.size();
            users.addAll(tempUsers);

            // When appending to a non-empty list, the selection moves to the first new row, after
            // any header. For example, 20 rows plus 10 new ones gives position 20 (21 with the
            // hot-shops header).
            if (tempUsers.size() > 0 && oldDataSize > 0) {
                listAdapter.setData(users);
                lvCategery.setSelection(oldDataSize + lvCategery.getHeaderViewsCount());
            } else {
                listAdapter.setData(users);
            }

            // The empty-state text tracks the whole list, not just the latest page.
            if (users.size() > 0) {
                txtEmptyMention.setVisibility(View.GONE);
            } else {
                txtEmptyMention.setVisibility(View.VISIBLE);
            }

            // 第一次加载时，根据数量决定是否加载头部热门商家列表
            if (firstLoad) {
                firstLoad = false;
                // For example, 3 users removes the header if the list has one, while 8 users
                // requests the hot shops.
                if ((users.size() == 0) || (users.size() < 5)) {// 个数小于5个时，也不显示热门推荐
                    int count = lvCategery.getHeaderViewsCount();
                    if (count != 0) {
                        lvCategery.removeHeaderView(headerView);
                    }
                } else {
                    loadHotShops();
                }
            }
            // On success, the guard is released only after the result is fully applied.
            loading = false;
        }
    }


    /**
     * Does nothing before the views are bound or while an animation runs. Showing makes the
     * container visible at alpha 0, fades it to 1 over 240 ms and slides the grid from -500 px to
     * 0 over 251 ms; hiding fades the container to 0 and slides the grid up by its own height,
     * each direction with its own end listener.
     */
    void toggleNextCategory(boolean show) {
        if (nextCategoryContainer == null || nextCategoryView == null) {
            return;
        }
        if (nextCategoryAnimating) {
            return;
        }
        if (show) {
            if (nextCategoryContainer.getVisibility() != View.VISIBLE) {
                nextCategoryAnimating = true;
                nextCategoryContainer.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(nextCategoryContainer, 0);
                ViewCompat.animate(nextCategoryContainer).alpha(1).setDuration(240).start();
                ViewCompat.setTranslationY(nextCategoryView, -500);
                ViewCompat.animate(nextCategoryView).translationY(0).setDuration(251).setListener(new CategoryAnimationEndListener(ActivityCategory.this)).start();
            }
        } else {
            if (nextCategoryContainer.getVisibility() == View.VISIBLE) {
                nextCategoryAnimating = true;
                int nextCategoryViewHeight = nextCategoryView.getHeight();
                // The height is 0 before the first layout pass, so 500 is used, the same offset
                // the show animation starts from.
                if (nextCategoryViewHeight == 0) {
                    nextCategoryViewHeight = 500;
                }
                ViewCompat.animate(nextCategoryContainer).alpha(0).setDuration(240).start();
                ViewCompat.animate(nextCategoryView).translationY(-nextCategoryViewHeight).setDuration(251).setListener(new CategoryAnimationEndListener2(ActivityCategory.this)).start();
            }
        }
    }

    final void toggleNextCategoryPanel() {
        // With no sub-category data this call only starts a fetch, and the panel does not open.
        if (null == nextCategories || nextCategories.size() == 0) {
            loadNextCategories();
            return;
        }
        if (nextCategoryContainer.getVisibility() == View.VISIBLE) {
            toggleNextCategory(false);
        } else {
            toggleNextCategory(true);
        }

    }

    final void bindNextCategories() {
        // A local drawable is shown through ImageLoader, and the transparent selector hides the
        // grid's default pressed highlight over the item backgrounds.
        String uri = ImageOptionsUtils.generateLocalResImgUri(R.drawable.next_category_icon);
        ImageLoader.getInstance().displayImage(uri, allCategoryImageView, ImageOptionsUtils.getDisplayImageOptions());
        nextCategoryView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        nextCategoryContainer.setOnTouchListener(new CategoryTouchListener(ActivityCategory.this));
        nextCategoryView.setAdapter(new ActivityCategory.CategoryNextAdapter(nextCategories));
        nextCategoryView.setOnItemClickListener(new CategoryItemClickListener3(ActivityCategory.this));
    }

    /**
     * Grid adapter over the sub-categories; a null list shows no cells, and each item id is its
     * position.
     */
    class CategoryNextAdapter extends BaseAdapter {
        private List<MainNextCatergory> categories;

        public CategoryNextAdapter(List<MainNextCatergory> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MainNextCatergory category = categories.get(position);
            CategoryViewHolder viewHolder;
            // A cell is inflated only when none is recycled, and its child views are cached in a
            // CategoryViewHolder stored as the tag.
            if (null == convertView) {
                viewHolder = new CategoryViewHolder();
                convertView = View.inflate(ActivityCategory.this, R.layout.fragment_main_next_catergories_item, null);
                viewHolder.container = convertView.findViewById(R.id.mainNextCategoryContainer);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.nextCatergoryNameView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(category.getName());
            // Both the text colour and the background are set in each branch, because a recycled
            // cell may carry the other state.
            if (category.isSelected()) {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.white));
                viewHolder.container.setBackgroundResource(R.drawable.main_next_category_item_selector_bg);
            } else {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.lightTextColor));
                viewHolder.container.setBackgroundResource(R.drawable.main_next_category_item_selector);
            }
            return convertView;
        }
    }

    class CategoryViewHolder {
        TextView nameView;
        View container;
    }
}
