/*
 * Loads a store's weekly rating levels, review tag counts and first page of reviews with three GET
 * requests, then shows them in a RecyclerView. Each reply, success or error, sets its own flag,
 * and buildListOnceAllAnswered builds nothing until all three are set. The build puts a header
 * item carrying the scaled levels and tag strings at index 0 of the review list and hands that
 * list to the adapter. The seller id comes from a static field that newInstance writes, so all
 * instances share it.
 */
package com.brivevex.tutu.opt.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.request.ReqDmidObj;
import com.brivevex.tutu.model.response.ResCommentInfoObj;
import com.brivevex.tutu.model.response.ResGetTagCountObj;
import com.brivevex.tutu.model.response.ResGetWeekLevelObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.adapter.CommentsAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreCommentsFragment extends FragmentBaseCompat {
    private RecyclerView recyclerView;
    private CommentsAdapter adapter;

    private HttpRequest apiRequester;

    /**
     * Static and written by newInstance before the fragment is constructed, so every instance
     * reads the most recent value rather than one bound to itself.
     */
    public static long sellerId;
    /**
     * Sent as the last string argument of the review-list request; nothing in this class changes
     * it from 1.
     */
    private int page = 1;

    private List<ResCommentInfoObj> comments;
    private List<ResGetWeekLevelObj> weekLevels;
    private List<Integer> weekLevelScores;

    private List<ResGetTagCountObj> tagCounts;
    private List<String> tagLabels;

    /**
     * Copy of the received reviews that also receives the header item; it stays null when the
     * review reply is not a list or fails, and is then passed to the adapter as null.
     */
    private List<ResCommentInfoObj> commentList;

    /**
     * One flag per request; buildListOnceAllAnswered waits for all three, so replies may come back
     * in any order.
     */
    private boolean weekLevelLoaded = false;
    private boolean labelLoaded = false;
    private boolean commentsLoaded = false;

    public StoreCommentsFragment() {

    }

    public static Fragment newInstance(long sellerId) {
        StoreCommentsFragment.sellerId = sellerId;

        StoreCommentsFragment fragment = new StoreCommentsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout's root must itself be the RecyclerView, or this cast fails.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_store_pages, container, false);

        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requests start here rather than in onCreateView's caller chain, after recyclerView has
        // been assigned, since updateAdapter sets the adapter on it.
        apiRequester = new HttpRequest(this);

        ReqDmidObj reqObj = new ReqDmidObj();
        reqObj.setSellerId("" + sellerId);

        showLoadingDialog();
        // All three requests are issued back to back without waiting for one another.
        apiRequester.GET("v1.0/apppraisal/weekStartLevel", reqObj);
        apiRequester.GET("v1.0/apppraisal/appriaseLabel", reqObj);
        apiRequester.GET("v1.0/apppraisal/getAppraisalList", true, "" + sellerId, "" + page);
    }

    @Override
    public void onRequestSuccess(String url, ResObj obj, boolean fromCache) {
        // Dismissed on whichever reply arrives first, so the dialog can close before the other two
        // come back.
        dissmissLoadingDialog();
        super.onRequestSuccess(url, obj, fromCache);

        // Cases match the exact path strings passed to GET in onActivityCreated; a mismatch would
        // leave that flag unset and the list never built.
        switch (url) {
            case "v1.0/apppraisal/weekStartLevel":
                if (obj.getData() instanceof List) {
                    weekLevels = (List<ResGetWeekLevelObj>) obj.getData();
                    weekLevelScores = new ArrayList<>();

                    for (int i = 0; i < weekLevels.size(); i++) {
                        // Each level is scaled by ten, e.g. an orderLevel of 4 is stored as 40.
                        weekLevelScores.add(weekLevels.get(i).getOrderLevel() * 10);
                    }
                }
                // Set even when the data is not a list, so a malformed reply does not block the
                // build.
                weekLevelLoaded = true;
                break;

            case "v1.0/apppraisal/appriaseLabel":
                if (obj.getData() instanceof List) {
                    tagCounts = (List<ResGetTagCountObj>) obj.getData();
                    tagLabels = new ArrayList<>();

                    for (int i = 0; i < tagCounts.size(); i++) {
                        ResGetTagCountObj tmp = tagCounts.get(i);
                        // e.g. label "Friendly" with count 5 becomes "Friendly(5)".
                        tagLabels.add(tmp.getLabel() + "(" + tmp.getCount() + ")");
                    }
                }
                labelLoaded = true;
                break;

            case "v1.0/apppraisal/getAppraisalList":
                if (obj.getData() instanceof List) {
                    comments = ((List<ResCommentInfoObj>) obj.getData());
                    commentList = new ArrayList<>();

                    // Copied into a new list so inserting the header does not alter the list held
                    // by the response object.
                    for (int i = 0; i < comments.size(); i++) {
                        ResCommentInfoObj resCommentInfoObj = comments.get(i);
                        commentList.add(resCommentInfoObj);
                    }
                }
                commentsLoaded = true;
                break;
        }

        buildListOnceAllAnswered();
    }

    @Override
    public void onRequestError(String url, int error, String message) {
        dissmissLoadingDialog();
        super.onRequestError(url, error, message);

        switch (url) {
            case "v1.0/apppraisal/weekStartLevel":
                weekLevelLoaded = true;
                break;
            case "v1.0/apppraisal/appriaseLabel":
                labelLoaded = true;
                break;
            case "v1.0/apppraisal/getAppraisalList":
                commentsLoaded = true;
                break;
        }

        // A failed request still counts as answered, so the list is built from what arrived.
        buildListOnceAllAnswered();
    }

    /**
     * The header item carries the scores and tag strings, which stay null if their request failed
     * or returned no list.
     */
    private void buildListOnceAllAnswered() {
        if (commentsLoaded && labelLoaded && weekLevelLoaded) {
            ResCommentInfoObj resCommentInfoObj = new ResCommentInfoObj();
            resCommentInfoObj.setmWeekLevel(weekLevelScores);
            resCommentInfoObj.setmTagCount(tagLabels);

            if (null != commentList) {
                // Index 0 puts the header ahead of every review, so it is the first item the
                // adapter receives.
                commentList.add(0, resCommentInfoObj);
            }

            updateAdapter();
        }
    }

    private void updateAdapter() {
        // The first build creates and attaches the adapter; later builds reuse it and ask for a
        // full refresh.
        if (null == adapter) {
            adapter = new CommentsAdapter(getActivity());
            adapter.setData(commentList);

            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(commentList);
            adapter.notifyDataSetChanged();
        }
    }
}
