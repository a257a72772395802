/*
 * Shows one store: a header with name and icon from intent extras, opening hours and category from
 * a getStoreInfo request, and a three-page ViewPager of goods, reviews and account details, all
 * built from the seller id in the intent. Header buttons go back, start a chat after a login check
 * and runtime permission check, toggle the store as favorite through save or delete requests, and
 * start a share. Each of these network actions shows a loading dialog that the matching request
 * callback or share listener closes. favorState tracks the favorite status (-1 unknown, 0 not
 * favorite, 1 favorite) and decides which request a tap sends. A receiver for FAVOR_STATUS_ACTION
 * is registered with the local broadcast manager in onCreate and unregistered in onDestroy.
 */
package com.brivevex.tutu.opt.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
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

@RuntimePermissions
public class StoreDetailsActivity extends ActivityBase implements View.OnClickListener, ShareUtils.ShareListener {
    /**
     * Built from the class name so the action string is specific to this screen; the receiver
     * registered in onCreate filters on it.
     */
    public static final String FAVOR_STATUS_ACTION = StoreDetailsActivity.class.getName() + ".favorStatus";

    /**
     * Static and public, so it is shared across instances; onCreate and onResume reload it from
     * the "seller_id" extra, defaulting to 0 when that extra is missing.
     */
    public static long sellerId;
    private HttpRequest apiRequester;
    public static int storeFlag;

    private ResGetStoreInfoObj storeInfo;

    private ImageView backButton;
    private ImageView messageButton;
    ImageView favoriteButton;
    private ImageView shareButton;

    private RadioButton goodsRadio;
    private RadioButton detailsRadio;

    private CircleImageView storeIcon;
    private TextView storeNameView;
    private TextView businessDateView;
    private TextView industryView;

    private ViewPager viewPager;

    /**
     * Stays -1 until a favorite reply sets it: 1 after a successful save, 0 after a successful
     * delete.
     */
    int favorState = -1;
    /**
     * Appended to the save path and passed to the delete request; the save-success check rebuilds
     * the same path from it, so it must not change between sending and the reply.
     */
    long shopId = -1;

    private BroadcastReceiver favorReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);

        apiRequester = new HttpRequest(this);

        // sellerId must be read before ensureContentContainer, which hands it to all three page
        // fragments.
        if (null != getIntent()) {
            sellerId = getIntent().getLongExtra("seller_id", 0);
            apiRequester.GET("v1.0/store/getStoreInfo", true, "" + sellerId);
        }
        ensureContentContainer();

        // Registered through the local broadcast manager, so only broadcasts sent inside this app
        // process reach it.
        favorReceiver = new StoreDetailsFavorReceiver(StoreDetailsActivity.this);
        IntentFilter filter = new IntentFilter(FAVOR_STATUS_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(favorReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sellerId is static, so another store details screen may have replaced it meanwhile.
        if (null != getIntent()) {
            sellerId = getIntent().getLongExtra("seller_id", 0);
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj obj, boolean fromCache) {
        super.onRequestSuccess(url, obj, fromCache);

        // Responses with a non-zero code only close the favorite loading dialog.
        if (0 == obj.getCode()) {
            // The save path embeds shopId, so it cannot be a switch case and is matched by
            // rebuilding the same string first.
            if (("v1.1/user/saveFavoriteShops/" + shopId).equals(url)) {
                dissmissLoadingDialog();
                favoriteButton.setImageResource(R.drawable.favorite_red);
                favorState = 1;
            } else {
                switch (url) {
                    case "v1.0/store/getStoreInfo":
                        if (obj.getData() instanceof ResGetStoreInfoObj) {
                            storeInfo = (ResGetStoreInfoObj) obj.getData();
                            String category = storeInfo.getCategorysName();
                            String date = storeInfo.getServiceTime();

                            if (!TextUtils.isEmpty(date)) {
                                // Hours get a fixed label in front; an empty value hides the view
                                // instead of showing the bare label.
                                businessDateView.setText("营业时间：" + date);
                            } else {
                                businessDateView.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(category)) {
                                industryView.setText(category);
                            } else {
                                industryView.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case "v1.1/user/deleteFavoriteShops":
                        dissmissLoadingDialog();
                        favoriteButton.setImageResource(R.drawable.favorite);
                        favorState = 0;
                        break;
                }
            }
        } else if (("v1.1/user/saveFavoriteShops/" + shopId).equals(url)
                || "v1.1/user/deleteFavoriteShops".equals(url)) {
            dissmissLoadingDialog();
        }
    }

    @Override
    public void onRequestError(String url, int error, String message) {
        super.onRequestError(url, error, message);
        // Every request error closes the dialog, whichever request it belongs to.
        dissmissLoadingDialog();
    }

    private void ensureContentContainer() {
        backButton = (ImageView) findViewById(R.id.iv_backstep);
        messageButton = (ImageView) findViewById(R.id.iv_messsage);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        shareButton = (ImageView) findViewById(R.id.iv_shared);

        storeIcon = (CircleImageView) findViewById(R.id.civ_storeIcon);
        storeNameView = (TextView) findViewById(R.id.tv_storeName);
        businessDateView = (TextView) findViewById(R.id.tv_storeBusinessDate);
        industryView = (TextView) findViewById(R.id.tv_industry);

        if (null != getIntent()) {
            // Name and head image come from the launching intent, so they show before getStoreInfo
            // replies.
            storeNameView.setText(getIntent().getStringExtra("seller_name"));

            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("seller_headImg"), storeIcon);
        }

        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        goodsRadio = (RadioButton) findViewById(R.id.rb_storeGoods);
        detailsRadio = (RadioButton) findViewById(R.id.rb_storeDetails);

        // goodsRadio jumps to page 0 and detailsRadio to page 2.
        goodsRadio.setOnClickListener(new TabClickListener(0));
        detailsRadio.setOnClickListener(new TabClickListener(2));

        List<Fragment> fragments = new ArrayList<>();
        Fragment tmp = FragmentGoodsList.newInstance(sellerId);
        fragments.add(tmp);

        tmp = StoreCommentsFragment.newInstance(sellerId);
        fragments.add(tmp);

        tmp = FragmentSellerAccountDetail.newInstance(sellerId);
        fragments.add(tmp);

        // Pages in order: 0 goods, 1 reviews, 2 account details, each built with the same seller
        // id.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager = (ViewPager) findViewById(R.id.vp_storeDetails);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay loaded
        // whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backstep:
                finish();
                break;

            case R.id.iv_messsage:
                if (LoginUtils.isLogin()) {
                    // This dispatcher method, generated by the PermissionsDispatcher library, runs
                    // getChatPermission at once when all six permissions are granted; otherwise it
                    // asks for them and finishes through onRequestPermissionsResult.
                    StoreDetailsActivityPermissionsDispatcher.getChatPermissionWithCheck(this);
                } else {
                    ActivityMain.showLoginDialog(this, "");
                }
                break;

            case R.id.iv_favorite:
                if (LoginUtils.isLogin()) {
                    // With the status still unknown, a tap only shows the dialog and sends no
                    // request.
                    if (-1 == favorState) {
                        showLoadingDialog();
                    } else {
                        // Any open dialog is closed first so a fresh one can be shown for the
                        // request below.
                        dissmissLoadingDialog();
                        if (0 == favorState) {
                            showLoadingDialog();
                            // Not favorite yet, so save; e.g. shopId 17 posts to
                            // "v1.1/user/saveFavoriteShops/17", the same string onRequestSuccess
                            // compares against.
                            apiRequester.POST("v1.1/user/saveFavoriteShops/" + shopId, new ReqObj(HttpConstants.FAVORITE_SHOP));
                        } else if (1 == favorState) {
                            showLoadingDialog();
                            // Already favorite, so delete, passing shopId as an argument instead
                            // of in the path.
                            apiRequester.GET("v1.1/user/deleteFavoriteShops", true, "" + shopId);
                        }
                    }
                } else {
                    ActivityMain.showLoginDialog(this, "");
                }
                break;

            case R.id.iv_shared:
                if (LoginUtils.isLogin()) {
                    // The dialog is closed by onShareSuccessListener or onShareFailListener,
                    // whichever ShareUtils calls back.
                    showLoadingDialog();
                    ShareUtils.getInstance().startShare(String.valueOf(sellerId), 0, this);
                } else {
                    ActivityMain.showLoginDialog(this, "");
                }
                break;
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    public void getChatPermission() {
        // 0 is the default when the intent had no seller id, so no chat is opened and a toast is
        // shown instead.
        if (0 != sellerId) {
            RongCloudUtils.getRongCloudUtils().startPrivateChat(this, sellerId + "");
        } else {
            ToastUtils.getInstance().showToast(this, "店铺信息异常");
        }
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    public void showRationaleForChat(PermissionRequest request) {
        // The PermissionRequest is handed to the click listener so the dialog's answer can act on
        // the pending request.
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission), new PermissionProceedClickListener(this, request));
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    public void onChatDenied() {
        ToastUtils.getInstance().showDialog(StoreDetailsActivity.this, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call getChatPermission or onChatDenied for the
        // answered request.
        StoreDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onShareSuccessListener() {
        dissmissLoadingDialog();
    }

    @Override
    public void onShareFailListener() {
        dissmissLoadingDialog();
    }

    private class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 1 checks detailsRadio and page 2 checks no radio.
            switch (position) {
                case 0:
                    goodsRadio.setChecked(true);
                    break;

                case 1:
                    detailsRadio.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops broadcasts reaching a destroyed activity; the field is cleared after
        // unregistering.
        if (favorReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(favorReceiver);
            favorReceiver = null;
        }
    }
}
