/*
 * Hides the category screen's sub-menu when a touch lands outside the sub-menu's visible area,
 * unless its show/hide animation is still running.
 */
package com.brivevex.tutu.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class CategoryTouchListener implements View.OnTouchListener {
  final ActivityCategory category;
  Rect visibleRect;

  CategoryTouchListener(ActivityCategory category) {
    this.category = category;
    visibleRect = null;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    /** 检测触摸的点是否在下级菜单内。如果不是则隐藏下级菜单 */
    visibleRect = new Rect();
    category.nextCategoryView.getLocalVisibleRect(visibleRect);
    if (!visibleRect.contains((int) event.getX(), (int) event.getY())) {
      if (!category.nextCategoryAnimating) {
        category.toggleNextCategory(false);
      }
    }
    // Returning true consumes every touch, so the event is not passed on to other handlers.
    return true;
  }
}
