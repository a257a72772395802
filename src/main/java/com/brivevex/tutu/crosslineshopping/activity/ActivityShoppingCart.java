/*
 * Hosts the shopping cart fragment in a full-screen FrameLayout built in code rather than inflated
 * from a layout. While registered on the default EventBus, from onCreate until onDestroy, any
 * ActivityFinishEvent finishes the screen.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ht.HaiTaoBaseActivity;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentShoppingCart;
import com.brivevex.tutu.model.eventbus.ActivityFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityShoppingCart extends HaiTaoBaseActivity {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FrameLayout fl = new FrameLayout(this);
    fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // The frame takes the same id that containerId returns, so the container that id names is this
    // frame; keep the two in step.
    fl.setId(R.id.container);
    setContentView(fl);

    // Called after setContentView so the frame is already in the view hierarchy.
    showFragment(FragmentShoppingCart.class);

    // Guarded because EventBus rejects registering the same subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public int containerId() {
    return R.id.container;
  }

  @Subscribe
  public void onEvent(ActivityFinishEvent event) {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
