/*
 * Adapter that shows the fragment's users list as contact rows. Binding is delegated to
 * fragment.bindUser, and each bound row gets a fresh ContactClickListener for its user. Refresh
 * resets the fragment's page to 1 before searching again, while load-more searches without
 * changing the page here.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

class ContactsSearchAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentContactsSearch fragment;

    ContactsSearchAdapter(FragmentContactsSearch fragmentContactsSearch, Context context) {
        super(context);
        fragment = fragmentContactsSearch;
    }

    @Override public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside users are skipped, so a position that is out of date after the list
        // shrinks binds nothing.
        if (position >= 0 && position < fragment.users.size()) {
            FragmentContactsSearch.ContactHolder contactHolder = (FragmentContactsSearch.ContactHolder) holder;
            User user = fragment.users.get(position);
            fragment.bindUser(user, holder, position);
            contactHolder.itemView.setOnClickListener(new ContactClickListener(this, user));
        }
    }

    @Override public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_contact_search_item, null, false);
        return fragment.new ContactHolder(view);
    }

    @Override public int getBaseItemViewType(int position) {
        // Each position is its own view type.
        return position;
    }

    @Override public void onLoadMore() {
        fragment.requestSearch();
    }

    @Override public void onRefreshing() {
        fragment.page = 1;
        fragment.requestSearch();
    }
}
