/*
 * Declares lifecycle hooks for implementers, from creation with saved state to destruction.
 */
package com.brivevex.tutu.activity.lifecycle;

import android.os.Bundle;

public interface ActivityLifecycleCallbacks {

    void onCreate(Bundle savedInstance);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onActivityDestroy();
}
