/*
 * Shows one seller's store screen. onCreate reads the seller id, name and avatar from the
 * launching intent, requests the store info, and fills a ViewPager with a goods page and a
 * ViewShowPrises page; the selected page is mirrored onto the rgContent radio tabs. The favorite,
 * chat and share icons all require a login. Favorites switch between save and delete requests
 * according to favorState, which onRequestSuccess updates after each reply, and chat first
 * requests six runtime permissions. The shop-info panel's starting height is captured in onCreate,
 * and the container's intercept touch listener and the handler work with it through
 * ensureContentContainer, scheduleHidePanel, isContentAtTop and isCurrentPageReady.
 */
package com.brivevex.tutu.opt.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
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
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;
import com.brivevex.tutu.wigdet.TouchLinearLayout;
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
 * 商家信息界面
 */
@RuntimePermissions
public class StoreDetailsActivityNew2 extends ActivityBase implements
    View.OnClickListener, ShareUtils.ShareListener {

  //ViewPager
  @BindView(R.id.vp_storeDetails)
  ViewPager mViewPager;
  //标题栏-返回
  @BindView(R.id.img_back)
  ImageView mBackStep;
  //标题栏-分享
  @BindView(R.id.img_phone)
  ImageView mShared;
  //标题栏-收藏
  @BindView(R.id.img_shoucang)
  ImageView mFavorite;
  //标题栏-消息
  @BindView(R.id.img_chat)
  ImageView mMessage;
  //商店头像
  @BindView(R.id.img_shop)
  ImageView mStoreIcon;
  //商店名
  @BindView(R.id.txt_name)
  TextView mStoreName;
  @BindView(R.id.txt_address)
  TextView txtAddress;
  @BindView(R.id.txt_phone)
  TextView txtPhone;
  //商品Tab
  @BindView(R.id.rb_storeGoods)
  RadioButton mStoreGoods;
  //详情Tab
  @BindView(R.id.rb_storeDetails)
  RadioButton mStoreDetails;
  @BindView(R.id.line_1)
  View line1;
  @BindView(R.id.line_2)
  View line2;
  @BindView(R.id.rg_content)
  RadioGroup rgContent;

  @BindView(R.id.ll_container)
  TouchLinearLayout ll_container;

  @BindView(R.id.ll_shopinfo_show)
  LinearLayout ll_shopinfo_show;

  @BindView(R.id.img_shop2)
  ImageView imgShop2;
  @BindView(R.id.txt_name2)
  TextView txtName2;

  @BindView(R.id.ll_top_content)
  LinearLayout llTopContent;

  /**
   * Built from the fully qualified class name, so it cannot clash with keys built the same way
   * from other classes.
   */
  public static final String favorStatusKey = StoreDetailsActivityNew2.class.getName() + ".favorStatus";
  /**
   * Holds the pages in ViewPager order: index 0 is goodsView and index 1 is prisesView. onResume
   * casts index 0 to ViewShowGoods, so that order must stay.
   */
  private List<View> pageViews;
  private ViewShowGoods goodsView;
  private ViewShowPrises prisesView;
  /**
   * Created in onCreate before any request is sent. Its replies come back through onRequestSuccess
   * and onRequestError, keyed by the action path.
   */
  private HttpRequest httpRequester;
  /**
   * Static, so every instance of this activity shares it; opening a second store screen overwrites
   * the id that the first uses for chat and sharing. It is 0 when the intent has no seller_id
   * extra.
   */
  public static long sellerId;

  BroadcastReceiver receiver;
  StoreInfo storeInfo;
  float touchDownX;
  float touchDownY;
  private ResGetStoreInfoObj storeInfoResponse;
  /**
   * Static copy of the seller store from the latest successful getStoreInfo reply, so it can be
   * read without a reference to this activity.
   */
  public static StoreInfo currentStore;
  User user;
  SimpleAlertDialog touchListener;
  // -1: not loaded yet, 0: not a favorite, 1: favorite
  int favorState = -1;

  /**
   * Store id used by both favorite requests: it is appended to the save path and passed as the
   * delete parameter. onRequestSuccess rebuilds the save path from it to recognise the reply.
   */
  long favoriteShopId = -1;

  /**
   * Same LayoutParams object that isContentAtTop reads. The two heights start at its height value,
   * which is a pixel size only when the layout sets a fixed height; MATCH_PARENT or WRAP_CONTENT
   * would store -1 or -2.
   */
  LinearLayout.LayoutParams shopInfoParams;
  float shopInfoHeight;
  int shopInfoFullHeight;

  /**
   * Receives message 1 from ensureContentContainer and message 0 from scheduleHidePanel, each
   * delivered 6 ms after it is posted.
   */
  Handler handler = new StoreDetailsHeightHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_store_details_new2);

    // Binding must come before any line below that touches a view field, and httpRequester must
    // exist before the GET that follows.
    ButterKnife.bind(this);
    httpRequester = new HttpRequest(this);

    if (null != getIntent()) {
      // Read before initStoreViews and loadUserInfo, which both pass sellerId on. A missing extra
      // gives 0, and getChatPermission then refuses to open chat.
      sellerId = getIntent().getLongExtra("seller_id", 0);
      // The seller id is the only parameter. The reply comes back to onRequestSuccess under this
      // same action string.
      httpRequester.GET("v1.0/store/getStoreInfo", true,
          new String[]{sellerId + ""});
    }

    initStoreViews();
    rgContent.setOnCheckedChangeListener(new CheckedChangeListener(this));

    loadUserInfo();

    // Captured before the intercept listener is installed, so both heights hold the layout's value
    // before anything can change the params.
    shopInfoParams = (LinearLayout.LayoutParams) ll_shopinfo_show.getLayoutParams();
    shopInfoHeight = shopInfoParams.height;
    shopInfoFullHeight = shopInfoParams.height;

    ll_container.setOnInterceptTouchListener(new StoreDetailsTouchListener(this));
  }

  /**
   * Posts message 1 with a 6 ms delay rather than handling it inline, so each call queues its own
   * message.
   */
  final void ensureContentContainer() {
    handler.sendEmptyMessageDelayed(1, 6L);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // pageViews is built in onCreate, which runs before every onResume, so index 0 exists here.
    // The goods page refreshes on every resume, including the return from another screen.
    ViewShowGoods goodsViewX = (ViewShowGoods) pageViews.get(0);
    goodsViewX.refreshUI();
  }

  /**
   * Same as ensureContentContainer, but posts message 0.
   */
  final void scheduleHidePanel() {
    handler.sendEmptyMessageDelayed(0, 6L);
  }

  /**
   * True only when the panel's layout height is exactly 0; a negative MATCH_PARENT or WRAP_CONTENT
   * value counts as not at the top.
   */
  final boolean isContentAtTop() {
    return 0 == ll_shopinfo_show.getLayoutParams().height;
  }

  /**
   * Page 0 asks goodsView; any other index, which with two pages means 1, asks prisesView.
   */
  final boolean isCurrentPageReady() {
    return mViewPager.getCurrentItem() == 0 ? goodsView.checkStatus() : prisesView.checkStatus();
  }

  /**
   * 获取用户信息
   */
  private void loadUserInfo() {
    // Passes sellerId as a string, so this must run after onCreate has read sellerId from the
    // intent.
    HttpUtils.getHttpUtils().getUserInfo(sellerId + "", 0, new StoreUserInfoCallback(this));
  }

  @Override
  public void onRequestSuccess(String action, ResObj resObj, boolean isAll) {
    super.onRequestSuccess(action, resObj, isAll);

    // Only code 0 is handled; for any other code this method changes no state and leaves any
    // dialog as it is.
    if (resObj.getCode() == 0) {
      // The save action contains favoriteShopId, so it cannot be a switch case and is compared
      // first. Example: with favoriteShopId 42, the reply action must be exactly
      // v1.1/user/saveFavoriteShops/42 to match.
      if (("v1.1/user/saveFavoriteShops/" + favoriteShopId).equals(action)) {
        dissmissLoadingDialog();
        mFavorite.setImageResource(R.drawable.icon_shoucang_1);
        favorState = 1;
      } else {
        switch (action) {
          case "v1.0/store/getStoreInfo":
            // The instanceof check skips a payload of another type instead of failing the cast.
            if (resObj.getData() instanceof ResGetStoreInfoObj) {
              storeInfoResponse = (ResGetStoreInfoObj) resObj.getData();
              currentStore = storeInfoResponse.getSellerStore();
              storeInfoResponse.getCategorysName();
              storeInfoResponse.getServiceTime();
            }
            break;
          // Delete success sets state 0 and the other icon, so the next tap on the favorite icon
          // sends a save.
          case "v1.1/user/deleteFavoriteShops":
            dissmissLoadingDialog();
            mFavorite.setImageResource(R.drawable.icon_shoucang_2);
            favorState = 0;
            break;
        }
      }
    }
  }

  @Override
  public void onRequestError(String action, int errorCode, String message) {
    super.onRequestError(action, errorCode, message);

    // Any failed request, whatever its action, closes the loading dialog opened by the favorite or
    // share taps.
    dissmissLoadingDialog();
  }

  /**
   * Depends on sellerId having already been read from the intent, because both page views and the
   * store lookup below take it when they are created.
   */
  private void initStoreViews() {
    if (null != getIntent()) {
      mStoreName.setText(getIntent().getStringExtra("seller_name"));
      txtName2.setText(getIntent().getStringExtra("seller_name"));
      // Shared by both avatar views. An empty URL shows the launcher icon and a failed load shows
      // the default head image; corners are rounded with radius 10, and images are cached in
      // memory and on disk.
      DisplayImageOptions options = new DisplayImageOptions.Builder()
          .showImageForEmptyUri(R.drawable.ic_launcher)
          .showImageOnFail(R.drawable.default_head_image).cacheInMemory(
              true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10))
          .build();
      ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg"), mStoreIcon, options);
      ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg"), imgShop2, options);
    }

    pageViews = new ArrayList<>();
    goodsView = new ViewShowGoods(this, sellerId);
    prisesView = new ViewShowPrises(this, sellerId);
    pageViews.add(goodsView);
    pageViews.add(prisesView);

    // The adapter gets pageViews in list order, so a page index equals the list index used by
    // onPageSelected and isCurrentPageReady.
    mViewPager.setAdapter(new ViewPagerAdapter(pageViews, null));
    mViewPager.setCurrentItem(0);
    mViewPager.addOnPageChangeListener(new TabPageListener());
    // A limit of 2 covers both pages, so neither page view is dropped while the other is shown.
    mViewPager.setOffscreenPageLimit(2);

    // A second store lookup by user id; its reply goes to SellerStoreCallback, not
    // onRequestSuccess.
    HttpUtils.getHttpUtils().getStoreInfoByUserId("0", sellerId,
        new SellerStoreCallback(this));

  }

  /**
   * Bound by ButterKnife to the four title-bar icons. The favorite, chat and share icons first
   * check login and open the login dialog when there is none.
   */
  @Override
  @OnClick({R.id.img_back, R.id.img_chat, R.id.img_shoucang, R.id.img_phone})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_shoucang:
        if (!LoginUtils.isLogin()) {
          ActivityMain.showLoginDialog(this, "");
        } else {
          // State -1 means the favorite status has not arrived yet, so only the loading dialog is
          // shown and no request is sent.
          if (-1 == favorState) {
            showLoadingDialog();
          } else {
            dissmissLoadingDialog();
            if (0 == favorState) {
              showLoadingDialog();
              // State 0 sends a save by POST with the id in the path; state 1 sends a delete by
              // GET with the id as its parameter. The reply flips the state in onRequestSuccess.
              httpRequester.POST("v1.1/user/saveFavoriteShops/" + favoriteShopId, new ReqObj(HttpConstants.DEFAULT_PARAMS));
            } else if (1 == favorState) {
              showLoadingDialog();
              httpRequester.GET("v1.1/user/deleteFavoriteShops", true, new String[]{favoriteShopId + ""});
            }
          }
        }
        break;
      case R.id.img_chat:
        if (!LoginUtils.isLogin()) {
          ActivityMain.showLoginDialog(this, "");
        } else {
          // Login is checked before the permission request, so a user who is not logged in never
          // sees the permission prompt.
          StoreDetailsNew2ChatPermissions.requestChatPermission(this);
        }
        break;
      case R.id.img_phone:
        if (!LoginUtils.isLogin()) {
          ActivityMain.showLoginDialog(this, "");
        } else {
          // The loading dialog stays up until onShareSuccessListener or onShareFailListener
          // dismisses it.
          showLoadingDialog();
          ShareUtils.getInstance().startShare(String.valueOf(sellerId), 0,
              this);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Runs once all six permissions are granted. A seller id of 0, the default when the intent has
   * no seller_id, shows an error toast instead of opening chat.
   */
  @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO})
  public void getChatPermission() {
    if (0 != sellerId) {
      RongCloudUtils.getRongCloudUtils().startPrivateChat(this, sellerId + "");
    } else {
      ToastUtils.getInstance().showToast(this, "店铺信息异常");
    }
  }

  /**
   * Called when a rationale should be shown first. The dialog's listener receives request, so the
   * user's choice can proceed with the request or cancel it.
   */
  @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO})
  public void showRationaleForChat(final PermissionRequest request) {
    showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
        getString(R.string.alert_location_store_camera_audio_permission),
        new PermissionDialogClickListener(this, request));
  }

  /**
   * Called when the permissions are refused; it only shows a message and does not ask again.
   */
  @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO})
  public void onChatDenied() {
    ToastUtils.getInstance()
        .showDialog(this, getString(R.string.denied_location_store_camera_audio));
  }

  /**
   * Forwarding the result to the helper is what lets the annotated permission methods above run
   * after the system dialog closes.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    StoreDetailsNew2ChatPermissions.onChatPermissionResult(this, requestCode, grantResults);
  }

  /**
   * Viewpager
   */
  public class TabPageListener implements ViewPager.OnPageChangeListener {

    public TabPageListener() {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
      // Maps the page index to its radio tab and ignores any other index. RadioGroup.check also
      // triggers the CheckedChangeListener installed on rgContent in onCreate.
      switch (arg0) {
        case 0:
          rgContent.check(R.id.rb_storeGoods);
          break;
        case 1:
          rgContent.check(R.id.rb_storeDetails);
          break;
      }
    }
  }

  /**
   * Both share outcomes only close the loading dialog opened in onClick.
   */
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
    // The null check and reset stop a repeated call from unregistering the same receiver twice.
    if (null != receiver) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
      receiver = null;
    }
  }
}
