/*
 * Applies goods detail results to the screen on the handler's thread, one field per message. The
 * what values map as follows: 0 sets the name, 1 the sales count from arg1, 2 the price after a
 * yen sign, 3 the description, 4 attaches the detail image list adapter and 5 attaches the banner
 * pager with its indicator. Any other what value changes nothing.
 */
package com.brivevex.tutu.opt.ui;

import android.os.Handler;
import android.os.Message;

import dld.com.turns.adapter.CyclePagerAdapter;

class GoodsDetailsHandler extends Handler {
  GoodsDetailsHandler(GoodsDetailsActivity target) {
    this.activity = target;
  }

  final GoodsDetailsActivity activity;

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
      case 0:
      activity.nameView.setText((String) message.obj);
      break;

      case 1:
      activity.sellCountView.setText("销量 " + message.arg1);
      break;

      case 2:
      activity.priceView.setText("¥" + message.obj);
      break;

      case 3:
      activity.descriptionView.setText((String) message.obj);
      break;

      case 4:
      activity.lvGoodsdetailImg.setAdapter(activity.detailAdapter);
      break;

      case 5:
      activity.cycleViewPager.setAdapter(activity.pagerAdapter);
      activity.pageIndicator.setViewPager(activity.cycleViewPager);
      // Auto-cycling starts only with two or more banner items, so a single image stays still.
      if (((CyclePagerAdapter) activity.cycleViewPager.getAdapter()).getItemCount() > 1) {
        activity.cycleViewPager.startAutoCycle();
      }
      break;
    }
  }
}
