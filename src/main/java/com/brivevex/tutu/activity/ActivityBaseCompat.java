/*
 * Subclasses get a vertical root built in setContentView, with the lazily created toolbar above
 * their content, and the toolbar's title, navigation and menu events are routed to overridable
 * hooks on this class. Every instance is pushed onto ActivityStack in onCreate and removed in
 * onDestroy. HttpRequester callbacks go through the static checkResult and showRequestError, which
 * other activities can call directly. A LoadingDialog is created on first use, reused afterwards
 * and dismissed on destroy. The back key is offered first to an optional OnBackPressedListener and
 * only then handled by AppCompatActivity.
 */
package com.brivevex.tutu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.stack.ActivityStack;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityLogin;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.HTToolbar;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.LoadingDialog;

/**
 * Base of the newer screens. The content set with setContentView is placed under the screen's
 * toolbar (toolbar(); a subclass returns null for a screen without one), the toolbar's title,
 * menu and navigation button are routed to overridable hooks, and request results are checked the
 * same way as in ActivityBase: error codes raise a dialog and token failures log the user out.
 */
public abstract class ActivityBaseCompat extends AppCompatActivity implements HttpRequester.RequestCallback {

    /**
     * Lets a fragment take the back key first.
     */
    public interface OnBackPressedListener {
        /**
         * @return true when the press was consumed
         */
        boolean onBackPressed();
    }

    /**
     * Holds the instance built by toolbar(); it stays null in subclasses that override toolbar()
     * to return null.
     */
    protected AbsToolbar toolbar;

    /**
     * Created by the first showLoadingDialog call and reused afterwards, so later calls only
     * change its title.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set by setOnBackPressedListener and cleared in onDestroy, so the activity stops holding the
     * listener once it is gone.
     */
    private OnBackPressedListener backPressedListener;

    /**
     * When set, this listener receives menu clicks instead of the onMenuItemClick chain, and its
     * return value goes back to the toolbar.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack finishes the oldest screens once more than ten are open.
        ActivityStack.newInstance().push(this);
    }

    /**
     * The screen's toolbar, created on first use (the white HTToolbar with a back arrow). Screens
     * that draw their own title bar return null.
     */
    public AbsToolbar toolbar() {
        if (toolbar == null) {
            // The bar is built once and reused, so every setContentView call places the same
            // instance in its layout.
            toolbar = new HTToolbar(this);
        }
        return toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied; the MATCH_PARENT params from the next overload are used instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        AbsToolbar bar = toolbar();
        // Without a toolbar the content is set as in AppCompatActivity, and none of the
        // navigation, menu or title wiring below happens.
        if (bar == null) {
            super.setContentView(view, params);
            return;
        }
        // The toolbar sits on top and the content takes the rest of the height.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A second setContentView reuses the same bar. A View can have only one parent, so adding
        // it to the new root while it is still in the old one would throw IllegalStateException.
        if (bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the content all the height left after the wrap_content
        // toolbar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listeners are attached on every setContentView call, so the bar always routes its
        // events to this activity's hooks.
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick(v);
            }
        });
        bar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A listener set with setOnMenuItemClickListener takes priority and decides the
                // return value. Otherwise the hook chain runs, and the click always counts as
                // handled.
                if (menuItemClickListener != null) {
                    return menuItemClickListener.onMenuItemClick(item);
                }
                ActivityBaseCompat.this.onMenuItemClick(item);
                return true;
            }
        });
        // Copies the activity's current title into the bar, so a title exists even when setTitle
        // is never called.
        if (getTitle() != null) {
            bar.setTitle(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // setTitle(..) shows the text in the toolbar.
        AbsToolbar bar = toolbar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * Replaces the toolbar menu with the given menu resource.
     */
    public void inflateMenu(int menuRes) {
        AbsToolbar bar = toolbar();
        if (bar != null) {
            // Clearing first makes a repeated call replace the items instead of appending to them.
            bar.getMenu().clear();
            bar.inflateMenu(menuRes);
        }
    }

    /**
     * Sends toolbar menu clicks to the given listener instead of onMenuItemClick.
     */
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * Taps on the toolbar title.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        AbsToolbar bar = toolbar();
        if (bar != null) {
            bar.setTitleClickListener(listener);
        }
    }

    /**
     * A toolbar menu item was tapped; goes on to onMenuItemSelected.
     */
    protected void onMenuItemClick(MenuItem item) {
        onMenuItemSelected(item);
    }

    /**
     * Per-screen handling of a tapped menu item; by default goes on to handleMenuItem.
     */
    protected void onMenuItemSelected(MenuItem item) {
        handleMenuItem(item);
    }

    /**
     * Last step of the menu click chain; nothing by default.
     */
    protected void handleMenuItem(MenuItem item) {
    }

    /**
     * The toolbar's navigation button acts as the back key.
     */
    public void onNavigationClick(View view) {
        // The tap goes through onBackPressed, so an OnBackPressedListener, or a subclass override,
        // can consume it like the back key.
        onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The listener handles the key first. The default behaviour, which pops the fragment back
        // stack or finishes the activity, runs only when the listener returns false.
        if (backPressedListener != null && backPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Broadcast hook for the screens that register a receiver; nothing by default.
     */
    public void handleBroadcast(Context context, Intent intent) {
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The title is updated even while the dialog is showing, so a second call with a new
        // message changes the text of the open dialog.
        loadingDialog.setTitle(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so any completion path
     * can call it.
     */
    public void dissmissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String requestPath, ResObj resObj, boolean fromCache) {
        // A successful callback only means a response arrived, so the result code is still checked
        // here. A subclass that overrides this method should call super to keep the error dialog
        // and the logout.
        checkResult(this, resObj);
    }

    @Override
    public void onRequestError(String requestPath, int code, String msg) {
        showRequestError(this, code, msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not left attached to the window
        // of a destroyed activity.
        dissmissLoadingDialog();
        backPressedListener = null;
        // Removing the activity keeps ActivityStack from counting it or finishing it later.
        ActivityStack.newInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Shows the server message of a failed result (codes 0, 100082 and 100083 stay silent) and
     * logs the user out when the token is invalid or expired or the profile must be completed.
     */
    public static void checkResult(Activity activity, ResObj resObj) {
        if (activity == null || resObj == null) {
            return;
        }
        int code = resObj.getCode();
        // The message falls back in order: the server's msg, then the Constants.ERROR_MESSAGES
        // entry for the code, then the server-busy string. For example, a code with an empty msg
        // and no table entry shows the server-busy string.
        if (code != ResObj.CODE_SUCCESS && code != 100083 && code != 100082) {
            String message = resObj.getMsg();
            if (TextUtils.isEmpty(message)) {
                message = Constants.ERROR_MESSAGES.get(code);
            }
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(R.string.server_busy_retry_later);
            }
            // The dialog is skipped for a finishing activity, but the logout below still runs.
            if (!activity.isFinishing()) {
                ToastUtils.getInstance().showDialog(activity, message);
            }
        }
        // These three codes are not in the silent list, so the dialog above has already been
        // raised when the logout starts.
        if (code == ResObj.CODE_INVALID_TOKEN || code == ResObj.CODE_TOKEN_EXPIRED
                || code == ResObj.CODE_COMPLETE_INFO) {
            LogUtils.d(activity.getClass().getSimpleName(), "token rejected (" + code + "), logging out");
            // Login data is cleared and the open screens are closed before the login screen is
            // started.
            ActivityBase.clearLoginInfo();
            ActivityBase.closeAllOpenedActivity();
            Context app = activity.getApplicationContext();
            Intent intent = new Intent(app, ActivityLogin.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.LOGIN);
            app.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Shows a failed request: -6, -5 and -3 as "server busy", -4 as a network error, -2 as a
     * timeout, anything else with the message received.
     */
    public static void showRequestError(Activity activity, int code, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = msg;
        // For example, code -4 with msg "x" shows the network-error string and ignores "x". An
        // unlisted code shows msg as it is, and shows nothing when msg is empty.
        switch (code) {
            case -6:
            case -5:
            case -3:
                message = activity.getString(R.string.server_busy_retry_later);
                break;
            case -4:
                message = activity.getString(R.string.tip_network_error);
                break;
            case -2:
                message = activity.getString(R.string.tip_network_time_out);
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.getInstance().showDialog(activity, message);
        }
    }
}
