/*
 * Form for creating or editing a receiver address. A non-null RecieverAddress argument means edit
 * mode: its values fill the fields, and the delete button is shown. Choosing the address field
 * opens the map activity, and the chosen location comes back in onActivityResult as the detail
 * text. Saving validates the fields and sends addOrUpdateAddress. Network replies (1005 for save,
 * 1004 for delete) announce the change through an EventBus event and a local broadcast, then leave
 * the screen.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.RecieverAddress;
import com.brivevex.tutu.model.eventbus.OperaAddressEvent;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class FragmentEditShippingAddress extends FragmentBase implements RadioGroup.OnCheckedChangeListener, HttpUtils.ResponseListener2 {

	private EditText nameView;
	private RadioGroup sexGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private View addressContainer;
	private EditText detailView;
	private EditText houseNumberView;
	private EditText phoneView;
	private View deleteView;
	/**
	 * Same value as the literal 130 that onActivityResult matches, so the two must change
	 * together.
	 */
	private final int requestCode = 130;
	/**
	 * Sent with every save. It stays at the male default unless the loaded address or a radio
	 * click changes it.
	 */
	private int sex = 1;// 1表示男，0表示女

	SimpleAlertDialog deleteDialog;

	/**
	 * Null when adding a new address. This field also decides the toolbar title, whether the
	 * delete button shows, and the ID sent on save.
	 */
	RecieverAddress address;

	public FragmentEditShippingAddress() {
	}

	public static FragmentEditShippingAddress newInstance(RecieverAddress address) {
		FragmentEditShippingAddress fragment = new FragmentEditShippingAddress();
		Bundle args = new Bundle();
		args.putSerializable("RECIEVERADDRESS", address);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			address = (RecieverAddress) getArguments().getSerializable("RECIEVERADDRESS");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return this.contentView = inflater.inflate(R.layout.fragment_person_edit_shipping_address, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		nameView = (EditText) contentView.findViewById(R.id.edit_shipping_address_name);
		sexGroup = ((RadioGroup) contentView.findViewById(R.id.edit_shipping_address_sex));
		sexGroup.setOnCheckedChangeListener(this);
		maleButton = ((RadioButton) contentView.findViewById(R.id.edit_shipping_address_sex_male));
		femaleButton = ((RadioButton) contentView.findViewById(R.id.edit_shipping_address_sex_female));
		addressContainer = contentView.findViewById(R.id.edit_shipping_address_container);
		addressContainer.setOnClickListener(this);
		detailView = (EditText) contentView.findViewById(R.id.edit_shipping_address_detail);
		detailView.setOnClickListener(this);
		houseNumberView = (EditText) contentView.findViewById(R.id.edit_shipping_address_housenumber);
		phoneView = (EditText) contentView.findViewById(R.id.edit_shipping_address_phone);

		fillFields();

		deleteView = contentView.findViewById(R.id.edit_shipping_address_delete);
		// Delete only makes sense for an existing address, so the button is hidden in add mode.
		if (address == null) {
			deleteView.setVisibility(View.GONE);
		}
		deleteView.setOnClickListener(this);
	}

	private void fillFields() {
		if (address != null) {
			nameView.setText(address.getName());
			// A sex value other than 0 or 1 checks neither radio button and keeps sex at 1.
			switch (address.getSex()) {
			case 0:// female
				sex = 0;
				femaleButton.setChecked(true);
				break;
			case 1:// male
				sex = 1;
				maleButton.setChecked(true);
				break;
			default:
				break;
			}
			detailView.setText(address.getAddress());
			houseNumberView.setText(address.getHouseNumber());
			phoneView.setText(address.getPhone());
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			setToolbar();
		}
		if (activity != null && activity instanceof ActivityDealDetail) {
			((ActivityDealDetail) activity).findViewById(R.id.shoppingCartContainer).setVisibility(View.GONE);
		}
	}

	@Override
	public void setToolbar() {
		if (!isHidden() && toolbarState != null) {
			toolbarState.showNavigation = true;
			toolbarState.showTitle = true;
			toolbarState.showRightIcon = false;
			toolbarState.showRightMenu = true;
			toolbarState.rightMenuText = "保存";
			toolbarState.rightMenuIcon = 0;
			// The right menu item reads "保存", and clicks on it arrive in onClick as
			// toolbarRightMenu, which calls saveAddress.
			if (address != null) {
				toolbarState.title = "编辑地址";
			} else {
				toolbarState.title = "新增地址";
			}
		}
		super.setToolbar();
	}

	@Override
	public void onNetworkResponse(int requestID, NetworkResult result) {
		super.onNetworkResponse(requestID, result);

		// Replies that arrive after the fragment has lost its activity are ignored entirely,
		// including dismissLoading.
		if(activity != null){
			if(result.getCode() == 0){
				switch (requestID) {
				// Delete reply: it closes the dialog and tells listeners twice, once by EventBus
				// and once by local broadcast carrying the same event. It then goes back and
				// removes this fragment.
				case 1004:
					deleteDialog.dismiss();
					OperaAddressEvent event = new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.DELETE_SHIPPING_ADDRESS,address);
					EventBus.getDefault().post(event);
					// 送广播
					Intent intent = new Intent(FragmentMakeOrder.ACTION_ADDRESS_UPDATE);
					intent.putExtra("oper_addr_info",event);
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
					onBackPressed();
					removeFragmentWithNoAnim(FragmentEditShippingAddress.this);
					break;
				case 1005:
					// A save counts as an update when an address was passed in, and as an add
					// otherwise.
					OperaAddressEvent.OperaAddressAction action = OperaAddressEvent.OperaAddressAction.ADD_SHIPPING_ADDRESS;
					// 是编辑
					if (address != null) {
						action = OperaAddressEvent.OperaAddressAction.UPDATE_SHIPPING_ADDRESS;
					}
					OperaAddressEvent event2 = new OperaAddressEvent(action,address);
					EventBus.getDefault().post(event2);

					// 送广播
					Intent intentUpdateAddress = new Intent(FragmentMakeOrder.ACTION_ADDRESS_UPDATE);
					intentUpdateAddress.putExtra("oper_addr_info",event2);
					LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentUpdateAddress);

					ToastUtils.getInstance().showToast(activity,R.string.save_shipping_address_success);
					onBackPressed();
					removeFragmentWithNoAnim(FragmentEditShippingAddress.this);
					break;
				default:
					break;
				}
			}else{

				// On failure, a save shows nothing here, and a delete only closes its dialog. Any
				// other request ID shows the message mapped to the error code.
				switch (requestID) {
				case 1005:

					break;
				case 1004:
					if(deleteDialog != null){
						deleteDialog.dismiss();
					}
					break;
				default:
					ToastUtils.getInstance().showToast(activity,Constants.ERROR_MESSAGES.get(result.getCode()));
					break;
				}
			}
			dismissLoading();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.toolbarNavigation:
			if (previousFragment != null) {
				showFragment(previousFragment, true);
			} else {
				super.onClick(v);
			}
			break;
		case R.id.toolbarRightMenu:
			saveAddress();
			break;
		case R.id.edit_shipping_address_container:
		case R.id.edit_shipping_address_detail:
			Intent intent = new Intent(activity,ActivityMap.class);
			// The map screen is started through the activity's helper so that its result comes
			// back to this fragment under requestCode.
			FragmentMap.BaiduMapConfig config = new FragmentMap.BaiduMapConfig(true, true, false,false,null,null,true);
			intent.putExtra("baiduMapConfig", config);
			activity.startActivityForResult(FragmentEditShippingAddress.this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent,requestCode);
			break;
		case R.id.edit_shipping_address_delete:
			showDeleteDialog();
			break;
		}

	}

	private void saveAddress() {
		// Checks run in order: name, address, house number, phone present, phone format. The first
		// failure marks its field and stops the save.
		String name ="";
		if(nameView != null){
			name = nameView.getText().toString();
		}
		if (TextUtils.isEmpty(name)) {
			nameView.setError("请输入联系人姓名");
			return;
		}
		String addrDetail ="";
		if(detailView != null){
			addrDetail = detailView.getText().toString();
		}
		if (TextUtils.isEmpty(addrDetail)) {
			detailView.setError("请选择收餐地址");
			return;
		}
		String apartMentNumber = "";
		if(houseNumberView != null){
			apartMentNumber = houseNumberView.getText().toString();
		}
		if(TextUtils.isEmpty(apartMentNumber)){
			houseNumberView.setError("请输入门牌号");
			return;
		}
		String phoneNumber = "";
		if(phoneView != null){
			phoneNumber = phoneView.getText().toString();
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneView.setError("请输入手机号");
			return;
		}
		if (!StringUtils.isValidatePhoneNumber(phoneNumber)) {
			phoneView.setError("请输入正确的手机号码");
			return;
		}
		// An ID of 0 is sent for a new address. For an existing one, the object is updated in
		// place before the request, so the success event carries the new values.
		long addressID = 0L;
		if(address != null){
			addressID = address.getDmId();
			address.setName(name);
			address.setAddress(addrDetail);
			address.setHouseNumber(apartMentNumber);
			address.setPhone(phoneNumber);
		}
		HttpUtils.getHttpUtils().addOrUpdateAddress(className, addressID, sex,phoneNumber,name,addrDetail,apartMentNumber,-1,this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.edit_shipping_address_sex_male:// 男
			sex = 1;
			break;
		case R.id.edit_shipping_address_sex_female:// 女
			sex = 0;
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 130:// 百度地图回传的结果
			if (data != null) {
				// Uses the full address string when the map returned one. Otherwise it joins
				// street and street number with no separator.
				LocationDetails details = (LocationDetails) data.getSerializableExtra("locationResult");
				if (null != details) {
					LogUtils.info(tag,"回传的结果为： "+details);
					String street = details.getStreet() + details.getStreetNumber();
					String addresString = "";
					if (!TextUtils.isEmpty(details.getAddrStr())) {
						addresString = details.getAddrStr();
					} else {
						addresString = street;
					}
					detailView.setText(addresString);
				}
			}
			break;
		}
	}

	private void showDeleteDialog() {
		// The dialog is built once and reused on later delete clicks. onNetworkResponse closes it
		// when the delete reply arrives.
		if(deleteDialog==null){
			deleteDialog = new SimpleAlertDialog(activity, getString(R.string.alert_delete_shipping_address)
			, new ShippingAddressDeleteListener(FragmentEditShippingAddress.this)
			, new ShippingAddressCancelListener(FragmentEditShippingAddress.this));
			deleteDialog.setPositiveButtonText("确定");
			deleteDialog.setNegativeButtonText("取消");
			deleteDialog.setButtonTextColor(R.color.red_text_color);
		}
		deleteDialog.show();
	}
}
