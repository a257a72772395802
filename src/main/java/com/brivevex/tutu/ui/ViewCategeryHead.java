/*
 * Header view that shows users in an auto-sizing grid. The grid and its adapter are set up once in
 * the constructor; new data replaces both the held list and the adapter's data, and click
 * positions map back to users through that same list.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.UserListAdapter;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.wigdet.AutoSizeGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类id的头部
 */

public class ViewCategeryHead extends LinearLayout {
    @BindView(R.id.agv_show)
    AutoSizeGridView agvShow;

    private List<User> users = new ArrayList<>();
    private final UserListAdapter adapter;

    public ViewCategeryHead(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.categery_head_show, this);
        ButterKnife.bind(view);

        adapter = new UserListAdapter(context, users, R.layout.item_categery_comes_show);
        agvShow.setAdapter(adapter);
    }


    /**
     * Keeps the caller's list itself, so getUser reads exactly the list the adapter was last
     * given.
     */
    public void setData(ArrayList<User> mUserList) {
        this.users = mUserList;
        adapter.setData(users);
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        agvShow.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The position must lie within the last list passed to setData. Before any setData the list is
     * empty, so every call throws IndexOutOfBoundsException.
     */
    public User getUser(int position) {
        return users.get(position);
    }
}
