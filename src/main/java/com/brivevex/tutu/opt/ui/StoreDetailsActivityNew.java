/*
 * Shows a store's detail screen with a header filled from intent extras, a ViewShowGoods page and
 * a ViewShowPrises page kept in step with a radio group, and buttons for back, follow, chat, share
 * and ordering. onCreate binds the views with ButterKnife, reads seller_id into the static
 * sellerId and starts the getStoreInfo request. Through initViews and ensureContentContainer it
 * also makes two calls on HttpUtils, whose callbacks hold this activity. onRequestSuccess keeps
 * the store data in static fields and updates favorState and the follow icon from save and delete
 * replies. onResume re-reads the id and refreshes the goods page, and chat passes through runtime
 * permission callbacks first.
 */
package com.brivevex.tutu.opt.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConstants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.StoreInfo;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResGetStoreInfoObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.ui.adapter.ViewPagerAdapter;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ToBeOrderActivity;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;
import com.brivevex.tutu.wigdet.ViewShowGoods;
import com.brivevex.tutu.wigdet.ViewShowPrises;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 店铺详情
 *
 */
@RuntimePermissions
public class StoreDetailsActivityNew extends ActivityBase implements View.OnClickListener, ShareUtils.ShareListener {
    private HttpRequest requester;
    private ResGetStoreInfoObj storeInfoObj;
    /**
     * Static and shared by every instance; onCreate and onResume both reload it from this screen's
     * intent. The pages, chat, share and ordering all use it.
     */
    public static long sellerId;
    public static int selectedTab;
    /**
     * Set from getSellerStore on each successful getStoreInfo reply; because it is static, it
     * holds the most recent store for any reader.
     */
    public static StoreInfo storeInfo;

    /**
     * Built from the class name, e.g.
     * com.brivevex.tutu.opt.ui.StoreDetailsActivityNew.favorStatus, so it differs from the other
     * store screen's action.
     */
    public static final String favorStatusAction = StoreDetailsActivityNew.class.getName() + ".favorStatus";
    /**
     * The fields below are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.img_back)
    ImageView mBackStep;
    @BindView(R.id.img_shop)
    ImageView mStoreIcon;
    @BindView(R.id.txt_name)
    TextView mStoreName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.img_chat)
    ImageView mMessage;
    @BindView(R.id.img_shoucang)
    ImageView mFavorite;
    @BindView(R.id.img_phone)
    ImageView mShared;
    @BindView(R.id.vp_storeDetails)
    ViewPager mViewPager;
    @BindView(R.id.rb_storeGoods)
    RadioButton mStoreGoods;
    @BindView(R.id.rb_storeDetails)
    RadioButton mStoreDetails;
    @BindView(R.id.rg_content)
    RadioGroup rgContent;
    @BindView(R.id.img_to_order)
    TextView imgToOrder;
    @BindView(R.id.ll_shop_show)
    LinearLayout llShopShow;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.line_2)
    View line2;

    /**
     * onDestroy unregisters it only when it is non-null.
     */
    BroadcastReceiver favorReceiver;
    SimpleAlertDialog progressDialog;
    User loginUser;
    StoreInfo currentStore;
    /**
     * -1 unknown, 0 not followed (a tap saves), 1 followed (a tap deletes); in this class only
     * successful save and delete replies change it.
     */
    int favorState = -1;
    /**
     * Embedded in the save url, e.g. 42 gives v1.1/user/saveFavoriteShops/42.
     */
    long favorSellerId = -1;
    private List<View> pageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details_new);
        // Must run right after setContentView, since initViews and the radio group listener below
        // use the bound fields.
        ButterKnife.bind(this);
        requester = new HttpRequest(this);
        if (getIntent() != null) {
            sellerId = getIntent().getLongExtra("seller_id", 0);
            // 获取店铺信息
            requester.GET("v1.0/store/getStoreInfo", true, new String[]{sellerId + ""});
        }
        // Runs after sellerId is read, because the page views are built with it.
        initViews();
        rgContent.setOnCheckedChangeListener(new StoreDetailsTabListener(this));
        ensureContentContainer();
    }

    private void ensureContentContainer() {
        // Loads the seller's user info; SellerInfoCallback is given this activity for delivering
        // the result.
        HttpUtils.getHttpUtils().getUserInfo(sellerId + "", 0, new SellerInfoCallback(this));
    }

    @Override
    public void onRequestSuccess(String url, ResObj result, boolean isCache) {
        super.onRequestSuccess(url, result, isCache);
        if (result.getCode() == 0) {
            // Compared before the switch because the url includes the seller id and so cannot be a
            // constant case label.
            if (("v1.1/user/saveFavoriteShops/" + favorSellerId).equals(url)) {
                dissmissLoadingDialog();
                mFavorite.setImageResource(R.drawable.icon_shoucang_1);
                favorState = 1;
                return;
            }
            switch (url) {
                case "v1.0/store/getStoreInfo":
                    // Any other data type leaves storeInfoObj and storeInfo unchanged.
                    if (result.getData() instanceof ResGetStoreInfoObj) {
                        storeInfoObj = (ResGetStoreInfoObj) result.getData();
                        storeInfo = storeInfoObj.getSellerStore();
                        storeInfoObj.getCategorysName();
                        storeInfoObj.getServiceTime();
                    }
                    break;
                case "v1.1/user/deleteFavoriteShops":
                    dissmissLoadingDialog();
                    // A successful delete shows the unfollowed icon and sets state 0, so the next
                    // tap saves.
                    mFavorite.setImageResource(R.drawable.icon_shoucang_2);
                    favorState = 0;
                    break;
                default:
                    break;
            }
        } else if (("v1.1/user/saveFavoriteShops/" + favorSellerId).equals(url)
                || "v1.1/user/deleteFavoriteShops".equals(url)) {
            // A non-zero code closes the dialog only for the two follow urls; other failing
            // replies leave it as it is.
            dissmissLoadingDialog();
        }
    }

    @Override
    public void onRequestError(String url, int code, String msg) {
        super.onRequestError(url, code, msg);
        // Any request error closes the loading dialog.
        dissmissLoadingDialog();
    }

    // 初始化控件设置
    private void initViews() {
        if (getIntent() != null) {
            mStoreName.setText(getIntent().getStringExtra("seller_name"));
            // An empty url shows the launcher icon and a failed load shows the default head image.
            // Results are cached in memory and on disk, and corners are rounded with radius 10.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.default_head_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg"), mStoreIcon,options);
            // Saves the seller name under the chat_title preference key.
            PreferenceUtils.putString("chat_title", getIntent().getStringExtra("seller_name"));
        }
        pageViews = new ArrayList<>();
        // Page order matters: PageChangeSync maps page 0 to the goods radio button and page 1 to
        // the other one, and onResume casts page 0 to ViewShowGoods.
        pageViews.add(new ViewShowGoods(this, sellerId));
        pageViews.add(new ViewShowPrises(this, sellerId));
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews, null));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new PageChangeSync());
        // With two pages, this limit keeps both views attached.
        mViewPager.setOffscreenPageLimit(2);
        // 获取店铺信息
        HttpUtils.getHttpUtils().getStoreInfoByUserId("0", sellerId, new StoreInfoCallback(this));
    }

    /**
     * ButterKnife wires these five ids to this method, so no setOnClickListener calls are needed;
     * every case except back requires login.
     */
    @Override
    @OnClick({R.id.img_back, R.id.img_shoucang, R.id.img_chat, R.id.img_phone, R.id.img_to_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_shoucang:
                //关注店铺
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                } else if (-1 == favorState) {
                    showLoadingDialog();
                } else {
                    // Closes any dialog left open, e.g. from a tap while the state was -1, before
                    // opening one for this request.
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
            case R.id.img_chat:
                //私信
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                } else
                    StoreDetailsNewChatPermissions.requestChatPermission(this);
                break;
            case R.id.img_phone:
                //分享
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                } else {
                    // The img_phone button starts a share of type 0 for sellerId; the share
                    // listener callbacks close this dialog.
                    showLoadingDialog();
                    ShareUtils.getInstance().startShare(String.valueOf(sellerId), 0, this);
                }
                break;
            case R.id.img_to_order:
                if (!LoginUtils.isLogin()) {
                    ActivityMain.showLoginDialog(this, "");
                } else {
                    // ToBeOrderActivity receives the seller name from the intent and the id as a
                    // string, e.g. 42 becomes the text 42.
                    Bundle bundle = new Bundle();
                    bundle.putString("seller_name", getIntent().getStringExtra("seller_name"));
                    bundle.putString("seller_id", sellerId + "");
                    ActivityNavigator.gotoActivity(this, ToBeOrderActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // Restores this screen's id in the shared static field, which an instance opened later
            // may have overwritten.
            sellerId = getIntent().getLongExtra("seller_id", 0);
        }
        ((ViewShowGoods) pageViews.get(0)).refreshUI();
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void getChatPermission() {
        // 0 means there was no seller_id extra, so a toast is shown instead of the chat.
        if (0 != sellerId) {
            RongCloudUtils.getRongCloudUtils().startPrivateChat(StoreDetailsActivityNew.this, sellerId + "");
        } else {
            ToastUtils.getInstance().showToast(this, "店铺信息异常");
        }
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void showRationaleForChat(PermissionRequest request) {
        // The pending request goes to PermissionProceedListener together with this activity.
        showYesNoDialog(getString(R.string.setting),
                getString(R.string.cancel),
                getString(R.string.alert_location_store_camera_audio_permission),
                new PermissionProceedListener(this, request));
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
        // Lets StoreDetailsNewChatPermissions finish the chat request started from the chat
        // button.
        StoreDetailsNewChatPermissions.onChatPermissionResult(this, requestCode, grantResults);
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
        // The null check skips unregistering when no receiver is held.
        if (null != favorReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favorReceiver);
            favorReceiver = null;
        }
    }

    /**
     * Keeps the radio group in step with swipes: page 0 checks the goods button and page 1 the
     * details button. Other positions are ignored.
     */
    public class PageChangeSync implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    rgContent.check(R.id.rb_storeGoods);
                    break;
                case 1:
                    rgContent.check(R.id.rb_storeDetails);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
