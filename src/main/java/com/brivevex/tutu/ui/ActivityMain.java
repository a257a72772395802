/*
 * Runs the app's main tabbed screen. On creation it clears any stored RongCloud token, builds the
 * home tab, connects to RongCloud for a logged-in user and registers an order broadcast receiver,
 * which onDestroy unregisters. Tab clicks go through onClick, which lets the home tab through
 * freely but requires isUserLogin for the other three and shows the login dialog otherwise.
 * setCurrentTab resets the icon, text colour and indicator of every tab, then shows or lazily
 * creates the chosen fragment in one shared container. Other screens can call the static helpers
 * isUserLogin and showLoginDialog.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.rongcloud.RongCloudTokenManager;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.thirdparty.bugly.buglyexception.RongCloudException;
import com.brivevex.tutu.thirdparty.push.PushManager;
import com.brivevex.tutu.thirdparty.update.UpdateManager;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ActivityMain extends ActivityBase {
	private static final String TAG = ActivityMain.class.getSimpleName();

	/**
	 * A user counts as logged in only when all of these hold: a cached user with a nested user
	 * exists, that user's password is non-empty, and a non-empty "tokenID" string is in internal
	 * storage. If any one is missing, this returns false.
	 */
	public static boolean isUserLogin() {
		LoginUser loginUser = getCachedLoginUser();
		if (loginUser != null && loginUser.getUser() != null
				&& !StringUtils.isEmpty(loginUser.getUser().getPwd())
				&& !StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"))) {
			return true;
		}
		return false;
	}


	public static void showLoginDialog(Activity context, String message) {
		showLoginDialog(context, message, 0);
	}

	/**
	 * Does nothing when context is null. A null or empty message is replaced by the default login
	 * prompt, which is why onClick passes "" to get it. One listener, built with the type, handles
	 * both buttons, and the two-argument form passes type 0.
	 */
	public static void showLoginDialog(Activity context, String message, int type) {
		if (context != null) {
			LogoutDialogListener dialogListener = new LogoutDialogListener(context, type);
			if (StringUtils.isEmpty(message)) message = "需要登录后，才能继续以下操作，是否现在登录？";
			AlertDialog dialog=new AlertDialog.Builder(context).setTitle(R.string.tips).setMessage(message).setPositiveButton(R.string.sure, dialogListener)
					.setNegativeButton(R.string.cancel, dialogListener).create();
            // Taps outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
             dialog.show();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_main);
		// Clears the stored RongCloud token before ensureContentContainer runs connectRongCloud,
		// which requests a new token for a logged-in user.
		AppUtils.clearRongCloudToken();
		setToolbarNavifationVisible(false);
		ensureContentContainer();
		registerBroadcast();// 注册广播监听器
	}

	/**
	 * 初始化广播监听器
	 */
	private void initBroadcastFilter() {
		broadcastFilter = new IntentFilter();
		broadcastFilter.addAction("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS");
		broadcastFilter.addAction("intent_action_jump_fragmentMyOrder");
	}

	/**
	 * 注册广播
	 */
	private void registerBroadcast() {
		initBroadcastFilter();
		broadcastReceiver = new OrderBroadcastReceiver(this);
		registerReceiver(broadcastReceiver, broadcastFilter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs the update check on every start, not only on creation. For a logged-in user it also
		// sets the push alias again to the cached token ID.
		UpdateManager.getInstance().update(this);
		if (isUserLogin()) {
			PushManager.getInstance().setAlias(ActivityMain.this.getCachedLoginUser().getTokenID());
		}
	}

	protected void ensureContentContainer() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// The home fragment is added here up front, unlike the other tabs, which setCurrentTab
		// creates the first time they are selected.
		mainFragment = new FragmentMainBackNew2();
		addFragment(mainFragment, R.id.activityMainContainer);
		ImageView img_sys = (ImageView) findViewById(R.id.img_sys);

		View mainTab = findViewById(R.id.mainTab);
		View orderTab = findViewById(R.id.orderTab);
		View meTab = findViewById(R.id.meTab);
		View messageTab = findViewById(R.id.messageTab);
		mainTab.setOnClickListener(this);
		orderTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
		setToolbarVisibility(true);
		messageTab.setOnClickListener(this);
		// currentTab starts at 0, so this first call for tab 1 passes the change check and shows
		// the home fragment.
		setCurrentTab(1);
		connectRongCloud();
		// Clicks on img_sys go through a login-check listener rather than through this activity's
		// onClick.
		img_sys.setOnClickListener(new LoginCheckClickListener(this));
	}

	/**
	 * 连接融云云服务器
	 */
	private void connectRongCloud() {
		if (isUserLogin()) {
			long dmId = ActivityMain.this.getCachedLoginUser().getUser().getDmId();
            try{
			    // Sends the user's numeric dmId as its decimal string. A failed connection is
			    // reported to the crash reporter with its message and a marker text appended, and
			    // the token request below still runs.
			    RongCloudMessageService.connectRC(this, "" + dmId);
            }catch(Exception e){
                CrashReporter.postCatchedException(new RongCloudException("" + e.getMessage() + "<--->融云连接失败!!!"));
            }
			// 用来给IM连接IM服务器的Token
			RongCloudTokenManager.getInstance().getRongcloudToken(ActivityMain.this,
					"" + ActivityMain.this.getCachedLoginUser().getUser().getDmId(),
					ActivityMain.this.getCachedLoginUser().getUser().getNickname(),
					ActivityMain.this.getCachedLoginUser().getUser().getHeadimg());
		}
	}

	/**
	 * Index of the tab on screen: 1 home, 2 orders, 3 messages, 4 me. It stays 0 until the first
	 * setCurrentTab call.
	 */
	private int currentTab;

	private FragmentMainBackNew2 mainFragment;

	/**
	 * orderFragment, meFragment and messageFragment stay null until their tab is first selected.
	 */
	FragmentMainOrder orderFragment;

	private FragmentMeNew meFragment;
	private FragmentMessage messageFragment;
	/**
	 * Built in initBroadcastFilter and used with broadcastReceiver in registerBroadcast; onDestroy
	 * unregisters the receiver.
	 */
	private IntentFilter broadcastFilter;
	private BroadcastReceiver broadcastReceiver;

	public void setCurrentTab(int tabIndex) {
		// Choosing the tab already on screen does nothing, so a repeated tap neither shows its
		// fragment again nor refreshes the me tab.
		if (tabIndex != currentTab) {
			ImageView mainTabImage = (ImageView) findViewById(R.id.mainTabImage);
			TextView mainTabTitle = (TextView) findViewById(R.id.mainTabTitle);
			View mainTabIndicator = findViewById(R.id.mainTabIndicator);

			ImageView orderTabImage = (ImageView) findViewById(R.id.orderTabImage);
			TextView orderTabTitle = (TextView) findViewById(R.id.orderTabTitle);
			View orderTabIndicator = findViewById(R.id.orderTabIndicator);

			ImageView meTabImage = (ImageView) findViewById(R.id.meTabImage);
			TextView meTabTitle = (TextView) findViewById(R.id.meTabTitle);
			View meTabIndicator = findViewById(R.id.meTabIndicator);

			ImageView messageTabImage = (ImageView) findViewById(R.id.messageTabImage);
			TextView messageTabTitle = (TextView) findViewById(R.id.messageTabTitle);
			View messageTabIndicator = findViewById(R.id.messageTabIndicator);

			// All four tabs are first reset to the unselected look, so only the branch below gives
			// one tab the selected icon and title colour. The indicators stay hidden for every
			// tab, including the chosen one.
			mainTabImage.setImageResource(R.drawable.main_normal);
			orderTabImage.setImageResource(R.drawable.order_normal);
			meTabImage.setImageResource(R.drawable.me_normal);
			messageTabImage.setImageResource(R.drawable.message_normal);


            messageTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			mainTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			orderTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			meTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color));
			mainTabIndicator.setVisibility(View.INVISIBLE);
			orderTabIndicator.setVisibility(View.INVISIBLE);
			meTabIndicator.setVisibility(View.INVISIBLE);
			messageTabIndicator.setVisibility(View.INVISIBLE);

			// Moves the toolbar back to its untranslated position on each tab change.
			ViewHelper.setTranslationY(toolbar, 0);

			switch (tabIndex) {
				case 1:
					showFragment(mainFragment);
					mainTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
					mainTabImage.setImageResource(R.drawable.main_selected);
					break;
				case 2:
					// On the first visit the fragment is added to the shared container; later
					// visits only show the existing instance.
					if (orderFragment == null) {
						orderFragment = new FragmentMainOrder();
						addFragment(orderFragment, R.id.activityMainContainer);
					} else {
						showFragment(orderFragment);
					}
					orderTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
					orderTabImage.setImageResource(R.drawable.order_selected);
					break;
				case 3:
					if (messageFragment == null) {
						// The message tab's fragment is created with argument 1.
						messageFragment = FragmentMessage.newInstance(1);
						addFragment(messageFragment, R.id.activityMainContainer);
					} else {
						showFragment(messageFragment);
					}
					messageTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
					messageTabImage.setImageResource(R.drawable.message_selected);
					break;
				case 4:
					if (meFragment == null) {
						meFragment = new FragmentMeNew();
						addFragment(meFragment, R.id.activityMainContainer);
					} else {
						showFragment(meFragment);
					}
					// The me tab reloads its data on every switch to it, including the first.
					if (meFragment != null) {
						meFragment.refreshData();
					}
					meTabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_selected));
					meTabImage.setImageResource(R.drawable.me_selected);
					break;
			}
			currentTab = tabIndex;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);// 解注册广播监听器
		RongCloudMessageService.disconnectRC();// 断开与融云服务器的链接
	}

	@Override
	public void onClick(View view) {
		// Base-class click handling runs before the tab switch.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.mainTab:
				setCurrentTab(1);
				break;
			case R.id.orderTab:
				// The orders, messages and me tabs need a logged-in user. Otherwise the default
				// login prompt is shown and currentTab stays unchanged.
				if (isUserLogin()) {
					setCurrentTab(2);
				} else {
					showLoginDialog(this, "");
				}
				break;
			case R.id.messageTab:
				if (isUserLogin()) {
					setCurrentTab(3);
				} else {

					showLoginDialog(this, "");

				}
				break;
			case R.id.meTab:
				if (isUserLogin()) {
					setCurrentTab(4);
				} else {
					showLoginDialog(this, "");
				}
				break;

		}
	}

	/**
	 * PermissionsDispatcher runs this only once CAMERA is granted; it then opens the QR order
	 * fragment in ActivityDaDongmen.
	 */
	@NeedsPermission(android.Manifest.permission.CAMERA)
	public void getCameraPermission() {
		startActivity(Constants.FRAGMENT_IDS.ADD_QR_ORDER,
				ActivityDaDongmen.class);
	}

	@OnShowRationale(android.Manifest.permission.CAMERA)
	public void showRationaleForCamera(final PermissionRequest request) {
		// Goes straight on to the system permission request without showing any explanation.
		request.proceed();
 
	}

	/**
	 * A denial is ignored, so the QR screen simply does not open.
	 */
	@OnPermissionDenied(android.Manifest.permission.CAMERA)
	public void deniedCameraPermission() {
	}
}
