/*
 * Shows the current user's inviter and a paged list of the user's team members, and lets a user
 * with no inviter add one by phone number. onActivityCreated builds the HttpRequest and the list
 * view, then onDataLoad sends the inviter, team-count and first team-page requests. Every reply
 * comes back through onRequestSuccess or onRequestError, keyed by the request path string.
 * pageNumber and requesting together keep team-page loading to one request at a time. Taps on the
 * inviter avatar or a list row open an account or store page, some only after a getUser round
 * trip.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.ClientInfo;
import com.brivevex.tutu.model.ClientList;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.request.ReqAddInvitorObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentMyClientNew extends FragmentBaseCompat {


    @BindView(R.id.clientListContainer)
    LinearLayout clientListContainer;

    @BindView(R.id.headImageView)
    LoadImageView headImageView;

    @BindView(R.id.noInviterContainer)
    LinearLayout noInviterContainer;

    @BindView(R.id.inputInviterNumberEditText)
    EditText inputInviterNumberEditText;

    @BindView(R.id.addInvaterBtn)
    Button addInvaterBtn;

    @BindView(R.id.inviterContainer)
    LinearLayout inviterContainer;

    @BindView(R.id.inviterNameTextView)
    TextView inviterNameTextView;

    @BindView(R.id.txt_user_count)
    TextView txtUserCount;

    /**
     * Created in onActivityCreated from this fragment and null before that, so no request can be
     * sent earlier.
     */
    HttpRequest httpRequest;


    /**
     * Read from CacheManager2 under "invitor_code" on each data load; a successful addVistUserCode
     * reply writes that same key.
     */
    private String invitorCode;

    /**
     * Last inviter returned by getByViscode or addVistUserCode; while it is null, avatar taps do
     * nothing.
     */
    private User inviter;

    /**
     * Created once by initClientList and kept hidden until the first team-page reply shows it.
     */
    private PullToRefreshRecyclerView<ClientInfo> clientListView;

    /**
     * True while a getMyTeamTotal page request is outstanding; requestTeamTotal sends nothing
     * while it is set. A successful page, a failure code for that path or a transport error clears
     * it.
     */
    private boolean requesting;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_client_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        httpRequest = new HttpRequest(this);
        loadingStarted();
        // initClientList adds into clientListContainer, which ButterKnife.bind in onCreateView has
        // already filled.
        initClientList();
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * Reloads from page one: pageNumber returns to 1 and requesting is cleared before
     * requestTeamTotal, so the reload is sent even if an earlier page reply never arrived.
     */
    @Override
    public void onDataLoad() {
        invitorCode = (String) CacheManager2.sharedInstance().get("invitor_code");
        int currOper = getCurrOper();
        // The blocking dialog is shown only when getCurrOper returns 2; both reply callbacks
        // dismiss it.
        if (currOper == 2) {
            showLoadingDialog();
        }
        requestInviterAndTeam();
        pageNumber = 1;
        requesting = false;
        requestTeamTotal();
    }

    /**
     * Sends the inviter lookup and the team-count request; both replies land in onRequestSuccess,
     * and the count reply fills txtUserCount.
     */
    private void requestInviterAndTeam() {
        httpRequest.GET("v1.0/user/getByViscode", true, "0");
        httpRequest.GET("v1.1/user/getMyTeam", true);
    }


    @Override
    public void onRequestSuccess(String requestCode, ResObj resObj, boolean isSuccess) {
        super.onRequestSuccess(requestCode, resObj, isSuccess);
        loadingFinished();
        dissmissLoadingDialog();
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            switch (requestCode) {
                case "v1.0/user/getByViscode":
                    // A success whose data is not a User leaves the no-inviter input showing.
                    if (resObj.getData() instanceof User) {
                        User invitor = (User) resObj.getData();
                        this.inviter = invitor;
                        inviterContainer.setVisibility(View.VISIBLE);
                        noInviterContainer.setVisibility(View.GONE);
                        headImageView.setUriRoundCornerImage(invitor.getHeadimg(), 31);
                        inviterNameTextView.setText(invitor.getNickname());
                    }
                    break;
                case "v1.0/user/addVistUserCode":
                    if (resObj.getData() instanceof User) {
                        User invitor = (User) resObj.getData();
                        this.inviter = invitor;
                        // Storing the new code here lets the next onDataLoad read it back from the
                        // cache.
                        CacheManager2.sharedInstance().put("invitor_code", invitor.getVistUserCode());
                        headImageView.setUriRoundCornerImage(invitor.getHeadimg(), 31);
                        inviterNameTextView.setText(invitor.getNickname());
                        inviterContainer.setVisibility(View.VISIBLE);
                        noInviterContainer.setVisibility(View.GONE);
                    }
                    break;
                case "v1.1/user/getMyTeam":
                    if (resObj.getData() instanceof HashMap) {
                        HashMap hashMap = (HashMap) resObj.getData();
                        try {
                            // String concatenation turns a missing key into "null", which makes
                            // parseInt throw and the count fall back to 0. For example, one=3,
                            // two=5 and three=0 shows 8.
                            int one = Integer.parseInt("" + hashMap.get("one"));
                            int two = Integer.parseInt("" + hashMap.get("two"));
                            int three = Integer.parseInt("" + hashMap.get("three"));
                            int total = one + two + three;
                            txtUserCount.setText("" + total);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            txtUserCount.setText("0");
                        }
                    }
                    break;
                case "v1.0/user/getMyTeamTotal":
                    if (resObj.getData() instanceof ClientList) {
                        ClientList clientList = (ClientList) resObj.getData();
                        // This reply and the getMyTeam sum both write txtUserCount, so the later
                        // reply sets the shown value.
                        txtUserCount.setText("" + clientList.getTotal());
                        ArrayList<ClientInfo> rows = clientList.getRows();
                        int size = rows.size();
                        // A page with fewer than two rows turns off load-more, so 0 or 1 rows ends
                        // paging.
                        if (size < 2) {
                            clientListView.setCanLoadMore(false);
                        } else {
                            clientListView.setCanLoadMore(true);
                        }
                        List<ClientInfo> datas = clientListView.getDatas();
                        // Page 1 replaces the list contents; touches stay blocked while the data
                        // is swapped and are turned back on below.
                        if (pageNumber == 1) {
                            clientListView.getRecyclerView().setTouchable(false);
                            datas.clear();
                        }
                        int oldSize = datas.size();
                        datas.addAll(rows);
                        int newSize = datas.size();
                        // Appending to a non-empty list notifies only the new range. For example,
                        // 10 rows held plus 5 arriving gives notifyItemRangeInserted(10, 5). A
                        // first fill or an empty page uses a full refresh instead.
                        if (size > 0 && oldSize > 0) {
                            clientListView.notifyItemRangeInserted(oldSize, newSize - oldSize);
                        } else {
                            clientListView.notifyDataSetChanged();
                        }
                        clientListView.setRefreshing(false);
                        // pageNumber advances only here, so after a failed page the same page
                        // number is requested again.
                        pageNumber++;

                        requesting = false;
                        clientListView.setVisibility(View.VISIBLE);
                        clientListView.getRecyclerView().setTouchable(true);
                    } else {
                        // Data that is not a ClientList zeroes the count and hides the list.
                        txtUserCount.setText("0");
                        clientListView.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case "v1.0/user/getUser":
                    // the response code decides which detail page is opened
                    switch (resObj.getCode()) {
                        // selectedClient is checked before inviter; the avatar tap sets it to null
                        // so that the inviter's data is used.
                        case 100082:
                            // The static tab is assigned before startActivity, so the new activity
                            // sees it.
                            StoreDetailsActivityNew.selectedTab = 1;
                            Intent intent = new Intent(getActivity(), StoreDetailsActivityNew.class);
                            if (selectedClient != null) {
                                intent.putExtra("seller_id", selectedClient.getDmId());
                                intent.putExtra("seller_name", selectedClient.getNickname());
                                intent.putExtra("seller_headImg", selectedClient.getHeadimg());
                            } else if (inviter != null) {
                                intent.putExtra("seller_id", inviter.getDmId());
                                intent.putExtra("seller_name", inviter.getNickname());
                                intent.putExtra("seller_headImg", inviter.getHeadimg());
                            }
                            // If both selectedClient and inviter are null, the activity starts
                            // with no seller extras.
                            startActivity(intent);
                            break;
                        case 100083:
                            // These static fields are assigned before startActivity, so they hold
                            // the selected client's (or the inviter's) values when the new activity opens.
                            if (selectedClient != null) {
                                FragmentSellerAccountDetail.sellerId = selectedClient.getDmId();
                                FragmentSellerAccountDetail.pageTitle = selectedClient.getNickname();
                            } else if (inviter != null) {
                                FragmentSellerAccountDetail.sellerId = inviter.getDmId();
                                FragmentSellerAccountDetail.pageTitle = inviter.getNickname();
                            }
                            FragmentSellerAccountDetail.toolbarReady = 1;
                            Intent intent2 = new Intent(getActivity(), ActivityDaDongmen.class);
                            intent2.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL);
                            startActivity(intent2);
                            break;
                    }

                    break;
                case "v1.0/user/getMyTeamTotal":
                    // Stops the refresh spinner and clears requesting so another page can be
                    // requested; pageNumber stays unchanged.
                    clientListView.setRefreshing(false);
                    requesting = false;
                    ToastUtils.getInstance().showToast(getActivity(), resObj.getMsg());
                    break;
                default:
                    // Other failures, such as a rejected addVistUserCode, only show the server
                    // message.
                    ToastUtils.getInstance().showToast(getActivity(), resObj.getMsg());
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String requestCode, int httpCode, String error) {
        super.onRequestError(requestCode, httpCode, error);
        loadingFinished();
        dissmissLoadingDialog();
        switch (requestCode) {
            case "v1.0/user/getMyTeamTotal":
                clientListView.setVisibility(View.VISIBLE);
                clientListView.setError();
                requesting = false;
                break;
        }
    }

    @OnTextChanged(value = R.id.inputInviterNumberEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedByButterKnife(Editable editable) {
        boolean canSend = !TextUtils.isEmpty(editable.toString());
        addInvaterBtn.setEnabled(canSend);
    }

    @OnClick({R.id.backBtn, R.id.headImageView, R.id.addInvaterBtn})
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                pop();
                break;
            case R.id.headImageView:
                if (inviter != null) {
                    // User type 1 opens the personal account page directly. Type 2 needs a getUser
                    // round trip, and its response code picks the page in onRequestSuccess. Any
                    // other type is ignored.
                    switch (inviter.getUserType()) {
                        case 1:
                            // The static id is set before startActivity, so the opened page sees
                            // it.
                            FragmentPersonAccountDetail.userDmId = inviter.getDmId();
                            Intent intent = new Intent(getActivity(), ActivityMyAccount.class);
                            intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
                            startActivity(intent);
                            break;
                        case 2:
                            showLoadingDialog();
                            // Clearing selectedClient makes the getUser reply fall back to the
                            // inviter's data.
                            selectedClient = null;
                            String sellerId = inviter.getDmId() + "";
                            httpRequest.GET("v1.0/user/getUser", true, sellerId);
                            break;
                    }

                }
                break;
            case R.id.addInvaterBtn:
                String inviterNumber = inputInviterNumberEditText.getText().toString();
                // An invalid number only shows a toast, and no request is sent.
                if (!StringUtils.isValidatePhoneNumber(inviterNumber)) {
                    ToastUtils.getInstance().showToast(getActivity(), R.string.please_input_correct_phone);
                    return;
                }
                ReqAddInvitorObj reqAddInvitorObj = new ReqAddInvitorObj();
                reqAddInvitorObj.setCode(inviterNumber);
                showLoadingDialog();
                httpRequest.POST("v1.0/user/addVistUserCode", reqAddInvitorObj);
                break;
        }
    }


    /**
     * Page to request next; a value of 1 means the list is replaced when the page arrives.
     */
    int pageNumber = 1;

    /**
     * While a page is outstanding, a second call does nothing, so pages are requested one at a
     * time.
     */
    final void requestTeamTotal() {
        if (!requesting) {
            requesting = true;
            httpRequest.GET("v1.0/user/getMyTeamTotal", true, pageNumber + "");
        }
    }


    private void initClientList() {
        // The null check means a repeat call on the same instance reuses the list instead of
        // adding a second view.
        if (clientListView == null) {
            clientListView = new ClientNewListAdapter(this, getActivity());
            // Attaches ImageLoader's scroll listener to the inner RecyclerView of the list.
            clientListView.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
            clientListView.setVisibility(View.GONE);
            clientListContainer.addView(clientListView);
        }
    }

    /**
     * Client whose data the getUser reply uses; when it is null, the inviter is used instead.
     */
    ClientInfo selectedClient;

    /**
     * Fills one list row. The cast requires that the adapter create ClientViewHolder instances.
     */
    final void bindClientItem(ClientInfo clientInfo, RecyclerView.ViewHolder viewHolder) {
        final ClientViewHolder holder = (ClientViewHolder) viewHolder;
        // An empty avatar URL falls back to the bundled default head image, with the same corner
        // value of 20.
        if (!TextUtils.isEmpty(clientInfo.getHeadimg())) {
            holder.headImage.setUriRoundCornerImage(clientInfo.getHeadimg(), 20);
        } else {
            holder.headImage.setUriRoundCornerImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.register_head_default_logo), 20);
        }
        String nickname = clientInfo.getNickname();
        // A nickname that looks like a phone number is masked with AppUtils.phineWithStar. An
        // empty nickname is replaced by the masked mobile number.
        if (nickname != null && isPhoneNumber(nickname)) {
            nickname = AppUtils.phineWithStar(nickname);
        }
        holder.nickNameView.setText(TextUtils.isEmpty(nickname) ? AppUtils.phineWithStar(clientInfo.getMphonenum()) : nickname);

        // Only credit values 100, 200 and 300 set a stripe colour; any other value leaves the
        // background as it was.
        if (clientInfo.getCredit() == 100)
            holder.levelColorView.setBackgroundColor(Color.parseColor("#ff5555"));
        else if (clientInfo.getCredit() == 200)
            holder.levelColorView.setBackgroundColor(Color.parseColor("#3ecf85"));
        else if (clientInfo.getCredit() == 300)
            holder.levelColorView.setBackgroundColor(Color.parseColor("#55b1ff"));

        // A creation time of 0 hides the time text but keeps its space; otherwise the date and the
        // clock time are shown on two lines.
        if (0 != clientInfo.getCtrime()) {
            holder.registerTimeView.setText(TimeUtils.getFormatTime(clientInfo.getCtrime(), "yyyy-MM-dd\nHH:mm:ss"));
        } else {
            holder.registerTimeView.setVisibility(View.INVISIBLE);
        }
        final int userType = clientInfo.getUserType();
        // The click listener receives this fragment, the row's client and its user type.
        holder.itemView.setOnClickListener(new ClientNewItemClickListener(this, clientInfo, userType));
    }

    /**
     * Uses find, not matches. The 11-digit alternative has no anchors, so any string containing 11
     * digits in a row counts, such as "a12345678901b". The other forms must fill the whole string,
     * such as "123-4567890".
     */
    private boolean isPhoneNumber(String str) {
        Pattern compile = Pattern.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
        Matcher matcher = compile.matcher(str);
        return matcher.find();
    }

    /**
     * Looks up the row's four child views once per holder, so bindClientItem does not search for
     * them again.
     */
    class ClientViewHolder extends BaseViewHolder {
        View levelColorView;
        LoadImageView headImage;
        TextView nickNameView;
        TextView registerTimeView;

        public ClientViewHolder(View v) {
            super(v);
            levelColorView = v.findViewById(R.id.levelColorView);
            headImage = (LoadImageView) v.findViewById(R.id.headImage);
            nickNameView = (TextView) v.findViewById(R.id.nickNameTextView);
            registerTimeView = (TextView) v.findViewById(R.id.registerTimeTextView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
