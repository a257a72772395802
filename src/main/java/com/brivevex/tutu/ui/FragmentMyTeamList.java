/*
 * Shows a paged list of the user's team members on one level, taken from the "level" argument.
 * onActivityCreated reads the level, creates the TeamListAdapter list view once and requests the
 * first page. loadTeamUsers uses the loading flag so that only one request runs at a time, and it
 * sends the level and the current page. onNetworkResponse appends each page to the adapter's data
 * and advances page. bindTeamUser fills one row per member by user type and attaches a click
 * listener to it.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserRegion;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

/**
 * 我的团队
 *
 */
public class FragmentMyTeamList extends FragmentBase {
    /**
     * Next page to request. It starts at 1, is reset to 1 in onResume and goes up by one after
     * each page is appended.
     */
    int page = 1;
    private RelativeLayout container;
    /**
     * 0 means no level argument was given; in that case no request is made.
     */
    private int level = 0;
    private PullToRefreshRecyclerView<User> teamListView;
    /**
     * True while a list request is in flight. It is cleared when a page is appended or when that
     * request fails.
     */
    private boolean loading;
    /**
     * Read by the 1001 failure branch as the seller to open.
     */
    long userDmId;
    String userNickname;

    /**
     * The level is stored in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static FragmentMyTeamList newInstance(int level) {
        FragmentMyTeamList fragmentMyTeamList = new FragmentMyTeamList();
        Bundle args = new Bundle();
        args.putInt("level", level);
        fragmentMyTeamList.setArguments(args);
        return fragmentMyTeamList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_team_list, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            level = getArguments().getInt("level");
        }
        container = (RelativeLayout) contentView.findViewById(R.id.myTeamListContainer);
        initListView();
        // Level 0 leaves the list hidden and sends no request.
        if (level != 0) {
            showLoading();
            loadTeamUsers();
        }
    }

    private void initListView() {
        // The list view is only created once, so running onActivityCreated again on the same
        // instance adds no second copy to the container. The list stays hidden until a page
        // arrives.
        if (teamListView == null) {
            teamListView = new TeamListAdapter(this,activity);
            teamListView.setVisibility(View.GONE);
            teamListView.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(
                    ImageLoader.getInstance(), true, true));
            container.addView(teamListView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page number is reset here and no request is sent. The next loadTeamUsers call
        // asks for page 1, and the answer to that clears the list before adding to it.
        page = 1;
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.layoutType = 0;
                toolbarState.showNavigation = true;
                toolbarState.showTitle = true;
                toolbarState.title = "我的粉丝";
                activity.setOnBackPressedListener(this);
            }
        }
        setToolbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation://返回键
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    /**
     * Returns at once while a request is pending, so repeated calls send at most one request at a
     * time.
     */
    final void loadTeamUsers() {
        if (loading) {
            return;
        }
        loading = true;
        HttpUtils.getHttpUtils().getMyTeamUserList(className, level, page, this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNetworkResponse(int methodFlag, NetworkResult result) {
        if (activity != null) {
            super.onNetworkResponse(methodFlag, result);
            int resultCode = result.getCode();
            if (resultCode == 0) {
                switch (methodFlag) {
                    case 1025://下层用户数据
                        List<User> users = result.getObjectList(User.class);
                        // A null list shows the error state but leaves loading set and page
                        // unchanged.
                        if (users == null) {
                            if (teamListView != null) {
                                teamListView.setError();
                            }
                        } else {
                            if (teamListView != null) {
                                // A page with fewer than 2 users turns load-more off. For example,
                                // 1 user stops paging, while 2 or more allow another page.
                                if (users.size() < 2) {
                                    teamListView.setCanLoadMore(false);
                                } else {
                                    teamListView.setCanLoadMore(true);
                                }
                                List<User> teamUsers = teamListView.getDatas();
                                // Page 1 replaces the current contents. Touch is turned off during
                                // the swap and turned back on once the list is updated.
                                if (page == 1) {
                                    teamListView.getRecyclerView().setTouchable(false);
                                    teamUsers.clear();
                                }
                                // lastIndex is the size before appending. With 10 rows and 5 new
                                // users, rows 10 to 14 are reported as inserted. A first page or
                                // an empty page gets a full refresh instead.
                                int lastIndex = teamUsers.size();
                                teamUsers.addAll(users);
                                if (users.size() > 0 && lastIndex > 0) {
                                    teamListView.notifyItemRangeInserted(lastIndex, teamUsers.size() - lastIndex);
                                } else {
                                    teamListView.notifyDataSetChanged();
                                }
                                teamListView.setRefreshing(false);
                                // page advances even after an empty page.
                                page++;
                                loading = false;
                                teamListView.setVisibility(View.VISIBLE);
                                teamListView.getRecyclerView().setTouchable(true);
                            }
                        }
                        break;
                }
            } else {//请求失败
                switch (methodFlag) {
                    // The failure code selects the seller page. 100082 opens the goods list with
                    // FragmentSellerAccountDetail.toolbarReady set to 0, and 100083 opens the
                    // account page with it set to 1. Any other code shows its mapped error
                    // message.
                    case 1001://重新请求用户信息
                        dismissLoading();
                        switch (resultCode) {
                        case 100082: //跳转到商家商品列表页
                            FragmentSellerAccountDetail.toolbarReady = 0;
                            FragmentMyShop.showType = 1;
                            FragmentMyShop.userId = userDmId;
                            FragmentMyShop.title = userNickname;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083: //跳转到商家账户主页
                            FragmentSellerAccountDetail.sellerId = userDmId;
                            FragmentSellerAccountDetail.toolbarReady = 1;
                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;
                        default:
                            ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode));
                            break;
                        }
                        break;
                    case 1025:
                        // On failure the list is shown in its error state even if no page has
                        // loaded yet, and loading is cleared so that the next call can try again.
                        if (teamListView != null) {
                            teamListView.setVisibility(View.VISIBLE);
                            teamListView.setError();
                        }
                        loading = false;
                        break;
                }
            }
            // The loading indicator is dismissed after every response that arrives while the
            // fragment is attached.
            dismissLoading();
        }
    }

    /**
     * Fills one recycled row from a member and replaces its click listener. The cast assumes the
     * adapter builds TeamMemberViewHolder rows.
     */
    final void bindTeamUser(User teamUser, RecyclerView.ViewHolder viewHolder) {
        TeamMemberViewHolder holder = (TeamMemberViewHolder) viewHolder;
        if (!TextUtils.isEmpty(teamUser.getHeadimg())) {
            ImageLoader.getInstance().displayImage(teamUser.getHeadimg(), holder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
        } else {
            // An empty head URL loads the local default logo, so a recycled row does not keep the
            // previous member's picture.
            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.register_head_default_logo), holder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
        }
        holder.nicknameView.setText(TextUtils.isEmpty(teamUser.getNickname()) ? teamUser.getMphonenum() : teamUser.getNickname());
        int userType = teamUser.getUserType();
        switch (userType) {
            case 0://未完善
                holder.sexIcon.setVisibility(View.GONE);
                holder.distanceIcon.setVisibility(View.GONE);
                holder.distanceView.setVisibility(View.GONE);
                holder.serviceTagView.setText("未完善");
                holder.signatureView.setText(TextUtils.isEmpty(teamUser.getSignat()) ? activity.getString(R.string.default_signat) : teamUser.getSignat());
                break;
            case 1:
                holder.sexIcon.setVisibility(View.VISIBLE);
                holder.distanceView.setVisibility(View.GONE);
                holder.distanceView.setText(StringUtils.m2KM(teamUser.getDis()));
                holder.serviceTagView.setVisibility(View.GONE);
                if (null != teamUser.getSex()) {
                    // A sex of 0 shows the female icon and any other non-null value shows the male
                    // icon; null leaves the icon as the recycled row had it.
                    if (teamUser.getSex() == 0) {
                        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_sex_female), holder.sexIcon, ImageOptionsUtils.getDisplayImageOptions());
                    } else {
                        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.me_sex_male), holder.sexIcon, ImageOptionsUtils.getDisplayImageOptions());
                    }
                }
                // An empty signature shows the no_sinature string.
                holder.signatureView.setText(TextUtils.isEmpty(teamUser.getSignat()) ? activity.getString(R.string.no_sinature) : teamUser.getSignat());
                break;
            case 2:
                holder.sexIcon.setVisibility(View.GONE);
                holder.distanceView.setVisibility(View.GONE);
                holder.distanceView.setText(StringUtils.m2KM(teamUser.getDis()));
                List<IndustryCatergory> categories = teamUser.getCategorys();
                holder.serviceTagView.setVisibility(View.GONE);
                if (categories != null && categories.size() > 0 && categories.get(0) != null) {
                    List<CatergoryTag> categoryTags = categories.get(0).getCategoryList();
                    if (categoryTags != null && categoryTags.size() > 0 && categoryTags.get(0) != null) {
                        String categoryTag = categoryTags.get(0).getName();
                        if (StringUtils.isEmpty(categoryTag)) {
                            holder.serviceTagView.setVisibility(View.GONE);
                        } else {
                            holder.serviceTagView.setVisibility(View.VISIBLE);
                            holder.serviceTagView.setText(categoryTag);
                        }
                    }
                }
                // Same rule as the inviter card: the region is shown with every '-' removed, the
                // address is never shown, and noSellerAddress appears when there is no region
                // data.
                UserRegion userRegion = teamUser.getUserRegion();
                String userAddressStr = getString(R.string.noSellerAddress);
                if (userRegion != null) {
                    String region = userRegion.getRegion();
                    String address = userRegion.getAddress();
                    if (!StringUtils.isEmpty(region) || !StringUtils.isEmpty(address)) {
                        String tempAddr = region;
                        if (StringUtils.isEmpty(region)) {
                            tempAddr = "";
                        } else {
                            tempAddr = tempAddr.replaceAll("-", "");
                        }
                        userAddressStr = tempAddr;

                    }
                }
                holder.signatureView.setText(userAddressStr);
                break;
        }
        // A new listener is made on every bind and carries this fragment, the user type and the
        // member.
        holder.itemView.setOnClickListener(new TeamMemberClickListener(this,userType,teamUser));
    }

    /**
     * Looks up a row's views once, when the holder is created, so that binding does not search the
     * row again. The sex icon uses the id invivationPersonSexView.
     */
    public static class TeamMemberViewHolder extends BaseViewHolder {
        ImageView headImage;
        TextView nicknameView;
        ImageView distanceIcon;
        TextView distanceView;
        ImageView sexIcon;
        TextView serviceTagView;
        TextView signatureView;

        public TeamMemberViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            headImage = (ImageView) itemView.findViewById(R.id.headImageView);
            nicknameView = (TextView) itemView.findViewById(R.id.nicknameView);
            distanceIcon = (ImageView) itemView.findViewById(R.id.distanceImageView);
            distanceView = (TextView) itemView.findViewById(R.id.distanceView);
            sexIcon = (ImageView) itemView.findViewById(R.id.invivationPersonSexView);
            serviceTagView = (TextView) itemView.findViewById(R.id.serviceTagView);
            signatureView = (TextView) itemView.findViewById(R.id.signatureView);
        }
    }
}
