/*
 * Screen that loads the signed-in user's bank cards and shows either the first card or the
 * add-card fragment in activityPurseContainer. onCreate asks for the card list at once when
 * newAuthen is 1. Otherwise ensureContentContainer requests personal auth info for user type 1.
 * Replies arrive in onNetworkResponse: request type 20 carries the cards, and type 30 carries the
 * auth state. With isAuthen 1 the auth state goes to showAuthDialog, while isAuthen 0 leads
 * straight to the card list. onActivityResult forwards results to the add-card fragment.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.CreditCard;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

/**
 * Shows the user's first bank card, or the add page when there is none. Personal users (type 1)
 * whose newAuthen is not 1 go through the auth check first.
 */
public class ActivityBankCard extends ActivityBase
{
    /**
     * Never changes in this class, so only the first page of cards is requested, and only that
     * page's first card is shown.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_bankcard);
        // The loading view stays up until a non-null card list arrives in the type-20 branch.
        showLoadingView(true);

        LoginUser loginUser = getCachedLoginUser();
        if (loginUser != null && loginUser.getUser() != null)
        {
            // showAuthDialog sets newAuthen to 1 once auth is approved, so users with that value
            // skip the auth request.
            if (loginUser.getUser().getNewAuthen() == 1)
            {
                HttpUtils.getHttpUtils().getCreditCardList(getClass().getSimpleName(), pageIndex, this);
            } else
            {
                ensureContentContainer();
            }
            middleTitleView.setText("银行卡");
        } else
        {
            // Without a cached user no request is sent, so the loading view stays behind the
            // dialog.
            ToastUtils.getInstance().showDialog(this, "登录信息错误, 请重新登录");
        }

    }

    /**
     * 个人用户先获取认证信息
     */
    private void ensureContentContainer()
    {
        LoginUser loginUser = getCachedLoginUser();
        if (loginUser != null && loginUser.getUser() != null)
        {
            // Only user type 1 triggers the auth request; any other type fetches the card list
            // directly.
            switch (loginUser.getUser().getUserType())
            {
                case 1:
                    HttpUtils.getHttpUtils().getPersonAuthInfo(getClass().getSimpleName(), this);
                    break;
                default:
                    HttpUtils.getHttpUtils().getCreditCardList(getClass().getSimpleName(), pageIndex, this);
                    break;
            }
        }
    }

    /**
     * 提示用户没有认证
     *
     */
    private void showAuthDialog(UserPersonAuthInfo info)
    {
        // A null info is treated as -1, the not-applied case, so the dialog still gets a title and
        // buttons.
        int dataStatus = (info == null) ? -1 : info.getApplyStatus();
        String title, btnLeft, btnRight;
        title = null;
        btnLeft = null;
        btnRight = null;
        switch (dataStatus)
        {
            case -1://未申请
                title = "添加银行卡前，请完善认证信息";
                btnRight = "认证";
                btnLeft = "返回";
                break;
            case 0://审核中
                title = "认证信息正在审核中，不能添加银行卡";
                btnRight = "查看";
                btnLeft = "返回";
                break;
            case 1://通过
                // When auth is approved, info is stored in the cached user, newAuthen is set to 1
                // and the user is saved through FragmentBase, so later visits go straight to the
                // card list. The method then returns before any dialog is built.
                LoginUser loginUser = getCachedLoginUser();
                if (loginUser != null)
                {
                    loginUser.getUser().setUserPersion(info);
                    loginUser.getUser().setNewAuthen(1);
                    FragmentBase.loginUser = loginUser;
                    FragmentBase.saveLoginUser();
                }
                HttpUtils.getHttpUtils().getCreditCardList(getClass().getSimpleName(), pageIndex, this);
                return;
            case 2://不通过
                title = "提交的认证信息未通过审核，不能添加银行卡";
                btnRight = "查看";
                btnLeft = "返回";
                break;
            default:
                break;
        }
        // Both buttons share one listener that holds info. The right-hand text goes on the
        // negative button and the left-hand text on the positive one.
        PersonAuthPromptListener pal = new PersonAuthPromptListener(this, info);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(title).setNegativeButton(btnRight, pal);
        builder.setPositiveButton(btnLeft, pal);
        AlertDialog dialog = builder.create();
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result)
    {
        dissmissLoadingDialog();
        super.onNetworkResponse(requestType, result);
        // Replies that arrive after the activity is destroyed are ignored, and so are replies
        // whose code is non-zero.
        if (!isDestroyed())
        {
            if (result.getCode() == 0)
            {
                switch (requestType)
                {
                    //获取用户的银行卡 有则显示第一张，否则进入添加页面
                    case 20:
                        List<CreditCard> list = result.getObjectList(CreditCard.class);
                        // A null list leaves the loading view up and switches no fragment. An
                        // empty list opens FragmentCreditCardAdd instead of showing a card.
                        if (list != null)
                        {
                            showLoadingView(false);
                            if (list.size() > 0)
                            {
                                switchFragment(FragmentCreditCardShow.newInstance(list.get(0)), R.id.activityPurseContainer, false, false);
                            } else
                            {
                                switchFragment(new FragmentCreditCardAdd(), R.id.activityPurseContainer, false, false);
                            }
                        }
                        break;
                    //判断用户是否认证
                    case 30:
                        dissmissLoadingDialog();
                        try
                        {
                            // An isAuthen value other than "1" or "0" does nothing. If reading the
                            // reply throws, the exception is only logged, and neither a dialog nor
                            // a card request follows.
                            String authString = result.getObjectString("isAuthen");
                            if (authString.equals("1"))
                            {
                                // The authen field is read as a string and parsed into
                                // UserPersonAuthInfo. A null result reaches showAuthDialog as
                                // status -1.
                                UserPersonAuthInfo info = result.getObject(result.getObjectString("authen"), UserPersonAuthInfo.class);
                                showAuthDialog(info);
                            } else if (authString.equals("0"))
                            {
                                showLoadingDialog();
                                HttpUtils.getHttpUtils().getCreditCardList(getClass().getSimpleName(), pageIndex, this);
                            }
                        } catch (Exception e)
                        {
                            LogUtils.e(e);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up with its simple class name as the tag. When none is found
        // under that tag, for example while a card is shown, the result is not forwarded.
        FragmentCreditCardAdd add = (FragmentCreditCardAdd) getSupportFragmentManager().findFragmentByTag(FragmentCreditCardAdd.class.getSimpleName());
        if ( add != null)
        {
            add.onActivityResult(requestCode, resultCode, data);
        }
    }

}
