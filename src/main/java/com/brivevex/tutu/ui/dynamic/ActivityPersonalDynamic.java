/*
 * Shows one user's posts (dynamics) in a pull-to-refresh list, for the user passed in the "user"
 * extra. onCreate builds the list and asks HttpUtils for page 1. onNetworkResponse then fills the
 * shared dynamics list, appends to it or edits it according to the request id, and redraws the
 * list. Row listeners call back into this activity and set state before acting.
 * PraiseClickListener sets clickedPosition before a request, so the response knows which row to
 * change. CommentToggleClickListener sets actionAnchorView before opening the praise/comment
 * panel, and dispatchTouchEvent closes that panel when a touch lands outside the anchor.
 */
package com.brivevex.tutu.ui.dynamic;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.DynamicCount;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.OnRongCloudMessageReveivedListener;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.coupon.ActivityPullCouponDetail;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.ui.customeview.GridViewInScroll;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.ui.listener.RightMenuClickListener;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.ListDialog;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

import java.util.List;

public class ActivityPersonalDynamic extends ActivityDynamicBase implements OnRongCloudMessageReveivedListener,
        RightMenuClickListener {

    //点击当前item的位置
    int clickedPosition;

    int pageIndex = 1;//分页请求的页码

    /**
     * Confirmation dialog whose cancel button is wired to DialogCancelListener, which dismisses it
     * through this field.
     */
    SimpleAlertDialog dialog;

    //menu item列表
    ListDialog menuDialog;

    //当前展开赞与评论view
    View expandedView;

    //动画位置锚定view
    View actionAnchorView;

    /**
     * Set to true when an expand or collapse starts. While it is true, dispatchTouchEvent starts
     * no new collapse, so the several events of one outside tap do not restart the animation.
     */
    boolean animating;

    private User viewedUser;//查看的用户
    /**
     * Filled in lazily by isOwnProfile and updateTitle from the cached login user, and null until
     * one of them finds a logged-in user.
     */
    private User currentUser;//当前登录用户

    //删除请求成功后从列表移除的动态
    UserDynamic pendingDynamic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewedUser = (User) getIntent().getSerializableExtra("user");
        // Without a viewed user nothing is built: no list, no title and no request, so the screen
        // stays empty.
        if (viewedUser != null) {
            initViews();
            setHeadVisible(false);
            updateTitle();
            ensureDynamicList();
        }
    }

    /**
     * Binds the head view of the base screen again for the viewed user's page.
     */
    private void initViews() {
        super.ensureContentContainer();
    }

    //确保一定加载列表
    private void ensureDynamicList() {
        //添加主体View
        recyclerView = new PersonalDynamicListAdapter(this, context);
        recyclerView.removeDivider();
        recyclerView.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
        container.addView(recyclerView);
        // dynamics holds the list returned by getDatas; the response handlers below edit it and
        // then call notifyDataSetChanged.
        dynamics = recyclerView.getDatas();
        //请求动态
        requestDynamics(pageIndex, 100);
    }

    /**
     * True only when a cached login user with a user is present and its dmId equals the viewed
     * user's. As a side effect it stores that user in currentUser. It returns false when logged
     * out or when viewedUser is null.
     */
    final boolean isOwnProfile(){
        boolean isOwnProfile = false;
        if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null && viewedUser != null) {
            currentUser = getCachedLoginUser().getUser();
            if (currentUser.getDmId() == viewedUser.getDmId()) {
                isOwnProfile = true;
            }
        }
        return isOwnProfile;
    }

    /**
     * Whole-row taps go to a PersonalDynamicActionListener built with this activity and the row's
     * dynamic.
     */
    void setItemClickListener(PersonalDynamicViewHolder viewHolder, UserDynamic dynamic){
        viewHolder.itemView.setOnClickListener(new PersonalDynamicActionListener(this, dynamic));
    }

    /**
     * Opens ActivityDynamicDetail with the whole dynamic in the "userDynamic" extra.
     * DeleteClickListener calls this after its login check.
     */
    void refreshDynamic(UserDynamic dynamic) {
        Intent it = new Intent(context, ActivityDynamicDetail.class);
        it.putExtra("userDynamic", dynamic);
        startActivity(it);
    }

    /**
     * Shows and fills the coupon block only when the dynamic has a coupon, with the end time
     * formatted as yyyy-MM-dd HH:mm. With no coupon, the container's visibility is left as the
     * caller set it, so the caller must hide it first.
     */
    final void bindCoupon(PersonalDynamicViewHolder viewHolder, UserDynamic dynamic, User publishUser){
        final Coupon coupon = dynamic.getCoupon();
        if (coupon != null) {
            viewHolder.couponContainer.setVisibility(View.VISIBLE);
            if (coupon != null) {
                viewHolder.couponNameView.setText(coupon.getName());
                viewHolder.couponDetailView.setText("有效期：" + TimeUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
                CouponUiHelper.getInstance().setCouponIcon(coupon.getType(), viewHolder.couponTypeView);
                viewHolder.couponContainer.setOnClickListener(new PersonalDynamicCouponClickListener(this, coupon, publishUser));
            }
        }
    }

    /**
     * Passes only the coupon's dmId and the publishing user, not the coupon object itself.
     */
    void openCouponDetail(Coupon coupon, User publishUser){
        Intent it = new Intent(context,ActivityPullCouponDetail.class);
        it.putExtra("couponId", coupon.getDmId());
        it.putExtra("couponUser", publishUser);
        startActivity(it);
    }

    //切换操作图标
    void toggleActionsView(boolean expand, View actionsView) {

        // One listener is passed to all three animations below: the panel and both of its child
        // containers.
        PersonalDynamicAnimationListener animationListener = new PersonalDynamicAnimationListener(this, actionsView, expand);

        // Both branches set animating before starting, so dispatchTouchEvent ignores outside
        // touches while the panel and its comment and praise containers animate together.
        if (expand) {
            animating = true;
            AnimationUtils2.expandHorizantal(actionsView, animationListener);
            AnimationUtils2.expandHorizantal(actionsView.findViewById(R.id.commentContainer), animationListener);
            AnimationUtils2.expandHorizantal(actionsView.findViewById(R.id.praiseContainer), animationListener);
        } else {
            animating = true;
            AnimationUtils2.collapseHorizantal(actionsView, animationListener);
            AnimationUtils2.collapseHorizantal(actionsView.findViewById(R.id.commentContainer), animationListener);
            AnimationUtils2.collapseHorizantal(actionsView.findViewById(R.id.praiseContainer), animationListener);
        }

    }

    /**
     * Collapses the open praise/comment panel when a touch lands outside the anchor view's visible
     * rectangle, then always passes the event on so it still reaches its target. actionAnchorView
     * must be set whenever expandedView is visible, because it is measured here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (expandedView != null && expandedView.getVisibility() == View.VISIBLE) {
            Rect rf = new Rect();
            actionAnchorView.getGlobalVisibleRect(rf);
            // Event coordinates are cut to int before the test. A touch on the anchor itself
            // leaves the panel open, so the anchor's own click can toggle it.
            if (!rf.contains((int) ev.getX(), (int) ev.getY())) {
                if (!animating) {
                    animating = true;
                    toggleActionsView(false, expandedView);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing without a viewed user. requestType comes back as the request id in
     * onNetworkResponse: 100 and 102 replace the list, and 101 appends a page.
     */
    void requestDynamics(int pageIndex, int requestType) {
        if (viewedUser != null) {
            HttpUtils.getHttpUtils().queryDynamicCircle(viewedUser.getDmId(), pageIndex, requestType, this);
        }
    }

    /**
     * Width of one image cell: the screen width minus the dynamic padding on both sides, divided
     * by an integer resource, minus one item padding, with the float result cut by the int cast.
     * For example, 1080 px with 30 px padding, a resource value of 3 and 10 px item padding gives
     * (1080 - 60) / 3 - 10 = 330.
     */
    final int getGridItemWidth() {
        int screenWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
        float padding = getResources().getDimension(R.dimen.dynamic_padding);
        float itemPadding = getResources().getDimension(R.dimen.dynamic_grid_item_padding);
        int gridItem = (int) ((screenWidth - padding * 2) / getResources().getInteger(R.integer.words_max_size_dynamic_list_images) - itemPadding);
        return gridItem;
    }

    /**
     * On your own page the title is "我的动态" and the toolbar gets the edit icon, which leads to
     * onRightMenuClick. Another user's page shows their nickname, and only your own page gets the
     * right menu. When logged in but no cached user is found, the title is not set at all.
     */
    private void updateTitle() {

        if (viewedUser == null) {
            setToolbarMiddleTitle("动态");
        } else if (ActivityMain.isUserLogin()) {
            LoginUser loginUser = getCachedLoginUser();
            if (loginUser != null && loginUser.getUser() != null) {
                currentUser = getCachedLoginUser().getUser();
                if (viewedUser.getDmId() == currentUser.getDmId()) {
                    setToolbarMiddleTitle("我的动态");
                    setToolBarRightMenuIcon(R.drawable.dynamic_edit, this);
                }else {
                    setToolbarMiddleTitle(viewedUser.getNickname() + "的动态");
                }
            }
        } else {
            setToolbarMiddleTitle(viewedUser.getNickname() + "的动态");
        }

    }

    /**
     * Does nothing when no login user is stored. Otherwise it picks the menu items by user type
     * (type 2 gets one string array, all others the other) and shows them in a new ListDialog each
     * time, with choices handled by PersonalDynamicMenuListener.
     */
    @Override
    public void onRightMenuClick() {
        if(!(FragmentBase.getLoginUser() == null || FragmentBase.getLoginUser().getUser() == null)){
            String[] datas = FragmentBase.getLoginUser().getUser().getUserType() == 2?  getResources().getStringArray(R.array.dynamic_publish_dlg) :  getResources().getStringArray(R.array.dynamic_personal_dlg);
            menuDialog = new ListDialog(this, datas, new PersonalDynamicMenuListener(this));
            menuDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request codes 1 and 2 both put the returned dynamic
        // at the top of the list and stop the refresh indicator. A missing intent or extra changes
        // nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                case 2:
                    if (data != null) {
                        UserDynamic udynamic = (UserDynamic) data.getSerializableExtra("com.brivevex.tutu.ui.dynamic");
                        if (udynamic != null) {
                            dynamics.add(0, udynamic);
                            recyclerView.notifyDataSetChanged();
                            recyclerView.setRefreshing(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);
        int code = result.getCode();
        // The loading dialog is dismissed for every response, success or error, before the code is
        // checked.
        dissmissLoadingDialog();
        if (code == 0) {
            //成功
            switch (requestId) {
                case 100:
                // First load and refresh replace the whole list. Load-more stays on only if the
                // page held at least two items, so a one-item page turns it off. An empty page
                // keeps the old items and turns load-more on.
                case 102: {
                    List<UserDynamic> datas = result.getObjectList(UserDynamic.class);
                    if (datas != null && datas.size() > 0) {
                        dynamics.clear();
                        dynamics.addAll(datas);
                        recyclerView.setCanLoadMore(datas.size() >= 2);
                    }else {
                        recyclerView.setCanLoadMore(true);
                    }
                    recyclerView.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                }
                break;
                // Next page: items are appended, and an empty page turns load-more off. The
                // refresh indicator is stopped in both cases.
                case 101: {
                    List<UserDynamic> datas = result.getObjectList(UserDynamic.class);
                    if (datas != null && datas.size() > 0) {
                        dynamics.addAll(datas);
                        recyclerView.notifyDataSetChanged();
                        recyclerView.setCanLoadMore(datas.size() >= 2);
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setCanLoadMore(false);
                    }
                    recyclerView.setRefreshing(false);
                }
                break;
                // Praise succeeded: the row at clickedPosition is marked praised and its count
                // goes up by one, for example 4 becomes 5. clickedPosition must still point at the
                // same item when the response arrives.
                case 103: {
                    UserDynamic udynamic = dynamics.get(clickedPosition);
                    DynamicCount dynamicCount = udynamic.getDynamicCount();
                    udynamic.setIsPraise(true);
                    dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() + 1);
                    recyclerView.notifyDataSetChanged();
                }
                break;
                // Undoing the praise succeeded: the same row is unmarked and its count goes down
                // by one, for example 5 becomes 4.
                case 105: {
                    UserDynamic udynamic = dynamics.get(clickedPosition);
                    DynamicCount dynamicCount = udynamic.getDynamicCount();
                    udynamic.setIsPraise(false);
                    dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() - 1);
                    recyclerView.notifyDataSetChanged();
                }
                break;
                // Delete succeeded: pendingDynamic is removed by equality, and if it is not in the
                // list nothing changes.
                case 104:
                    dynamics.remove(pendingDynamic);
                    recyclerView.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    break;
            }
        } else {
            //出错
            recyclerView.setRefreshing(false);
            // Errors stop the refresh indicator and show the message that Constants.errorMessages
            // maps to the code.
            ToastUtils.getInstance().showToast(context, Constants.errorMessages.get(code));
        }
    }


    /**
     * Looks up every view of one row once, when the holder is created, so binding reads fields
     * instead of searching. praiseContainer and commentContainer are searched inside
     * praiseOrCommentView, so the layout must nest them there; these three views are what
     * toggleActionsView animates.
     */
    class PersonalDynamicViewHolder extends RecyclerView.ViewHolder {
        final TextView praiseNumView;
        final TextView commentNumView;
        final ImageView praiseIcon;
        final View praiseOrCommentView;
        final View praiseContainer;
        final View commentContainer;
        final View couponContainer;
        final GridViewInScroll imageGridView;
        final TextView contentView;
        final ImageView deleteView;
        private final TextView couponNameView;
        private final TextView couponDetailView;
        final TextView praiseTextView;
        private final TextView couponMoneyView;
        final TextView timeLeftView;
        final LinearLayout popContainer;
        private final View couponTypeView;

        public PersonalDynamicViewHolder(View itemView) {
            super(itemView);
            this.praiseNumView = (TextView) itemView.findViewById(R.id.tvPraiseNum);
            this.commentNumView = (TextView) itemView.findViewById(R.id.tvCommentNum);
            this.praiseIcon = (ImageView) itemView.findViewById(R.id.ivPriase);
            praiseOrCommentView = itemView.findViewById(R.id.praiseOrCommentView);
            praiseContainer = praiseOrCommentView.findViewById(R.id.praiseContainer);
            commentContainer = praiseOrCommentView.findViewById(R.id.commentContainer);
            couponContainer = itemView.findViewById(R.id.couponContainer);
            imageGridView = (GridViewInScroll) itemView.findViewById(R.id.iamgeGridView);
            contentView = (TextView) itemView.findViewById(R.id.dynamicContent);
            deleteView = (ImageView) itemView.findViewById(R.id.deleteView);
            couponNameView = (TextView) itemView.findViewById(R.id.coupon_name);
            couponDetailView = (TextView) itemView.findViewById(R.id.couponDetail);
            praiseTextView = (TextView) itemView.findViewById(R.id.tvPraise);
            couponMoneyView = (TextView) itemView.findViewById(R.id.coupon_money);
            timeLeftView = (TextView) itemView.findViewById(R.id.tvTimeLeft);
            popContainer = (LinearLayout) itemView.findViewById(R.id.popWinContainer);
            couponTypeView = itemView.findViewById(R.id.couponType);
        }
    }
}
