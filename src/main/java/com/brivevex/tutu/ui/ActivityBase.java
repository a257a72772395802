/*
 * Base activity that builds a shared screen shell for its subclasses: a toolbar with navigation
 * text, a middle title and a right menu, plus content, preloading and warning areas that are
 * inflated on demand. Every instance adds itself to the static activityStack in onCreate and
 * removes itself in onDestroy, and the close helpers walk that list to finish activities by type.
 * The navigation helpers put a FRAGMENT_IDS value in the "beingOpenedFragmentID" extra, while
 * getBeingOpendFragment maps an id to a new fragment that replaceFragment, addFragment or
 * showFragment then place. Network callbacks turn error codes into a message dialog, and token
 * failures clear the saved login and restart at the login screen. The toolbar setters use views
 * that onCreate looks up, so they only work after onCreate.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.constant.Constants.FRAGMENT_IDS;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.AliOSS;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.thirdparty.push.PushManager;
import com.brivevex.tutu.thirdparty.update.UpdateManager;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.OssUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.LoadingDialog;
import com.tencent.bugly.beta.Beta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the click, menu and request callback interfaces itself, so onCreate can register this
 * activity as listener of the toolbar views and request helpers can report back to it; subclasses
 * override the callbacks to add their own handling.
 */
@Deprecated
public class ActivityBase extends AppCompatActivity implements
        Toolbar.OnMenuItemClickListener,
        View.OnClickListener,
        HttpRequester.RequestCallback, HttpUtils.ResponseListener2,
        DatePicker.RightMenuClickListener {

    /**
     * Toolbar views looked up in onCreate from activity_base; most setters below use them without
     * a null check, so they must not run before onCreate.
     */
    protected Toolbar toolbar;
    protected RelativeLayout toolbarMiddleView;
    protected TextView middleTitleView;
    protected View middleTitleContainer;
    /**
     * Text view used as the back control; onClick sends clicks on it to onBackPressed, the same as
     * the toolbar navigation icon.
     */
    protected TextView navigationView;
    /**
     * Made GONE in onCreate and shown again by the setToolBarRightMenu variants or
     * setToolBarRightMenuIcon; its clicks reach rightMenuClickListener through onClick.
     */
    public TextView toolbarRightMenuView;
    /**
     * Simple class name set in onCreate and used as the log tag.
     */
    public String tag;
    public Context context;
    public LoadingDialog loadingDialog;
    /**
     * Set at the very end of onDestroy and returned by the isDestroyed override.
     */
    protected boolean destroyed;
    /**
     * Registered in onCreate for every subclass except ActivityMessage, then unregistered and
     * nulled in onDestroy; the null check there covers ActivityMessage.
     */
    protected WakefulBroadcastReceiver networkReceiver;
    /**
     * Gets the first look at each touch in dispatchTouchEvent; when it returns true the event does
     * not reach the normal view tree.
     */
    protected OnActivityDispatchTouchEventListener dispatchTouchEventListener;
    /**
     * Called from onClick when the right menu text is tapped; a null value makes those taps do
     * nothing.
     */
    private DatePicker.RightMenuClickListener rightMenuClickListener;
    /**
     * Called from onClick when a view with id toobarMiddleContainer reports its click to this
     * activity.
     */
    private DatePicker.ToolbarTitleClickListener titleClickListener;

    /**
     * Activity打开栈
     */
    public static List<ActivityBase> activityStack = new ArrayList();

    /**
     * A single dialog reused by every showYesNoDialog call; its buttons and message are replaced
     * on each call, so a call while it is open changes the open dialog.
     */
    private AlertDialog yesNoDialog;
    /**
     * Looked up on the first showLoadingView call and kept afterwards.
     */
    private View preloadingView;
    /**
     * Null until ensureContentContainer inflates contentViewStub; a ViewStub can be inflated only
     * once, which is why every user of this field goes through that method.
     */
    private LinearLayout contentContainer;


    /**
     * Lets a subclass or fragment intercept touches before the view hierarchy sees them; see
     * dispatchTouchEvent.
     */
    public interface OnActivityDispatchTouchEventListener {
        boolean onActivityDispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Does nothing while toolbarRightMenuView is null, that is before onCreate. Hiding uses
     * INVISIBLE rather than GONE, so the text and its container keep their layout space.
     */
    public void toobarRightMenuVisiable(boolean visiable) {
        if (toolbarRightMenuView != null) {
            toolbarRightMenuView.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
            View v = findViewById(R.id.toolbarRightMenuContainer);
            if (v != null) {
                v.setVisibility(visiable ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces any earlier listener; null turns right-menu taps into no-ops.
     */
    public void setOnRightMenuClickListener(DatePicker.RightMenuClickListener rightMenuListener) {
        rightMenuClickListener = rightMenuListener;
    }

    /**
     * Inflated from warningViewStub by the first showWarningView call and reused afterwards.
     */
    LinearLayout warningView;

    /**
     * Static, so each onCreate replaces it and it always belongs to the most recently created
     * activity, whose NotificationCallback handles its messages.
     */
    public static Handler mainHandler;

    // 关闭所有已打开的Activity
    public static void closeAllOpenedActivity() {
        // finish() only schedules destruction, and each activity removes itself from the list
        // later in its own onDestroy, so this loop does not change the list it is walking.
        if (activityStack != null && !activityStack.isEmpty()) {
            for (ActivityBase activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Prefers the in-memory user held by FragmentBase and only falls back to parsing the JSON
     * stored under "loginUser" in internal storage; returns null when neither exists. The parsed
     * copy is not stored back into FragmentBase, so each fallback call parses the JSON again.
     */
    public static LoginUser getCachedLoginUser() {
        LoginUser usr = null;
        if (FragmentBase.getLoginUser() != null) {
            usr = FragmentBase.getLoginUser();
        } else {
            String loginUserJson = StorageUtils.getStringFromInternalStorage("loginUser");
            if (!StringUtils.isEmpty(loginUserJson)) {
                usr = JSON.parseObject(loginUserJson, LoginUser.class);
            }
        }
        return usr;
    }


    /**
     * Shows or hides the right menu, sets its text at size 14, and only replaces the click
     * listener when one is passed, so a null listener keeps the earlier one.
     */
    public void setToolBarRightMenu(boolean visible, String meanuTitle, DatePicker.RightMenuClickListener rightMenuClickListener) {
        toobarRightMenuVisiable(visible);
        toolbarRightMenuView.setText(meanuTitle);
        toolbarRightMenuView.setTextSize(14);
        if (rightMenuClickListener != null) {
            setOnRightMenuClickListener(rightMenuClickListener);
        }
    }

    /**
     * Same as the three-argument version with the menu always made visible.
     */
    public void setToolBarRightMenu(String meanuTitle, DatePicker.RightMenuClickListener rightMenuClickListener) {
        setToolBarRightMenu(true, meanuTitle, rightMenuClickListener);
    }

    /**
     * Clears the text and puts the icon on the right side; setCompoundDrawables draws nothing
     * without bounds, hence setBounds to the drawable's minimum size. Unlike the text version, the
     * listener is always replaced, even by null.
     */
    public void setToolBarRightMenuIcon(int meanuIconId, DatePicker.RightMenuClickListener rightMenuClickListener) {
        toolbarRightMenuView.setVisibility(View.VISIBLE);
        View v = (View) findViewById(R.id.toolbarRightMenuContainer);
        v.setVisibility(View.VISIBLE);
        toolbarRightMenuView.setText("");
        Drawable d = getResources().getDrawable(meanuIconId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        toolbarRightMenuView.setCompoundDrawables(null, null, d, null);
        setOnRightMenuClickListener(rightMenuClickListener);
    }

    /**
     * Switches from the text right menu to a standard Toolbar menu: the text container is hidden,
     * the menu resource is inflated and the given listener replaces this activity as menu
     * listener. onResume keeps the text menu hidden while the toolbar menu has items.
     */
    public void setToolBarRightMenu(int menu, Toolbar.OnMenuItemClickListener listener) {
        View v = (View) findViewById(R.id.toolbarRightMenuContainer);
        v.setVisibility(View.INVISIBLE);
        toolbar.inflateMenu(menu);
        toolbar.setOnMenuItemClickListener(listener);
    }

    /**
     * The width is in dp and converted with dip2px; the height fills the parent. The new
     * RelativeLayout params replace the container's previous params.
     */
    public void setToolbarRightMenuWidth(int width) {
        View v = (View) findViewById(R.id.toolbarRightMenuContainer);
        if (v != null) {
            RelativeLayout.LayoutParams rightContaner = new RelativeLayout.LayoutParams(DensityUtils.dip2px(width), RelativeLayout.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(rightContaner);
        }
    }

    /**
     * Built with this activity instance and used as the callback of mainHandler when onCreate
     * creates it.
     */
    private Handler.Callback toolbarCallback = new NotificationCallback(ActivityBase.this);

    /**
     * 退出登录时, 仅清除用户的登录标记 token, 保存登陆账号密码以方便下次登陆(以免用户下次登陆时重新输入).
     */
    public static void clearLoginInfo() {
        // Only the phone number and password are copied into a fresh LoginUser, so the token and
        // every other field of the current user are dropped.
        LoginUser savedLoginUser = null;
        if (FragmentBase.getLoginUser() != null && FragmentBase.getLoginUser().getUser() != null) {
            savedLoginUser = new LoginUser();
            User cachedUser = new User();
            cachedUser.setMphonenum(FragmentBase.getLoginUser().getUser().getMphonenum());
            cachedUser.setPwd(FragmentBase.getLoginUser().getUser().getPwd());
            savedLoginUser.setUser(cachedUser);
        }

        // 清除并重新设置所有缓存, 只保留当前连接服务器
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});

        // 清除当前用户的 id
        PreferenceUtils.putLong("user_id", -1L);

        // 清除登录业务信息
        FragmentBase.loginUser = savedLoginUser;
        // saveLoginUser runs while FragmentBase.loginUser holds the reduced copy (null when nobody
        // was logged in), and the field is cleared right after, so no logged-in user stays in
        // memory.
        FragmentBase.saveLoginUser();
        FragmentBase.loginUser = null;

        // Drops the token from the HTTP helper, so later requests from it go out without the old
        // user's token.
        HttpUtils.getHttpUtils().clearUserToken();

        //清除当前的融云链接
        RongCloudMessageService.disconnectRC();
        //清除推送别名
        PushManager.getInstance().setAlias("");
    }

    /**
     * Order matters here: an earlier ActivityMessage or ActivityDaDongmen is finished and removed
     * before this instance is added, and setContentView runs before any findViewById. Removing by
     * index inside the loops is only sound because each loop breaks right after the removal, so at
     * most one earlier instance of each type is closed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理消息页面重复打开的问题
        if (this instanceof ActivityMessage) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) != null && activityStack.get(i) instanceof ActivityMessage) {
                    activityStack.get(i).finish();
                    activityStack.remove(i);
                    break;
                }
            }
        }

        // 重复打开大冬门时关闭之前的页面
        if (this instanceof ActivityDaDongmen) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) != null && activityStack.get(i) instanceof ActivityDaDongmen) {
                    activityStack.get(i).finish();
                    activityStack.remove(i);
                    break;
                }
            }
        }
        // Each instance is listed from here until onDestroy; closeAllOpenedActivity and the close
        // helpers only see activities in this list.
        activityStack.add(this);
        tag = this.getClass().getSimpleName();
        // All subclasses share activity_base as their root; a subclass's own layout goes into the
        // content stub through addContentView instead of replacing this view.
        setContentView(R.layout.activity_base);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarMiddleView = (RelativeLayout) findViewById(R.id.toolbarMiddleView);
        middleTitleView = (TextView) toolbar.findViewById(R.id.toolbarMiddleTittle);
        middleTitleContainer = toolbar.findViewById(R.id.middleTitleContainer);
        navigationView = (TextView) toolbar.findViewById(R.id.toolbarNavigation);
        toolbarRightMenuView = (TextView) toolbar.findViewById(R.id.toolbarRightMenu);
        // This activity listens to the navigation text, the toolbar navigation icon and the right
        // menu text; onClick tells them apart by view id.
        navigationView.setOnClickListener(this);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(this);
        toolbarRightMenuView.setOnClickListener(this);
        // The right menu text starts GONE and its container INVISIBLE; the setToolBarRightMenu
        // variants and setToolBarRightMenuIcon make them visible.
        toolbarRightMenuView.setVisibility(View.GONE);
        View v = (View) findViewById(R.id.toolbarRightMenuContainer);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
        toolbar.setEnabled(true);
        // Empty title and no navigation icon, so the Toolbar's own title and icon stay out of the
        // way of the custom middle title and navigation text.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(null);
        // When NetworkUtils reports connectivity type 4 the warning bar is shown immediately; the
        // empty message means the layout's own warning text is kept.
        if (NetworkUtils.getConnectivityType(this) == 4) {
            showWarningView(true, "");
        }
        // ActivityMessage gets no receiver, so onDestroy skips unregistering it through its null
        // check.
        if (!(this instanceof ActivityMessage)) {

            networkReceiver = new NetworkStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, filter);
        }
        // Rebuilt in each onCreate, so the static handler follows the most recently created
        // activity.
        mainHandler = new Handler(toolbarCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The upgrade check runs on every start, including each return from another activity, not
        // only on first launch.
        Beta.checkUpgrade(false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause hooks here pair with the resume hooks in onResume, keeping the update and push
        // libraries informed of every foreground change.
        UpdateManager.getInstance().onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the middle title's left drawable on every resume, so a location icon set with a
        // non-zero position must be set again after the activity comes back.
        setMiddleTitleDrawbleLeft(0);


        // When a toolbar menu has been inflated, for example by setToolBarRightMenu(int,
        // listener), the text right menu and its container are kept hidden so only the toolbar
        // menu shows.
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null && menu.size() > 0) {
                toolbarRightMenuView.setVisibility(View.INVISIBLE);
                View v = (View) findViewById(R.id.toolbarRightMenuContainer);
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        }
        UpdateManager.getInstance().onResume(this);
        JPushInterface.onResume(this);
        LogUtils.d(tag, "onResume() ........");
    }

    /**
     * Runs on every resource lookup: sets the default locale to Locale.CHINA and updates the
     * resources with a freshly built Configuration rather than the one the system supplied. Any
     * exception is reported through CrashReporter and the resources are still returned.
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        try {
            Configuration configuration = new Configuration();
            Locale locale = Locale.CHINA;
            Locale.setDefault(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
        }
        return resources;
    }

    /**
     * A positive resource id puts that drawable left of the navigation text, sized to its minimum
     * bounds; zero or a negative value removes all compound drawables.
     */
    public void setToolbarNavifation(int navigation) {
        if (navigation > 0) {
            Drawable d = getResources().getDrawable(navigation);
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                navigationView.setCompoundDrawables(d, null, null, null);
            }
        } else {
            navigationView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Sets the navigation text itself; the drawable set by the int version stays in place.
     */
    public void setToolbarNavifation(String navigation) {
        navigationView.setText(navigation);
    }

    /**
     * The argument goes straight to setTextColor, so it is taken as a colour value, not looked up
     * as a resource.
     */
    public void setToolbarNavifationTextColor(int resId) {
        navigationView.setTextColor(resId);
    }

    /**
     * Unlike the text colour setter, this one does take a resource id, passed to
     * setBackgroundResource.
     */
    public void setToolbarBackgroundColor(int resID) {
        toolbar.setBackgroundResource(resID);
    }

    public void setToolbarNavifationVisible(boolean visible) {
        navigationView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Expects one of the View visibility constants such as View.VISIBLE or View.GONE.
     */
    public void setToolbarMiddleTittleVisibility(int visibility) {
        middleTitleView.setVisibility(visibility);
    }

    /**
     * A null or empty title becomes an empty string, so the previous title is cleared instead of
     * kept.
     */
    public void setToolbarMiddleTitle(String title) {
        title = StringUtils.isEmpty(title) ? "" : title;
        middleTitleView.setText(title);
    }

    /**
     * The tag argument is ignored; this behaves exactly like the one-argument version.
     */
    public void setToolbarMiddleTitle(String title, int tag) {
        setToolbarMiddleTitle(title);
    }

    /**
     * The tag argument is ignored here too; the listener is stored for onClick and replaces any
     * earlier one.
     */
    public void setToolbarMiddleTitle(String title, int tag, DatePicker.ToolbarTitleClickListener listerner) {
        setToolbarMiddleTitle(title);
        setOnToobarTitleClickListener(listerner);
    }

    public void setOnToobarTitleClickListener(DatePicker.ToolbarTitleClickListener listerner) {
        titleClickListener = listerner;
    }

    public void setToolbarMiddleTitle(int resId) {
        setToolbarMiddleTitle(getString(resId));
    }

    /**
     * Removes whatever the middle container held and adds the given view centred at full width.
     * The parameter shadows the field of the same name, so the middleTitleView field is not
     * changed and setToolbarMiddleTitle still writes to the original title view.
     */
    public void setCustomToolbarMiddleView(View middleTitleView) {
        toolbarMiddleView.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        middleTitleView.setLayoutParams(params);
        toolbarMiddleView.addView(middleTitleView);
    }

    /**
     * Margins are given in dp and only applied when at least one is non-zero; all zeros gives the
     * same result as the two-argument version.
     */
    public void setCustomToolbarMiddleView(View middleTitleView, int left, int top, int right, int bottom) {
        toolbarMiddleView.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
            params.setMargins(DensityUtils.dip2px(left), DensityUtils.dip2px(top), DensityUtils.dip2px(right), DensityUtils.dip2px(bottom));
        }
        middleTitleView.setLayoutParams(params);
        toolbarMiddleView.addView(middleTitleView);
    }

    public void setCustomToolbarMiddleViewVisibility(int visibility) {
        toolbarMiddleView.setVisibility(visibility);
    }

    /**
     * Hiding uses GONE, so the toolbar gives up its space entirely.
     */
    public void setToolbarVisibility(boolean visiable) {
        if (visiable) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the layout has no toolbarDivider view.
     */
    public void setToolbarDividerVisibility(boolean visiable) {
        View v = findViewById(R.id.toolbarDivider);
        if (v != null) {
            if (visiable) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The height is converted from dp and the width fills the parent; new LinearLayout params
     * replace the toolbar's current ones.
     */
    public void setToolBarHeight(int height) {
        if (toolbar != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(height));
            toolbar.setLayoutParams(lp);
        }
    }

    /**
     * The same dp value becomes both the left and right margin, so the title area stays centred
     * and loses twice that width; for example, 60 leaves 60 dp free on each side.
     */
    public void setToolbarMiddleTittleWidth(int width) {
        if (middleTitleContainer != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(DensityUtils.dp2px(width), 0, DensityUtils.dp2px(width), 0);
            middleTitleContainer.setLayoutParams(lp);
        }
    }


    /**
     * Inflated without a parent, so the resource's root layout params are dropped;
     * addContentView(View) then gives it MATCH_PARENT in both directions.
     */
    public void addContentView(int layoutResId) {
        View v = LayoutInflater.from(this).inflate(layoutResId, null, false);
        addContentView(v);
    }

    /**
     * Replaces any earlier content, so calling it twice leaves only the second view in the
     * container.
     */
    public void addContentView(View v) {
        ensureContentContainer();
        contentContainer.removeAllViews();
        contentContainer.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the stub only on the first call; later calls reuse the container. Both
     * addContentView and showLoadingView call this, so they work in either order.
     */
    private void ensureContentContainer() {
        if (contentContainer == null) {
            ViewStub contentViewStub = (ViewStub) findViewById(R.id.contentViewStub);
            View rootView = contentViewStub.inflate();
            contentContainer = (LinearLayout) rootView.findViewById(R.id.contentViewContainer);
        }
    }

    /**
     * fragment页面跳转的方法
     *
     * @param fragmentId
     * @param activityClass
     */
    public void startActivity(FRAGMENT_IDS fragmentId, Class<? extends ActivityBase> activityClass) {
        // -2147483647 is the value that means no request code:
        // startActivityForResult(FRAGMENT_IDS, Class, int) compares against it and falls back to a
        // plain startActivity.
        startActivityForResult(fragmentId, activityClass, -2147483647);
    }

    /**
     * A null intent gets no extra and is passed on to startActivity unchanged.
     */
    public void startActivity(FRAGMENT_IDS fragmentId, Intent intent) {
        if (intent != null) {
            intent.putExtra("beingOpenedFragmentID", fragmentId);
        }
        startActivity(intent);
    }

    /**
     * The fragment id travels as a Serializable enum extra under beingOpenedFragmentID; any other
     * request code starts for a result delivered to this activity.
     */
    public void startActivityForResult(FRAGMENT_IDS fragmentId, Class<? extends ActivityBase> activityClass, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("beingOpenedFragmentID", fragmentId);
        if (requestCode != -2147483647) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Starting through the fragment sends the result to that fragment's onActivityResult; with the
     * no-request-code value the activity starts normally and returns nothing.
     */
    public void startActivityForResult(FragmentBase fragment, FRAGMENT_IDS fragmentId, Class<? extends ActivityBase> activityClass, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("beingOpenedFragmentID", fragmentId);
        if (requestCode != -2147483647) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * No check for the no-request-code value here: the code goes to the fragment exactly as given.
     */
    public void startActivityForResult(FragmentBase fragment, FRAGMENT_IDS fragmentId, Intent intent, int requestCode) {
        if (intent != null) {
            intent.putExtra("beingOpenedFragmentID", fragmentId);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the fragment version, but the result goes to the given activity, which need not be
     * this one.
     */
    public void startActivityForResult(Activity activity, FRAGMENT_IDS fragmentId, Intent intent, int requestCode) {
        if (intent != null) {
            intent.putExtra("beingOpenedFragmentID", fragmentId);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each map entry becomes an extra under its own key and a null map adds none. Values must be
     * Serializable because they go through putExtra(String, Serializable); a map key equal to
     * beingOpenedFragmentID would overwrite the fragment id written first.
     */
    public <T extends Serializable> void startActivityForResult(FRAGMENT_IDS fragmentId,
                                                                Class<? extends ActivityBase> activityClass, Map<String, T> map, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("beingOpenedFragmentID", fragmentId);
        if (map != null) {
            for (Map.Entry<String, T> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (requestCode != -2147483647) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 指定fragment类型, 返回待打开的Fragment
     *
     * @param id            fragment id
     * @param fragmentClass fragment Class
     */
    public <T extends FragmentBase> T getBeingOpendFragment(FRAGMENT_IDS id, Class<T> fragmentClass) {
        // Unchecked cast: the class argument only sets the return type, so a wrong class surfaces
        // as a ClassCastException where the caller assigns the result.
        return (T) getBeingOpendFragment(id);
    }

    public FragmentBase getBeingOpendFragment(FRAGMENT_IDS id) {
        // Passes 0 as where, which only matters for LOGIN.
        return getBeingOpendFragment(id, 0);
    }

    /**
     * Builds a new fragment on every call. The switch covers most ids; UPDATE_USER_ACCOUNT,
     * UPDATE_SELLER_ACCOUNT, PURSE, LOGIN and PURSE_OLD are handled by the if blocks after it, and
     * an id handled by neither returns null.
     */
    public FragmentBase getBeingOpendFragment(FRAGMENT_IDS id, int where) {
        FragmentBase fragment = null;
        switch (id) {
            case MAIN_MESSAGE:
                fragment = new FragmentMessage();
                break;
            case MAIN_SEARCH:
                fragment = new FragmentMainSearch();
                break;
            case MAIN_CATEGORY_LIST:
                fragment = new FragmentCategoryListNew();
                break;
            case MY_QR:
                fragment = new FragmentMyQR();
                break;
            case ADD_CONTACTS_FRIENDS:
                fragment = new FragmentAddContactsFriends();
                break;
            case ADD_QR_FRIEDNS:
                fragment = new FragmentAddQRFriends();
                break;
            case ADD_QR_ORDER:
                fragment = new FragmentQRToOrder();
                break;
            case ADD_FRIENDS:
                fragment = new FragmentAddFriends();
                break;
            case MY_TEAM:
                fragment = new FragmentMyTeam();
                break;
            case MY_DYNAMIC:
                fragment = new FragmentDiscovery();
                break;
            case PERSON_DEAL_DETAIL:
                fragment = new FragmentPersonDealDetail();
                break;
            case EDIT_SHIPPING_ADRESS:
                fragment = new FragmentEditShippingAddress();
                break;
            case PERSON_ORDER_LIST:
                fragment = new FragmentMainOrder();
                break;
            case PERSON_ORDER_DETAIL:
                fragment = new FragmentMyOrder();
                break;
            case BX_ORDER_DETAIL:
                fragment = new FragmentBxOrderDetail();
                break;
            case SELLER_GOOD_LIST:
                fragment = new FragmentMyShop();
                break;
            case MY_ACCOUNT_INFO:
                fragment = new FragmentMyAccountInfo();
                break;
            case PERSONAL_AUTH:
                fragment = new FragmentPersonScanIdCardAuthNew();
                break;
            case CONTACTS_SEARCH:
                fragment = new FragmentContactsSearch();
                break;
            case BAIDU_MAP_VIEW:
                fragment = new FragmentMap();
                break;
            case SELLER_ACCOUNT_DETAIL:
                fragment = new FragmentSellerAccountDetail();
                break;
            case PERSON_ACCOUNT_DETAIL:
                fragment = new FragmentPersonAccountDetail();
                break;
            case PERSON_SHIPPING_ADDRESS:
                fragment = new FragmentPersonShippingAddress();
                break;
            case PAYMENT_MODE:
                fragment = new FragmentPaymentMode();
                break;
            case CONSUMPTION_DETAIL:
                // Uses the month bill fragment built through its factory with the argument 6.
                fragment = FragmentMonthBill.newInstance(6);
                break;
            case CONSUMPTION_DETAIL_DAY_GOLD:
                fragment = new FragmentCoin();
                break;
            case CONSUMPTION_DETAIL_DAY:
                fragment = new FragmentDayBill();
                break;
            case SETTING:
                fragment = new FragmentSetting();
                break;
            case PERSON_AUTH_RESULT:
                fragment = new FragmentPersonAuthResult();
                break;
            case SHOW_IMAGES:
                fragment = new FragmentShowImages();
                break;
            default:
                break;
        }
        // Both account ids share FragmentUpdateAccount and differ only in the opearType argument:
        // 0 for UPDATE_USER_ACCOUNT and 1 for UPDATE_SELLER_ACCOUNT.
        if (id == FRAGMENT_IDS.UPDATE_USER_ACCOUNT) {
            fragment = new FragmentUpdateAccount();
            Bundle bundle = new Bundle();
            // OpearType = 0 表示个人账户 Type = 1表示商家账户
            bundle.putInt("opearType", 0);
            fragment.setArguments(bundle);
        }
        if (id == FRAGMENT_IDS.UPDATE_SELLER_ACCOUNT) {
            fragment = new FragmentUpdateAccount();
            Bundle bundle = new Bundle();
            // OpearType = 0 表示个人账户 Type = 1表示商家账户
            bundle.putInt("opearType", 1);
            fragment.setArguments(bundle);
        }
        if (id == FRAGMENT_IDS.PURSE) {
            fragment = new FragmentPurse2();

        }
        // LOGIN is the only id that uses where, passed on as the SKIP_PAGE argument, and it
        // returns right away.
        if (id == FRAGMENT_IDS.LOGIN) {
            fragment = new FragmentLogin();
            Bundle bundle = new Bundle();
            bundle.putInt("SKIP_PAGE", where);
            fragment.setArguments(bundle);
            return fragment;
        }
        if (id == FRAGMENT_IDS.PURSE_OLD) {
            fragment = new FragmentHistoryBill();

        }
        return fragment;
    }

    public <T extends FragmentBase> T switchFragment(T fragment, int containerId, boolean addToBackStack,
                                                     boolean noAnimation) {
        // Just delegates, so it returns null without doing anything once the activity is
        // finishing.
        T f = replaceFragment(fragment, containerId, addToBackStack, noAnimation);
        return f;
    }

    /**
     * Returns null with nothing committed once the activity is finishing. The back-stack name and
     * fragment tag are both the class simple name, so lookups by that name find the latest
     * fragment of that class. commitAllowingStateLoss lets the change go through even after state
     * has been saved.
     */
    protected <T extends Fragment> T replaceFragment(T fragment, int containerId, boolean addToBackStack, boolean noAnimation) {
        if (isFinishing()) {
            return null;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // True selects the fade animation pair, false the slide-in and slide-out pairs for enter,
        // exit and back-stack pops.
        if (noAnimation) {
            ft.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_fade_in, R.anim.abc_fade_out);
        } else {
            ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out, R.anim.open_left_in, R.anim.close_right_out);
        }
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Only casts this; the class argument is never checked, so a wrong class fails at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends ActivityBase> T getCurrentActivity(Class<T> aClass) {
        return (T) this;
    }

    /**
     * Hides each existing FragmentBase, each in its own transaction, then adds the new one in
     * another transaction tagged with its class simple name; a null fragment does nothing.
     */
    public void addFragment(FragmentBase fragment, int containerId) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof FragmentBase) {
                        hideFragment((FragmentBase) f);
                    }
                }
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containerId, fragment, fragment.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing unless the fragment is already known to the manager. Every visible fragment is
     * hidden in the same transaction, possibly including showFragment itself, and the show added
     * last takes effect, so it ends up visible. setToolbar is called on the fragment before the
     * commit.
     */
    public void showFragment(FragmentBase showFragment) {
        if (showFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && fragments.contains(showFragment)) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    if (f != null && !f.isHidden()) {
                        ft.hide(f);
                    }
                }
                showFragment.setToolbar();
                ft.show(showFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void hideFragment(FragmentBase fragment) {
        // Skipped when the fragment is null, already hidden or not known to the manager. For a
        // detached fragment an empty transaction is still committed.
        if (fragment != null && !fragment.isHidden()) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getFragments().contains(fragment)) {
                FragmentTransaction ft = fm.beginTransaction();
                //当前Fragment已经被Detach时不进行Hide
                if (!fragment.isDetached()) {
                    ft.hide(fragment);
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike the other helpers this uses commit(), which throws IllegalStateException when called
     * after the activity's state has been saved.
     */
    public void removeFragmentOnly(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getFragments().contains(fragment)) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A view with no id (View.NO_ID is -1) and the navigation text both go back; the right
        // menu and toobarMiddleContainer ids only call their listeners when one is set.
        if (v.getId() == -1 || v.getId() == R.id.toolbarNavigation) {
            LogUtils.d(tag, tag + "  点击了Toolbar的返回键");
            onBackPressed();
        } else if (v.getId() == R.id.toolbarRightMenu) {
            if (rightMenuClickListener != null) {
                rightMenuClickListener.onRightMenuClick();
            }
        } else if (v.getId() == R.id.toobarMiddleContainer) {
            if (titleClickListener != null) {
                titleClickListener.onToobarTitleClick();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false so toolbar menu clicks are never consumed here; subclasses override this
        // to handle their menu items.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener returns true the event is treated as handled and super never
        // dispatches it; false or no listener lets normal dispatch run.
        boolean result = false;
        if (dispatchTouchEventListener != null) {
            result = dispatchTouchEventListener.onActivityDispatchTouchEvent(ev);
        }
        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }


    /**
     * Replaces any earlier listener; null restores plain dispatch.
     */
    public void setOnActivityDispatchTouchEventListener(OnActivityDispatchTouchEventListener dispatchTouchEventListener) {
        this.dispatchTouchEventListener = dispatchTouchEventListener;
    }

    //错误信息都提示,业务逻辑错误根据场景自行处理
    @Override
    public void onNetworkResponse(int requestID, NetworkResult result) {
        // Codes 100083 and 100082 and the success code 0 show nothing. Otherwise the text falls
        // back from the server message, to the ERROR_CODE_MESSAGES entry for the code, to
        // server_busy_retry_later; for example, an empty message with no table entry shows the
        // server-busy text.
        if (result.getCode() != 100083 && result.getCode() != 100082) {
            if (result.getCode() != 0) {
                String erroMsg = result.getMsg();
                if (TextUtils.isEmpty(erroMsg)) {
                    erroMsg = Constants.ERROR_CODE_MESSAGES.get(result.getCode());
                }
                erroMsg = TextUtils.isEmpty(erroMsg) ? getString(R.string.server_busy_retry_later) : erroMsg;
                ToastUtils.getInstance().showDialog(ActivityBase.this, erroMsg);
            }
        }
    }

    @Override
    public void onRightMenuClick() {

    }

    // 业务逻辑错误是否弹框可由子类通过 shouldShowErrorDialog 自行处理
    @Override
    public void onRequestSuccess(String requestID, ResObj resObj, boolean cached) {
        // Same fallback chain as onNetworkResponse, but subclasses can suppress the dialog through
        // shouldShowErrorDialog, which always gets -1 as its first argument here.
        if (resObj.getCode() != 0 && 100083 != resObj.getCode() && 100082 != resObj.getCode()) {
            String errorMessage = resObj.getMsg();
            if (shouldShowErrorDialog(-1, requestID, resObj.getCode(), errorMessage)) {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = Constants.ERROR_CODE_MESSAGES.get(resObj.getCode());
                }
                errorMessage = TextUtils.isEmpty(errorMessage) ? getString(R.string.server_busy_retry_later) : errorMessage;
                ToastUtils.getInstance().showDialog(ActivityBase.this, errorMessage);
            }
        }
        // Checked separately from the dialog, so an error dialog may be shown and the login screen
        // opened as well. Login data is cleared and every listed activity finished before
        // ActivityLogin starts; FLAG_ACTIVITY_NEW_TASK is required because the start goes through
        // the application context, not an activity.
        if (ResObj.CODE_INVALID_TOKEN == resObj.getCode()
                || ResObj.CODE_TOKEN_EXPIRED == resObj.getCode()
                || ResObj.CODE_COMPLETE_INFO == resObj.getCode()) {
            ActivityBase.clearLoginInfo();
            ActivityBase.closeAllOpenedActivity();
            Intent intent = new Intent(getApplication().getApplicationContext(), ActivityLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("beingOpenedFragmentID", FRAGMENT_IDS.LOGIN);
            getApplication().getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onRequestError(String requestID, int code, String msg) {
        // -6, -5 and -3 show the server-busy text, -4 the network-error text and -2 the timeout
        // text; any other code keeps the msg passed in, which may be empty.
        String errorMessage = msg;
        switch (code) {
            case -6:
            case -5:
            case -3:
                errorMessage = getString(R.string.server_busy_retry_later);
                break;
            case -4:
                errorMessage = getString(R.string.tip_network_error);
                break;
            case -2:
                errorMessage = getString(R.string.tip_network_time_out);
                break;
        }
        ToastUtils.getInstance().showDialog(this, errorMessage);
    }

    /**
     * Hook for onRequestSuccess; subclasses return false to handle a business error themselves
     * instead of showing the dialog.
     */
    protected boolean shouldShowErrorDialog(int code, String requestId, int errorCode, String msg) {
        return true;
    }


    @Override
    protected void onDestroy() {
        // Cleanup order: leave activityStack, dismiss the loading dialog so it does not outlive
        // the window, unregister the receiver, and cancel HTTP requests tagged with this class's
        // simple name. destroyed is only set after super.onDestroy returns.
        if (activityStack.contains(this)) {
            activityStack.remove(this);
        }
        dissmissLoadingDialog();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        HttpUtils.getHttpUtils().cancel(getClass().getSimpleName());
        LogUtils.d(tag, " onDestroy() .....");
        super.onDestroy();
        destroyed = true;
    }


    // 不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns the field set in onDestroy, so it reads false until onDestroy has finished.
     */
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * A listener returning true consumes back; false or no listener finishes the activity.
     * super.onBackPressed is never called, so back does not pop fragment back-stack entries.
     */
    @Override
    public void onBackPressed() {
        if (backPressedListener != null) {
            if (!backPressedListener.onBackPressed()) {
                finish();
            }
        } else {
            finish();
        }
    }

    protected OnBackPressedListener backPressedListener;

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    /**
     * Replaces any earlier listener; null brings back the plain finish on back.
     */
    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    /**
     * Finishes every listed activity other than the argument; passing null finishes them all.
     */
    public void closeOtherOpenedActivity(ActivityBase activity) {
        for (ActivityBase a : activityStack) {
            if (a != null && activity != a) {
                a.finish();
            }
        }

    }

    // 关闭商家详情页
    public void closeStoreDetailsActivity() {
        // This and the close helpers below finish every listed activity of one type, subclasses
        // included because of instanceof; each finished activity leaves the list later in its own
        // onDestroy.
        for (ActivityBase a : activityStack) {
            if (a != null && a instanceof StoreDetailsActivityNew) {
                a.finish();
            }
        }
    }

    public void closeDaDongMenActivity() {
        for (ActivityBase a : activityStack) {
            if (a != null && a instanceof ActivityDaDongmen) {
                a.finish();
            }
        }
    }

    public void closeMyAccountActivity() {
        for (ActivityBase a : activityStack) {
            if (a != null && a instanceof ActivityMyAccount) {
                a.finish();
            }
        }
    }
    public void closeOrderActivity() {
        for (ActivityBase a : activityStack) {
            if (a != null && a instanceof ActivityOrder) {
                a.finish();
            }
        }
    }
    public void closePaymentDetailActivity() {
        for (ActivityBase a : activityStack) {
            if (a != null && a instanceof ActivityPaymentDetail) {
                a.finish();
            }
        }
    }
    public void closeActivityBankCardActivity() {
        for (ActivityBase a : activityStack) {
            if (a != null && a instanceof ActivityBankCard) {
                a.finish();
            }
        }
    }

    /**
     * Creates the dialog once and reuses it; an already open dialog is dismissed and shown again
     * with the new title.
     */
    protected void showLoadingDialogWithTitle(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);

        }
        loadingDialog.setTitle(title);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    public void showLoadingDialog() {
        // Same as showLoadingDialogWithTitle with the default loading text.
        showLoadingDialogWithTitle(getString(R.string.loading));
    }


    public void dissmissLoadingDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @param menuItemId 需要长按监听的menuitem id
     * @param viewClass  menuItem对应的View 创建类型,如果未配置actionViewClass,请指定返回View.class即可
     */
    public <T extends View> T setOnMenuItemLongClickedListener(int menuItemId, Class<T> viewClass, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener) {
        // The toolbar menu must be inflated and the item must have an action view; when the action
        // view is missing a NullPointerException with an explanatory message is thrown after the
        // checks.
        View item = MenuItemCompat.getActionView(toolbar.getMenu().findItem(menuItemId));
        if (item != null) {
            item.setOnLongClickListener(onLongClickListener);
            item.setOnClickListener(onClickListener);
        }

        if (item != null) {

            // rightMargin is set after the params are attached, but it is the same object, so the
            // margin applies at the next layout pass.
            ActionMenuView.LayoutParams itemParams = new ActionMenuView.LayoutParams(ActionMenuView.LayoutParams.MATCH_PARENT, ActionMenuView.LayoutParams.MATCH_PARENT);
            itemParams.gravity = Gravity.CENTER;
            item.setLayoutParams(itemParams);
            itemParams.rightMargin = DensityUtils.dip2px(12f);
            // 12 dp side padding and a 48 dp minimum height and width give the item a larger touch
            // area.
            item.setPadding(DensityUtils.dp2px(12f), 0, DensityUtils.dp2px(12f), 0);
            item.setMinimumHeight(DensityUtils.dp2px(48f));
            item.setMinimumWidth(DensityUtils.dp2px(48f));
        }
        if (item == null) {
            throw new NullPointerException("未找到menuItemID对应的View,请查看是否配置了actionViewClass属性");
        }
        return (T) item;
    }

    /**
     * Only sets up the OSS client when the cached user has an AliOSS entry with both key and
     * secret non-empty; otherwise the client is left untouched.
     */
    protected void initOssClient() {
        LoginUser loginUser = getCachedLoginUser();
        if (loginUser != null && loginUser.getAliOos() != null) {
            AliOSS aliOos = loginUser.getAliOos();
            String accessKeyId = aliOos.getKey();
            String accessKeySecret = aliOos.getSecret();
            if (!TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret)) {
                OssUtils.getOssUtils().initOSSClient(accessKeyId, accessKeySecret);
            }
        }
    }

    /**
     * Works on any activity, not only this one; nothing happens when no view has focus.
     */
    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 0 clears the title's compound drawables; any other value puts near_loc on its left with 5 dp
     * padding.
     */
    public void setMiddleTitleDrawbleLeft(int position) {
        switch (position) {
            case 0:
                middleTitleView.setCompoundDrawables(null, null, null, null);
                break;
            default:
                Drawable d = getResources().getDrawable(R.drawable.near_loc);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                middleTitleView.setCompoundDrawables(d, null, null, null);
                middleTitleView.setCompoundDrawablePadding(DensityUtils.dp2px(5f));
                break;
        }
    }


    /**
     * The preloading view and the content container are toggled opposite to each other. If the
     * layout has no flPreloadingView nothing changes, though the content stub is still inflated.
     */
    public void showLoadingView(boolean show) {
        if (preloadingView == null) {
            preloadingView = findViewById(R.id.flPreloadingView);
        }
        ensureContentContainer();
        if (preloadingView != null) {
            int visibility = preloadingView.getVisibility();
            if (show) {
                if (visibility != View.VISIBLE) {
                    preloadingView.setVisibility(View.VISIBLE);
                }
                contentContainer.setVisibility(View.GONE);
            } else {
                if (visibility == View.VISIBLE) {
                    preloadingView.setVisibility(View.GONE);

                }
                contentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The message is only applied on the first inflation, so later calls keep the first text, and
     * an empty message keeps the layout's own text. Returns quietly when the stub is missing.
     */
    public void showWarningView(boolean show, String warningMessage) {
        if (warningView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.warningViewStub);
            if (viewStub == null) {
                return;
            }
            View rootView = viewStub.inflate();
            if (rootView == null) {
                return;
            }
            warningView = (LinearLayout) rootView.findViewById(R.id.warningView);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48f));
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            warningView.setLayoutParams(param);
            TextView messageView = (TextView) warningView.findViewById(R.id.warningMessageView);
            if (!StringUtils.isEmpty(warningMessage)) {
                messageView.setText(warningMessage);
            }
        }

        // Showing resets the translation so a bar moved away by an earlier hide animation comes
        // back in place. Hiding slides it up 70 dp over 500 ms and hands the rest to
        // HideViewAnimatorListener.
        if (show) {
            if (warningView.getVisibility() != View.VISIBLE) {
                ViewCompat.setTranslationY(warningView, 0);
                warningView.setVisibility(View.VISIBLE);
            }
        } else {
            if (warningView.getVisibility() != View.GONE) {
                ViewCompat.setTranslationY(warningView, 0);
                ViewCompat.animate(warningView).translationY(-DensityUtils.dp2px(70f)).setDuration(500).setListener(new HideViewAnimatorListener(this)).start();
            }
        }
    }

    public AlertDialog showYesNoDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // Uses the sure and cancel strings as button labels.
        return showYesNoDialog(getString(R.string.sure), getString(R.string.cancel), message, onClickListener);
    }

    /**
     * Answers of the yes/no dialog, for callers that want the two buttons as two methods.
     */
    public interface YesNoDialogCallBack {
        void onYesClick();

        void onNoClick();
    }

    /**
     * BUTTON_POSITIVE goes to onYesClick and any other button to onNoClick; callBack must not be
     * null, as it is used without a check.
     */
    public AlertDialog showYesNoDialog(String positive, String negative, String message, final YesNoDialogCallBack callBack) {
        return showYesNoDialog(positive, negative, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callBack.onYesClick();
                } else {
                    callBack.onNoClick();
                }
            }
        });
    }

    /**
     * The dialog is built once and cannot be cancelled by back or an outside touch. Each call sets
     * the same listener on both buttons, which tell them apart by the which argument, and show
     * runs only when the dialog is not already open.
     */
    public AlertDialog showYesNoDialog(String positive, String negative, String message, DialogInterface.OnClickListener onClickListener) {
        if (yesNoDialog == null) {
            yesNoDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        }
        yesNoDialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, onClickListener);
        yesNoDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, onClickListener);
        yesNoDialog.setMessage(message);
        if (!yesNoDialog.isShowing()) {
            yesNoDialog.show();
        }
        return yesNoDialog;
    }
}
