/*
 * Lists the current user's team members page by page in a pull-to-refresh list, with a total count
 * and a new-member count above it. onDataLoad resets to page 1 and requests it. Each successful
 * reply updates the counters, replaces or appends rows, advances pageIndex and clears the
 * loadingMore flag. That flag makes requestTeamTotal ignore repeat calls. Rows are filled in
 * bindViewHolder, where a tap either opens a person page or, for type 2, asks the server about the
 * member. The failure code of that lookup picks a seller page for the member remembered in
 * selectedClient.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.fragment.FragmentBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.ClientInfo;
import com.brivevex.tutu.model.ClientList;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyClientList extends FragmentBaseCompat {

    @BindView(R.id.clientNumberTextView) TextView  clientNumberTextView;
    @BindView(R.id.newClientNumber) TextView newClientNumber;
    @BindView(R.id.clientListContainer) LinearLayout clientListContainer;
    /**
     * Next page to fetch. It starts at 1, is reset on every data load and is incremented only
     * after a successful page.
     */
    int pageIndex = 1;

    /**
     * Built once in initListView and kept across view recreations.
     */
    private PullToRefreshRecyclerView<ClientInfo> clientList;
    HttpRequest apiClient;
    /**
     * True from sending a page request until its success reply, failure code or error arrives;
     * while true, requestTeamTotal sends nothing.
     */
    private boolean loadingMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_client_list, container, false);
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The client must exist before any page request or row tap uses it.
        apiClient = new HttpRequest(this);

        loadingStarted();

        // Runs on every activity creation so the kept list is attached to the newly inflated
        // container.
        initListView();
    }

    @OnClick({ R.id.backBtn})
    public void onClickByButterKnife(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                pop();
                break;
        }
    }

    @Override
    public void onDataLoad() {
        // Clearing the flag here lets a refresh go out even when an earlier page request has not
        // answered yet.
        pageIndex = 1;
        loadingMore = false;

        requestTeamTotal();
    }

    /**
     * Package-private, so other classes in the package can also call it. It always asks for the
     * current pageIndex.
     */
    final void requestTeamTotal() {
        if (!loadingMore) {
            loadingMore = true;

            apiClient.GET("v1.0/user/getMyTeamTotal", true, "" + pageIndex);
        }
    }

    /**
     * Member whose row was tapped last; the getUser reply reads it to build the seller page.
     */
    ClientInfo selectedClient;

    @Override
    public void onRequestSuccess(String request, ResObj response, boolean proxy) {
        super.onRequestSuccess(request, response, proxy);
        loadingFinished();
        dissmissLoadingDialog();

        if (ResObj.CODE_SUCCESS == response.getCode()) {
            switch (request) {
                case "v1.0/user/getMyTeamTotal":
                    if (response.getData() instanceof ClientList) {
                        ClientList clientListWrapper = (ClientList) response.getData();
                        // The label shows the server's total member count, not the number of rows
                        // loaded so far.
                        clientNumberTextView.setText("用户合计: " + clientListWrapper.getTotal() + "人");
                        newClientNumber.setText("" + clientListWrapper.getNewNum());

                        ArrayList<ClientInfo> morePaymentRecordInfoList = clientListWrapper.getRows();

                        // A reply with fewer than 2 rows turns load-more off; 2 or more keep it
                        // on. For example, a page of 1 row, or of 0 rows, stops further paging.
                        if (morePaymentRecordInfoList.size() < 2) {
                            clientList.setCanLoadMore(false);
                        } else {
                            clientList.setCanLoadMore(true);
                        }

                        List<ClientInfo> tmpClientInfoList = clientList.getDatas();
                        // Page 1 replaces the list. Touches are blocked while the backing list is
                        // cleared and refilled, and they are enabled again at the end of this
                        // branch.
                        if (pageIndex == 1) {
                            clientList.getRecyclerView().setTouchable(false);
                            tmpClientInfoList.clear();
                        }

                        int startIndex = tmpClientInfoList.size();
                        tmpClientInfoList.addAll(morePaymentRecordInfoList);

                        // Rows appended after existing ones get a ranged insert: with 10 rows held
                        // and 5 received, positions 10 to 14 are notified. A first page or an
                        // empty reply takes a full refresh instead.
                        if (morePaymentRecordInfoList.size() > 0 && startIndex > 0) {
                            clientList.notifyItemRangeInserted(startIndex, tmpClientInfoList.size() - startIndex);
                        } else {
                            clientList.notifyDataSetChanged();
                        }

                        clientList.setRefreshing(false);

                        // The index advances only here, so a failed page is requested again with
                        // the same index.
                        pageIndex++;
                        loadingMore = false;

                        clientList.setVisibility(View.VISIBLE);

                        clientList.getRecyclerView().setTouchable(true);
                    } else {
                        clientNumberTextView.setText("用户合计: 0人");
                        clientList.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // The user lookup answers with a code that selects which seller page to open
            switch (request) {
                // A failure code for a page stops the refresh indicator and frees the flag, so the
                // same page can be requested again.
                case "v1.0/user/getMyTeamTotal":
                    clientList.setRefreshing(false);
                    loadingMore = false;
                    break;

                // This request is sent only from a row tap, and the tap sets selectedClient first.
                case "v1.0/user/getUser":
                    switch (response.getCode()) {
                        case 100082:
                            StoreDetailsActivityNew.selectedTab = 1;
                            Intent storeIntent = new Intent(getActivity(), StoreDetailsActivityNew.class);
                            storeIntent.putExtra("seller_id", selectedClient.getDmId());
                            storeIntent.putExtra("seller_name", selectedClient.getNickname());
                            storeIntent.putExtra("seller_headImg", selectedClient.getHeadimg());
                            startActivity(storeIntent);
                            break;

                        case 100083:
                            FragmentSellerAccountDetail.sellerId = selectedClient.getDmId();
                            FragmentSellerAccountDetail.toolbarReady = 1 ;
                            FragmentSellerAccountDetail.pageTitle = selectedClient.getNickname();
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
        loadingFinished();
        dissmissLoadingDialog();

        switch (request) {
            // A failed page shows the list's error state and frees the flag. pageIndex stays the
            // same, so a retry asks for the same page.
            case "v1.0/user/getMyTeamTotal":
                clientList.setVisibility(View.VISIBLE);
                clientList.setError();
                loadingMore = false;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initListView() {
        if (clientList == null) {
            clientList = new ClientListAdapter(FragmentMyClientList.this, getActivity());
            clientList.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(),true,true));
            // Kept hidden until the first successful page or an error makes it visible.
            clientList.setVisibility(View.GONE);
        }
        // A View can have only one parent, so the kept list is removed from the container of the
        // previous view before being added here; adding it while still attached would throw
        // IllegalStateException.
        if (clientList.getParent() != null) {
            ((ViewGroup) clientList.getParent()).removeView(clientList);
        }
        clientListContainer.addView(clientList);
    }

    /**
     * Fills one row from a ClientInfo. The holder must be a ClientViewHolder, or the cast throws.
     */
    final void bindViewHolder(final ClientInfo info, RecyclerView.ViewHolder viewHolder) {
        ClientViewHolder holder = (ClientViewHolder) viewHolder;

        // An empty head image URL falls back to a bundled default drawable.
        if (!TextUtils.isEmpty(info.getHeadimg())) {
            holder.headImage.setUriRoundCornerImage(info.getHeadimg(), 20);
        } else {
            holder.headImage.setUriRoundCornerImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.register_head_default_logo), 20);
        }

        // Shows the nickname if there is one, otherwise the phone number.
        holder.nickName.setText(!TextUtils.isEmpty(info.getNickname()) ? info.getNickname() : info.getMphonenum());

        // Credits of 100, 200 and 300 each map to a fixed color; any other value sets no color
        // here.
        if (info.getCredit() == 100) {
            holder.levelColorView.setBackgroundColor(Color.parseColor("#ff5555"));
        } else if (info.getCredit() == 200) {
            holder.levelColorView.setBackgroundColor(Color.parseColor("#3ecf85"));
        } else if (info.getCredit() == 300) {
            holder.levelColorView.setBackgroundColor(Color.parseColor("#55b1ff"));
        }

        // A zero registration time hides the text with INVISIBLE, which keeps its space in the row
        // layout.
        if (0 != info.getCtrime()) {
            holder.registerTime.setText(TimeUtils.getFormatTime(info.getCtrime(), "yyyy-MM-dd\nHH:mm:ss"));
            holder.registerTime.setVisibility(View.VISIBLE);
        } else {
            holder.registerTime.setVisibility(View.INVISIBLE);
        }

        // The listener captures this row's info and type at bind time, so a tap acts on the member
        // last bound to this holder.
        final int userType = info.getUserType();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before either branch so that the getUser reply can tell which member was
                // tapped.
                FragmentMyClientList.this.selectedClient = info;

                if (userType == 1) {
                    FragmentPersonAccountDetail.userDmId = info.getDmId();
                    Intent intent = new Intent(getActivity(), ActivityMyAccount.class);
                    intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
                    startActivity(intent);
                } else if (userType == 2) {
                    // Type 2 has no direct page. The lookup's failure code, handled in
                    // onRequestSuccess, decides which page opens.
                    apiClient.GET("v1.0/user/getUser", true, ""  + info.getDmId());
                    showLoadingDialog();
                }
            }
        });
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the layout again.
     */
    class ClientViewHolder extends BaseViewHolder {
        LoadImageView headImage;
        TextView nickName;
        TextView registerTime;
        View levelColorView;

        public ClientViewHolder(View itemView) {
            super(itemView);
            levelColorView = itemView.findViewById(R.id.levelColorView);
            headImage = (LoadImageView) itemView.findViewById(R.id.headImage);
            nickName = (TextView) itemView.findViewById(R.id.nickNameTextView);
            registerTime = (TextView) itemView.findViewById(R.id.registerTimeTextView);
        }
    }
}
