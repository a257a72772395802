/*
 * Lists the receiving addresses fetched from the server and opens an editor for a new one, while
 * row clicks go to separate listener classes that get the adapter and the row's address. Each time
 * the fragment is resumed or unhidden it shows a loading indicator and requests the list again.
 * onNetworkResponse fills AddressAdapter with the first entry flagged as default, and on a
 * successful 1005 reply moves that flag from previousDefaultIndex to defaultIndex.
 * OperaAddressEvent messages on the default EventBus keep the list in step with deletions, edits
 * and additions, and this fragment posts its own OperaAddressEvent when the address chosen for a
 * deal is removed or changed, or when no addresses remain.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.RecieverAddress;
import com.brivevex.tutu.model.eventbus.OperaAddressEvent;
import com.brivevex.tutu.ui.customeview.BounceRecyclerView;
import com.brivevex.tutu.ui.customeview.DividerItemDecoration;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class FragmentPersonShippingAddress extends FragmentBase {
    /**
     * Id of the address the caller already chose; 0 means none, so the delete and update handlers
     * notify the deal page only when it is non-zero and equals the event address's getDmId().
     */
    private long selectedAddressId;

    /**
     * The id is stored as a boxed Long via putSerializable, which onCreate casts back, and opType
     * ends up in the static operationType.
     */
    public static FragmentPersonShippingAddress newInstance(long selectedAddressId, int opType) {
        FragmentPersonShippingAddress fragment = new FragmentPersonShippingAddress();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEAL_DETAIL_SELECTED_ADDRESS", selectedAddressId);
        bundle.putInt("operation_type", opType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys come from newInstance; the Long read here is unboxed on assignment, so the id
        // key must be present.
        if (getArguments() != null) {
            selectedAddressId = (Long) getArguments().get("DEAL_DETAIL_SELECTED_ADDRESS");
            // operationType is static, so this overwrites the value seen by every instance and by
            // any other class that reads it.
            operationType = getArguments().getInt("operation_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is the inherited field that onActivityCreated later searches for the list
        // view, so it must be set here first.
        contentView = inflater.inflate(R.layout.fragment_person_shipping_address, container, false);

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again before onDetach, and EventBus rejects registering the
        // same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (activity != null && activity instanceof ActivityDealDetail) {
            //设置下面菜单栏消失
            View signleDealTabView = ((ActivityDealDetail) activity).findViewById(R.id.shoppingCartContainer);
            signleDealTabView.setVisibility(View.GONE);
        }
        // BounceRecyclerView wraps the real RecyclerView, which gets a vertical layout, a divider
        // between rows and a fresh adapter; until this runs adapter is null, which the response
        // and event handlers check for.
        RecyclerView recyclerView = ((BounceRecyclerView) contentView.findViewById(R.id.shippingAddressListView)).getRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.recycler_view_divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is only claimed while visible so a hidden fragment does not overwrite it;
        // the list is reloaded either way, and showLoading is closed by dismissLoading in
        // onNetworkResponse.
        if (!this.isHidden()) {
            setToolbar();
        }
        showLoading();
        HttpUtils.getHttpUtils().getReceivingInfo(className, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments toggled with show and hide do not get onResume, so becoming visible reruns it
        // by hand to reset the toolbar and refetch the list.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void setToolbar() {
        if (!this.isHidden()) {
            // toolbarState is inherited and may be null; super.setToolbar is still called in every
            // case. The right menu's click lands in the toolbarRightMenu case of onClick.
            if (toolbarState != null) {
                toolbarState.showToolbar = true;
                toolbarState.showNavigation = true;
                toolbarState.showLogo = false;
                toolbarState.showRightMenu = true;
                toolbarState.rightMenuText = "新增";
                toolbarState.rightMenuType = 0;
                toolbarState.title = "收货地址";
            }
        }
        super.setToolbar();
    }

    @Override
    public void onNetworkResponse(int subtag, NetworkResult result) {
        super.onNetworkResponse(subtag, result);
        // A reply that arrives after the fragment lost its activity is dropped before it touches
        // the adapter or shows a toast.
        if (activity == null) {
            return;
        }
        if (result.getCode() == 0) {
            switch (subtag) {
                case 1003:
                    // On a non-empty reply the old rows are cleared, the first address is flagged
                    // default and both indices reset to 0, so a later 1005 reply moves the flag
                    // starting from row 0; the adapter then keeps the reply list itself.
                    List<RecieverAddress> recieverAddressList = result.getObjectList(RecieverAddress.class);
                    if (adapter != null && recieverAddressList != null && recieverAddressList.size() > 0) {
                        adapter.getRecieverAddressList().clear();
                        RecieverAddress address = recieverAddressList.get(0);
                        address.setIsDefault(true);
                        defaultIndex = 0;
                        previousDefaultIndex = 0;
                        adapter.setRecieverAddressList(recieverAddressList);
                        adapter.notifyDataSetChanged();
                    }
                    //如果没有地址则联动到地址不存在
                    if (recieverAddressList.size() == 0) {
                        EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL, null));
                    }
                    break;
                case 1005:
                    if (adapter != null) {
                        // Clear first, then set: with previousDefaultIndex 0 and defaultIndex 2,
                        // row 0 loses the flag and row 2 gains it; if both are equal the row stays
                        // default. Both must be valid positions in the current list.
                        adapter.getRecieverAddressList().get(previousDefaultIndex).setIsDefault(false);
                        adapter.getRecieverAddressList().get(defaultIndex).setIsDefault(true);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Failed 1003 and 1005 requests stay silent; any other subtag shows the message looked
            // up in Constants.ERROR_MESSAGES by the result code.
            switch (subtag) {
                case 1003:
                case 1005:
                    break;
                default:
                    ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                    break;
            }
        }
        // Runs after success and failure alike, closing the loading shown in onResume.
        dismissLoading();
    }

    /**
     * This fragment also posts OperaAddressEvent; its DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL and
     * UPDATE_DEAL_DETAIL_ADDRESS_EXIT events come back here but match no branch, so they cause no
     * loop.
     */
    @Subscribe
    public void onEventMainThread(OperaAddressEvent event) {
        if (event != null) {
            RecieverAddress recieverAddress = event.getRecieverAddress();
            OperaAddressEvent.OperaAddressAction action = event.getAction();
            if (action == OperaAddressEvent.OperaAddressAction.DELETE_SHIPPING_ADDRESS
                    && recieverAddress != null) {
                if (adapter == null) {
                    return;
                }
                List<RecieverAddress> recieverAddressList = adapter.getRecieverAddressList();
                // remove, contains and indexOf match by RecieverAddress.equals, so the event's
                // object need not be the same instance as the listed one.
                recieverAddressList.remove(recieverAddress);
                adapter.notifyDataSetChanged();
                //如果地址都删除了，则联动提示到地址选择页面
                if (recieverAddressList.size() == 0) {
                    EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL, null));
                } else {
                    //删除的是选中之后的地址, 则不显示任何地址
                    if (0L != selectedAddressId && selectedAddressId == recieverAddress.getDmId()) {
                        EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL, null));
                    }
                }
            } else if (action == OperaAddressEvent.OperaAddressAction.UPDATE_SHIPPING_ADDRESS
                    && recieverAddress != null) {
                if (adapter == null) {
                    return;
                }
                List<RecieverAddress> recieverAddressList = adapter.getRecieverAddressList();
                int indexToUpdate = -1;
                // An address not in the list is not added, yet the selected-address check below
                // still runs, so the deal page can be updated even when this list lacks the
                // address.
                if (recieverAddressList.contains(recieverAddress)) {
                    indexToUpdate = recieverAddressList.indexOf(recieverAddress);
                    recieverAddressList.set(indexToUpdate, recieverAddress);
                    adapter.notifyDataSetChanged();
                }
                //更新的是选中之后的地址
                if (0L != selectedAddressId && selectedAddressId == recieverAddress.getDmId()) {
                    EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.UPDATE_DEAL_DETAIL_ADDRESS_EXIT, recieverAddress));
                }
            } else if (action == OperaAddressEvent.OperaAddressAction.ADD_SHIPPING_ADDRESS) {
                // An addition carries no position, so the whole list is fetched again; no loading
                // is shown here, though the reply still calls dismissLoading.
                HttpUtils.getHttpUtils().getReceivingInfo(className, this);
            }
        }
    }

    /**
     * The fragment's response and event handlers mutate this adapter's list directly and then call
     * notifyDataSetChanged.
     */
    class AddressAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentPersonShippingAddress fragment = FragmentPersonShippingAddress.this;

        private List<RecieverAddress> addresses;

        public AddressAdapter() {

        }

        /**
         * Creates an empty list on first access so callers can clear, remove or index without a
         * null check; the returned list is the live backing list.
         */
        public List<RecieverAddress> getRecieverAddressList() {
            if (addresses == null) {
                addresses = new ArrayList<RecieverAddress>();
            }
            return addresses;
        }

        /**
         * Keeps the given list itself without copying, so later changes to that list show in the
         * rows.
         */
        public void setRecieverAddressList(List<RecieverAddress> addresses) {
            this.addresses = addresses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(FragmentPersonShippingAddress.this.getContext()).inflate(R.layout.fragment_shipping_address_item, parent, false);
            return new AddressViewHolder(v);
        }

        /**
         * One row type serves every position.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // addresses is read directly; binding only happens when getItemCount is above zero,
            // which needs it non-null, and the position check guards a list that shrank before
            // rebinding.
            if (position < addresses.size()) {
                AddressViewHolder holderView = (AddressViewHolder) holder;
                RecieverAddress recieverAddress = addresses.get(position);
                if (recieverAddress != null) {
                    holderView.nameView.setText(recieverAddress.getName());
                    holderView.phoneView.setText(recieverAddress.getPhone());
                    holderView.detailView.setText(recieverAddress.getAddress());
                    //隐藏下一页
                    holderView.nextPageView.setVisibility(View.GONE);
                    holderView.defaultAddressContainer.setVisibility(View.VISIBLE);

                    // The default row is highlighted with no checkbox; other rows show an
                    // unchecked box whose click, and its container's click, go to one listener
                    // holding this adapter, the position and the address.
                    if (recieverAddress.isDefault()) {
                        holderView.itemView.setBackgroundColor(FragmentPersonShippingAddress.this.getResources().getColor(R.color.default_address_color));
                        holderView.defaultAddressCheckBox.setVisibility(View.GONE);
                        holderView.defaultAddressText.setText("默认地址");
                    } else {
                        holderView.itemView.setBackgroundColor(FragmentPersonShippingAddress.this.getResources().getColor(R.color.white));
                        holderView.defaultAddressCheckBox.setVisibility(View.VISIBLE);
                        holderView.defaultAddressCheckBox.setChecked(false);
                        holderView.defaultAddressText.setText("设为默认");
                        ShippingAddressSelectClickListener clickListener = new ShippingAddressSelectClickListener(this, position, recieverAddress);
                        holderView.defaultAddressCheckBox.setOnClickListener(clickListener);
                        holderView.defaultAddressContainer.setOnClickListener(clickListener);
                    }

                    // Every row gets an edit listener and a whole-row pick listener, each built
                    // from this adapter and the row's address.
                    holderView.editView.setVisibility(View.VISIBLE);
                    holderView.editView.setOnClickListener(new ShippingAddressEditClickListener(this, recieverAddress));
                    holderView.itemView.setOnClickListener(new ShippingAddressPickClickListener(this, recieverAddress));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Zero before any list is set, so an empty RecyclerView never calls onBindViewHolder.
            return addresses != null ? addresses.size() : 0;
        }

    }

    /**
     * Looks up each row's views once per inflated layout, so binding only sets text, visibility
     * and listeners.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView detailView;
        View nextPageView;
        ImageView editView;
        View defaultAddressContainer;
        CheckBox defaultAddressCheckBox;
        TextView defaultAddressText;

        public AddressViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.shipping_address_name_view);
            phoneView = (TextView) v.findViewById(R.id.shipping_address_phone_view);
            detailView = (TextView) v.findViewById(R.id.shipping_address_detail_view);
            nextPageView = v.findViewById(R.id.nextPageView);
            editView = (ImageView) v.findViewById(R.id.editView);

            defaultAddressContainer = v.findViewById(R.id.defaultAddressCheckBoxContainer);
            defaultAddressCheckBox = (CheckBox) v.findViewById(R.id.defaultAddressCheckBox);
            defaultAddressText = (TextView) v.findViewById(R.id.defaultAddressTextView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back navigation returns to previousFragment when one is set, otherwise the base
            // class handles the click.
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
            case R.id.toolbarRightMenu:
                // A null argument opens the editor for a new address; it is registered as the next
                // fragment before being added.
                FragmentEditShippingAddress fragment = FragmentEditShippingAddress.newInstance(null);
                setFragmentNext(fragment);
                // Hosts opened from FragmentMakeOrder, per the from_page extra, use
                // R.id.container; all others use R.id.activityDealDetailContainer.
                if (FragmentMakeOrder.class.getName().equals(getActivity().getIntent().getStringExtra("from_page"))) {
                    addFragment(R.id.container, fragment);
                } else {
                    addFragment(R.id.activityDealDetailContainer, fragment);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the guarded register in onActivityCreated, so no events reach a detached
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null until onActivityCreated, which is why every handler checks it.
     */
    private AddressAdapter adapter;
    /**
     * Row positions of the new and previous default; reset to 0 on each list load and
     * package-visible so code outside this class can set them before a 1005 reply applies them.
     */
    int defaultIndex = 0;
    int previousDefaultIndex = 0;
    /**
     * Static and public: one value shared by all instances, last written by onCreate.
     */
    public static int operationType = 0;

    /**
     * Redraws the rows after the chosen default changed; the flags move once the server confirms
     * (request 1005).
     */
    void refreshSelection() {
        // adapter is null before onActivityCreated, so a call that early does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
