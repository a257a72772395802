/*
 * Runs a seller search when a hot-search tag in the list is tapped. It resets the search fragment
 * to page 1, takes the tag name as the keyword, records it in history and shows it in the search
 * box. It then sends the request with the fragment as the response callback.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.HotSearchTag;

import java.util.List;

class FragmentMainSearchItemClickListener implements AdapterView.OnItemClickListener {

    final FragmentMainSearch searchFragment;
    /**
     * A raw list whose entries are cast to HotSearchTag on click; any other element type throws
     * ClassCastException.
     */
    final List tags;

    FragmentMainSearchItemClickListener(FragmentMainSearch searchFragment, List tags) {
        this.searchFragment = searchFragment;
        this.tags = tags;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchFragment.showLoading();
        // A tag tap always starts a new search, so paging restarts at 1.
        searchFragment.pageNumber = 1;
        searchFragment.searchKeyword = ((HotSearchTag) tags.get(position)).getTagName();
        searchFragment.saveSearchHistoryToDB(searchFragment.searchKeyword);
        searchFragment.searchView.setSearchInputViewText(searchFragment.searchKeyword);
        // The coordinates come from static fields on FragmentMainSearch, so they are whatever
        // values were last stored there.
        HttpUtils.getHttpUtils().searchSellers(searchFragment.searchKeyword, searchFragment.pageNumber,
                FragmentMainSearch.longitude,
                FragmentMainSearch.latitude, 1, searchFragment);
        searchFragment.hideSoftKeyboard();
    }

}
