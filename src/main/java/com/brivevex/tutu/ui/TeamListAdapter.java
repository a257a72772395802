/*
 * Pull-to-refresh list of team members for the team-list fragment. Null users and out-of-range
 * positions are skipped, and rows use the fragment_my_team_list_item layout. Paging goes through
 * the fragment's loadTeamUsers.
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

/**
 * 我的团队列表适配器
 */
class TeamListAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentMyTeamList fragment;

    TeamListAdapter(FragmentMyTeamList fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike the client adapters, this binds with the position it is given rather than the
        // holder's adapter position.
        if (position >= 0 && position < getDatas().size()) {
            User teamUser = getDatas().get(position);
            if (teamUser != null) {
                fragment.bindTeamUser(teamUser, holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.fragment_my_team_list_item, parent, false);
        return new FragmentMyTeamList.TeamMemberViewHolder(itemView);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public void onLoadMore() {
        fragment.loadTeamUsers();
    }

    @Override
    public void onRefreshing() {
        // A refresh restarts from page 1; a load-more leaves page as it is.
        fragment.page = 1;
        fragment.loadTeamUsers();
    }
}
