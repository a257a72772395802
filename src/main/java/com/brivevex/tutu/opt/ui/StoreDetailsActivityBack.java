/*
 * Shows one store's detail screen: a header filled first from the launching intent and then from a
 * getStoreInfo reply, three fragment pages behind a custom-drawn tab strip, and buttons for back,
 * chat, follow and share. onCreate reads seller_id into the static sellerId and an instance copy,
 * starts the store request, and builds the views and pages with that id. It then registers a local
 * broadcast receiver for favorStatusAction, which onDestroy removes. Network replies arrive in
 * onRequestSuccess and onRequestError, which update the follow icon, favorState and the store text
 * and close the loading dialog that the click handlers open. Chat goes through runtime permission
 * callbacks before a private chat is started.
 */
package com.brivevex.tutu.opt.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConstants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResGetStoreInfoObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.adapter.MyFragmentAdapter;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.FragmentGoodsList;
import com.brivevex.tutu.ui.FragmentSellerAccountDetail;
import com.brivevex.tutu.ui.customeview.CircleImageView;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 店铺详情的详情
 *
 */
@RuntimePermissions
public class StoreDetailsActivityBack extends ActivityBase implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener,View.OnClickListener,ShareUtils.ShareListener{
    /**
     * Sends the store-info and follow/unfollow calls; each reply comes back through
     * onRequestSuccess or onRequestError, told apart by its url string.
     */
    private HttpRequest requester;
    private ResGetStoreInfoObj storeInfo;
    /**
     * Static, so every instance shares it and the last onCreate wins; it is also passed to each
     * page fragment when the pages are built.
     */
    public static long sellerId;
    /**
     * This screen's own copy of the id, taken in onCreate; chat and share use it, so a later
     * screen overwriting the static sellerId does not change them. 0 means the seller_id extra was
     * absent.
     */
    private long storeSellerId;
    private ViewPager viewPager;

    private CircleImageView storeIcon;
    private TextView storeName;
    private TextView businessDate;
    private TextView industry;

    private ImageView messageButton;
    ImageView favoriteButton;
    private ImageView shareButton;
    private ImageView backStep;

    private TabLayout tabLayout;
    private List<String> tabTitles;
    /**
     * Indexed by tab position in getTabView, so it needs one entry for each of the three tabs.
     */
    private int tabIcons[] = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};

    /**
     * Follow state: -1 unknown, 0 not followed (a tap saves), 1 followed (a tap deletes). In this
     * class only successful save and delete replies change it.
     */
    int favorState = -1;
    /**
     * Seller id used in the follow urls; the save url embeds it, e.g. 42 gives
     * v1.1/user/saveFavoriteShops/42.
     */
    long favorSellerId = -1;

    /**
     * Built from the class name, so it reads
     * com.brivevex.tutu.opt.ui.StoreDetailsActivityBack.favorStatus and differs from the other
     * store screen's action.
     */
    public static final String favorStatusAction = StoreDetailsActivityBack.class.getName() + ".favorStatus";
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private BroadcastReceiver favorReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        requester = new HttpRequest(this);
        if (getIntent() != null) {
            // A missing extra gives 0, which getChatPermission later treats as bad store data.
            sellerId = getIntent().getLongExtra("seller_id", 0);
            storeSellerId = sellerId;
            // 获取店铺信息
            requester.GET("v1.0/store/getStoreInfo", true, new String[]{sellerId + ""});
        }
        // Runs after sellerId is set, because the page fragments are created with it.
        ensureContentContainer();

        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process with favorStatusAction reach it.
        favorReceiver = new StoreDetailsBackFavorReceiver(this);
        IntentFilter filter = new IntentFilter(favorStatusAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(favorReceiver, filter);
    }

    @Override
    public void onRequestSuccess(String url, ResObj result, boolean isCache) {
        super.onRequestSuccess(url, result, isCache);
        // Responses with a non-zero code change neither the views nor favorState; they only close
        // the loading dialog.
        if (result.getCode() == 0) {
            // Checked before the switch because the save url carries the seller id and so cannot
            // be a constant case label; a match sets the followed icon and state 1, then returns.
            if (("v1.1/user/saveFavoriteShops/" + favorSellerId).equals(url)) {
                dissmissLoadingDialog();
                favoriteButton.setImageResource(R.drawable.favorite_red);
                favorState = 1;
                return;
            }
            switch (url) {
                case "v1.0/store/getStoreInfo":
                    // Any other data type leaves the text views untouched.
                    if (result.getData() instanceof ResGetStoreInfoObj) {
                        storeInfo = (ResGetStoreInfoObj) result.getData();
                        String ti= storeInfo.getCategorysName();
                        String bd= storeInfo.getServiceTime();
                        // An empty service time hides the row instead of showing only the prefix.
                        if (!TextUtils.isEmpty(bd)){
                            businessDate.setText("营业时间：" + bd);
                        }
                        else businessDate.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(ti)){
                            industry.setText(ti);
                        }
                        else industry.setVisibility(View.GONE);
                    }
                    break;
                // A delete reply shows the unfollowed icon and sets state 0, so the next tap saves
                // again.
                case "v1.1/user/deleteFavoriteShops":
                    dissmissLoadingDialog();
                    favoriteButton.setImageResource(R.drawable.favorite);
                    favorState = 0;
                    break;
                default:
                    break;
            }
        } else {
            dissmissLoadingDialog();
        }
    }

    @Override
    public void onRequestError(String url, int code, String msg) {
        super.onRequestError(url, code, msg);
        // Closes the dialog when any request fails, including the store-info call.
        dissmissLoadingDialog();
    }

    /**
     * Binds the header and the buttons, and fills the name and icon from intent extras so they
     * show before the store reply arrives. It then builds the three pages and their tabs.
     */
    private void ensureContentContainer() {
        backStep = (ImageView) findViewById(R.id.iv_backstep);
        messageButton = (ImageView) findViewById(R.id.iv_messsage);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        shareButton = (ImageView) findViewById(R.id.iv_shared);

        storeIcon = (CircleImageView) findViewById(R.id.civ_storeIcon);
        storeName = (TextView) findViewById(R.id.tv_storeName);
        businessDate = (TextView) findViewById(R.id.tv_storeBusinessDate);
        industry = (TextView) findViewById(R.id.tv_industry);
        if (getIntent() != null) {
            storeName.setText(getIntent().getStringExtra("seller_name"));
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg"), storeIcon);
        }

        backStep.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabSelector);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager= (ViewPager) findViewById(R.id.vp_storeDetails);

        // Page order here must match tabTitles and tabIcons: goods, comments, store account.
        List<Fragment> tabFragments=new ArrayList();
        tabFragments.add(FragmentGoodsList.newInstance(sellerId));
        tabFragments.add(StoreCommentsFragment.newInstance(sellerId));
        tabFragments.add(FragmentSellerAccountDetail.newInstance(sellerId));
        MyFragmentAdapter tabAdapter=new MyFragmentAdapter(getSupportFragmentManager(), tabFragments);

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every fragment alive once it has been created.
        viewPager.setOffscreenPageLimit(2);
        // Titles are filled after setupWithViewPager but before initTabs, because getTabView reads
        // them.
        tabTitles=new ArrayList<>();
        tabTitles.add("商品");
        tabTitles.add("评价");
        tabTitles.add("店铺");
        initTabs();
    }

    private void initTabs() {
        // Expects tabs 0 to 2 to exist, which setupWithViewPager creates from the adapter's pages;
        // a missing tab returns null and the call throws a NullPointerException.
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
    }
    /**
     * Inflates one tab view against a throwaway LinearLayout parent without attaching it, then
     * sets full-size params. Position 0 starts highlighted because the pager starts on page 0.
     */
    public View getTabView(int position) {
        View view = getLayoutInflater().inflate(R.layout.item_tab_store_detail, new LinearLayout(this),false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(getResources().getColor(R.color.white));
        LoadImageView icon = (LoadImageView) view.findViewById(R.id.tabIcon);
        icon.setUri(ImageOptionsUtils.generateLocalResImgUri(tabIcons[position]));
        TextView textView= (TextView) view.findViewById(R.id.tabTextView);
        textView.setText(tabTitles.get(position));
        textView.setTextColor(getResources().getColor(R.color.common_black_color));
        if(position==0){
            view.setBackgroundColor(getResources().getColor(R.color.red_text_color));
            textView.setTextColor(getResources().getColor(R.color.white));
        }
        return view;
    }
    /**
     * Runs on tab selection: it sets a red background and white text and moves the pager to that
     * tab. Tabs without a custom view are ignored.
     */
    private void highlightTab(TabLayout.Tab tab){
        View view=tab.getCustomView();
        if(view!=null){
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(getResources().getColor(R.color.red_text_color));
            TextView textView= (TextView) view.findViewById(R.id.tabTextView);
            textView.setTextColor(getResources().getColor(R.color.white));
            viewPager.setCurrentItem(tab.getPosition());
        }
    }
    /**
     * Reverses the colours that highlightTab sets; it also sets the pager to the position of the
     * tab being unselected.
     */
    private void unhighlightTab(TabLayout.Tab tab){
        View view=tab.getCustomView();
        if(view!=null){
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(getResources().getColor(R.color.white));
            TextView textView= (TextView) view.findViewById(R.id.tabTextView);
            textView.setTextColor(getResources().getColor(R.color.common_black_color));
            viewPager.setCurrentItem(tab.getPosition());
        }
    }
    @Override
    public void onClick(View view) {
        // Every action except back first requires login; a logged-out tap only shows the login
        // dialog.
        switch (view.getId()){
            case R.id.iv_backstep:
                finish();
                break;
            case R.id.iv_messsage:
                //私信
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                } else
                StoreDetailsPermissions.requestChatPermission(this);
                break;
            case R.id.iv_favorite:
                //关注店铺
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                } else if (-1 == favorState) {
                    showLoadingDialog();
                } else {
                    // Closes any dialog still open, such as one from a tap made while the state
                    // was -1, before opening the one for this request.
                    dissmissLoadingDialog();
                    if (favorState == 0) {
                        showLoadingDialog();
                        requester.POST("v1.1/user/saveFavoriteShops/" + favorSellerId, new ReqObj(HttpConstants.defaultRequest));
                    } else if (1 == favorState) {
                        showLoadingDialog();
                        requester.GET("v1.1/user/deleteFavoriteShops", true, new String[]{favorSellerId + ""});
                    }
                }
                break;
            case R.id.iv_shared:
                //分享
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                }else {
                    showLoadingDialog();
                    // Share type 0 uses this screen's storeSellerId; onShareSuccessListener and
                    // onShareFailListener close the dialog opened above.
                    ShareUtils.getInstance().startShare(String.valueOf(storeSellerId), 0, this);
                }
                break;
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void getChatPermission() {
        // 0 means onCreate found no seller_id extra, so a toast is shown instead of opening the
        // chat.
        if (0 != storeSellerId) {
            RongCloudUtils.getRongCloudUtils().startPrivateChat(StoreDetailsActivityBack.this, storeSellerId+"");
        } else {
            ToastUtils.getInstance().showToast(this, "店铺信息异常");
        }
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void showRationaleForChat(PermissionRequest request) {
        // The positive button uses the settings label; the pending request is handed to
        // BackPermissionProceedListener along with this activity.
        showYesNoDialog(getString(R.string.setting),
                getString(R.string.cancel),
                getString(R.string.alert_location_store_camera_audio_permission),
                new BackPermissionProceedListener(this, request));
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    public void onChatDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_location_store_camera_audio));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so StoreDetailsPermissions can finish the chat request
        // started in onClick.
        StoreDetailsPermissions.onChatPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onShareSuccessListener() {
        dissmissLoadingDialog();
    }

    @Override
    public void onShareFailListener() {
        dissmissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field makes a repeat call skip the unregister.
        if (null != favorReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favorReceiver);
            favorReceiver = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        highlightTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        unhighlightTab(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
