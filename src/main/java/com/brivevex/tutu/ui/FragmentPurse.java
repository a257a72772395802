/*
 * Wallet screen fragment that loads the user's purse totals, shows them as formatted amounts and
 * routes each button to a detail fragment or activity. Purse data is requested through HttpUtils
 * and comes back in onNetworkResponse under request code 35, where it is stored in purseInfo and
 * drawn by showPurseInfo. The withdraw button uses the separate HttpRequest client, whose reply in
 * onRequestSuccess decides between opening FragmentWithdraw and showing the no-bank-card dialog.
 * That client exists from onActivityCreated until onDestroyView. The toolbar menu toggles a
 * one-row popup whose only entry opens ActivityOldPurse.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.model.response.ResWalletBankCardObj;
import com.brivevex.tutu.thirdparty.viewinject.ViewInjector;
import com.brivevex.tutu.ui.customeview.purse.ActionPopupMenu;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.DoubleClickUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ViewUtils;

/** 
 * 此页面已作废
 * */
@Deprecated
public class FragmentPurse extends FragmentBase implements AdapterView.OnItemClickListener{


    @BindView(R.id.refundMoneyTextView)
    TextView refundMoneyTextView;
    @BindView(R.id.totalBalanceTextView)
    TextView totalBalanceTextView;
    @BindView(R.id.checkingMoneyTextView)
    TextView checkingMoneyTextView;
    @BindView(R.id.shareMoneyTextView)
    TextView shareMoneyTextView;
    @BindView(R.id.backMoneyTextView)
    TextView backMoneyTextView;
    @BindView(R.id.canWithdrawTextView)
    TextView canWithdrawTextView;
    @BindView(R.id.btnCheckingDetail)
    Button btnCheckingDetail;
    @BindView(R.id.btnWithdrawDetail)
    Button btnWithdrawDetail;
    @BindView(R.id.btnShareDetail)
    Button btnShareDetail;
    @BindView(R.id.btnRefundDetail)
    Button btnRefundDetail;
    @BindView(R.id.btnBackDetail)
    Button btnBackDetail;
    @BindView(R.id.btnWithdraw)
    Button btnWithdraw;
    @BindView(R.id.llBottomManagerContainer)
    LinearLayout llBottomManagerContainer;
    @BindView(R.id.llBottomFAQContainer)
    LinearLayout llBottomFAQContainer;
    @BindView(R.id.rlGoldCoinContainer)
    RelativeLayout rlGoldCoinContainer;
    @BindView(R.id.glodCoinTextView)
    TextView glodCoinTextView;
    @BindView(R.id.btnPayPwdManager)
    Button btnPayPwdManager;
    @BindView(R.id.btnBankCardManager)
    Button btnBankCardManager;

    /**
     * Created in onActivityCreated when an activity is attached, finished and cleared in
     * onDestroyView; the withdraw button sends its bank card request through it.
     */
    private HttpRequest httpRequester;
    /**
     * Built on the first showNoBankCardDialog call and reused afterwards, so its layout, size and
     * message are set up only once.
     */
    private AlertDialog noBankCardDialog;
    @BindView(R.id.llTopContainer)
    LinearLayout llTopContainer;
    @BindView(R.id.llCenterContainer)
    LinearLayout llCenterContainer;
    @BindView(R.id.llVerticalLineContainer)
    LinearLayout llVerticalLineContainer;
    @BindView(R.id.rlMiddleGapContainer)
    RelativeLayout rlMiddleGapContainer;
    /**
     * Last purse info received; null until the first successful reply, and the FAQ click reads its
     * question URL.
     */
    private UserPurseInfo purseInfo;
    /**
     * Created lazily on the first toolbar menu tap, then reused for every later toggle.
     */
    private ActionPopupMenu actionPopupMenu;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_purse, container, false);
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view shown here stays up until showPurseInfo gets non-null data and hides
        // it.
        if (activity != null) {
            httpRequester = new HttpRequest(this);
            activity.showLoadingView(true);
            // onResume also calls requestPurseInfo, so the first display of the fragment sends the
            // purse request twice.
            requestPurseInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shared, so title and menu are set only while this fragment is the visible
        // one.
        if (!isHidden()){
            if(toolbarState != null) {
                toolbarState.title = "钱包";
                toolbarState.hideNavigation = false;
                toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
                toolbarState.menuVisible = true;
                super.setToolbar();
            }
        }

        // The purse is refreshed on every resume, whether or not the fragment is hidden.
        requestPurseInfo();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every toolbar menu item toggles the popup before the base class handles the click.
        togglePopupMenu();
        return super.onMenuItemClick(item);
    }

    private void togglePopupMenu() {
        if (actionPopupMenu == null) {
            actionPopupMenu = new ActionPopupMenu(getContext());
            // The 120dp width here must match the 120dp subtracted when computing xOffset below.
            actionPopupMenu.setWidth(DensityUtils.dip2px(120));
            actionPopupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            actionPopupMenu.setAdapter(new MenuAdapter());
            actionPopupMenu.setOnItemClickListener(this);
        }
        if(!actionPopupMenu.isShowing()) {


            // The offset puts the popup's right edge 5dp from the screen's right edge when the
            // toolbar starts at x=0; e.g. screen 1080px with 5dp=15px and 120dp=360px gives
            // 1080-15-360=705.
            int xOffset = ViewUtils.getScreenWidth(ApplicationLike.instance) - DensityUtils.dip2px(5) - DensityUtils.dip2px(120);
            // A negative half-dp offset lifts the popup slightly so it overlaps the toolbar's
            // bottom edge.
            int yOffset = DensityUtils.dip2px(-0.5f);
            actionPopupMenu.showAsDropDown(activity.toolbar, xOffset, yOffset);
        } else {
            actionPopupMenu.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter has one row, so any item click dismisses the popup and opens
        // ActivityOldPurse.
        actionPopupMenu.dismiss();
        activity.startActivity(Constants.FRAGMENT_IDS.PURSE_OLD, ActivityOldPurse.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refresh when the fragment is shown again after being hidden.
        if (!hidden) {
            requestPurseInfo();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Finishing and nulling the requester ties its lifetime to this fragment's view.
        if (httpRequester != null) {
            httpRequester.finish();
            httpRequester = null;
        }
    }

    private void requestPurseInfo() {
        // className is passed with this fragment as the callback; onNetworkResponse treats request
        // code 35 as the purse info reply.
        HttpUtils.getHttpUtils().getUserPurseInfo(className, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                // Back navigation returns to previousFragment when one is set; otherwise the base
                // class decides. Other view ids are ignored here.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
        }
    }

    @OnClick({R.id.btnCheckingDetail, R.id.btnWithdrawDetail, R.id.btnWithdraw, R.id.btnShareDetail,
            R.id.btnRefundDetail, R.id.btnBackDetail, R.id.rlGoldCoinContainer, R.id.btnBankCardManager, R.id.btnPayPwdManager, R.id.llBottomFAQContainer})
    public void onClickByButterKnife(View view) {
        switch (view.getId()) {
            case R.id.btnCheckingDetail:
                // Each detail button opens FragmentMonthBill with its own number from 1 to 5. The
                // fragment is registered with setFragmentNext before it is added into
                // activityMyAccountContainer.
                FragmentMonthBill fragmentMonthBill = FragmentMonthBill.newInstance(1);
                setFragmentNext(fragmentMonthBill);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill);
                break;
            case R.id.btnWithdrawDetail:
                FragmentMonthBill fragmentMonthBill2 = FragmentMonthBill.newInstance(2);
                setFragmentNext(fragmentMonthBill2);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill2);
                break;
            case R.id.btnWithdraw:

                //请求钱包和银行卡信息,根据服务器返回结果来判断是否已经添加了银行卡.
                if (!DoubleClickUtils.isFastDoubleClick()) {
                    showLoading();
                    //请求当前用户所有的银行卡.
                    httpRequester.GET("v1.0/userwallet/getMyWalletAndBankCard", true, "");
                }

                break;
            case R.id.btnShareDetail:
                FragmentMonthBill fragmentMonthBill3 = FragmentMonthBill.newInstance(3);
                setFragmentNext(fragmentMonthBill3);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill3);
                break;
            case R.id.btnRefundDetail:
                FragmentMonthBill fragmentMonthBill4 = FragmentMonthBill.newInstance(4);
                setFragmentNext(fragmentMonthBill4);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill4);
                break;
            case R.id.btnBackDetail:
                FragmentMonthBill fragmentMonthBill5 = FragmentMonthBill.newInstance(5);
                setFragmentNext(fragmentMonthBill5);
                addFragment(R.id.activityMyAccountContainer, fragmentMonthBill5);
                break;
            case R.id.rlGoldCoinContainer:
                // The coin container follows the same next-fragment and add pattern, using
                // FragmentCoin.
                FragmentCoin fragmentCoin = new FragmentCoin();
                setFragmentNext(fragmentCoin);
                addFragment(R.id.activityMyAccountContainer, fragmentCoin);
                break;
            case R.id.btnPayPwdManager:
                startActivity(new Intent(activity, ActivityPayPassword.class));
                break;
            case R.id.btnBankCardManager:
                startActivity(new Intent(activity, ActivityBankCard.class));
                break;
            case R.id.llBottomFAQContainer:

                // Nothing happens until purse info has loaded and its question URL is non-empty.
                if (purseInfo != null) {
                    if (!TextUtils.isEmpty(purseInfo.getQuestionurl())) {
                        Intent intent = new Intent(activity, ActivityBrowser.class);
                        intent.putExtra("default_url", purseInfo.getQuestionurl());
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);

        // Only replies with code 0 are used; other codes get only the base class handling.
        if (result.getCode() == 0) {
            switch (requestCode) {
                case 35:
                    // Stored even if parsing yields null; showPurseInfo then ignores a null value
                    // and leaves the loading view showing.
                    purseInfo = result.getObject(UserPurseInfo.class);
                    showPurseInfo(purseInfo);
                    break;
            }
        }
    }


    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean isCache) {
        // The loading indicator is dismissed for every successful reply, whatever its URL or code.
        dismissLoading();
        super.onRequestSuccess(url, resObj, isCache);
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            switch (url) {
                case "v1.0/userwallet/getMyWalletAndBankCard":
                    // The data is cast to the bank card type because this case handles only the
                    // wallet-and-bank-card URL.
                    ResWalletBankCardObj resWalletBankCardObj = (ResWalletBankCardObj) resObj.getData();
                    if (resWalletBankCardObj != null) {
                        // A null or empty bank list shows the dialog instead of the withdraw
                        // screen; a null data object does neither.
                        if (resWalletBankCardObj.getBankList() != null && resWalletBankCardObj.getBankList().size() > 0) {
                            //如果有银行卡,可以跳转.
                            FragmentWithdraw fragmentWithdraw = new FragmentWithdraw();
                            setFragmentNext(fragmentWithdraw);
                            addFragment(R.id.activityMyAccountContainer, fragmentWithdraw);
                        } else {
                            //如果没有银行卡,弹窗提示用户
                            showNoBankCardDialog();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String url, int code, String message) {
        dismissLoading();
        super.onRequestError(url, code, message);
    }

    /**
     * 显示没有银行卡时弹出的自定义dialog,提示用户当前没有银行卡
     */
    private void showNoBankCardDialog() {
        // On first use the dialog is built and sized to 90% of the screen width (1080px gives
        // 972px). Later calls only show it again if it is not already showing.
        if (noBankCardDialog == null) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.fragment_no_bank_card_dialog, null, false);
            noBankCardDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
            // Animation, background and layout are applied to the window after create() so they
            // take effect before the first show().
            noBankCardDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noBankCardDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            int screenWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
            int dialogWidth = (int) (screenWidth * 0.9);
            noBankCardDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvNoBankCardBottomMessage = (TextView) dialogView.findViewById(R.id.noBindCardBottomTextView);
            // The message is HTML: &nbsp; adds leading spaces, <br/> breaks lines, and <font
            // color> colours the highlighted words.
            tvNoBankCardBottomMessage.setText(Html.fromHtml(getNoBankCardMessage()));
            noBankCardDialog.show();
        } else {
            if (!noBankCardDialog.isShowing()) {
                noBankCardDialog.show();
            }
        }
    }

    /**
     * Returns HTML markup that the caller renders with Html.fromHtml.
     */
    private String getNoBankCardMessage() {
        return "&nbsp;您尚未绑定银行卡，如需提现<br/>请前往－钱包－<font color='#ff2d4b'>银行卡管理</font>进行操作<br/>&nbsp;招商银行卡到账更快哦！<font color='#ff2d4b'>现在去！</font>";
    }

    private void showPurseInfo(UserPurseInfo purseInfo) {
        // Skipped when the info is null or the fragment is detached; the loading view is hidden
        // only on a real update.
        if (purseInfo != null && activity != null) {
            activity.showLoadingView(false);
            this.purseInfo = purseInfo;
            // Money amounts use two decimals after a currency sign; points below use zero
            // decimals. The other lines fill the "#amount" placeholder by string replacement.
            totalBalanceTextView.setText("¥" + StringUtils.formatAmount(purseInfo.getTotalAmount(), 2));
            checkingMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getReconciliationTotalAmount(), 2)));
            canWithdrawTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getExtractTotalAmount(), 2)));
            shareMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getRunSubTotalAmount(), 2)));
            refundMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getReimburseTotalAmount(), 2)));
            backMoneyTextView.setText("¥#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getCashBackTotalAmount(), 2)));
            glodCoinTextView.setText("积分:#amount".replace("#amount", StringUtils.formatAmount(purseInfo.getGoldTotalAmount(), 0)));
            // Runs after the texts change, so the layout listener sees the new sizes.
            observeLayoutChanges();
        }
    }

    private void observeLayoutChanges() {
        // Every call adds another PurseLayoutListener to llTopContainer's tree observer.
        llTopContainer.getViewTreeObserver().addOnGlobalLayoutListener(new PurseLayoutListener(this));
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        defaultDisplay.getMetrics(displayMetrics);

    }

    /**
     * Adapter for the toolbar popup. It has one row; getItem returns null and every id is 0, so
     * clicks are told apart by position only.
     */
    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a row is inflated once, its holder is kept in the view tag, and
            // recycled views reuse that holder.
            MenuItemViewHolder httpViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.purse_right_top_list_item, null);
                httpViewHolder = new MenuItemViewHolder(convertView);
                convertView.setTag(httpViewHolder);

            } else {
                httpViewHolder = (MenuItemViewHolder) convertView.getTag();
            }
            // Only position 0 is filled, which matches getCount returning 1.
            switch (position) {
                case 0:
                    httpViewHolder.imageView.setImageResource(R.drawable.icon_history_bill);
                    httpViewHolder.textView.setText(R.string.history_bill);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind through the generated
     * FragmentPurse$MenuItemViewHolder_ViewBinding.
     */
    class MenuItemViewHolder {
        @BindView(R.id.iconItemViewView)
        ImageView imageView;
        @BindView(R.id.textItemViewView)
        TextView textView;

        MenuItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
