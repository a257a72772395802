/*
 * Form for adding or editing a delivery address. The static editMode decides whether fillForm
 * loads an AddressBean from the intent extras or starts a blank one, and the location picker
 * result fills the area text and coordinates. validateInput copies the trimmed fields into the
 * bean only when every check passes. checkDeliveryRange either submits at once or first asks for
 * confirmation when the address is outside the delivery range, and submitAddress sends the bean to
 * the server.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.util.AmapGeoUtils;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ConfirmDialog;
import com.brivevex.tutu.wigdet.TitleView;

public class ActivityOrderAddAddress extends ActivityBaseCompat {
    private TitleView titleView;

    /**
     * Request code that onActivityResult matches to read the picked location.
     */
    private final int locationRequestCode = 130;

    private RadioGroup sexGroup;
    private LinearLayout changeAddressLayout;
    private TextView addressText;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText detailEdit;
    private EditText phoneEdit;

    /**
     * Static, so it is shared by every instance and must be set before this activity starts.
     */
    public static int editMode; //0:添加，1:编辑


    AddressBean addressBean;
    int sex; //0:女，1:男

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this, R.color.title_color_grey_sm);
        setContentView(R.layout.activity_super_market_add_address);
        initTitle();
        initViews();
        // Runs after initViews because it writes into the views found there.
        fillForm();
    }

    private void initTitle() {
        titleView = AppUtils.setTitle(this, R.color.white, R.color.black_0a, getResources().getString(R.string.title_add_address));
        titleView.setLeftIconRes(R.drawable.back_arrow_grey);
        titleView.setTxtSize(0, 12);
        titleView.setRight("保存", new SaveClickListener(this), R.color.black_43);
    }

    private void fillForm() {
        if (editMode == 1) { //编辑，填充数据
            // In edit mode the bean must be present in the extras under the intent_key_bean key.
            addressBean = (AddressBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.intent_key_bean));
            nameEdit.setText(addressBean.getName());
            phoneEdit.setText(addressBean.getPhone());
            idNumberEdit.setText(addressBean.getPno());
            addressText.setText(addressBean.getAddress());
            // Only a stored 0 selects the female button; any other value is treated as male.
            if (addressBean.getSex() == 0) {
                sex = 0;
                sexGroup.check(R.id.rb_women);
            } else {
                sex = 1;
                sexGroup.check(R.id.rb_man);
            }
            detailEdit.setText(addressBean.getHouseNumber());
        } else {
            addressBean = new AddressBean();
        }
    }

    private void initViews() {
        sexGroup = (RadioGroup) findViewById(R.id.rg_choice_sale);
        changeAddressLayout = (LinearLayout) findViewById(R.id.ll_change_address);
        addressText = (TextView) findViewById(R.id.txt_address);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idNumberEdit = (EditText) findViewById(R.id.et_pon);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        sexGroup.setOnCheckedChangeListener(new SexCheckListener(this));
        changeAddressLayout.setOnClickListener(new AreaClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any returned intent carrying "locationResult" is
        // applied, while a missing intent or extra leaves the form unchanged.
        switch (requestCode) {
            case locationRequestCode:
                if (data != null) {
                    LocationDetails result = (LocationDetails) data.getSerializableExtra("locationResult");
                    if (result != null) {
                        LogUtils.i("ActivityOrderAddAddress", "回传的结果为： " + result);
                        // Province, city and district are joined with no separator, and the
                        // coordinates are kept on the bean for the range check and the save
                        // request.
                        addressText.setText(result.getProvince() + result.getCity() + result.getDistrict());
                        detailEdit.setText(result.getDetailAddress());
                        addressBean.setLatitude(result.latitude);
                        addressBean.setLongitude(result.longitude);
                    }
                }
                break;
        }
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }


    /**
     * Checks run in order and only the first failure is toasted; in that case the result stays
     * false and the bean keeps its old field values.
     */
    final boolean validateInput() {
        boolean result = false;
        if (addressBean == null) {
            addressBean = new AddressBean();
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(this, "请输入姓名");
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(this, "请输入联系电话");
        } else if (!StringUtils.isValidatePhoneNumber(phoneEdit.getText().toString().trim())) {
            // The ID number is optional: an empty field skips this check, while a filled one must
            // match the 15-digit form or the 18-digit form whose last character may be X or x.
            ToastUtils.getInstance().showToast(this, "请输入正确的手机号码");
        } else if (!TextUtils.isEmpty(idNumberEdit.getText().toString().trim()) && !AppUtils.checkData("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$", idNumberEdit.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(this, "请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(this, "请选择收货地址");
        } else if (TextUtils.isEmpty(detailEdit.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(this, "请输入详细地址");
        } else {
            // The trimmed values are written to the bean only here, after all checks pass. sex
            // comes from the field, which starts at 0 unless fillForm or the sex listener changes
            // it.
            addressBean.setName(nameEdit.getText().toString().trim());
            addressBean.setAddress(addressText.getText().toString().trim());
            addressBean.setHouseNumber(detailEdit.getText().toString().trim());
            addressBean.setPhone(phoneEdit.getText().toString().trim());
            addressBean.setSex(sex);
            addressBean.setPno(idNumberEdit.getText().toString().trim());
            result = true;
        }
        return result;
    }

    final void submitAddress() {
        showLoadingDialog();
        // The phone is turned into a String by concatenation, and SaveCallback receives the
        // response.
        HttpUtils.getHttpUtils().addOrUpdateAddress("ActivityOrderAddAddress", addressBean.getDmId(), addressBean.getSex(), addressBean.getPhone() + "", addressBean.getName(), addressBean.getAddress(), addressBean.getHouseNumber(), addressBean.getLongitude(), addressBean.getLatitude(), addressBean.getPno(), -1, new SaveCallback(this));
    }

    //检查收货地址是否超出配送范围
    final void checkDeliveryRange() {
        // An out-of-range address does not block saving by itself: the dialog offers "仍然保存", and
        // MentionConfirmCallback handles the choice.
        if (AmapGeoUtils.checkIsOutOfDistance(this, addressBean, null)) {
            ConfirmDialog.newInstance(this).showAddressMentionDialog("仍然保存", "取消", "您设置的收货地址超出配送范围\n请调整收货地址", new MentionConfirmCallback(this));
        } else {
            submitAddress();
        }
    }
}
