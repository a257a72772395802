/*
 * Shows a paged feed of UserDynamic entries in a pull-to-refresh list and handles the actions on
 * each row. onCreate sets up the toolbar, builds the list, sizes the grid images and requests page
 * 1 with method code 100. The response arrives in onNetworkResponse, where the method code chooses
 * whether to replace, append or change praise on the dynamics list, followed by a redraw.
 * toggleActionPanel animates a row's comment and praise panel, and dispatchTouchEvent collapses an
 * open panel when a touch lands outside it.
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
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.ui.DatePicker;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.coupon.ActivityPullCouponDetail;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.ui.customeview.GridViewInScroll;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.ListDialog;

import java.util.List;

public class ActivityDynamic extends ActivityDynamicBase implements HttpUtils.ResponseListener2, DatePicker.RightMenuClickListener {


    int gridItemWidth;
    ListDialog rightMenuDialog;
    View expandedView;
    View anchorView;
    int logoWidth;
    UserDynamic selectedDynamic;
    int selectedPosition;
    /**
     * Set to true before each expand or collapse starts, and checked in dispatchTouchEvent so that
     * a stream of touch events outside the panel starts only one collapse. This class never sets
     * it back to false.
     */
    boolean animating;

    /**
     * This is the page requested by the first load. The response handlers here do not change it.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        initListView();
    }

    private void initListView() {
        // The adapter is stored in the base class's PullToRefreshRecyclerView field, so this
        // DynamicListAdapter object is the list view that is added to container below.
        recyclerView = new DynamicListAdapter(this, context);
        logoWidth = (int) getResources().getDimension(R.dimen.dynamic_logo_width);
        recyclerView.removeDivider();
        recyclerView.getRecyclerView().addOnScrollListener(new DatePicker.ImageLoadScrollListener(ImageLoader
                .getInstance(), true, true));
        calculateImageSize();

        // This runs a second time after the base onCreate has called it. It finds the head view
        // again and replaces dynamicMessages with a new empty list.
        ensureContentContainer();
        setHeadVisible(false);
        container.addView(recyclerView);
        dynamics = recyclerView.getDatas();
        // Method code 100 marks the first load, and case 100 in onNetworkResponse replaces the
        // list with the returned page.
        requestDynamics(pageIndex, 100);
    }

    /**
     * A click on the head image opens the personal feed for selectedDynamic's user, so
     * selectedDynamic must be set before that click arrives.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.headImage:

                Intent intent = new Intent(context, ActivityPersonalDynamic.class);
                intent.putExtra("user", selectedDynamic.getUser());
                startActivity(intent);
                break;
        }
    }

    /**
     * The listener holds this activity and the dynamic for this row. Calling this again on a
     * recycled holder replaces the old listener.
     */
    void bindItemClick(ActivityDynamic.DynamicViewHolder holder, UserDynamic dynamic) {
        holder.itemView.setOnClickListener(new ActivityDynamicItemClickListener(this, dynamic));
    }

    /**
     * The whole dynamic goes in the "userDynamic" extra, and onActivityResult reads UserDynamic
     * back with getSerializableExtra.
     */
    void openDynamicDetail(UserDynamic dynamic) {
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        intent.putExtra("userDynamic", dynamic);
        startActivity(intent);
    }

    /**
     * 绑定优惠券数据
     */
    final void bindCoupon(ActivityDynamic.DynamicViewHolder holder, UserDynamic dynamic, User user) {
        // Visibility is set on both branches, so whichever entry this holder showed before, the
        // coupon block matches the current one.
        Coupon coupon = dynamic.getCoupon();
        if (coupon == null) {
            holder.couponContainer.setVisibility(View.GONE);
        } else {
            holder.couponContainer.setVisibility(View.VISIBLE);
            if (coupon != null) {
                holder.couponNameText.setText(coupon.getName());
                CouponUiHelper.getInstance().setCouponIcon(coupon.getType(), holder.couponTypeView);
                // The end time is formatted with the pattern yyyy-MM-dd HH:mm and placed after the
                // validity label.
                holder.couponDetailText.setText("有效期：" + TimeUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
                holder.couponContainer.setOnClickListener(new ActivityDynamicCouponClickListener
                        (this, coupon, user));
            }
        }
    }

     /**
      * Only the coupon's dmId is sent, not the coupon object, together with the user passed in.
      */
     void openCouponDetail(Coupon coupon, User user) {
        Intent intent = new Intent(context, ActivityPullCouponDetail.class);
        intent.putExtra("couponId", coupon.getDmId());
        intent.putExtra("couponUser", user);
        startActivity(intent);
    }

     /**
      * One listener instance is shared by the three animations on the anchor and its comment and
      * praise containers. The anchorView parameter hides the field of the same name, so that field
      * is not changed here.
      */
     void toggleActionPanel(boolean isOpen, View anchorView) {

        ActivityDynamicAnimationListener l = new ActivityDynamicAnimationListener(this, anchorView, isOpen);
        if (isOpen) {
            //扩张
            animating = true;

            AnimationUtils2.expandHorizantal(anchorView, l);
            AnimationUtils2.expandHorizantal(anchorView.findViewById(R.id.commentContainer), l);
            AnimationUtils2.expandHorizantal(anchorView.findViewById(R.id.praiseContainer), l);
        } else {
            //收缩
            animating = true;
            AnimationUtils2.collapseHorizantal(anchorView, l);
            AnimationUtils2.collapseHorizantal(anchorView.findViewById(R.id.commentContainer), l);
            AnimationUtils2.collapseHorizantal(anchorView.findViewById(R.id.praiseContainer), l);
        }

    }


    /**
     * While expandedView is shown, a touch outside anchorView's global visible rectangle collapses
     * it, once per animation because of the animating flag. The event always goes on to super, so
     * the touch still reaches its target. anchorView must be non-null whenever expandedView is
     * visible.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(expandedView != null && expandedView.getVisibility() == View.VISIBLE){
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            if(!rect.contains((int) ev.getX(),(int) ev.getY())){
                if(!animating){
                    animating = true;
                    toggleActionPanel(false,expandedView);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }




    /**
     * The method code is passed to HttpUtils with this listener, and onNetworkResponse switches on
     * it. Codes 100 and 102 replace the list, 101 appends to it, and 103 and 104 change praise.
     */
    void requestDynamics(int pageIndex, int method) {
        HttpUtils.getHttpUtils().getDynamicCircle(pageIndex, method, this);
    }

    /**
     * The cell width is the screen width minus both side paddings, the logo and the logo margin,
     * divided by the words_max_size_dynamic_list_images integer, minus one grid padding, and
     * truncated by the cast. For example, (1080 - 60 - 120 - 20) / 3 - 10 = 283.3, which gives
     * 283. The local logoWidth hides the field of the same name.
     */
    private void calculateImageSize() {
        int screenWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
        float padding = getResources().getDimension(R.dimen.dynamic_padding);

        float logoWidth = getResources().getDimension(R.dimen.dynamic_logo_width);
        float logoMargin = getResources().getDimension(R.dimen.dynamic_logo_margin_grid_image);
        float gridPadding = getResources().getDimension(R.dimen.dynamic_grid_item_padding);


        gridItemWidth = (int) ((screenWidth - padding * 2 - logoWidth - logoMargin) / getResources().getInteger(R.integer.words_max_size_dynamic_list_images) - gridPadding);
    }

    /**
     * This inner holder looks up each row view once. bindCoupon reads its private coupon fields
     * directly, which Java allows from the enclosing class.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        final ImageView headImage;
        final TextView nameText;
        final TextView userTagText;
        final TextView timeText;
        final TextView addressText;
        final TextView distanceText;
        final TextView praiseNumText;
        final TextView commentNumText;
        final ImageView praiseIcon;
        final View praiseContainer;
        final View commentContainer;
        final View praiseOrCommentView;
        final View gridContainer;
        final View couponContainer;
        final TextView contentText;
        private final TextView couponNameText;
        private final TextView couponDetailText;
        final TextView praiseText;
        final GridViewInScroll imageGrid;

        final LinearLayout popWinContainer;
        private final View couponTypeView;


        public DynamicViewHolder(View v) {
            super(v);


            headImage = (ImageView) v.findViewById(R.id.headImage);
            nameText = (TextView) v.findViewById(R.id.tvName);
            userTagText = (TextView) v.findViewById(R.id.userTag);
            timeText = (TextView) v.findViewById(R.id.tvTime);
            addressText = (TextView) v.findViewById(R.id.tvAddress);
            distanceText = (TextView) v.findViewById(R.id.tvDistance);
            praiseNumText = (TextView) v.findViewById(R.id.tvPraiseNum);
            commentNumText = (TextView) v.findViewById(R.id.tvCommentNum);
            praiseIcon = (ImageView) v.findViewById(R.id.ivPriase);

            praiseOrCommentView = v.findViewById(R.id.praiseOrCommentView);

            // These two views are searched for inside praiseOrCommentView, so the layout must nest
            // them there or the fields end up null.
            praiseContainer = praiseOrCommentView.findViewById(R.id.praiseContainer);
            commentContainer = praiseOrCommentView.findViewById(R.id.commentContainer);


            couponContainer = v.findViewById(R.id.couponContainer);
            gridContainer = v.findViewById(R.id.gridContainer);

            imageGrid = (GridViewInScroll) v.findViewById(R.id.iamgeGridView);
            contentText = (TextView) v.findViewById(R.id.dynamicContent);
            couponNameText = (TextView) v.findViewById(R.id.coupon_name);
            couponDetailText = (TextView) v.findViewById(R.id.couponDetail);
            praiseText = (TextView) v.findViewById(R.id.tvPraise);
            popWinContainer = (LinearLayout) v.findViewById(R.id.popWinContainer);
            couponTypeView = v.findViewById(R.id.couponType);
        }
    }

    private void setupToolbar() {
        setToolbarMiddleTitle(getString(R.string.dynamic));
        setToolBarRightMenuIcon(R.drawable.dynamic_edit, this);
    }


    /**
     * User type 2 gets the dynamic_publish_dlg items, and every other type gets
     * dynamic_personal_dlg. A new dialog is built on each click and replaces the stored reference.
     * A logged-in user is required, because getUser is dereferenced.
     */
    @Override
    public void onRightMenuClick() {
        String[] datas;
        User user = FragmentBase.getLoginUser().getUser();
        if (user.getUserType() == 2) {
            datas = getResources().getStringArray(R.array.dynamic_publish_dlg);
        } else {
            datas = getResources().getStringArray(R.array.dynamic_personal_dlg);
        }
        rightMenuDialog = new ListDialog(this, datas, new ActivityDynamicMenuListener(this));
        rightMenuDialog.show();
    }

    /**
     * Request codes 1 and 2 are handled the same way. On RESULT_OK, a UserDynamic found under the
     * com.brivevex.tutu.ui.dynamic extra is placed first in the list. Other codes, a cancelled
     * result or a missing extra change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    if (data != null) {
                        UserDynamic dynamic = (UserDynamic) data.getSerializableExtra("com.brivevex.tutu.ui.dynamic");
                        if (dynamic != null) {
                            dynamics.add(0, dynamic);
                            recyclerView.notifyDataSetChanged();
                            recyclerView.setRefreshing(false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A result code of 0 means success, and only then does the method value choose how the data is
     * applied.
     */
    @Override
    public void onNetworkResponse(int method, NetworkResult result) {
        super.onNetworkResponse(method, result);
        int code = result.getCode();
        if (code == 0) {
            List<UserDynamic> dynamicList;
            switch (method) {
                // On the first load, a non-empty page replaces the list. Load-more stays on only
                // if the page had at least 2 entries, so a single entry turns it off. An empty
                // page keeps the current list and turns load-more on.
                case 100:
                    dynamicList = result.getObjectList(UserDynamic.class);
                    if (dynamicList != null && dynamicList.size() > 0) {
                        dynamics.clear();
                        dynamics.addAll(dynamicList);
                        recyclerView.setCanLoadMore(dynamicList.size() >= 2);
                    } else {
                        recyclerView.setCanLoadMore(true);
                    }
                    recyclerView.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    break;

                // The returned entries are appended with the same 2-entry threshold. Unlike cases
                // 100 and 102, an empty page turns load-more off.
                case 101:
                    dynamicList = result.getObjectList(UserDynamic.class);
                    if (dynamicList != null && dynamicList.size() > 0) {
                        dynamics.addAll(dynamicList);
                        recyclerView.setCanLoadMore(dynamicList.size() < 2 ? false : true);
                    } else {
                        recyclerView.setCanLoadMore(false);
                    }
                    recyclerView.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    break;
                case 102:
                    dynamicList = result.getObjectList(UserDynamic.class);
                    if (dynamicList != null && dynamicList.size() > 0) {
                        dynamics.clear();
                        dynamics.addAll(dynamicList);
                        recyclerView.setCanLoadMore(dynamicList.size() < 2 ? false : true);
                    } else {
                        recyclerView.setCanLoadMore(true);
                    }
                    recyclerView.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    break;
                // A successful praise is applied locally with no reload: the entry at
                // selectedPosition is marked as praised and its count goes up by one.
                // selectedPosition must therefore still point at that row when the response
                // arrives. The local variable hides the selectedDynamic field.
                case 103:
                    UserDynamic selectedDynamic = dynamics.get(selectedPosition);
                    DynamicCount dynamicCount = selectedDynamic.getDynamicCount();
                    selectedDynamic.setIsPraise(true);
                    dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() + 1L);
                    recyclerView.notifyDataSetChanged();
                    break;
                // This mirrors case 103: the praise flag is cleared and the count goes down by
                // one.
                case 104:
                    UserDynamic userDynamic = dynamics.get(selectedPosition);
                    DynamicCount count = userDynamic.getDynamicCount();
                    userDynamic.setIsPraise(false);
                    count.setPraiseCount(count.getPraiseCount() - 1L);
                    recyclerView.notifyDataSetChanged();
                    break;
            }
        } else {
            // On failure, the refresh indicator stops and a toast shows the text mapped to this
            // code in Constants.errorMessages.
            recyclerView.setRefreshing(false);
            ToastUtils.getInstance().showToast(context, Constants.errorMessages.get(code));
        }
    }


    /**
     * Redraws all rows from the current dynamics when the activity returns to the foreground.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (recyclerView != null) {
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
