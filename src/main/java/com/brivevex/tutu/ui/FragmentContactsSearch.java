/*
 * Searches for fans, followed friends or users by phone number, and the kind of search comes from
 * the static searchType, which must be set before the fragment starts. A keyword submitted in
 * MySearchView reaches onAction, which resets paging and, for phone searches, chooses exact mode
 * (4) or fuzzy mode (5). requestSearch then creates the result list lazily and sends one HTTP
 * request whose request type equals the mode. onNetworkResponse replaces or appends to the shared
 * users list, switches between the list and the empty view, and clears the loading flag so another
 * search can start. bindUser fills a ContactHolder row from a User.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

public class FragmentContactsSearch extends FragmentBase implements MySearchView.SearchActionListener{

    private MySearchView searchView;
    private FrameLayout resultContainer;
    private PullToRefreshRecyclerView listView;
    private View emptyView;
    /**
     * Holds the list returned by listView.getDatas(); responses clear it and add to it, then call
     * notifyDataSetChanged so the list shows the change.
     */
    List<User> users;

    /**
     * Allows only one request at a time: requestSearch sets it, and both the success and the error
     * branch of onNetworkResponse clear it.
     */
    private boolean loading;
    /**
     * 1-based page number sent with paged requests; it is reset to 1 for each new keyword and
     * incremented after each successful paged response.
     */
    int page = 1;
    private String keyword="";
    /**
     * 1 is fans, 2 is friends and 3 is phone lookup; a phone search turns 3 into 4 or 5. It is
     * static, so it outlives the instance until onDestroy resets it to -1.
     */
    static int searchType=-1;//搜索类型
    private final int exactSearchType=4;//精确搜索
    private final int fuzzySearchType=5;//模糊搜索

    /**
     * Passed to the shop or seller screens as the id and title when a 1001 request returns 100082
     * or 100083.
     */
    long selectedId;
    String selectedName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_contacts_search, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // With no search type there is nothing to query, so the hosting activity is closed and no
        // views are wired.
        if (searchType==-1) {
            activity.finish();
        }else{
            searchView = (MySearchView) contentView.findViewById(R.id.mySearchView);
            resultContainer = (FrameLayout) contentView.findViewById(R.id.searchResultContainer);
            emptyView = contentView.findViewById(R.id.noneSearchResultView);

            searchView.setOnSearchViewActionListener(this);
            searchView.setEditTextSize(14);

            // Any other type keeps the view's default hint; type 3 also switches the keyboard to
            // phone input.
            switch (searchType){
                case 1:
                    searchView.setSearchHint("搜索粉丝");
                    break;

                case 2:
                    searchView.setSearchHint("搜索关注的好友");
                    break;

                case 3:
                    searchView.setSearchHint("手机号查找好友");
                    searchView.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
            }


        }
    }

    /**
     * Creates the list on the first search, so the container shows nothing before that; the null
     * check keeps a single list view in the container.
     */
    private void initList() {
        if (listView==null) {

            listView = new ContactsSearchAdapter(FragmentContactsSearch.this,activity);
            users = listView.getDatas();
            resultContainer.addView(listView);
        }
    }


    /**
     * The row layout depends on userType. Type 0 shows the 未完善 tag and the signature or a default
     * text. Type 1 shows the sex icon, the distance and the signature. Type 2 shows the distance,
     * the first service tag and the seller region. Any other type only gets the avatar, the name
     * and the click listener.
     */
    final void bindUser(final User user, RecyclerView.ViewHolder item, int position){
        ContactHolder contactHolder = (ContactHolder)item;

        if (!TextUtils.isEmpty(user.getHeadimg())) {
            ImageLoader.getInstance().displayImage(user.getHeadimg(),contactHolder.headImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
        }

        // Falls back to the phone number when the user has no nickname.
        contactHolder.nickname.setText(TextUtils.isEmpty(user.getNickname())?user.getMphonenum():user.getNickname());

        int userType = user.getUserType();
        if (userType == 0) {
            contactHolder.sexIcon.setVisibility(View.GONE);
            contactHolder.distance.setVisibility(View.GONE);
            contactHolder.distance.setVisibility(View.GONE);
            contactHolder.serviceTag.setText("未完善");
            contactHolder.signature.setText(TextUtils.isEmpty(user.getSignat())?activity.getString(R.string.default_signat):user.getSignat());
        } else if (userType == 1) {
            contactHolder.sexIcon.setVisibility(View.VISIBLE);
            contactHolder.distance.setVisibility(View.VISIBLE);
            contactHolder.distance.setText(StringUtils.m2KM(user.getDis()));
            contactHolder.serviceTag.setVisibility(View.GONE);
            // With a null sex the icon keeps whatever image it already had; 0 selects the female
            // drawable and any other value the male one.
            if (user.getSex() != null) {
                if (user.getSex() == 0) {
                    contactHolder.sexIcon.setImageResource(R.drawable.me_sex_female);//女性
                } else {
                    contactHolder.sexIcon.setImageResource(R.drawable.me_sex_male);
                }
            }
            contactHolder.signature.setText(TextUtils.isEmpty(user.getSignat())?activity.getString(R.string.no_sinature):user.getSignat());
        } else if (userType == 2) {
            contactHolder.sexIcon.setVisibility(View.GONE);
            contactHolder.distance.setVisibility(View.VISIBLE);
            contactHolder.distance.setText(StringUtils.m2KM(user.getDis()));
            //获取服务标签
            List<IndustryCatergory> serviceCatergorys = user.getCategorys();
            contactHolder.serviceTag.setVisibility(View.GONE);
            // The tag is shown only when categorys[0].categoryList[0].name exists and is
            // non-empty; in every other case it stays GONE from the line above.
            if (serviceCatergorys != null && serviceCatergorys.size() > 0) {
                if (serviceCatergorys.get(0) != null) {
                    List<CatergoryTag> serviceTagList = serviceCatergorys.get(0).getCategoryList();
                    if (serviceTagList != null && serviceTagList.size() > 0) {
                        if (serviceTagList.get(0) != null) {
                            String serviceName = serviceTagList.get(0).getName();
                            if (StringUtils.isEmpty(serviceName)) {
                                contactHolder.serviceTag.setVisibility(View.GONE);
                            } else {
                                contactHolder.serviceTag.setVisibility(View.VISIBLE);
                                contactHolder.serviceTag.setText(serviceName);
                            }
                        }
                    }
                }
            }
            //设置商户地址
            String sellerAddress = getString(R.string.noSellerAddress);
            UserRegion userRegion = user.getUserRegion();
            if (userRegion != null) {
                String region = userRegion.getRegion();
                String address = userRegion.getAddress();

                // Only the region is displayed, with its dashes removed, so "A-B" becomes "AB".
                // The address only decides whether the default text is replaced: an empty region
                // with a non-empty address shows "".
                if (!StringUtils.isEmpty(region) || !StringUtils.isEmpty(address)) {
                    region = StringUtils.isEmpty(region) ? "" : region.replaceAll("-", "");
                    sellerAddress = region;
                }
            }
            contactHolder.signature.setText(sellerAddress);
        }

        //点击跳转
        contactHolder.itemView.setOnClickListener(new ContactActionListener(this, userType, user));
    }



    /**
     * Does nothing while a request is in flight. The third argument of each call is the request
     * type, which onNetworkResponse switches on. Exact phone search sends no page number.
     */
    final void requestSearch(){
        if (!loading) {
            loading=true;
            initList();

            switch (searchType){
                case 1://粉丝
                    HttpUtils.getHttpUtils().searchFans(keyword,page,1,this);
                    break;

                case 2://好友
                    HttpUtils.getHttpUtils().searchFriends(keyword,page,2,this);
                    break;

                case exactSearchType://手机号精确查询
                    HttpUtils.getHttpUtils().searchUserByExactPhoneNum(keyword,4,this);
                    break;

                case fuzzySearchType://手机号模糊查询
                    HttpUtils.getHttpUtils().searchUserByFuzzyPhoneNum(keyword,page,5,this);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        super.onNetworkResponse(requestType, result);
        if (activity == null)
            return;
        int resultCode = result.getCode();
        if (resultCode == 0) {
            switch (requestType) {
                case 1://粉丝
                case 2://好友
                case 5://手机号模糊查询
                    // More than two items enables load-more: 3 items gives true, 2 gives false.
                    // Page 1 replaces the old results and later pages append. page advances even
                    // when the list is null.
                    List<User> tempUsers = result.getObjectList(User.class);
                    if (tempUsers == null) {
                        listView.setCanLoadMore(false);
                    } else {
                        if (tempUsers.size() > 2) {
                            listView.setCanLoadMore(true);
                        } else {
                            listView.setCanLoadMore(false);
                        }
                        if (page == 1) {
                            users.clear();
                        }
                        users.addAll(tempUsers);
                    }
                    page++;
                    break;

                case 4://手机号精确查询
                    // The user is read from the "user" field, and the list is replaced only when
                    // its dmId is positive; otherwise the previous results stay. Exact search
                    // never pages.
                    User user = (User) result.getObject(result.getObjectString("user"), User.class);
                    if (user != null) {
                        if (user.getDmId() > 0) {
                            users.clear();
                            users.add(user);
                        }
                    }
                    listView.setCanLoadMore(false);
                    break;

                default:
                    break;
            }

            if (users.size() == 0) {//没有数据
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            listView.setRefreshing(false);
            listView.notifyDataSetChanged();
            loading = false;

        } else {
            // Failed search requests show no toast here; other request types show the mapped error
            // message. Both cases end with listView.setError() and clear loading.
            switch (requestType) {
                case 1://粉丝
                case 2://好友
                case 4://手机号精确查询
                case 5://手机号模糊查询
                    break;

                case 1001:

                    dismissLoading();
                    switch (resultCode) {
                        // 100082 and 100083 lead to the seller goods list or the seller account
                        // detail, configured through static fields assigned just before
                        // startActivity; other codes show the mapped error text.
                        case 100082:
                            FragmentSellerAccountDetail.toolbarReady=0;

                            FragmentMyShop.showType=1;
                            FragmentMyShop.userId=selectedId;
                            FragmentMyShop.title=selectedName;

                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                            break;
                        case 100083:
                            FragmentSellerAccountDetail.sellerId=selectedId;
                            FragmentSellerAccountDetail.toolbarReady=1;

                            activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                            break;

                        default:
                            ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode));
                            break;
                    }
                    break;

                default:
                    ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode), 0);
                    break;
            }
            listView.setError();
            loading = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is reconfigured only while this fragment is visible.
        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.toolbarMode=8;
                setToolbar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes a later instance that was started without a new type close itself in
        // onActivityCreated.
        searchType=-1;
    }

    @Override
    public void onAction(int type, String msg) {
        switch (type) {
            case 1://搜索
                // An empty keyword, the same one again, or any keyword while a search is loading, is
                // ignored, so re-submitting does not refetch or reset paging.
                if (!loading && !TextUtils.isEmpty(msg) && !msg.equals(keyword)) {
                    keyword=msg;
                    page=1;
                    // Phone modes are chosen again on every query: a valid phone number gives
                    // exact search and anything else gives fuzzy search. Because 4 and 5 are
                    // matched here too, later keywords can switch between the two modes.
                    if (searchType==3 || searchType==exactSearchType || searchType==fuzzySearchType) {
                        if (StringUtils.isValidatePhoneNumber(msg)) {
                            searchType=exactSearchType;
                        }else{
                            searchType=fuzzySearchType;
                        }
                    }
                    requestSearch();
                }else{
                    LogUtils.i(tag, "输入的内容为空或重复:"+msg);
                }
                break;

            // Type 3 is the back action and closes the activity; other action types are ignored.
            case 3://返回键
                activity.finish();
                break;
        }
    }

    /**
     * Looks up the row's six views once per holder so bindUser can set them directly.
     */
    class ContactHolder extends RecyclerView.ViewHolder {
        ImageView headImage,sexIcon;
        TextView nickname,serviceTag,distance,signature;

        public ContactHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.headImageView);
            nickname = (TextView) itemView.findViewById(R.id.nicknameView);
            sexIcon = (ImageView) itemView.findViewById(R.id.invivationPersonSexView);
            serviceTag = (TextView) itemView.findViewById(R.id.serviceTagView);
            distance = (TextView) itemView.findViewById(R.id.distanceView);
            signature = (TextView) itemView.findViewById(R.id.signatureView);
        }
    }
}
