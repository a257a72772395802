/*
 * Toggles the praise-or-comment panel on the detail screen, first hiding the soft keyboard if a
 * view has focus.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DetailToggleInputClickListener implements View.OnClickListener {

    final ActivityDynamicDetail detail;

    DetailToggleInputClickListener(ActivityDynamicDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // getCurrentFocus returns null when nothing has focus, so the keyboard is hidden only when
        // there is a focused view to supply a window token.
        View focus = detail.getCurrentFocus();
        if (focus != null) {
            detail.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The praise icon is set as the screen's anchor view before the panel animates.
        detail.anchorView = detail.praiseIcon;
        // A visible panel is animated out; an INVISIBLE or GONE panel is animated in.
        if(detail.praiseOrCommentView.getVisibility() ==View.VISIBLE) {
            detail.animatePanel(false, detail.praiseOrCommentView);
        } else {
            detail.animatePanel(true, detail.praiseOrCommentView);
      }
    }
}
