/*
 * Declares callbacks that mirror a fragment's lifecycle stages: attach, create, view creation,
 * start, resume, pause, stop, view teardown, destroy and detach. Each callback takes the same
 * arguments the matching fragment callback receives.
 */
package com.brivevex.tutu.fragment.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 用于监测fragment生命周期的回调
 */

public interface FragmentLifecycle {
    /**
     * fragment生命周期的context回调
     * @param context
     */
    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onActivityCreate(Bundle savedInstanceState);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroyView();

    void onDetach();

    void onFragmentDestroy();

    void onStart();

    void onStop();
}
