/*
 * A deprecated base for the app's support-library fragments that share one activity toolbar, stack
 * on top of each other inside the host, and route network callbacks up to the host. Each fragment
 * keeps its toolbar wishes in a ToolbarState, created in onActivityCreated, and setToolbar()
 * pushes that state onto the host's toolbar on resume and whenever the fragment is brought back
 * with showFragment. The addFragment, showFragment and hideFragment helpers hide every visible
 * fragment and then add or show the target, pointing the host's back and click listeners at it.
 * Lifecycle calls are also relayed to any FragmentLifecycle delegates registered with addDelegate.
 * The logged-in user and grade info live in static fields shared by every fragment and can be
 * saved to and read from internal storage.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.fragment.StatedFragment;
import com.brivevex.tutu.fragment.lifecycle.FragmentLifecycle;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.AliOSS;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserGradeInfo;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.OssUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base that answers several callback interfaces at once: Handler messages, toolbar menu
 * clicks, view clicks, both HTTP callback styles and back presses relayed by ActivityBase.
 */
@Deprecated
public abstract class FragmentBase extends StatedFragment
        implements Handler.Callback, Toolbar.OnMenuItemClickListener,
        View.OnClickListener, HttpRequester.RequestCallback,
        HttpUtils.ResponseListener2, ActivityBase.OnBackPressedListener {

    /**
     * Null until onActivityCreated and again after onDestroy; setToolbar and setMiddleTitle do
     * nothing while it is null.
     */
    protected ToolbarState toolbarState;

    public View contentView;

    public Toolbar toolbar;

    /**
     * Host activity, cast to ActivityBase in onActivityCreated, so a host of any other type fails
     * there with a ClassCastException; it is cleared in onDestroy.
     */
    public ActivityBase activity;

    /**
     * Built lazily by showLoadingDialog2 once activity is set, and reused after that.
     */
    LoadingDialog loadingDialog;

    /**
     * Time in milliseconds when the dialog was last shown; dismissLoading uses it to keep the
     * dialog up for at least 400 ms.
     */
    long loadingStartTime;

    /*包含的多个Fragment层叠在一起,组成一个FragmentStack*/
    public FragmentBase nextFragment;

    /**
     * Together with nextFragment this forms a doubly linked stack of fragments; onBackPressed
     * shows previousFragment, and onDestroy clears both links.
     */
    public FragmentBase previousFragment;

    /**
     * Static, so it is shared by all fragments; onActivityCreated and onResume refill it from the
     * cache when it is null.
     */
    public static LoginUser loginUser;

    public static UserGradeInfo userGradeInfo;

    /**
     * Inner, non-static class, so each instance keeps a reference to its fragment; these fields
     * are the settings setToolbar pushes onto the host toolbar.
     */
    public class ToolbarState {
        public int toolbarVisibility = View.VISIBLE;
        public boolean dividerVisible = true;
        public String middleTitle;
        public int middleTitleIconMode;
        public int toolbarBackgroundColor;
        public boolean navigationVisible = true;
        public int navigationTextColor;
        public int navigationIconRes = R.drawable.back_arrow_white;
        public String navigationText;
        public boolean middleTitleVisible = true;
        public boolean customViewVisible = false;
        public View customView;
        public boolean rightMenuVisible = false;
        public String rightMenuText;
        public int toolbarBackgroundRes = R.drawable.btn_menu_normal;
        public int customViewMarginLeft;
        public int customViewMarginTop;
        public int customViewMarginRight;
        public int customViewMarginBottom;
        /**
         * When true, setToolbar inflates menuResId into the toolbar menu and hides the right text
         * view; a menuResId of 0 inflates nothing.
         */
        public boolean menuEnabled;
        public int menuResId;

        // The fragments set these settings under other names too; null means not set.
        // applyAliases() folds each one into the field above that setToolbar() applies.
        public String title, titleText, currentTitle;
        /**
         * Boxed types, so that null can mean "not set" and a set alias can be told apart from a
         * default.
         */
        public Boolean showTitle, showMiddleTitle, showNavigation, showBack, showBackButton, backVisible,
                showNavigationIcon, showLeftText, showLeftMenu, hideNavigation, visible, showToolbar, enabled,
                showMenu, menuVisible, showRightText, showRightMenu, showRightButton, showRight, rightVisible,
                showRightIcon, showSearch, showSearchView, showCustomView, showShadow;
        /**
         * For visibility, toolbarMode, mode and style, applyAliases copies the value straight into
         * toolbarVisibility without checking it.
         */
        public Integer titleVisibility, navigationVisibility, leftVisibility, visibility, toolbarMode, mode, style,
                menuRes, rightMenuIcon, rightIconRes, rightIconResId, backgroundColor, customViewMargin;
        // Set by some fragments; this toolbar has nothing that shows them.
        public boolean showLogo, mainTab, menuOverflow, darkMode, transparent;
        public int layoutType, displayMode, menuType, rightMenuType, iconRes, elevation, backgroundStyle;

        /**
         * Runs at the start of every setToolbar, and the alias fields are never reset, so a set
         * alias overrides the matching direct field each time; for example, if title is "A", a
         * later middleTitle = "B" is replaced by "A" again.
         */
        void applyAliases() {
            middleTitle = first(middleTitle, title, titleText, currentTitle);
            middleTitleVisible = flag(middleTitleVisible, showTitle, showMiddleTitle, shown(titleVisibility));
            // As the right menu below: a page that asks for its back arrow under one name gets it.
            navigationVisible = any(navigationVisible, showNavigation, showBack, showBackButton, backVisible,
                    showNavigationIcon, showLeftText, showLeftMenu, hideNavigation == null ? null : !hideNavigation,
                    shown(navigationVisibility), shown(leftVisibility));
            // The last non-null of these four wins; visible and showToolbar are applied
            // afterwards, so either of them overrides all four.
            for (Integer v : new Integer[]{visibility, toolbarMode, mode, style}) {
                if (v != null) toolbarVisibility = v;
            }
            for (Boolean v : new Boolean[]{visible, showToolbar}) {
                if (v != null) toolbarVisibility = v ? View.VISIBLE : View.GONE;
            }
            menuEnabled = flag(menuEnabled, showMenu, menuVisible, enabled);
            // The same pattern as above: a non-null alias replaces the direct field, and a null
            // one leaves it alone.
            if (menuRes != null) menuResId = menuRes;
            // A page that asks for its right menu under one name gets it, whatever it sets under another.
            rightMenuVisible = any(rightMenuVisible, showRightText, showRightMenu, showRightButton, showRight,
                    rightVisible, showRightIcon);
            // Each of these icon aliases is written into toolbarBackgroundRes, which setToolbar
            // uses as the right menu view's background; the last non-null one wins.
            for (Integer v : new Integer[]{rightMenuIcon, rightIconRes, rightIconResId}) {
                if (v != null) toolbarBackgroundRes = v;
            }
            if (backgroundColor != null) toolbarBackgroundColor = backgroundColor;
            customViewVisible = flag(customViewVisible, showSearch, showSearchView, showCustomView);
            // A single margin fills all four sides, so setToolbar then takes its margin overload.
            if (customViewMargin != null) {
                customViewMarginLeft = customViewMarginTop = customViewMarginRight = customViewMarginBottom = customViewMargin;
            }
            // onResume resets dividerVisible to true just before setToolbar, but a set showShadow
            // is applied again here and wins.
            dividerVisible = flag(dividerVisible, showShadow);
        }

        /**
         * Returns the first non-null alias in argument order and falls back to value; for example,
         * first("x", null, "y", "z") gives "y".
         */
        private String first(String value, String... aliases) {
            for (String a : aliases) {
                if (a != null) return a;
            }
            return value;
        }

        /**
         * The last non-null alias wins, whether true or false; for example, flag(true, null,
         * false) gives false, and flag(false) with no set aliases stays false.
         */
        private boolean flag(boolean value, Boolean... aliases) {
            for (Boolean a : aliases) {
                if (a != null) value = a;
            }
            return value;
        }

        /**
         * ORs together every non-null alias and ignores the default value once any alias is set;
         * for example, any(true, false, null) gives false, while any(false, false, true) gives
         * true.
         */
        private boolean any(boolean value, Boolean... aliases) {
            Boolean result = null;
            for (Boolean a : aliases) {
                if (a != null) result = a || result != null && result;
            }
            return result == null ? value : result;
        }

        /**
         * Maps a visibility int to a flag, VISIBLE to true and anything else to false, keeping
         * null as "not set" for flag and any.
         */
        private Boolean shown(Integer visibility) {
            return visibility == null ? null : visibility == View.VISIBLE;
        }
    }

    /**
     * Lifecycle listeners to relay callbacks to; only those added before a given callback receive
     * it.
     */
    private ArrayList<FragmentLifecycle> delegates = new ArrayList<>();

    /**
     * Does nothing unless both loginUser and its AliOSS object are present; otherwise it hands the
     * key and secret to the OssUtils singleton.
     */
    public static void initAliyunOSS() {
        if (loginUser != null) {
            final AliOSS aliOos = FragmentBase.loginUser.getAliOos();
            if (aliOos != null) {
                OssUtils.getOssUtils().initOSSClient(aliOos.getKey(), aliOos.getSecret());
            }
        }
    }

    /**
     * Persists the static loginUser in three places: JSON under "loginUser", the token under
     * "tokenID", and the user record in the database.
     */
    public static void saveLoginUser() {
        if (loginUser != null) {
            String json = JSON.toJSONString(loginUser);
            StorageUtils.saveFileToInternalStorage("loginUser", json);

            // A null token is stored as an empty string.
            StorageUtils.saveFileToInternalStorage("tokenID", loginUser.getTokenID() != null ? loginUser.getTokenID() : "");
            //存数据库
            if (loginUser.getUser() != null) {
                DbUtils.save(loginUser.getUser());
            }
        }
    }

    /**
     * 获取缓存的loginUser
     */
    public static LoginUser getCachedLoginUser() {
        // Returns null when nothing is stored or the stored JSON cannot be parsed, and does not
        // touch the static field.
        String json = StorageUtils.getStringFromInternalStorage("loginUser");
        LoginUser loginUser = null;
        if (StringUtils.isEmpty(json)) {
            loginUser = null;
        } else {
            try {
                loginUser = JSON.parseObject(json, LoginUser.class);
            } catch (Exception e) {
                // Only the message of the parse failure is sent to the crash reporter, wrapped in
                // a new Throwable.
                CrashReporter.postCatchedException(new Throwable(e.getMessage()));
                loginUser = null;
            }
        }
        return loginUser;
    }

    /**
     * 缓存用户等级信息
     */
    public static void saveUserRechargeInfo() {
        // Stores JSON under "userGradeInfo", which getCacheUserRechargeInfo reads back; a null
        // userGradeInfo writes nothing.
        if (userGradeInfo != null) {
            String json = JSON.toJSONString(FragmentBase.userGradeInfo);
            StorageUtils.saveFileToInternalStorage("userGradeInfo", json);
        }
    }

    /**
     * 读取缓存的用户等级信息
     */
    public static UserGradeInfo getCacheUserRechargeInfo() {
        String json = StorageUtils.getStringFromInternalStorage("userGradeInfo");
        UserGradeInfo userGradeInfo = null;
        if (StringUtils.isEmpty(json)) {
            userGradeInfo = null;
        } else {
            try {
                userGradeInfo = JSON.parseObject(json, UserGradeInfo.class);
            } catch (Exception e) {
                // Unlike getCachedLoginUser, a parse failure here is only printed and is not
                // reported.
                e.printStackTrace();
                userGradeInfo = null;
            }
        }
        return userGradeInfo;
    }

    /**
     * Replaces the layout params with MATCH_PARENT in both directions, a fixed 60 dp left margin
     * and the given right margin; setToolbar passes 60 normally and 0 when the menu is enabled.
     */
    public static void setToolbarMiddleViewRightMargin(View middleTitleContainer, int margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.leftMargin = DensityUtils.dp2px(60);
        layoutParams.rightMargin = DensityUtils.dp2px(margin);
        middleTitleContainer.setLayoutParams(layoutParams);
        middleTitleContainer.requestLayout();
    }

    /**
     * Reads from storage each time the static field is null, without caching the result; callers
     * such as onActivityCreated store it themselves.
     */
    public static LoginUser getLoginUser() {
        return loginUser == null ? FragmentBase.getCachedLoginUser() : loginUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delegates are told after super.onCreate has run.
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Delegates are told before the super call, and their own views are ignored; the returned
        // view is always the superclass's.
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onCreateView(inflater, container, savedInstanceState);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onActivityCreate(savedInstanceState);
            }
        }
        // The user, host reference and toolbar state are set here and not in onCreate, so
        // setToolbar is a no-op until the activity has been created.
        FragmentBase.loginUser = getLoginUser();
        activity = (ActivityBase) getActivity();
        toolbarState = new ToolbarState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onAttach(context);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FragmentBase.loginUser == null) {
            FragmentBase.loginUser = getCachedLoginUser();
        }
        // Hidden fragments leave the shared toolbar alone, so only the visible fragment repaints
        // it.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbar = activity.toolbar;
                // These two are forced back to their defaults on every resume, but a set
                // showShadow or showSearch-type alias reapplies itself inside setToolbar.
                toolbarState.dividerVisible = true;
                toolbarState.customViewVisible = false;
                setToolbar();
            }
        }
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onResume();
            }
        }
    }

    /**
     * Applies toolbarState to the host toolbar in a fixed order, and needs toolbarState, toolbar
     * and activity all non-null; toolbar is only assigned in onResume, so a call before the first
     * resume does nothing.
     */
    public void setToolbar() {
        if (toolbarState != null && toolbar != null && activity != null) {
            // The aliases are folded in first, so every check below sees the merged values.
            toolbarState.applyAliases();
            // Makes this fragment the one that receives back presses from the host.
            activity.setOnBackPressedListener(this);
            toolbar.setVisibility(toolbarState.toolbarVisibility);
            // A value of 0 means "unset" for the colour, text colour, icon mode and background
            // resource, so black with zero alpha cannot be chosen as a background colour.
            if (toolbarState.toolbarBackgroundColor != 0) {
                activity.setToolbarBackgroundColor(toolbarState.toolbarBackgroundColor);
            }
            if (!TextUtils.isEmpty(toolbarState.navigationText)) {
                activity.setToolbarNavifation(toolbarState.navigationText);
            }
            if (toolbarState.navigationTextColor != 0) {
                activity.setToolbarNavifationTextColor(toolbarState.navigationTextColor);
            }
            // Visibility is applied every time, but the icon is only set when the navigation is
            // visible.
            activity.setToolbarNavifationVisible(toolbarState.navigationVisible);
            if (toolbarState.navigationVisible) {
                activity.setToolbarNavifation(toolbarState.navigationIconRes);
            }
            // Null or empty becomes "" before trim, so the trim below cannot throw on null.
            if (StringUtils.isEmpty(toolbarState.middleTitle)) {
                toolbarState.middleTitle = "";
            }
            toolbarState.middleTitle = toolbarState.middleTitle.trim();
            if (toolbarState.middleTitleVisible) {
                // Resets the title's right margin to 60 dp; the menuEnabled branch further down
                // may lower it to 0.
                setToolbarMiddleViewRightMargin(activity.middleTitleContainer, 60);
                activity.setToolbarMiddleTittleVisibility(View.VISIBLE);
                activity.setToolbarMiddleTitle(toolbarState.middleTitle);
                activity.middleTitleContainer.setVisibility(View.VISIBLE);
            } else {
                activity.setToolbarMiddleTittleVisibility(View.GONE);
                activity.middleTitleContainer.setVisibility(View.GONE);
            }

            // A non-zero mode puts the near_loc drawable to the left of the title at its own
            // minimum size; 0 removes every compound drawable.
            if (toolbarState.middleTitleIconMode == 0) {
                activity.middleTitleView.setCompoundDrawables(null, null, null, null);
            } else {
                if (StringUtils.isEmpty(toolbarState.middleTitle)) {
                    toolbarState.middleTitle = "";
                }
                activity.setToolbarMiddleTitle(toolbarState.middleTitle);
                Drawable nearby = getResources().getDrawable(R.drawable.near_loc);
                nearby.setBounds(0, 0, nearby.getMinimumWidth(), nearby.getMinimumHeight());
                activity.middleTitleView.setCompoundDrawables(nearby, null, null, null);
            }

            if (toolbarState.customViewVisible) {
                activity.setCustomToolbarMiddleViewVisibility(View.VISIBLE);

                // When all four margins are 0, the plain overload is used; any non-zero margin
                // sends all four.
                if (toolbarState.customViewMarginLeft == 0 && toolbarState.customViewMarginTop == 0
                        && toolbarState.customViewMarginRight == 0 && toolbarState.customViewMarginBottom == 0) {
                    activity.setCustomToolbarMiddleView(toolbarState.customView);
                } else {
                    activity.setCustomToolbarMiddleView(toolbarState.customView,
                            toolbarState.customViewMarginLeft,
                            toolbarState.customViewMarginTop,
                            toolbarState.customViewMarginRight,
                            toolbarState.customViewMarginBottom);
                }
            } else {
                activity.setCustomToolbarMiddleViewVisibility(View.INVISIBLE);
            }

            // The menu is cleared on every call so that the previous fragment's items do not stay.
            toolbar.getMenu().clear();
            if (toolbarState.menuEnabled && toolbarState.menuResId != 0) {
                toolbar.inflateMenu(toolbarState.menuResId);
            }
            // The right text menu is always given a 60 dp minimum width; when hidden it is passed
            // three spaces instead of the text.
            activity.toolbarRightMenuView.setMinWidth(DensityUtils.dp2px(60));
            if (this.toolbarState.rightMenuVisible) {
                activity.setToolBarRightMenu(true, toolbarState.rightMenuText, null);
            } else {
                activity.setToolBarRightMenu(false, "   ", null);
            }
            // The default toolbarBackgroundRes is non-zero, so by default the right menu gets that
            // background, 16 sp text and centred gravity; 0 gives a transparent background, 14 sp
            // text and right gravity.
            if (toolbarState.toolbarBackgroundRes != 0) {
                activity.toolbarRightMenuView.setBackgroundResource(toolbarState.toolbarBackgroundRes);
                activity.toolbarRightMenuView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                activity.toolbarRightMenuView.setBackgroundResource(R.color.transparent);
                activity.toolbarRightMenuView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            if (toolbarState.toolbarBackgroundRes == 0) {
                activity.toolbarRightMenuView.setGravity(Gravity.RIGHT);
            } else {
                activity.toolbarRightMenuView.setGravity(Gravity.CENTER);
            }
            activity.toolbarRightMenuView.setText(toolbarState.rightMenuText);
            if (toolbarState.dividerVisible) {
                activity.setToolbarDividerVisibility(true);
            } else {
                activity.setToolbarDividerVisibility(false);
            }
            // An inflated menu takes the right side, so the text view is hidden and the title's
            // right margin drops from 60 dp to 0.
            if (toolbarState.menuEnabled) {
                activity.toolbarRightMenuView.setVisibility(View.GONE);
                setToolbarMiddleViewRightMargin(activity.middleTitleContainer, 0);
            }
            // The shared views' click listeners are rebound to this fragment, so onClick and
            // onMenuItemClick here receive them.
            activity.navigationView.setOnClickListener(this);
            activity.toolbarRightMenuView.setOnClickListener(this);
            activity.middleTitleView.setOnClickListener(this);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cancel key is the simple class name, the same value held in tag and className.
        HttpUtils.getHttpUtils().cancel(getClass().getSimpleName());
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onDetach();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying open over the next screen.
        hideSoftKeyboard();
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onPause();
            }
        }
    }

    public void onStop() {
        super.onStop();
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onStop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onDestroyView();
            }
        }
        // Goes through the 400 ms minimum, so the dialog may close a little later through the
        // handler.
        dismissLoading();
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed directly here, with no minimum delay.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        nextFragment = null;
        previousFragment = null;
        // After this, setToolbar, setMiddleTitle and the fragment helpers that need activity turn
        // into no-ops.
        toolbarState = null;
        activity = null;

        super.onDestroy();
        if (delegates.size() > 0) {
            for (FragmentLifecycle delegate : delegates) {
                delegate.onFragmentDestroy();
            }
        }
    }

    /**
     * Used as the log tag; it is set at construction from the runtime subclass name.
     */
    public String tag = this.getClass().getSimpleName();

    /**
     * The default handles nothing; dismissLoading's delayed message goes to messageCallback
     * instead.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Declared before handler so that it is already initialised when the handler is built.
     */
    Handler.Callback messageCallback = new FragmentBaseHandlerCallback(this);

    /**
     * Built during construction, so it is bound to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler(this.messageCallback);

    /**
     * Does nothing before activity is set; on a dialog that is already showing it dismisses and
     * shows again, which restarts the 400 ms timer.
     */
    protected void showLoadingDialog2(String message) {
        if (this.loadingDialog == null && this.activity != null) {
            this.loadingDialog = new LoadingDialog(this.activity);
        }

        if (this.loadingDialog != null) {
            this.loadingDialog.setTitle(message);
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }

            this.loadingDialog.setCanceledOnTouchOutside(false);
            // Recorded just before show so that dismissLoading measures from this showing.
            this.loadingStartTime = System.currentTimeMillis();
            this.loadingDialog.show();
        }
    }

    protected void showLoading() {
        try {
            // getString throws when the fragment is not attached; any failure is only logged.
            this.showLoadingDialog2(this.getString(R.string.loading));
        } catch (Exception e) {
            LogUtils.e(this.tag, "显示对话框错误： " + e.getMessage());
        }

    }

    protected void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            // Keeps the dialog up for at least 400 ms; for example, if it was shown 150 ms ago,
            // message 0 is sent after 250 ms, and after 500 ms it closes at once.
            long e = System.currentTimeMillis() - this.loadingStartTime;
            // 对话框至少显示400毫秒，不足时延迟关闭
            if (e < 400L) {
                this.handler.sendEmptyMessageDelayed(0, 400L - e);
            } else {
                this.loadingDialog.dismiss();
            }
        }

    }


    public void onClick(View v) {
        // An id of -1 is View.NO_ID, so a view with no id counts as a back press as well as the
        // navigation view does.
        if (v.getId() == -1 || v.getId() == R.id.toolbarNavigation) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            hideSoftKeyboard();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press by showing the previous fragment in the stack with the back
        // animation; without one it returns false and the host handles it.
        if (previousFragment != null) {
            showFragment(previousFragment, true);
            return true;
        }
        return false;
    }

    /*设置menuItem的LongClickListener()*/
    public <T extends View> T setOnMenuItemLongClickedListener(int itemId, Class<T> actionViewClass, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener) {
        View view = null;
        // Needs toolbar and an inflated menu; the item must have an action view, otherwise the
        // NullPointerException below is thrown.
        MenuItem menuItem = toolbar.getMenu().findItem(itemId);
        view = MenuItemCompat.getActionView(menuItem);
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
            view.setOnClickListener(onClickListener);
            ActionMenuView.LayoutParams layoutParams = new ActionMenuView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            layoutParams.rightMargin = DensityUtils.dp2px(12);
            view.setPadding(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12), 0);
            view.setMinimumHeight(DensityUtils.dp2px(48));
            view.setMinimumWidth(DensityUtils.dp2px(48));

        }
        // Thrown with a message telling to check the item's actionViewClass setting.
        if (view == null) {
            throw new NullPointerException("未找到menuItemID对应的View,请查看是否配置了actionViewClass属性");
        }

        return (T) view;
    }

    public void hideSoftKeyboard() {
        if (this.activity != null) {
            View localView = this.activity.getCurrentFocus();
            // Without a focused view there is no window token, so nothing is hidden.
            if (localView != null) {
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(localView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public void hideSoftKeyboard(View view) {
        if (this.activity != null && view != null) {
            ((InputMethodManager) this.activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * SHOW_FORCED opens the keyboard for the currently focused view; it does nothing if no view
     * has focus.
     */
    public void showSoftKeyboard() {
        if (this.activity != null) {
            View view = this.activity.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) this.activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(
                        view,
                        InputMethodManager.SHOW_FORCED);
            }
        }
    }

    public void onNetworkResponseThis(int requestID, NetworkResult networkResult) {
        // Codes 100083, 100082 and 0 show nothing; any other code shows a dialog.
        if (networkResult.getCode() != 100083
                && networkResult.getCode() != 100082 && networkResult.getCode() != 0) {
            String msg = networkResult.getMsg();
            if (TextUtils.isEmpty(msg)) {
                // The text falls back in order: the server message, then the message mapped to the
                // code in Constants.ERROR_MESSAGES, then a generic "server busy" string.
                msg = Constants.ERROR_MESSAGES.get(networkResult.getCode());
            }
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.server_busy_retry_later);
            }
            ToastUtils.getInstance().showDialog(this.activity, msg);
        }
    }

    /**
     * 网络请求响应
     *
     * @param requestID     请求ID
     * @param networkResult 网络请求响应结果
     */
    @CallSuper
    @Override
    public void onNetworkResponse(int requestID, NetworkResult networkResult) {
        // checkResponse returns true here; subclasses can override it to stop a response before it
        // is passed on.
        if (checkResponse(requestID, "", networkResult.getCode(), networkResult.getMsg())) {
            // Under ActivityBankCard the error dialog is shown here; under any other ActivityBase
            // host the response goes to the activity while this fragment is not detached.
            if (getActivity() instanceof ActivityBankCard) {
                onNetworkResponseThis(requestID, networkResult);
            } else {
                if (getActivity() instanceof ActivityBase) {
                    if (!isDetached()) {
                        ((ActivityBase) getActivity()).onNetworkResponse(requestID, networkResult);
                    }
                }
            }
        }
    }

    protected boolean checkResponse(int requestID, String path, int code, String msg) {
        return true;
    }


    /**
     * 网络请求成功
     *
     * @param path      请求地址
     * @param resObj    请求结果对象
     */

    @CallSuper
    @Override
    public void onRequestSuccess(String path, ResObj resObj, boolean isFromNet) {
        // A request ID of -1 is passed, because this callback style identifies requests by path
        // only.
        if (checkResponse(-1, path, resObj.getCode(), resObj.getMsg())) {
            if (getActivity() instanceof ActivityBase) {
                if (!isDetached()) {
                    ((ActivityBase) getActivity()).onRequestSuccess(path, resObj, isFromNet);
                }
            }
        }
    }

    /**
     * 网络请求错误
     *
     * @param path      请求地址
     * @param errorCode 错误代码
     * @param errorMsg  错误内容
     */
    @CallSuper
    @Override
    public void onRequestError(String path, int errorCode, String errorMsg) {
        // Errors skip checkResponse and always go to an ActivityBase host while attached.
        if (getActivity() instanceof ActivityBase) {
            if (!isDetached()) {
                ((ActivityBase) getActivity()).onRequestError(path, errorCode, errorMsg);
            }
        }
    }

    /**
     * Also sets the back link on the new fragment, so onBackPressed on it returns here; a null
     * fragment only clears this side.
     */
    public void setFragmentNext(FragmentBase fragment) {
        this.nextFragment = fragment;
        if (nextFragment != null) {
            nextFragment.previousFragment = this;
        }
    }

    public FragmentBase getFragmentPrevious() {
        return previousFragment;
    }

    /**
     * The mirror of setFragmentNext: the given fragment's nextFragment is pointed at this one.
     */
    public void setFragmentPrevious(FragmentBase previousFragment) {
        this.previousFragment = previousFragment;
        if (previousFragment != null) {
            previousFragment.nextFragment = this;
        }
    }

    /**
     * Opens the device home screen; FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from
     * the application context and not an activity, and nothing happens when no home activity
     * resolves.
     */
    void navigateToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ApplicationLike.instance != null
                && intent.resolveActivity(ApplicationLike.instance.getPackageManager()) != null) {
            ApplicationLike.instance.getApplicationContext().startActivity(intent);
        }
    }

    public void addFragment(int id, FragmentBase fragment) {
        hideSoftKeyboard();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            // Every visible fragment is hidden first, each in its own transaction with the forward
            // animation.
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragmentTmp : fragments) {
                    if (fragmentTmp != null) {
                        if (!fragmentTmp.isHidden()) {
                            hideFragment(fragmentTmp, false);
                        }
                    }
                }
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            {
                ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
                // The fragment is tagged with its simple class name, so two instances of one class
                // share a tag.
                ft.add(id, fragment, fragment.getClass().getSimpleName());

                // The host's back and click listeners point at the new fragment straight away,
                // before its own setToolbar runs on resume.
                activity.setOnBackPressedListener(fragment);
                activity.navigationView.setOnClickListener(fragment);
                activity.toolbarRightMenuView.setOnClickListener(fragment);
                // commitAllowingStateLoss lets the add go through even after the activity's state
                // has been saved, though that change can then be lost on restore.
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void showFragment(FragmentBase fragment, boolean isBack) {
        hideSoftKeyboard();
        if (activity != null && fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            {
                // Hides every visible fragment, the target included if it is visible, before the
                // target is shown.
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment fragmentTemp : fragments) {
                    if (fragmentTemp != null) {
                        if (!fragmentTemp.isHidden()) {
                            hideFragment(fragmentTemp, isBack);
                        }
                    }
                }
                // A back move uses left-in/right-out and a forward move uses right-in/left-out,
                // matching hideFragment.
                if (isBack) {
                    ft.setCustomAnimations(R.anim.open_left_in, R.anim.close_right_out);
                } else {
                    ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
                }
                ft.show(fragment);
                ft.commitAllowingStateLoss();
                activity.setOnBackPressedListener(fragment);
                activity.navigationView.setOnClickListener(fragment);
                activity.toolbarRightMenuView.setOnClickListener(fragment);
                // Show does not run onResume again, so the target repaints the shared toolbar here
                // itself.
                fragment.setToolbar();
            }
        }
    }

    /**
     * Only shows the fragment, with no hiding of others, no animation and no listener or toolbar
     * changes.
     */
    public void showFragment(android.support.v4.app.Fragment fragment, boolean isBack) {
        hideSoftKeyboard();
        if (activity != null && fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void hideFragment(android.support.v4.app.Fragment fragment, boolean isBack) {
        // Already hidden fragments are skipped, so no empty transaction is committed.
        if (!fragment.isHidden() && activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            {
                if (isBack) {
                    ft.setCustomAnimations(R.anim.open_left_in, R.anim.close_right_out);
                } else {
                    ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
                }
                ft.hide(fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void removeFragment(android.support.v4.app.Fragment fragment) {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out);
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The same as removeFragment but with no custom animation.
     */
    public void removeFragmentWithNoAnim(android.support.v4.app.Fragment fragment) {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Resets the toolbar to a plain title page (navigation shown, custom view, right menu and menu
     * off) and repaints it; hidden fragments are left alone.
     */
    public void setMiddleTitle(String title) {
        if (!isHidden() && toolbarState != null) {
            toolbarState.navigationVisible = true;
            toolbarState.customViewVisible = true;
            toolbarState.customViewVisible = false;
            toolbarState.rightMenuVisible = false;
            toolbarState.menuEnabled = false;
            toolbarState.middleTitle = title;
            setToolbar();
        }
    }

    /**
     * Holds the same value as tag, the runtime subclass's simple name.
     */
    String className = this.getClass().getSimpleName();

    public void updateUserInfo(android.support.v4.app.Fragment fragment, int extraType, String extraValue, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityUpdateUserInfo.class);
        // A null value is sent as "" so that the extra is always a String.
        if (extraValue == null) {
            extraValue = "";
        }
        intent.putExtra(ActivityUpdateUserInfo.extraKey, extraValue);
        intent.putExtra(ActivityUpdateUserInfo.extraType, extraType);
        // Started from the given fragment, so the result comes back to that fragment's
        // onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    public void addDelegate(FragmentLifecycle fragmentLifecycle) {
        // Ignores null and any delegate already in the list by equals, so each one is told about a
        // lifecycle event only once.
        if (fragmentLifecycle != null && !delegates.contains(fragmentLifecycle)) {
            delegates.add(fragmentLifecycle);
        }
    }
}
