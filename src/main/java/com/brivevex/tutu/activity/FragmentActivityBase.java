/*
 * Every mode commits with commitAllowingStateLoss and then calls executePending, so the new
 * fragment can be found right away. Tags are class names, and push also uses the class name as its
 * back stack entry name. hideVisible hides the visible fragments in the container before a
 * fragment is added or shown, so only the newest one is visible. The back key and the toolbar
 * navigation button are first offered to the visible FragmentBaseCompat in the container, then
 * fall back to ActivityBaseCompat's handling.
 */
package com.brivevex.tutu.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An ActivityBaseCompat that hosts fragments in one container (containerId()). Fragments are
 * tagged with their class name, so one instance per class can be found again:
 * <ul>
 * <li>switchFragment: the given fragment replaces everything in the container;</li>
 * <li>switchTo / showFragment: tab style, the existing instance is shown and the others hidden;</li>
 * <li>addFragment: a new instance is added over the others, without a back stack entry;</li>
 * <li>push / pop: a new instance (with its params as arguments) goes on the back stack; back or
 * pop() returns to the one below, and the screen closes when nothing is left to pop.</li>
 * </ul>
 */
public abstract class FragmentActivityBase extends ActivityBaseCompat {

    /**
     * Id of the view the fragments are placed in.
     */
    public abstract int containerId();

    /**
     * Replaces every fragment in the container with a new instance of the class.
     */
    public <T extends Fragment> T switchFragment(Class<T> fragmentClass) {
        // The instance is created before the finishing check; when it cannot be built, null is
        // returned and nothing changes.
        T fragment = newFragment(fragmentClass, null);
        if (fragment == null || isFinishing()) {
            return null;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Back stack entries would bring removed fragments back, so they are dropped first.
        if (fm.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Doing it immediately
            // makes the replace below see the container without them.
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // replace removes every fragment in the container, including those added by switchTo and
        // addFragment.
        fm.beginTransaction()
                .replace(containerId(), fragment, fragmentClass.getName())
                .commitAllowingStateLoss();
        executePending(fm);
        return fragment;
    }

    /**
     * Shows the instance of the class, creating it on first use; every other fragment in the
     * container is hidden but kept.
     */
    public Fragment switchTo(Class<? extends Fragment> fragmentClass) {
        return switchTo(fragmentClass, null);
    }

    /**
     * Like switchTo(Class), using the given instance when the class has none yet.
     */
    public Fragment switchTo(Class<? extends Fragment> fragmentClass, Fragment newInstance) {
        if (isFinishing()) {
            return null;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Any fragment tagged with this class name counts, including one added by push or
        // addFragment, so at most one instance per class is reused.
        Fragment target = fm.findFragmentByTag(fragmentClass.getName());
        FragmentTransaction ft = fm.beginTransaction();
        // The target is excluded so it is not hidden and shown in the same transaction. When it is
        // null, every visible fragment is hidden.
        hideVisible(fm, ft, target);
        if (target == null) {
            // The given instance is used only when no tagged instance exists; otherwise it is
            // ignored.
            target = newInstance != null ? newInstance : newFragment(fragmentClass, null);
            if (target == null) {
                return null;
            }
            ft.add(containerId(), target, fragmentClass.getName());
        } else {
            ft.show(target);
        }
        // There is no back stack entry, so the back key does not undo a tab switch.
        ft.commitAllowingStateLoss();
        executePending(fm);
        return target;
    }

    /**
     * Shows the screen's fragment of the given class (see switchTo).
     */
    public Fragment showFragment(Class<? extends Fragment> fragmentClass) {
        return switchTo(fragmentClass);
    }

    /**
     * Adds a new instance of the class over the current fragments, without a back stack entry.
     */
    public <T extends Fragment> T addFragment(Class<T> fragmentClass) {
        T fragment = newFragment(fragmentClass, null);
        if (fragment == null || isFinishing()) {
            return null;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideVisible(fm, ft, null);
        ft.add(containerId(), fragment, fragmentClass.getName());
        ft.commitAllowingStateLoss();
        executePending(fm);
        return fragment;
    }

    public <T extends Fragment> T push(Class<T> fragmentClass) {
        return push(fragmentClass, null);
    }

    /**
     * Opens a new instance of the class over the current fragment, on the back stack. The params
     * become its arguments (strings, numbers, booleans, Parcelables, lists of Parcelables and
     * Serializables; null values are left out). A second push of the class already on top is
     * ignored, so a double tap opens one page.
     */
    public <T extends Fragment> T push(Class<T> fragmentClass, Map<String, Object> params) {
        if (isFinishing()) {
            return null;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment top = fm.findFragmentById(containerId());
        // findFragmentById returns the most recently added fragment in the container. Because the
        // first push was executed at once, a quick second tap finds that fragment here and gets
        // the existing instance back.
        if (top != null && top.getClass() == fragmentClass && !top.isHidden() && !top.isRemoving()) {
            return fragmentClass.cast(top);
        }
        T fragment = newFragment(fragmentClass, toArguments(params));
        if (fragment == null) {
            return null;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The first two animations play when the fragment is pushed, and the last two when the
        // entry is popped.
        ft.setCustomAnimations(R.anim.open_right_in, R.anim.close_left_out, R.anim.open_left_in, R.anim.close_right_out);
        // The hide is recorded in the back stack transaction, so popping the entry shows the
        // hidden fragments again.
        hideVisible(fm, ft, null);
        ft.add(containerId(), fragment, fragmentClass.getName());
        ft.addToBackStack(fragmentClass.getName());
        ft.commitAllowingStateLoss();
        executePending(fm);
        return fragment;
    }

    /**
     * Goes back to the fragment below the current one; closes the screen when there is none.
     */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // popBackStack runs asynchronously, unlike the immediate pop in switchFragment.
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The visible fragment may consume the key (a web page going back, a dialog...).
        Fragment top = getSupportFragmentManager().findFragmentById(containerId());
        // Only a visible FragmentBaseCompat is asked; hidden fragments and other fragment types
        // fall through to the default.
        if (top instanceof FragmentBaseCompat && top.isVisible()
                && ((FragmentBaseCompat) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNavigationClick(View view) {
        // The visible fragment decides; by default it pops itself, and a fragment with back
        // disabled ignores the tap.
        Fragment top = getSupportFragmentManager().findFragmentById(containerId());
        if (top instanceof FragmentBaseCompat && top.isVisible()) {
            ((FragmentBaseCompat) top).onNavigationClicked(view);
            return;
        }
        // ActivityBaseCompat.onNavigationClick calls onBackPressed, which is this class's
        // override, so the fragment check above still runs.
        super.onNavigationClick(view);
    }

    /**
     * Runs the committed transaction now, so a lookup by tag or id right after (e.g. a tab switch
     * following switchFragment) sees it. Inside another transaction this is not allowed, and the
     * commit then simply runs a little later.
     */
    private void executePending(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            LogUtils.d(getClass().getSimpleName(), "transaction deferred: " + e.getMessage());
        }
    }

    private void hideVisible(FragmentManager fm, FragmentTransaction ft, Fragment except) {
        List<Fragment> fragments = fm.getFragments();
        // Guards against the support library returning a null list when the manager has no
        // fragments.
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            // Only fragments placed in this container are hidden; fragments in other containers
            // are left as they are.
            if (f != null && f != except && f.getId() == containerId() && !f.isHidden()) {
                ft.hide(f);
            }
        }
    }

    private <T extends Fragment> T newFragment(Class<T> fragmentClass, Bundle arguments) {
        try {
            // Needs an accessible no-argument constructor; otherwise the error is logged and null
            // is returned.
            T fragment = fragmentClass.newInstance();
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            LogUtils.e(getClass().getSimpleName(), "cannot create " + fragmentClass.getName() + ": " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Bundle toArguments(Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value leaves the key out, so the fragment's getters return their defaults for
            // it.
            if (value == null) {
                continue;
            }
            // The order of checks matters, because boxed numbers and Strings are also
            // Serializable. For example, a Short value falls through to putSerializable, and an
            // object that is neither Parcelable nor Serializable is stored as its toString().
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof ArrayList && isParcelableList((ArrayList<?>) value)) {
                bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /**
     * An empty list returns true, so an empty ArrayList is stored as a Parcelable list.
     */
    private static boolean isParcelableList(ArrayList<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }
}
