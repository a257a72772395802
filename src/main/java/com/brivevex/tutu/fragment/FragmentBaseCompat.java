package com.brivevex.tutu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.wigdet.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the newer fragments, hosted by ActivityBaseCompat / FragmentActivityBase screens.
 * <p>
 * Data loading: each time the fragment comes into view (resumed, or shown again after a fragment
 * above it was popped) onDataLoad runs, the first time with getCurrOper() == 1 and afterwards,
 * only for fragments with isCacheEnabled() false, with getCurrOper() == 2. Fragments that need a
 * logged-in user (isLoginRequired) ask for a login instead. loadingStarted / loadingFinished show
 * and hide a non-blocking progress indicator; showLoadingDialog / dissmissLoadingDialog the
 * blocking dialog of the host.
 * <p>
 * Navigation: push / pop open and close fragments in a FragmentActivityBase host.
 */
public abstract class FragmentBaseCompat extends StatedFragment implements HttpRequester.RequestCallback {

    /**
     * getCurrOper() of the first data load of the view.
     */
    private static final int OPER_FIRST_LOAD = 1;

    /**
     * getCurrOper() of a later load, when the fragment comes back into view.
     */
    private static final int OPER_RELOAD = 2;

    private int currOper;

    private boolean dataLoaded;

    private View loadingView;

    private LoadingDialog loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            removeLoadingView();
        } else if (isResumed()) {
            onShown();
        }
    }

    private void onShown() {
        applyToolbar();
        if (!isAutoLoad()) {
            return;
        }
        if (isLoginRequired() && !LoginUtils.isLogin()) {
            SupermarketDataUtil.showLoginDialog(getActivity(), null, 0);
            return;
        }
        if (!dataLoaded) {
            dataLoaded = true;
            currOper = OPER_FIRST_LOAD;
            onDataLoad();
        } else if (!isCacheEnabled()) {
            currOper = OPER_RELOAD;
            onDataLoad();
        }
    }

    /**
     * Shows or hides the host's toolbar for this fragment.
     */
    private void applyToolbar() {
        AbsToolbar bar = hostToolbar();
        if (bar != null) {
            bar.setVisibility(isToolbarVisible() && !isTitleBarHidden() ? View.VISIBLE : View.GONE);
        }
    }

    private AbsToolbar hostToolbar() {
        Activity activity = getActivity();
        if (activity instanceof ActivityBaseCompat) {
            return ((ActivityBaseCompat) activity).toolbar();
        }
        return null;
    }

    /**
     * Loads the page's data; see the class comment for when it runs.
     */
    public void onDataLoad() {
    }

    /**
     * 1 during the first load of the view, 2 during a reload when the fragment is shown again.
     */
    public int getCurrOper() {
        return currOper;
    }

    /**
     * Whether onDataLoad runs by itself when the fragment comes into view.
     */
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * Whether the loaded data is kept when the fragment comes back into view; when false the
     * data is loaded again each time.
     */
    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * Whether the page needs a logged-in user; without one a login is asked for instead of
     * loading.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Whether loadingStarted shows the progress indicator.
     */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * Whether the page supports pull-to-refresh. The base class adds none.
     */
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Whether the host's toolbar is shown with this fragment.
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * Whether the host's toolbar is hidden with this fragment (the page draws its own title bar).
     */
    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Whether the toolbar's navigation button leaves the page.
     */
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * The host's toolbar navigation button was tapped.
     *
     * @return true when handled
     */
    public boolean onNavigationClicked(View view) {
        if (!isBackEnabled()) {
            return false;
        }
        pop();
        return true;
    }

    /**
     * The back key was pressed while this fragment is on top.
     *
     * @return true when consumed
     */
    public boolean onBackPressed() {
        return false;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(getActivity());
    }

    /**
     * A string from the arguments, or else from the host activity's intent.
     */
    public String obtainStringFromArgs(String key) {
        Bundle args = getArguments();
        if (args != null && args.containsKey(key)) {
            return args.getString(key);
        }
        Activity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getStringExtra(key);
        }
        return null;
    }

    /**
     * A Parcelable list from the arguments, or else from the host activity's intent.
     */
    public <T extends Parcelable> ArrayList<T> obtainParcelableArrayList(String key) {
        Bundle args = getArguments();
        if (args != null && args.containsKey(key)) {
            return args.getParcelableArrayList(key);
        }
        Activity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getParcelableArrayListExtra(key);
        }
        return null;
    }

    /**
     * Removes the items this page put in the host's toolbar menu.
     */
    public void clearMenu() {
        AbsToolbar bar = hostToolbar();
        if (bar != null) {
            bar.getMenu().clear();
        }
    }

    public void push(Class<? extends Fragment> fragmentClass) {
        push(fragmentClass, null);
    }

    /**
     * Opens the fragment over this one in the host (see FragmentActivityBase.push).
     */
    public void push(Class<? extends Fragment> fragmentClass, Map<String, Object> params) {
        Activity activity = getActivity();
        if (activity instanceof FragmentActivityBase) {
            ((FragmentActivityBase) activity).push(fragmentClass, params);
        }
    }

    /**
     * Leaves this page: back to the fragment below it, or closes the screen.
     */
    public void pop() {
        Activity activity = getActivity();
        if (activity instanceof FragmentActivityBase) {
            ((FragmentActivityBase) activity).pop();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Shows the non-blocking progress indicator over the page.
     */
    public void loadingStarted() {
        if (!isLoadingEnabled() || getActivity() == null) {
            return;
        }
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getActivity());
            View root = getView();
            ViewGroup parent;
            // Frame and relative layouts can hold an overlay; any other root gets it on the
            // activity's content frame.
            if (root instanceof FrameLayout || root instanceof RelativeLayout) {
                parent = (ViewGroup) root;
            } else {
                parent = (ViewGroup) getActivity().findViewById(android.R.id.content);
            }
            if (parent == null) {
                return;
            }
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                parent.addView(progressBar, lp);
            } else {
                parent.addView(progressBar, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            loadingView = progressBar;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress indicator.
     */
    public void loadingFinished() {
        removeLoadingView();
    }

    private void removeLoadingView() {
        if (loadingView != null) {
            if (loadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            loadingView = null;
        }
    }

    /**
     * Shows the blocking loading dialog (the host's, when it has one).
     */
    public void showLoadingDialog() {
        Activity activity = getActivity();
        if (activity instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) activity).showLoadingDialog();
        } else if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setTitle(getString(R.string.loading));
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dissmissLoadingDialog() {
        Activity activity = getActivity();
        if (activity instanceof ActivityBaseCompat) {
            ((ActivityBaseCompat) activity).dissmissLoadingDialog();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @CallSuper
    @Override
    public void onRequestSuccess(String requestPath, ResObj resObj, boolean fromCache) {
        if (isAdded()) {
            ActivityBaseCompat.checkResult(getActivity(), resObj);
        }
    }

    @CallSuper
    @Override
    public void onRequestError(String requestPath, int code, String msg) {
        if (isAdded()) {
            ActivityBaseCompat.showRequestError(getActivity(), code, msg);
        }
    }

    @Override
    public void onDestroyView() {
        removeLoadingView();
        // A new view loads its data again from the start.
        dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
