/*
 * Shows who invited the current user and how many clients that user has, and lets a user without
 * an inviter add one by phone number. onDataLoad sends two GETs, one for the inviter and one for
 * the team counts. Their replies come back to onRequestSuccess, which dispatches on the request
 * path. The inviter field is shared between that handler and the click handler. Tapping the avatar
 * either opens a person page directly or asks the server about the seller, and that lookup's
 * answer code picks the page to open. Adding an inviter POSTs the number; on success the cache is
 * updated and the inviter panel is shown.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.request.ReqAddInvitorObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.HashMap;

public class FragmentMyClient extends FragmentBaseCompat {

    @BindView(R.id.headImageView) LoadImageView headImageView;
    @BindView(R.id.inviterNameTextView) TextView  inviterNameTextView;
    @BindView(R.id.clientNumberTextView) TextView  clientNumberTextView;
    @BindView(R.id.inputInviterNumberEditText) EditText inputInviterNumberEditText;
    @BindView(R.id.addInvaterBtn) Button addInvaterBtn;
    @BindView(R.id.inviterContainer) LinearLayout inviterContainer;
    @BindView(R.id.noInviterContainer) LinearLayout noInviterContainer;

    /**
     * Refreshed from CacheManager2 under "invitor_code" on every onDataLoad.
     */
    private String inviterCode;
    /**
     * Created in onActivityCreated, and every request in this class goes through it, so nothing
     * here may send a request before that point.
     */
    private HttpRequest apiClient;
    /**
     * Last inviter received from either the lookup or the add call, and null until one arrives.
     * The avatar click and the seller-page branches read its id, name and head image.
     */
    private User inviter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View contentView = inflater.inflate(R.layout.fragment_my_client, container, false);
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        apiClient = new HttpRequest(this);

        loadingStarted();
    }

    @Override
    protected boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public void onDataLoad() {
        // The add-inviter success branch writes this key back, so a reload after adding an inviter
        // reads the new code.
        inviterCode = (String)CacheManager2.sharedInstance().get("invitor_code");

        // The loading dialog is shown only when getCurrOper() returns 2; the requests go out
        // either way.
        if (getCurrOper() == 2) {
            showLoadingDialog();
        }

        requestInviterAndTeam();
    }

    /**
     * Both requests are sent back to back without waiting, so their replies can arrive in either
     * order. Each reply is handled independently by its path. The inviter lookup passes "0" as its
     * extra argument.
     */
    private void requestInviterAndTeam() {
        apiClient.GET("v1.0/user/getByViscode",
                true, "0");
        apiClient.GET("v1.1/user/getMyTeam",
                true);
    }

    @Override
    public void onRequestSuccess(String request, ResObj response, boolean proxy) {
        // Every reply, whatever its code, ends the loading state and hides the dialog before it is
        // dispatched by path.
        super.onRequestSuccess(request, response, proxy);
        loadingFinished();
        dissmissLoadingDialog();

        if (ResObj.CODE_SUCCESS == response.getCode()) {
            switch (request) {
                case "v1.0/user/getByViscode":
                    // Any payload that is not a User leaves both panels as they were.
                    if (response.getData() instanceof User) {
                        User inviter = (User)response.getData();

                        this.inviter = inviter;

                        inviterContainer.setVisibility(View.VISIBLE);
                        noInviterContainer.setVisibility(View.GONE);

                        headImageView.setUriRoundCornerImage(inviter.getHeadimg(), 31);
                        inviterNameTextView.setText(inviter.getNickname());
                    }
                    break;
                case "v1.1/user/getMyTeam":
                    // The team counts come back as a map with the keys "one", "two" and "three",
                    // which are summed into a single client number.
                    if (response.getData() instanceof HashMap) {
                        HashMap teams = (HashMap)response.getData();
                        try {
                            // Each value goes through "" + value, so a missing entry becomes the
                            // text "null", which parseInt rejects. If any count is missing or
                            // non-numeric, the catch shows 0. Example: one=3, two=5, three=2 shows
                            // 10.
                            int one = Integer.parseInt("" + teams.get("one"));
                            int two = Integer.parseInt("" + teams.get("two"));
                            int three = Integer.parseInt("" + teams.get("three"));

                            int total = one + two + three;

                            clientNumberTextView.setText("" + total);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            clientNumberTextView.setText("0");
                        }
                    }
                    break;
                // On success, the returned user's code is cached so later loads read it, and the
                // view switches from the no-inviter panel to the inviter panel.
                case "v1.0/user/addVistUserCode":
                    if (response.getData() instanceof User) {
                        inviter = (User)response.getData();

                        CacheManager2.sharedInstance().put("invitor_code", inviter.getVistUserCode());

                        headImageView.setUriRoundCornerImage(inviter.getHeadimg(), 31);
                        inviterNameTextView.setText(inviter.getNickname());

                        inviterContainer.setVisibility(View.VISIBLE);
                        noInviterContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // The user lookup answers with a code that selects which seller page to open
            switch (request) {
                // This request is sent only from an avatar tap, and that tap checks that inviter
                // is set first.
                case "v1.0/user/getUser":
                    switch (response.getCode()) {
                        case 100082:
                            // Here the seller's id, name and head image travel as extras, while
                            // the tab choice is written to a static field before the activity
                            // starts.
                            StoreDetailsActivityNew.selectedTab = 1;
                            Intent storeIntent = new Intent(getActivity(), StoreDetailsActivityNew.class);
                            storeIntent.putExtra("seller_id", inviter.getDmId());
                            storeIntent.putExtra("seller_name", inviter.getNickname());
                            storeIntent.putExtra("seller_headImg", inviter.getHeadimg());
                            startActivity(storeIntent);
                            break;

                        case 100083:
                            // This path passes the seller data through static fields and sends
                            // only the fragment id as an extra, so the statics must be set before
                            // startActivity.
                            FragmentSellerAccountDetail.sellerId = inviter.getDmId();
                            FragmentSellerAccountDetail.toolbarReady = 1 ;
                            FragmentSellerAccountDetail.pageTitle = inviter.getNickname();
                            Intent intent = new Intent(getActivity(), ActivityDaDongmen.class);
                            intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String request, int statusCode, String message) {
        super.onRequestError(request, statusCode, message);

        // Here a failure only hides the dialog; the panels and the client number keep their
        // current content.
        dissmissLoadingDialog();
    }

    @OnTextChanged(value = R.id.inputInviterNumberEditText,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedByButterKnife(Editable s) {
        // The button is enabled only while the field holds text; the number's format is checked
        // later, on click.
        addInvaterBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
    }

    @OnClick({
            R.id.headImageView,
            R.id.addInvaterBtn,
            R.id.myClientTextView,
            R.id.backBtn })
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.headImageView:
                // Before an inviter has loaded, the tap does nothing. User types other than 1 and
                // 2 also do nothing.
                if (inviter != null) {
                    switch (inviter.getUserType()) {
                        case 1:
                            FragmentPersonAccountDetail.userDmId = inviter.getDmId();
                            Intent personIntent = new Intent(getActivity(), ActivityMyAccount.class);
                            personIntent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
                            startActivity(personIntent);
                            break;

                        case 2:
                            // A success reply to getUser matches no case in onRequestSuccess and
                            // opens nothing. Only the failure codes 100082 and 100083 lead to a
                            // seller page.
                            showLoadingDialog();
                            apiClient.GET("v1.0/user/getUser", true, ""  + inviter.getDmId());
                            break;
                    }
                }
                break;
            case R.id.backBtn:
                pop();
                break;
            case R.id.addInvaterBtn:
                String inviterNumber = inputInviterNumberEditText.getText().toString();

                // A rejected number shows a toast, sends nothing and leaves the field's text in
                // place.
                if (!StringUtils.isValidatePhoneNumber(inviterNumber)) {
                    ToastUtils.getInstance().showToast(getActivity(), R.string.please_input_correct_phone);
                    return;
                }

                // This local shadows the inviter field only inside this case; the field itself is
                // updated when the reply arrives.
                ReqAddInvitorObj inviter = new ReqAddInvitorObj();
                inviter.setCode(inviterNumber);

                showLoadingDialog();
                apiClient.POST("v1.0/user/addVistUserCode", inviter);
                break;
            case R.id.myClientTextView:
                push(FragmentMyClientList.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
