/*
 * Lets vertical drags resize the shop-info panel of StoreDetailsActivityNew2 while the container
 * intercepts touches. A move resizes the panel from its last settled height by the drag distance
 * and fades the top content. On release the height is stored, and the activity either hides the
 * panel or keeps the content shown. All of this state lives on the activity, which
 * StoreDetailsHeightHandler also uses.
 */
package com.brivevex.tutu.opt.ui;

import android.view.MotionEvent;

import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.wigdet.TouchLinearLayout;

class StoreDetailsTouchListener implements TouchLinearLayout.OnInterceptTouchListener{

    final StoreDetailsActivityNew2 activity;

    StoreDetailsTouchListener(StoreDetailsActivityNew2 activity){

        this.activity = activity;
    }

    @Override
    public boolean onIntercept(MotionEvent ev) {
        // Both stored coordinates are vertical: touchDownX keeps the Y of the press and touchDownY
        // the latest Y during a move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下时的坐标
                activity.touchDownX = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // 记录手指移动时的坐标
                activity.touchDownY = ev.getY();
                // 从下往上滑动
                if (activity.touchDownY < activity.touchDownX ) {
                    // 手指移动时，对比按下时的坐标，计算出移动的距离，来调整控制项隐藏的高度

                    activity.shopInfoParams.height = (int) (activity.shopInfoFullHeight
                            - (activity.touchDownX - activity.touchDownY));
                    // Example: settled height 300, press at Y 500, move to Y 420 gives 300 - 80 =
                    // 220.
                    LogUtils.d("StoreDetailsTouchListener", activity.shopInfoParams.height + "");
                    // The clamp comes after the log line, so it can show a negative value while
                    // the layout never receives one.
                    if (activity.shopInfoParams.height < 0) {
                        activity.shopInfoParams.height = 0;
                    }

                    // Telling the container to intercept keeps the drag on the panel and away from
                    // the child views.
                    activity.ll_container.setInrercept(true);
                    activity.ll_shopinfo_show.setLayoutParams(activity.shopInfoParams);

                    activity.llTopContent.setAlpha(1-activity.shopInfoParams.height/activity.shopInfoHeight);
                    if (activity.isContentAtTop()) {
                    }
                // 从上往下滑动
                } else if (activity.touchDownY > activity.touchDownX && activity.isCurrentPageReady()) {
                    // Dragging down only grows the panel once the page is ready; with height 100,
                    // press 200 and move 260 it becomes 160, capped at shopInfoHeight.
                    activity.shopInfoParams.height = (int) (activity.shopInfoFullHeight
                            + (activity.touchDownY - activity.touchDownX));
                    // 当控制项完全显示时，设置最大高度
                    if (activity.shopInfoParams.height >= activity.shopInfoHeight) {
                        activity.shopInfoParams.height = (int) activity.shopInfoHeight;
                    }

                    activity.ll_container.setInrercept(true);
                    activity.ll_shopinfo_show.setLayoutParams(activity.shopInfoParams);

                    activity.llTopContent.setAlpha(1-activity.shopInfoParams.height/activity.shopInfoHeight);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:

                // The released height becomes the base for the next drag and for the handler's
                // animation steps.
                activity.shopInfoFullHeight = activity.shopInfoParams.height;

                // With shopInfoHeight 300, a release at 150 or less hides the panel and 151 or
                // more keeps the content in place.
                if (activity.shopInfoParams.height <= activity.shopInfoHeight / 2) {
                    activity.scheduleHidePanel();
                } else {
                    activity.ensureContentContainer();
                }
                break;
        }
        // True is returned for every event, including actions not listed above.
        return true;
    }
}
