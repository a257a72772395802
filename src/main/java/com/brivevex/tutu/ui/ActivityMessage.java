package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserCoupon;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.thirdparty.rongcloud.Coupon2;
import com.brivevex.tutu.thirdparty.rongcloud.CouponExtensionModule;
import com.brivevex.tutu.thirdparty.rongcloud.CouponMessage;
import com.brivevex.tutu.thirdparty.rongcloud.CouponPluginModule;
import com.brivevex.tutu.thirdparty.rongcloud.CouponRecord;
import com.brivevex.tutu.ui.coupon.ActivityMyCoupon2;
import com.brivevex.tutu.ui.coupon.ActivityPersonalCouponDetail;
import com.brivevex.tutu.ui.coupon.ActivityPullCouponDetail;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.List;

public class ActivityMessage extends ActivityBase implements RongIM.ConversationBehaviorListener, RongIM.LocationProvider {

    /**
     * Static so it is shared by every instance of this screen; it is replaced with a new fragment
     * each time setFragment runs while connected.
     */
    private static ConversationFragment conversationFragment;
    /**
     * Chooses what setFragment shows; 1 is the only value setFragment handles, and any other value
     * leaves the container empty.
     */
    private static int currentPage = 1;
    private static boolean intentPending = true; // 为true时在onCreate中从intent读取会话信息
    /**
     * Chat partner id, read from the intent or set by setCurrentPage; onDestroy nulls it.
     */
    private static String chatTargetId;
    /**
     * Current conversation type, used for inserting coupon messages and for choosing the URI path
     * in initConversation; onDestroy nulls it.
     */
    private static Conversation.ConversationType conversationType;
    /**
     * Set together with targetNickname when a merchant portrait is tapped, so that
     * onNetworkResponse can route to that merchant's pages once the profile request returns.
     */
    private long targetDmId;

    private String targetNickname;


    /**
     * Refreshes RongIM's cached profile for the chat partner, using the local database first and a
     * server request only when no usable local record exists; empty ids are ignored.
     */
    static void refreshChatUserInfo(String targetId) {
        LogUtils.i("ActivityMessage", "聊友ID = " + targetId);
        if (!StringUtils.isEmpty(targetId)) {
            User user = DbUtils.findUser(targetId);
            UserInfo temp = RongCloudMessageService.userToUserInfo(user);
            // A null result means the local lookup gave nothing convertible, so the profile is
            // requested from the server and handed to MessageResponseListener.
            if (temp == null) {
                HttpUtils.getHttpUtils().getUserInfo(targetId, 0, new MessageResponseListener(targetId));
            } else {
                RongIM.getInstance().refreshUserInfoCache(temp);
            }
        }
    }

    /**
     * The order matters: the intent is parsed and the current user set before initConversation
     * builds the conversation URI from chatTargetId and conversationType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        LogUtils.i(tag, "onCreate....");
        RongCloudMessageService.setUserInfo();
        Intent intent = getIntent();
        // Skipped when setCurrentPage already supplied the target; otherwise the target and type
        // come from the intent data.
        if (intentPending) {
            handleChatIntent(intent);
        }
        LoginUser loginUser = getCachedLoginUser();
        if (loginUser != null && loginUser.getUser() != null) {
            RongCloudMessageService.setCurrentUser(loginUser.getUser());
        }
        setMyExtensionModule();
        initConversation();
        this.addContentView(R.layout.activity_message);


    }

    /**
     * Selects the page and a private chat with targetId before the activity starts, and clears
     * intentPending so onCreate does not overwrite these values from the intent.
     */
    public static void setCurrentPage(int currentPage, String targetId) {
        LogUtils.i("ActivityMessage", " 聊天人的  targetID = " + targetId);
        intentPending = false;
        ActivityMessage.currentPage = currentPage;
        ActivityMessage.chatTargetId = targetId;
        refreshChatUserInfo(targetId);
        ActivityMessage.conversationType = Conversation.ConversationType.PRIVATE;
    }

    /**
     * Same as the two-argument form, but it overrides the PRIVATE type it sets with the given
     * type.
     */
    public static void setCurrentPage(int currentPage, String targetId, Conversation.ConversationType type) {
        setCurrentPage(currentPage, targetId);
        ActivityMessage.conversationType = type;
    }

    /**
     * Static holder for the callback RongIM passes to onStartLocation; onActivityResult reports
     * the picked location or the failure through it.
     */
    public static RongIM.LocationProvider.LocationCallback locationCallback;
    static Handler handler;

    /**
     * Swaps RongIM's DefaultExtensionModule for CouponExtensionModule. If no default module is
     * present, for example because an earlier call already removed it, nothing is registered, so
     * repeated calls add no second coupon module.
     */
    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CouponExtensionModule());
            }
        }
    }

    /**
     * Called by RongIM when the user sends a location. It keeps the callback and opens the map
     * with request code 1; onActivityResult handles the result.
     */
    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        LogUtils.i(tag, "  onStartLocation(Context context, LocationCallback locationCallback) ");
        setLocationCallback(locationCallback);
        Intent intent = new Intent(this, ActivityMap.class);
        FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
        intent.putExtra("baiduMapConfig", config);
        startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, 1);
    }




    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locaCallback) {
        locationCallback = locaCallback;
    }

    /**
     * Reads the target from the intent URI: the targetId query parameter, plus the last path
     * segment upper-cased as the type, so ".../conversation/private?targetId=42" gives target 42
     * and PRIVATE. Missing data or an unknown type name throws, and the exception is only logged.
     */
    private final void handleChatIntent(Intent intent) {
        if (intent != null) {
            try {
                chatTargetId = intent.getData().getQueryParameter("targetId");
                refreshChatUserInfo(chatTargetId);
                ActivityMessage.conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase());
                // Connects to RongCloud with the logged-in user's dmId when the message service is
                // not running, so that the chat can reach the CONNECTED state.
                if (ActivityMain.isUserLogin() && !NetworkUtils.isServiceRunning(this, RongCloudMessageService.class.getName())) {
                    RongCloudMessageService.connectRC(this, getCachedLoginUser().getUser().getDmId() + "");
                }
            } catch (Exception e) {
                LogUtils.e(tag, "进入聊天界面出错……" + e.getMessage());
            }
        }
    }

    private void initConversation() {
        LogUtils.i(tag, " 聊天的初始化信息： " + chatTargetId);
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            getIntent()
                    .setData(
                            Uri.parse("rong://" + getApplicationInfo().packageName)
                                    .buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.SYSTEM.getName())
                                    .appendQueryParameter("targetId", chatTargetId)
                                    .appendQueryParameter("title", "系统消息")
                                    .build());
        } else {
            getIntent()
                    .setData(
                            Uri.parse("rong://" + getApplicationInfo().packageName)
                                    .buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.PRIVATE.getName())
                                    .appendQueryParameter("targetId", chatTargetId)
                                    .appendQueryParameter("title", "聊天")
                                    .build());
        }
        // Registers this activity as location provider after the fragment is set up, so RongIM's
        // location action calls onStartLocation.
        setFragment();
        RongIM.setLocationProvider(this);
    }

    /**
     * The fragment is created only while RongCloud reports CONNECTED; if not yet connected, the
     * CONNECTED event handler calls initConversation again later.
     */
    public void setFragment() {
        switch (currentPage) {
            case 1:
                if (RongCloudMessageService.getRCConnectionStatus() != null
                        && RongCloudMessageService.getRCConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    conversationFragment = new ConversationFragment();
                    replaceFragment(conversationFragment, R.id.activityMessageContainer, false, true);
                    RongIM.setConversationBehaviorListener(this);// 设置消息点击监听器
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置标题
        String title = PreferenceUtils.getString("chat_title");
        if (title != null) {
            setToolbarMiddleTitle(title);
        } else {
            setToolbarMiddleTitle("聊天");
        }
        setToolbarNavifationVisible(true);
        LoginUser loginUser = getCachedLoginUser();
        // Re-caches the logged-in user's own profile on every resume so RongIM shows current name
        // and portrait for outgoing messages.
        if (loginUser != null) {
            RongIM.getInstance().refreshUserInfoCache(RongCloudMessageService.userToUserInfo(loginUser.getUser()));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                this.finish();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the location picker, is handled. An OK result without data or
        // without a LocationDetails extra shows an error dialog and leaves the callback
        // unanswered.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data == null) {
                        ToastUtils.getInstance().showDialog(this, "位置信息获取失败");
                        return;
                    }
                    LocationDetails details = (LocationDetails) (data.getSerializableExtra("locationResult"));
                    if (details == null) {
                        ToastUtils.getInstance().showDialog(this, "位置信息获取失败");
                        return;
                    }
                    double lat = details.getLatitude();
                    double lng = details.getLongitude();
                    String address = details.getAddrStr();
                    // Builds a 150×100 static map preview at zoom 11 with center "lng,lat",
                    // longitude first; latitude 31.2 and longitude 121.5 give center=121.5,31.2.
                    Uri uri = Uri.parse("http://api.map.baidu.com/staticimage").buildUpon()
                            .appendQueryParameter("width", "150").appendQueryParameter("height", "100")
                            .appendQueryParameter("zoom", "11").appendQueryParameter("center", lng + "," + lat)
                            .build();
                    LogUtils.i(tag, "  获取的静态图片为：  " + uri.getPath() + "   " + uri.toString());
                    LocationMessage locationMessage = LocationMessage.obtain(lat, lng, address, uri);
                    if (locationCallback != null) {
                        locationCallback.onSuccess(locationMessage);
                    }
                    break;
            }
        } else {
            // A cancelled or failed pick reports failure to RongIM, so the location action does
            // not stay pending.
            switch (requestCode) {
                case 1:
                    if (locationCallback != null) {
                        locationCallback.onFailure("定位失败");
                    }
                    break;
            }
        }
    }

    /**
     * Receives connection status changes over EventBus; on CONNECTED it rebuilds the URI and the
     * fragment, which covers opening the screen before the connection was up.
     */
    @Subscribe
    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (status != null) {
            LogUtils.i("network", status.getMessage());
            switch (status) {

                case CONNECTED:
                    // 重连成功
                    initConversation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inserts a coupon message posted over EventBus into the current conversation as sent by the
     * current user; nothing happens if RongIM or its client is unavailable.
     */
    @Subscribe
    public void onEventMainThread(CouponMessage message) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().insertMessage(conversationType, chatTargetId,
                    RongIM.getInstance().getRongIMClient().getCurrentUserId(), message, new CouponMessageCallback(this));
        }
    }

    /**
     * Ignored until a conversation is set. Only a logged-in user whose type is 1 opens the coupon
     * list in selection mode; other users are ignored.
     */
    @Subscribe
    public void onEventMainThread(CouponPluginModule.OpenCouponEvent event) {
        if (conversationType == null || StringUtils.isEmpty(chatTargetId)) {
            return;
        }
        LoginUser loginUser = getCachedLoginUser();
        boolean isFromSeller = false;
        if (loginUser != null && loginUser.getUser() != null) {
            isFromSeller = loginUser.getUser().getUserType() == 1;
        }
        if (isFromSeller) {
            Intent intent = new Intent(this, ActivityMyCoupon2.class);
            intent.putExtra("selectCoupon", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the static state, so that a later launch without setCurrentPage parses its intent
        // again instead of reusing this chat's target.
        intentPending = true;
        chatTargetId = null;
        conversationType = null;
    }

    /**
     * Returning false when there is no user info or no portrait lets RongIM apply its default
     * handling. Any other tap is consumed, even if the user is not in the local database.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo targetUserInfo) {
        if (targetUserInfo == null || targetUserInfo.getPortraitUri() == null) {
            return false;
        }
        String userId = targetUserInfo.getUserId();
        User user = DbUtils.findUser(userId);
        LogUtils.i(tag, "点击的用户： " + user);
        if (user != null) {
            // For type 2 the merchant's main page data is requested with this activity as
            // listener, and onNetworkResponse routes the result using the stored id and nickname;
            // every other type opens the personal account detail page.
            if (user.getUserType() == 2) { // 商家
                showLoadingDialog();
                targetDmId = user.getDmId();
                targetNickname = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(tag, user.getDmId(), this);
            } else { // 买家
                FragmentPersonAccountDetail.userDmId = user.getDmId();
                startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
            }
        }
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context arg0, Conversation.ConversationType arg1, UserInfo arg2) {
        return false;
    }

    /**
     * Location and image messages return true (handled here); coupon messages and all other
     * content return false. A null message or null content is also consumed.
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message == null || message.getContent() == null) {
            return true;
        }
        LogUtils.i(tag, "点击了消息： " + message.getContent());
        if (message.getContent() instanceof LocationMessage) {
            LocationMessage locationMessage = ((LocationMessage) (message.getContent()));
            double lat = locationMessage.getLat();
            double lng = locationMessage.getLng();
            Intent intent = new Intent(this, ActivityMap.class);
            LocationDetails details = new LocationDetails();
            details.setLatitude(lat);
            details.setLongitude(lng);
            FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, false, false, false, details, null, false);
            intent.putExtra("baiduMapConfig", config);
            startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent);
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = ((ImageMessage) (message.getContent()));
            Uri uri = imageMessage.getLocalUri();
            Intent intent = new Intent(this, ActivityShowImages.class);
            // Prefers the local file and falls back to the remote URI when the local URI is null
            // or empty.
            if (uri != null && !StringUtils.isEmpty(uri.toString())) {
                intent.putExtra("imageUrls", uri.toString());
            } else {
                intent.putExtra("imageUrls", imageMessage.getRemoteUri().toString());
            }
            startActivity(intent);
        } else if (message.getContent() instanceof CouponMessage) {
            CouponMessage couponMessage = ((CouponMessage) (message.getContent()));
            LogUtils.i(tag, "点击的消息为： " + couponMessage);
            // A merchant coupon opens the pull detail page by coupon id; otherwise the user coupon
            // record is copied into a UserCoupon and shown with its parent coupon's id.
            if (couponMessage.getIsFromMerchant()) {
                // 拉取导购码
                Coupon2 coupon = couponMessage.getCoupon();
                if (coupon == null) {
                    ToastUtils.getInstance().showDialog(this, "数据错误");
                    return true;
                }
                long couponID = coupon.getDmId();
                Intent intent = new Intent(this, ActivityPullCouponDetail.class);
                intent.putExtra("couponId", couponID);
                startActivity(intent);
            } else {
                // 向商家发送
                CouponRecord couponRecord = couponMessage.getRecord();
                if (couponRecord == null || couponRecord.getCoupon() == null) {
                    ToastUtils.getInstance().showDialog(this, "数据错误");
                    return true;
                }
                UserCoupon userCoupon = new UserCoupon();
                userCoupon.setCouponCode(couponRecord.getCouponCode());
                userCoupon.setUseState(couponRecord.getUseStatus());
                userCoupon.setDmId(couponRecord.getDmId());
                long couponID = couponRecord.getCoupon().getDmId();
                Intent intent = new Intent(this, ActivityPersonalCouponDetail.class);
                intent.putExtra("userCoupon", userCoupon);
                intent.putExtra("couponID", couponID);

                startActivity(intent);

            }
            return false;

        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean onMessageLinkClick(Context arg0, String arg1) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context arg0, View arg1, Message arg2) {
        return false;
    }

    /**
     * Only non-zero result codes for request 1001 are acted on. 100082 opens the seller goods list
     * for the stored merchant and 100083 opens the seller account detail; other codes show their
     * mapped error text. The loading dialog is dismissed afterwards for every response.
     */
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        if (context != null) {
            int code = result.getCode();
            if (code != 0) {
                switch (requestCode) {
                    case 1001:
                        dissmissLoadingDialog();
                        switch (code) {
                            case 100082:
                                FragmentSellerAccountDetail.toolbarReady = 0;
                                FragmentMyShop.showType = 1;
                                FragmentMyShop.userId = targetDmId;
                                FragmentMyShop.title = targetNickname;
                                startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST,
                                        ActivityDaDongmen.class);
                                break;
                            case 100083:
                                FragmentSellerAccountDetail.sellerId = targetDmId;
                                FragmentSellerAccountDetail.toolbarReady = 1;
                                startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL,
                                        ActivityDaDongmen.class);
                                break;
                            default: // 弹出Toast
                                ToastUtils.getInstance().showToast(this, Constants.HTTP_ERROR_MESSAGES.get(code));
                                break;
                        }
                        break;
                }
            }
            dissmissLoadingDialog();
        }
    }
}
