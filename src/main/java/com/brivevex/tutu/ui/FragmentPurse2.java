/*
 * Shows the user's wallet: two money totals, points, mili and gold. The data is refetched on every
 * resume and whenever the fragment is shown again, and its tiles open day-bill and coin fragments
 * or the bank-card and pay-password screens. A withdraw tap starts a chain of calls: an optional
 * person-auth lookup, then a wallet-and-bank-card request, and at the end either the withdraw
 * fragment or a prompt to bind a card. onNetworkResponse handles purse data and the auth answer,
 * while onRequestSuccess handles the wallet request sent through httpRequester, which exists from
 * onActivityCreated until onDestroyView. Every response and error callback dismisses the loading
 * indicator before doing anything else.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.model.response.ResWalletBankCardObj;
import com.brivevex.tutu.thirdparty.injector.ViewInjector;
import com.brivevex.tutu.ui.customeview.purse.ActionPopupMenu;
import com.brivevex.tutu.utils.DoubleClickUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.orhanobut.logger.Logger;

/**
 * description: 钱包
 */
public class FragmentPurse2 extends FragmentBase implements AdapterView.OnItemClickListener {

  @BindView(R.id.shareMoneyTextView)
  TextView shareMoneyTextView;

  @BindView(R.id.refMoneyTextView)
  TextView refMoneyTextView;

  @BindView(R.id.withdrawBtn)
  Button withdrawBtn;

  @BindView(R.id.txt_point)
  TextView pointTextView;

  @BindView(R.id.txt_mili)
  TextView txt_mili;

  @BindView(R.id.txt_gold)
  TextView txt_gold;

  @BindView(R.id.bankCardBtn)
  TextView bankCardBtn;

  @BindView(R.id.payPwdBtn)
  Button payPwdBtn;

  /**
   * Built the first time showNoBankCardDialog needs it and reused afterwards.
   */
  AlertDialog noBankCardDialog;

  /**
   * Last purse data shown; written only when request 35 answers with code 0.
   */
  private UserPurseInfo purseInfo;

  /**
   * Built with this fragment as its owner in onActivityCreated and released in onDestroyView. Each
   * wallet-and-bank-card request goes through it, and onRequestSuccess matches that path.
   */
  private HttpRequest httpRequester;

  private ActionPopupMenu actionMenu;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.fragment_purse2, container, false);
    new ViewInjector(this, this, contentView);
    return contentView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (activity != null) {
      // The requester is only created while attached to an activity. The full-screen loading view
      // shown here stays up until showPurseInfo receives data.
      httpRequester = new HttpRequest(this);
      activity.showLoadingView(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The toolbar is set only while this fragment is visible, so a hidden fragment does not
    // overwrite the title and menu of the one on screen.
    if (!isHidden() && toolbarState != null) {
      toolbarState.title = "钱包";
      toolbarState.hideNavigation = false;
      toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
      toolbarState.showMenu = true;
      super.setToolbar();
    }
    // Purse data is refetched on every resume, so totals changed on other screens show up on
    // return.
    loadPurseInfo();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Any toolbar menu item leads to the old purse screen; the item itself is not checked.
    activity.startActivity(Constants.FRAGMENT_IDS.PURSE_OLD, ActivityOldPurse.class);
    return super.onMenuItemClick(item);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    actionMenu.dismiss();
    activity.startActivity(Constants.FRAGMENT_IDS.PURSE_OLD, ActivityOldPurse.class);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Showing a hidden fragment does not call onResume, so the refresh has to happen here as well.
    if (!hidden) {
      loadPurseInfo();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Finishing and dropping the requester ties its lifetime to the view's.
    if (httpRequester != null) {
      httpRequester.finish();
      httpRequester = null;
    }
  }

  private void loadPurseInfo() {
    // onNetworkResponse parses request 35 as UserPurseInfo and shows it.
    HttpUtils.getHttpUtils().getUserPurseInfo(className, this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.toolbarNavigation: {
        // The toolbar back button returns to the fragment that opened this one when one was
        // recorded; otherwise the base class handles the tap.
        if (previousFragment != null) {
          showFragment(previousFragment, true);
        } else {
          super.onClick(v);
        }
        break;
      }
    }
  }

  /**
   * Taps arrive through the debounced listeners set up in FragmentPurse2_ViewBinding and are told
   * apart by view id. The point, mili, share and refund tiles open FragmentDayBill with their own
   * type number and the current time, and gold opens FragmentCoin. Each new fragment is set as
   * next and then added to the account container.
   */
  @OnClick({R.id.txt_point, R.id.layout_share, R.id.ll_refMoney, R.id.ll_glod, R.id.bankCardBtn, R.id.withdrawBtn, R.id.txt_mili, R.id.payPwdBtn})
  public void onClickByButterKnife(View v) {
    FragmentBase f;
    switch (v.getId()) {
      case R.id.txt_point: {
        f = FragmentDayBill.newInstance(7, System.currentTimeMillis());
        setFragmentNext(f);
        addFragment(R.id.activityMyAccountContainer, f);
        break;
      }
      case R.id.txt_mili: {
        f = FragmentDayBill.newInstance(10, System.currentTimeMillis());
        setFragmentNext(f);
        addFragment(R.id.activityMyAccountContainer, f);
        break;
      }
      case R.id.bankCardBtn: {
        startActivity(new Intent(activity, ActivityBankCard.class));
        break;
      }
      case R.id.layout_share:
        f = FragmentDayBill.newInstance(3, System.currentTimeMillis());
        setFragmentNext(f);
        addFragment(R.id.activityMyAccountContainer, f);
        break;
      case R.id.ll_refMoney:
        f = FragmentDayBill.newInstance(4, System.currentTimeMillis());
        setFragmentNext(f);
        addFragment(R.id.activityMyAccountContainer, f);
        break;
      case R.id.ll_glod:
        f = new FragmentCoin();
        setFragmentNext(f);
        addFragment(R.id.activityMyAccountContainer, f);
        break;
      case R.id.payPwdBtn: {
        startActivity(new Intent(activity, ActivityPayPassword.class));
        break;
      }
      case R.id.withdrawBtn: {
        // DoubleClickUtils ignores a quick second tap, so only one chain of requests starts.
        if (!DoubleClickUtils.isFastDoubleClick()) {
          showLoading();
          // A cached user flagged newAuthen 0 first fetches person-auth info. For any other user,
          // including when none is cached, the wallet request goes out at once.
          if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null &&
              getCachedLoginUser().getUser().getNewAuthen() == 0) {
            HttpUtils.getHttpUtils().getPersonAuthInfo(getClass().getSimpleName(), this);
          } else {
            // onRequestSuccess switches on this same path string, so the two must match exactly.
            httpRequester.GET("v1.0/userwallet/getMyWalletAndBankCard", true, new String[]{""});
          }
        }
        break;
      }
    }
  }

  @Override
  public void onNetworkResponse(int request, NetworkResult json) {
    // Loading is dismissed before the code check, so a failed response clears it too.
    dismissLoading();
    super.onNetworkResponse(request, json);
    if (json.getCode() == 0) {
      switch (request) {
        case 35: {
          purseInfo = json.getObject(UserPurseInfo.class);
          showPurseInfo(purseInfo);
          break;
        }
        case 30: {
          try {
            // With isAuthen "1", the embedded authen object is parsed and judged by
            // showPersonAuthDialog. With "0", the wallet request follows at once. Any other value
            // ends the flow with loading already dismissed. If getObjectString returns null,
            // equals throws and the catch only logs the error.
            String isAuth = json.getObjectString("isAuthen");
            if (isAuth.equals("1")) {
              showPersonAuthDialog(json.getObject(json.getObjectString("authen"), UserPersonAuthInfo.class));
            } else if (isAuth.equals("0")) {
              showLoading();
              httpRequester.GET("v1.0/userwallet/getMyWalletAndBankCard", true, new String[]{""});
            }
          } catch (Exception e) {
            Logger.e(e.getMessage());
          }
          break;
        }
      }
    }
  }

  @Override
  public void onRequestSuccess(String path, ResObj obj, boolean code) {
    dismissLoading();
    super.onRequestSuccess(path, obj, code);
    // Responses without the success code are left to the base class call above.
    if (ResObj.CODE_SUCCESS == obj.getCode()) {
      switch (path) {
        case "v1.0/userwallet/getMyWalletAndBankCard": {
          ResWalletBankCardObj walletObj = (ResWalletBankCardObj) obj.getData();
          // Null data ends the withdraw flow with no message. A non-empty bank list opens
          // FragmentWithdraw; an empty or null list shows the bind-card prompt.
          if (walletObj != null) {
            if (walletObj.getBankList() != null && walletObj.getBankList().size() > 0) {
              FragmentBase f = new FragmentWithdraw();
              setFragmentNext(f);
              addFragment(R.id.activityMyAccountContainer, f);
            } else {
              showNoBankCardDialog();
            }
          }
          break;
        }
      }
    }
  }


  @Override
  public void onRequestError(String path, int code, String msg) {
    // Only the loading indicator is cleared here; reporting the error is left to the base class.
    dismissLoading();
    super.onRequestError(path, code, msg);
  }

  /**
   * Chooses the dialog from the apply status, with null auth data counted as -1. Statuses -1 and 2
   * get an auth button and a cancel button, 0 gets only cancel, and 1 shows no dialog but
   * continues the withdraw flow. Both buttons share one PurseAuthDialogListener holding the
   * original data.
   */
  private void showPersonAuthDialog(UserPersonAuthInfo originData) {
    String positiveButtonText = null;
    String negativeButtonText = null;
    String alertText = null;
    boolean hasPositiveButton = false;
    switch (originData != null ? originData.getApplyStatus() : -1) {
      case -1: {
        alertText = getString(R.string.alert_person_auth);
        positiveButtonText = "认证";
        negativeButtonText = "取消";
        hasPositiveButton = true;
        break;
      }
      case 0: {
        alertText = "认证信息正在审核中，不能进行提现操作";
        negativeButtonText = "取消";
        break;
      }
      case 1: {
        // Approved: the cached user takes the auth data and newAuthen 1, so the next withdraw tap
        // skips the auth lookup. loginUser is assigned before the argument-free saveLoginUser
        // call, and the wallet request then continues the flow. With no cached user nothing
        // further happens.
        LoginUser user = getCachedLoginUser();
        if (user != null) {
          user.getUser().setUserPersion(originData);
          user.getUser().setNewAuthen(1);
          loginUser = user;
          FragmentBase.saveLoginUser();
          showLoading();
          httpRequester.GET("v1.0/userwallet/getMyWalletAndBankCard", true, new String[]{""});
        }
        return;
      }
      case 2: {
        alertText = "提交的认证信息未通过审核, 不能进行提现操作";
        positiveButtonText = "认证";
        negativeButtonText = "取消";
        hasPositiveButton = true;
        break;
      }
    }
    PurseAuthDialogListener listener = new PurseAuthDialogListener(this, originData);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity).
        setTitle(R.string.tips).
        setMessage(alertText).
        setNegativeButton(negativeButtonText, listener);
    if (hasPositiveButton) {
      builder.setPositiveButton(positiveButtonText, listener);
    }
    AlertDialog dialog = builder.create();
    // The dialog is not cancelable, so the user must leave through one of its buttons.
    dialog.setCancelable(false);
    dialog.show();
  }

  private void showNoBankCardDialog() {
    // The dialog and its click listener are built once. Later calls only show it again when it is
    // not already on screen.
    if (noBankCardDialog == null) {
      View view = LayoutInflater.from(activity).inflate(R.layout.fragment_no_bank_card_dialog, null, false);
      noBankCardDialog = new AlertDialog
          .Builder(activity)
          .setView(view)
          .create();
      noBankCardDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
      noBankCardDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
      // The width is 90% of the screen, truncated to an int: a 1080 px screen gives 972 px. The
      // height wraps the content.
      int screenWidth = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 0.9);
      noBankCardDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      TextView textView = (TextView) view.findViewById(R.id.noBindCardBottomTextView);
      textView.setText(Html.fromHtml(getNoBankCardTip()));
      textView.setOnClickListener(new NoBankCardClickListener(this));
      noBankCardDialog.show();
    } else if (!noBankCardDialog.isShowing()){
      noBankCardDialog.show();
    }
  }

  private String getNoBankCardTip() {
    // Rendered with Html.fromHtml: &nbsp; adds a leading space, <br/> breaks lines, and the font
    // tags colour the two highlighted phrases.
    return "&nbsp;您尚未绑定银行卡，如需提现<br/>请前往－钱包－<font color='#ff2d4b'>银行卡管理</font>进行操作<br/>&nbsp;招商银行卡到账更快哦！<font color='#ff2d4b'>现在去！</font>";
  }

  private void showPurseInfo(UserPurseInfo originData) {
    // Ignored when there is no data or no activity, which leaves the loading view up.
    if (originData == null || activity == null) return;
    activity.showLoadingView(false);
    purseInfo = originData;
    // Each money total is prefixed with the ¥ sign and marked up by toAmountHtml, so the integer
    // part shows large and the fraction small.
    shareMoneyTextView.setText(Html.fromHtml("\u00a5#amount".replace("#amount", toAmountHtml(StringUtils.formatAmount(originData.getRunSubTotalAmount(), 2)))));
    refMoneyTextView.setText(Html.fromHtml("\u00a5#amount".replace("#amount", toAmountHtml(StringUtils.formatAmount(originData.getReimburseTotalAmount(), 2)))));
    // Points and mili are appended as raw values, unlike the two-decimal amounts above.
    pointTextView.setText("积分" + originData.getConsumeTotalAmount());
    txt_mili.setText("米粒" + originData.getGranuleTotalAmount());
    txt_gold.setText(StringUtils.formatAmount(originData.getGoldTotalAmount(), 2));
  }

  private String toAmountHtml(String originText) {
    // Splits on a literal dot: "12.50" becomes <big>12</big><small>.50</small>, while a value with
    // no dot such as "12" gets .00 appended. With more than one dot, only the first two parts are
    // used.
    String[] array = originText.split("[.]");
    return array.length > 1 ? "<big>" + array[0] + "</big><small>." + array[1] + "</small>" : "<big>" + originText + "</big><small>.00</small>";
  }


  /**
   * Row holder whose icon and text views are filled by
   * FragmentPurse2$MenuItemViewHolder_ViewBinding.
   */
  class MenuItemViewHolder {
    @BindView(R.id.iconItemViewView)
    ImageView imageView;

    @BindView(R.id.textItemViewView)
    TextView textView;
  }
}
