package com.brivevex.tutu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A support Fragment that keeps its own state across recreation. Subclasses put their values in
 * saveState / saveUserId and read them back in restoreState / restoreUserId.
 * <p>
 * The state is written to the instance-state bundle when the system saves the fragment, and to
 * the arguments when only the view is destroyed (fragment kept on the back stack), so it comes
 * back in both cases. It is restored in onActivityCreated, before the subclass body runs.
 */
public abstract class StatedFragment extends Fragment {

    private static final String KEY_STATED_FRAGMENT = "stated_fragment_state";

    /**
     * Log tag of the concrete fragment.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Tag that requests made for this fragment carry; it is the simple class name, which is what
     * FragmentBase.onDetach cancels.
     */
    protected String requestTag = getClass().getSimpleName();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle state = null;
        if (savedInstanceState != null) {
            state = savedInstanceState.getBundle(KEY_STATED_FRAGMENT);
        }
        if (state == null && getArguments() != null) {
            state = getArguments().getBundle(KEY_STATED_FRAGMENT);
        }
        if (state != null) {
            restoreUserId(state);
            restoreState(state);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_STATED_FRAGMENT, collectState());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The arguments bundle survives while the fragment sits on the back stack without a view.
        // setArguments is not allowed once the state is saved, so only an existing bundle is used.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putBundle(KEY_STATED_FRAGMENT, collectState());
        }
    }

    private Bundle collectState() {
        Bundle state = new Bundle();
        saveUserId(state);
        saveState(state);
        return state;
    }

    /**
     * Puts the values that must survive recreation into the bundle.
     */
    protected void saveState(Bundle outState) {
    }

    /**
     * Reads back what saveState wrote.
     */
    protected void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Puts the id of the user or store the screen shows into the bundle.
     */
    protected void saveUserId(Bundle outState) {
    }

    /**
     * Reads back what saveUserId wrote.
     */
    protected void restoreUserId(Bundle savedInstanceState) {
    }
}
