/*
 * Turns the keyboard's search, done and go actions, plus IME_NULL from the Enter key, into action
 * code 1 carrying the search field's text. Empty input sends nothing.
 */
package com.brivevex.tutu.ui.customeview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MySearchView searchView;

    SearchEditorActionListener(MySearchView searchView) {
        this.searchView = searchView;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtils.i(MySearchView.TAG, "actionId = " + actionId);
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO) {
            if (!StringUtils.isEmpty(v.getText().toString())) {
                searchView.actionListener.onAction(1, searchView.searchEditText.getText()
                        .toString());
            }

        }
        // Returns true for every action id, including ignored ones, so each one counts as handled
        // and the editor takes no default action.
        return true;
    }
}
