/*
 * Shows one seller's public profile in a fragment: it loads the user by the static sellerId, fills
 * the header, category tag, address, phone, business hours, up to four album thumbnails and a
 * coupon list, and wires taps to image viewing, the map, chat, calling, the album, sharing and
 * complaints. Control starts in onActivityCreated, which binds the views and sends request type 1;
 * onNetworkResponse then parses the user and hands it to bindUserInfo and setToolbar. The loaded
 * user field is the state most handlers check before acting, and the share menu only appears once
 * it is set. Chat passes through a runtime permission flow whose annotated callbacks sit near the
 * end. The share item stays disabled from the start of a share until its success or failure
 * callback.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.LatLon;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.opt.ui.ComplaintsReportActivity;
import com.brivevex.tutu.ui.customeview.DividerItemDecoration;
import com.brivevex.tutu.ui.customeview.OverSrollView;
import com.brivevex.tutu.ui.dynamic.ActivityPersonalDynamic;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LocationUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.ShareUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the fragment for PermissionsDispatcher; the annotated methods below cover the location,
 * storage, camera and audio permissions asked for before a chat opens.
 */
@RuntimePermissions
public class FragmentSellerAccountDetail extends FragmentBase implements View.OnClickListener,ShareUtils.ShareListener {
 /**
  * Looked up in onActivityCreated; they stay null when sellerId is 0, which is why setToTop checks
  * rootContainer before posting.
  */
 private View rootContainer, couponListContainer;
 TextView nicknameView, accountView, addressView, phoneView, businessHoursTextView, complaintSellerBtn, sellerServiceTagView;
  private View phoneContainer, sellerBusinessHour;
    private final int fragmentType = 1;
    /**
     * A new dialog is built and stored here on every phone tap, replacing the previous one.
     */
    SimpleAlertDialog callDialog;
    private  ImageView headImageView, photoAlbumOneView, photoAlbumTwoView,
            photoAlbumThreeView, photoAlbumFourView;
    private RecyclerView couponListView;
    private CouponAdapter couponAdapter;
    /**
     * Static, so every instance shares it: newInstance writes it before the fragment exists, and
     * saveState and restoreState carry it under the key dmId. Zero means no seller and stops
     * loading.
     */
    public static long sellerId;
    /**
     * Title used by setToolbar; when empty the default title is shown instead.
     */
    public static String pageTitle;
    /**
     * setToolbar returns early while this stays 0; nothing in this class changes it.
     */
    public static int toolbarReady = 0;
    /**
     * Set through setTitleAndBackListener and cleared in onDestroy so the static field does not
     * keep that fragment after this one is gone.
     */
    private static FragmentMyShop myShopFragment;
    /**
     * Profile parsed from the request type 1 response; null until then or when parsing yields
     * nothing, and most click handlers do nothing while it is null.
     */
    User user;
  /**
   * Both values are stored statically, so they apply to whichever instance next builds its
   * toolbar; call this before the toolbar is set for the title to show.
   */
  public static void setTitleAndBackListener( String pageTitle, FragmentMyShop fragment) {
        FragmentSellerAccountDetail.pageTitle = pageTitle;
        FragmentSellerAccountDetail.myShopFragment = fragment;

    }

    /**
     * Puts the id in the static field rather than in fragment arguments and returns a bare
     * instance, so the fragment loads whichever id was set last.
     */
    public static Fragment newInstance(long sellerId) {
        FragmentSellerAccountDetail.sellerId = sellerId;
        return new FragmentSellerAccountDetail();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Kept in the inherited contentView so onActivityCreated, setToTop and bindUserInfo can
        // find views later.
        contentView = inflater.inflate(R.layout.fragment_seller_account_detail, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A zero id leaves every view unbound and sends no request, so no click listeners are
        // attached either.
        if (sellerId == 0) {
            ToastUtils.getInstance().showToast(activity, "用户不存在", 0);
        } else {
            rootContainer = contentView.findViewById(R.id.viewContainer);
            headImageView = (ImageView) contentView.findViewById(R.id.headImageView);
            headImageView.setOnClickListener(this);
            nicknameView = (TextView) contentView.findViewById(R.id.nicknameView);
            sellerServiceTagView = (TextView) contentView.findViewById(R.id.sellerServiceTagView);
            accountView = (TextView) contentView.findViewById(R.id.accountView);
            ImageView sendMessageView = (ImageView) contentView.findViewById(R.id.sendMessageView);
            sendMessageView.setBackgroundResource(R.drawable.icon_chat);
            sendMessageView.setOnClickListener(this);
            contentView.findViewById(R.id.addressContainer).setOnClickListener(this);
            addressView = (TextView) contentView.findViewById(R.id.addressView);
            ImageView businessHourImageView = (ImageView) contentView.findViewById(R.id.businessHourImageView);
            businessHourImageView.setBackgroundResource(R.drawable.bussiness);
            sellerBusinessHour = contentView.findViewById(R.id.sellerBusinessHour);
            businessHoursTextView = (TextView) contentView.findViewById(R.id.businessHoursTextView);
            ImageView addressImageView = (ImageView) contentView.findViewById(R.id.addressImageView);
            addressImageView.setBackgroundResource(R.drawable.icon_loaction);
            phoneContainer = contentView.findViewById(R.id.phoneContainer);
            phoneContainer.setOnClickListener(this);
            phoneView = (TextView) contentView.findViewById(R.id.phoneView);
            ImageView phoneImageView = (ImageView) contentView.findViewById(R.id.phoneImageView);
            phoneImageView.setBackgroundResource(R.drawable.icon_phone);
            contentView.findViewById(R.id.photoAlbumContainer).setOnClickListener(this);
            ImageView photoImageView = (ImageView) contentView.findViewById(R.id.photoImageView);
            photoImageView.setBackgroundResource(R.drawable.arrow_right_mine);
            photoAlbumOneView = (ImageView) contentView.findViewById(R.id.photoAlbumOneView);
            photoAlbumTwoView = (ImageView) contentView.findViewById(R.id.photoAlbumTwoView);
            photoAlbumThreeView = (ImageView) contentView.findViewById(R.id.photoAlbumThreeView);
            photoAlbumFourView = (ImageView) contentView.findViewById(R.id.photoAlbumFourView);
            couponListContainer= contentView.findViewById(R.id.couponListContainer);
            couponListContainer.setVisibility(View.GONE);
            complaintSellerBtn = (TextView) contentView.findViewById(R.id.complaintSellerBtn);
            complaintSellerBtn.setOnClickListener(this);
            couponListView = (RecyclerView) contentView.findViewById(R.id.couponListView);
            // Vertical list with the divider drawable drawn between coupon rows.
            couponListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            DividerItemDecoration divider = new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_view_divider));
            couponListView.addItemDecoration(divider);
            // The spinner started here is dismissed at the start of onNetworkResponse.
            showLoading();
            // Request type 1 with this fragment as callback; onNetworkResponse switches on that
            // type to parse the user.
            HttpUtils.getHttpUtils().getUserInfo("" + sellerId, 1, this);
        }
    }

    @Override
    protected void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        // Persists the static id so restoreState can put it back when the fragment is recreated.
        savedInstanceState.putLong("dmId",sellerId);
    }

    @Override
    protected  void restoreState(Bundle savedInstanceState){
        super.restoreState(savedInstanceState);
        sellerId=savedInstanceState.getLong("dmId");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareMenu:
                // When not logged in, the login prompt opens and the switch falls through to
                // return true, consuming the tap without sharing.
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity,"");
                } else {
                    // Disabled so a second tap cannot start a second share while one is running.
                    // onShareSuccessListener or onShareFailListener enables it again.
                    item.setEnabled(false);
                    showLoading();
                    // The menu holding this item is only set by setToolbar once user is loaded, so
                    // getDmId reads the loaded profile; share type 0 reports back through this
                    // fragment's ShareListener methods.
                    ShareUtils.getInstance().startShare("" + user.getDmId(), 0, this);
                    return super.onMenuItemClick(item);
                }
                break;
            default:
                return super.onMenuItemClick(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the toolbar so it does not overwrite the one on screen.
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again it scrolls back to the top.
        if (!hidden) {
            setToTop();
        }
    }

    public void setToTop() {
        if (contentView != null) {
            OverSrollView scrollView = (OverSrollView) contentView.findViewById(R.id.overScrollView);
            if (rootContainer != null) {
                // Runs the scroll through the root view's queue after a 100 ms delay rather than
                // at once.
                rootContainer.postDelayed(new ScrollToTopRunnable3(this, scrollView), 100);
            }
        }
    }

    @Override
    public void setToolbar() {
        // Either guard leaves the toolbar untouched: while toolbarReady is 0, or while the
        // inherited toolbarState does not exist.
        if (toolbarReady == 0) {
            return;
        }
        if (toolbarState == null) {
            return;
        }
        // No share menu before the profile loads; onNetworkResponse calls setToolbar again after
        // parsing, so the menu appears then.
        if (user == null) {
            toolbarState.showMenu = false;
        } else {
            toolbarState.showMenu = true;
            toolbarState.menuResId = R.menu.menu_fragment_seller_account_detail;
        }
        toolbarState.showRightButton = false;
        toolbarState.showLogo = false;
        toolbarState.showNavigation = true;
        toolbarState.backgroundStyle = 0;
        if (!StringUtils.isEmpty(pageTitle)) {
            toolbarState.title = pageTitle;
        } else {
            toolbarState.title = "用户详情";
        }
        // Applies the filled toolbarState through the base class.
        super.setToolbar();
    }

    /**
     * Copies the loaded user into the views and does nothing when user is null.
     */
    private void bindUserInfo() {
        if (user != null) {
            // Without a head image URL the launcher icon is loaded through the same loader, as a
            // local resource URI with the same rounded options.
            if (!StringUtils.isEmpty(user.getHeadimg())) {
                ImageLoader.getInstance().displayImage(user.getHeadimg(), headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            } else {
                ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher), headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            nicknameView.setText(user.getNickname());
            List<IndustryCatergory> categorys = user.getCategorys();
            // Only the first category's first tag is shown; the tag view is hidden when any level
            // is null or empty or the tag name is blank.
            if (categorys != null && categorys.size() > 0 && categorys.get(0) != null) {
                List<CatergoryTag> categoryList = categorys.get(0).getCategoryList();
               if (categoryList != null && categoryList.size() > 0 && categoryList.get(0) != null){
                   CatergoryTag tag = categoryList.get(0);
                   if (StringUtils.isEmpty(tag.getName())){
                       sellerServiceTagView.setVisibility(View.GONE);
                   }else {
                       sellerServiceTagView.setVisibility(View.VISIBLE);
                       sellerServiceTagView.setText(tag.getName());
                   }
               }else {
                   sellerServiceTagView.setVisibility(View.GONE);
               }
            }else {
                sellerServiceTagView.setVisibility(View.GONE);
            }
            accountView.setText("凸凸生活号："+user.getAccount());
            // Address text is the region with every hyphen removed followed by the address, e.g.
            // region A-B and address C give ABC; without a region the view keeps its layout text.
            if(user.getUserRegion()!=null && !TextUtils.isEmpty(user.getUserRegion().getRegion())){
                addressView.setText(user.getUserRegion().getRegion().replaceAll("-","")+user.getUserRegion().getAddress());
            }
            // Phone and business-hour rows are shown only when their text is non-empty and hidden
            // otherwise, so a later bind also clears them.
            if(!TextUtils.isEmpty(user.getContactWay())){
                phoneContainer.setVisibility(View.VISIBLE);
                phoneView.setText(user.getContactWay());
            }else{
                phoneContainer.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(user.getServiceTime())){
                sellerBusinessHour.setVisibility(View.VISIBLE);
                businessHoursTextView.setText(user.getServiceTime());
            }else{
                sellerBusinessHour.setVisibility(View.GONE);
            }
            List<String> backgroundImgs = user.getBackgroundImgs();
            if (backgroundImgs != null && backgroundImgs.size() > 0) {
                // at most four album previews are shown
                if (backgroundImgs.size() >= 4) {
                    backgroundImgs = backgroundImgs.subList(0, 4);
                }
                // Each case shows and fills the first n slots, e.g. six images are cut to four and
                // take case 4; slots past the count keep the visibility they already had.
                switch (backgroundImgs.size()) {
                    case 1: {
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    }
                    break;
                    case 2: {
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        photoAlbumTwoView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(1), photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    }
                    break;
                    case 3: {
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        photoAlbumTwoView.setVisibility(View.VISIBLE);
                        photoAlbumThreeView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(1), photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(2), photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    }
                    break;
                    case 4: {
                        photoAlbumOneView.setVisibility(View.VISIBLE);
                        photoAlbumTwoView.setVisibility(View.VISIBLE);
                        photoAlbumThreeView.setVisibility(View.VISIBLE);
                        photoAlbumFourView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(0), photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(1), photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(2), photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                        ImageLoader.getInstance().displayImage(backgroundImgs.get(3), photoAlbumFourView, ImageOptionsUtils.getRoundCornerImageOptions(10));
                    }
                    break;
                }
            }

          // The coupon section is shown only when there are coupons; the adapter is created on the
          // first bind and refreshed on later ones.
          if(user.getCoupons()!=null && user.getCoupons().size()>0){
              couponListContainer.setVisibility(View.VISIBLE);
              if(couponAdapter==null) {
                  couponAdapter = new CouponAdapter(user.getCoupons());
                  couponListView.setAdapter(couponAdapter);
              }else{
                  couponAdapter.setCouponList(user.getCoupons());
              }
              OverSrollView scrollView =  (OverSrollView)contentView.findViewById(R.id.overScrollView);
              // With coupons present, a second scroll runnable is posted 1000 ms later.
              rootContainer.postDelayed(new ScrollToTopRunnable22(FragmentSellerAccountDetail.this, scrollView), 1000);
          }
        }
    }


    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        // Dismissed first so the spinner closes on success, error and detached cases alike.
        dismissLoading();
        super.onNetworkResponse(requestType, result);
        // A detached fragment, with activity null, ignores the response.
        if (activity != null) {
            int status = result.getCode();
            // Status 0 is success; any other code shows the message that ERROR_CODE_MESSAGES maps
            // it to.
            if (status == 0) {
                switch(requestType){
                    case 1:
                        // Parses the user object from the response; a null result binds nothing
                        // and shows a failure toast.
                        user = result.getObject(result.getObjectString("user"), User.class);
                        if (user != null) {
                            bindUserInfo();
                        } else {
                            ToastUtils.getInstance().showToast(activity, "获取用户详情失败", 0);
                        }
                        // Called on both branches so the toolbar shows the menu only when user
                        // exists.
                        setToolbar();
                        dismissLoading();
                        break;
                    // Type 2 responses only show a success toast.
                    case 2:
                        ToastUtils.getInstance().showToast(activity, "领取成功");
                        break;
                }
            }else{
                ToastUtils.getInstance().showToast(activity, Constants.ERROR_CODE_MESSAGES.get(status));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headImageView:
                if(user!=null) {
                    String headImage = user.getHeadimg();
                    if(!StringUtils.isEmpty(headImage)) {
                        Intent intent = new Intent(activity, ActivityShowImages.class);
                        // Passes the single head image URL under imageUrls.
                        intent.putExtra("imageUrls", headImage);
                        activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
                    }
                }
                break;
            case R.id.addressContainer:
                if(user!=null){
                    LatLon loc = user.getLoc();
                    // -100 and -200 mark a missing location: they lie outside the ±90 and ±180
                    // degree ranges, so a user without loc should fail the range checks and get
                    // the toast.
                    double lat = -100;
                    double lng = -200;
                    if (loc!=null){
                        lat = loc.lat;
                        lng = loc.lon;
                    }
                    if (LocationUtils.isValidateLatitude(lat) &&
                            LocationUtils.isValidateLogitude(lng)){
                        Intent intent = new Intent(activity, ActivityMap.class);
                        LocationDetails locationDetails = new LocationDetails();
                        locationDetails.setLatitude(lat);
                        locationDetails.setLongitude(lng);
                        // The map config takes positional flags; the LocationDetails carries only
                        // latitude and longitude.
                        intent.putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, false, true, true, null, locationDetails, false, true));
                        activity.startActivity(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent);
                    }else{
                        ToastUtils.getInstance().showToast(activity, "商家未提供位置信息", 0);
                    }
                }
                break;
            case R.id.toolbarNavigation:
                // Returns to the fragment that opened this one; otherwise the base class handles
                // navigation.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.photoAlbumContainer:
                if(user!=null){
                    Intent intent =new Intent(activity, ActivityPersonalDynamic.class);
                    intent.putExtra("user",user);
                    startActivity(intent);
                }
                break;
            case R.id.sendMessageView:
                if (!ActivityMain.isUserLogin()) {
                    ActivityMain.showLoginDialog(activity,"");
                } else {
                    // Starts the permission flow; by the annotations below, granted permissions
                    // lead to getChatPermission, which opens the chat.
                    ChatPermissionHelper2.checkChatPermission(this);
                }
                break;
            case R.id.phoneContainer:
                // The dialog is created anew on each tap, and both listeners receive this
                // fragment.
                callDialog = new SimpleAlertDialog(activity, getString(R.string.call_seller_phone),
                        new CallPhoneConfirmListener(FragmentSellerAccountDetail.this),
                        new CallPhoneCancelListener(FragmentSellerAccountDetail.this));
                callDialog.show();
                break;
            case R.id.complaintSellerBtn:
                // The complaint screen opens even before the profile loads; seller_id and
                // seller_name are added only when user is set.
                Intent intent = new Intent(activity, ComplaintsReportActivity.class);
                if(user!=null) {
                    intent.putExtra("seller_id", user.getDmId());
                    intent.putExtra("seller_name", user.getNickname());
                }
                startActivity(intent);
                break;
            default:
                break;

        }
    }



    /**
     * Holds one coupon row's views so onBindViewHolder does not look them up again.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
       private ImageView couponTypeImageView;
       private TextView couponMoney, rulesDesc;
       private TextView couponTime;
        private Button getCouponBtn;
        public CouponViewHolder(View itemView) {
            super(itemView);
            couponTypeImageView = (ImageView)itemView.findViewById(R.id.couponTypeImageView);
            couponMoney = (TextView)itemView.findViewById(R.id.couponMoney);
            rulesDesc = (TextView)itemView.findViewById(R.id.rulesDesc);
            couponTime = (TextView)itemView.findViewById(R.id.couponTime);
            getCouponBtn = (Button)itemView.findViewById(R.id.getCouponBtn);
        }
    }

    /**
     * Adapter over the loaded user's coupons; bindUserInfo creates it once and swaps lists through
     * setCouponList.
     */
    class CouponAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentSellerAccountDetail detail = FragmentSellerAccountDetail.this;

     private List<Coupon> coupons;
        public CouponAdapter(List<Coupon> coupons){
        this.coupons=coupons;
        }

        /**
         * Replaces the list and redraws every row; a null list gives zero items through
         * getItemCount.
         */
        public void setCouponList(List<Coupon> coupons){
         this.coupons = coupons;
            notifyDataSetChanged();
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View couponView =  LayoutInflater.from(getContext()).inflate(R.layout.fragment_seller_detail_coupon_item,  parent, false);
            return new CouponViewHolder(couponView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // Reads the holder's current adapter position rather than the position argument,
                // and skips binding when it is past the end of the list.
                int index = holder.getAdapterPosition();
                if(index < coupons.size()){
                    CouponViewHolder couponHolder = (CouponViewHolder)holder;
                    Coupon coupon = coupons.get(index);
                    // Default amount text is currency formatting; measure must parse as a float,
                    // or Float.parseFloat throws NumberFormatException.
                    couponHolder.couponMoney.setText(Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 1)));
                    // Type picks the icon by drawable: 0 favorable, 1 free, 2 discount, 3 gift;
                    // other types leave the icon unchanged. Type 2 also rewrites the amount in
                    // discount form.
                    switch(coupon.getType()){
                        case 0:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_favorable), couponHolder.couponTypeImageView);
                            break;
                        case 1:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_free), couponHolder.couponTypeImageView);
                            break;
                        case 2:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_discount), couponHolder.couponTypeImageView);
                            couponHolder.couponMoney.setText(Html.fromHtml(formatPrice(Float.parseFloat(coupon.getMeasure()), 2)));
                            break;
                        case 3:
                            ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.seller_coupon_item_gift), couponHolder.couponTypeImageView);
                            break;
                    }
                    couponHolder.rulesDesc.setText(coupon.getRulesString());
                    StringBuffer sb = new StringBuffer("有效期：");
                    // Only the end time follows the validity prefix, formatted as yyyy-MM-dd
                    // HH:mm.
                    sb.append(TimeUtils.getFormatTime(coupon.getEndTime(),"yyyy-MM-dd HH:mm"));
                    couponHolder.couponTime.setText(sb.toString());
                    // Listeners are rebuilt on every bind so a recycled row acts on the coupon it
                    // now shows.
                    couponHolder.itemView.setOnClickListener(new CouponDetailClickListener(this, coupon));
                    couponHolder.getCouponBtn.setOnClickListener(new CouponPullClickListener(this, coupon));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return coupons != null ? coupons.size() : 0;
        }
    }
    /**
     * Runs once all six permissions are granted and opens a private chat with the seller, passing
     * the id as a string.
     */
    @NeedsPermission(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void getChatPermission() {
        RongCloudUtils.getRongCloudUtils().startPrivateChat(activity,"" + sellerId);
    }

    @OnShowRationale(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void showRationaleForChat(PermissionRequest request) {
        // Explains why the permissions are needed; the listener gets the request so it can go on
        // or cancel it.
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission), new ContactPermissionRationaleListener(this, request));
        }
    }

    @OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void onChatDenied() {
        // Shown when the permission request is refused.
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the helper so the flow can go on to getChatPermission or
        // onChatDenied.
        ChatPermissionHelper2.onChatPermissionResult(FragmentSellerAccountDetail.this, requestCode, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        boolean result;
        // Back returns to previousFragment and reports the press handled; otherwise the base class
        // decides.
        if (previousFragment != null) {
            showFragment(previousFragment, true);
            result = true;
        } else {
            result = super.onBackPressed();
        }
        return result;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the shop fragment is not held after this one is destroyed.
        myShopFragment = null;
    }

    @Override
    public void onShareSuccessListener() {
        dismissLoading();
        // Re-enables menu item 0, so the share item must stay first in the menu; the null checks
        // cover a detached fragment or a toolbar without a menu.
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null) {
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
        }
    }

    @Override
    public void onShareFailListener() {
      // Same re-enable as on success, so a failed share also unlocks the button and closes the
      // spinner.
      dismissLoading();
        if (activity != null && activity.toolbar != null && activity.toolbar.getMenu() != null) {
            activity.toolbar.getMenu().getItem(0).setEnabled(true);
        }
    }

    /**
     * Builds HTML for Html.fromHtml with the integer part big and the rest small. Type 1 appends a
     * zero and the currency suffix, e.g. 12.5 gives <big>12</big><small>.50</small> plus the
     * suffix; any other type appends the discount suffix, e.g. 8.5 gives
     * <big>8</big><small>.5</small> plus it.
     */
    private String formatPrice(float price, int type){
        String sPrice = price+"";
        // Concatenating an ordinary float gives a dotted string, e.g. 12.0 becomes 12.0, so the
        // split usually has two parts and 12.0 shows as 12 with .00.
        String[] sPrices = sPrice.split("[.]");
        if(type==1) {
            if (sPrices.length > 1) {
                sPrice = "<big>" + sPrices[0] + "</big><small>." + sPrices[1] +"0元</small>";
            } else {
                sPrice = "<big>" + price + "</big><small>.00元</small>";
            }
        }else{
            if (sPrices.length > 1) {
                sPrice = "<big>" + sPrices[0] + "</big><small>." + sPrices[1] +"折</small>";
            } else {
                sPrice = "<big>" + price + "</big><small>折</small>";
            }
        }
        return sPrice;
    }
}
