/*
 * Runs a search from a tapped hot keyword. It hides the keyboard, puts the keyword at the clicked
 * position into keywordEdit, then searches the trimmed text.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.supermaket.model.HotSearchBean;

class SearchHotItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySMSearch search;

    SearchHotItemClickListener(ActivitySMSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        search.hideKeyboard();
        search.keywordEdit.setText(((HotSearchBean) search.hotKeywords.get(position)).getKeyword());
        // Reading back from the edit box means the search uses the same text the user now sees,
        // minus surrounding spaces.
        search.search(search.keywordEdit.getText().toString().trim());
    }
}
