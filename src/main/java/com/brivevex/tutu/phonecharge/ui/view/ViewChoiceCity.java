/*
 * Compound LinearLayout for choosing a province and city, then a phone number from a list loaded
 * for that region. Region data is fetched through SupermarketDataUtil with ProvinceListCallback.
 * showProviceList turns the provinces field into a two-level picker handled by
 * ChoiceOptionsListener. loadGoodsList requests numbers for the chosen province and city, and the
 * list shows the numbers field through NumberPhoneAdapter. isgo validates the choice and records
 * selectedNumber; setData copies the region names into an order object.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.model.response.ResMobileBeOrderObj;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.phonecharge.ui.adapter.NumberPhoneAdapter;
import com.brivevex.tutu.phonecharge.ui.bean.ChoiceAddressBean;
import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

public class ViewChoiceCity extends LinearLayout {

    @BindView(R.id.lv_show_numbers)
    ListView lvShowNumbers;
    @BindView(R.id.btn_change_other)
    Button btnChangeOther;
    Context context;
    private View rootView;
    private ChoiceAddressBean addressBean = new ChoiceAddressBean();
    ArrayList<NumberPhoneBean> numbers;
    @BindView(R.id.txt_empty_mention)
    TextView txtEmptyMention;
    @BindView(R.id.txt_choice_p)
    TextView txtChoiceP;
    @BindView(R.id.txt_choice_c)
    TextView txtChoiceC;
    private OptionsPickerView pickerView;
    ArrayList<RegionNew> provinces;
    RegionNew province;
    RegionNew city;
    NumberPhoneAdapter numberAdapter;
    public NumberPhoneBean selectedNumber;
    private ArrayList<BaseBean> baseBeans;

    public ViewChoiceCity(Context context) {
        super(context);
        initView(context);
    }

    public ViewChoiceCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewChoiceCity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.view_mobile_choice_city, this);
        ButterKnife.bind(this);
        numbers = new ArrayList<>();
        baseBeans = new ArrayList<>();
        // numbers is cast through a raw ArrayList because the adapter takes ArrayList<BaseBean>.
        // The adapter is built over this same list object.
        numberAdapter = new NumberPhoneAdapter(
                context, (ArrayList<BaseBean>) (ArrayList) numbers, R.layout.item_mobile_select_number);
        lvShowNumbers.setAdapter(numberAdapter);
    }

    @OnClick({R.id.txt_choice_p, R.id.txt_choice_c, R.id.btn_change_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_choice_p:
            case R.id.txt_choice_c:
                getPcNet();
                break;
            case R.id.btn_change_other:
                loadGoodsList(province, city);
                break;
        }
    }

    /**
     * Casts the host to BuyPhoneNumberActivity, so this view works only inside that activity.
     */
    public void getPcNet() {
        ((BuyPhoneNumberActivity) context).showLoadingDialog();
        SupermarketDataUtil.getPCdata(context, new ProvinceListCallback(this));
    }


    /**
     * Checks the label texts first, then scans every adapter item. If several are checked, the
     * last one wins: items 0 and 2 checked gives selectedNumber item 2.
     */
    public boolean isgo() {
        if (TextUtils.isEmpty(txtChoiceP.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(context, "请选择省份！");
            return false;
        }
        if (TextUtils.isEmpty(txtChoiceC.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(context, "请选择城市！");
            return false;
        }
        boolean check = false;
        // The adapter's data is cast back to a list of NumberPhoneBean, so it must hold only
        // number beans.
        ArrayList<NumberPhoneBean> phoneBeen = (ArrayList<NumberPhoneBean>) numberAdapter.getData();
        for (int i = 0; i < phoneBeen.size(); i++) {
            if (phoneBeen.get(i).ischecked()) {
                selectedNumber = phoneBeen.get(i);
                check = true;
            }
        }
        if (!check) {
            ToastUtils.getInstance().showToast(context, "请选择号码！");
            return false;
        }
        return true;
    }


    /**
     * The picker is built from provinces on the first call only. Later calls reuse it and replace
     * the listener, and an empty city list keeps the columns aligned.
     */
    public void showProviceList() {
        if (pickerView == null) {
            pickerView = new OptionsPickerView(getContext());
            ArrayList<String> p = new ArrayList<>();
            ArrayList<ArrayList<String>> pv = new ArrayList<>();
            ArrayList<String> seconds;
            if (provinces != null && provinces.size() > 0) {
                for (RegionNew region : provinces) {
                    p.add(region.getName() + "");
                    seconds = new ArrayList<>();
                    ArrayList<RegionNew> cities = region.getRegions();
                    if (cities != null)
                        for (RegionNew region1 : cities) {
                            seconds.add(region1.getName() + "");
                        }
                    pv.add(seconds);
                }
            }
            pickerView.setPicker(p, pv, true);
            pickerView.setCyclic(false);
        }
        pickerView.setOnoptionsSelectListener(new ChoiceOptionsListener(this));
        if (!pickerView.isShowing())
            pickerView.show();
    }

    /**
     * Appended as the last path segment and incremented after each use, so successive loads send
     * 0, 1, 2 and so on.
     */
    int requestIndex = 0;

    final void loadGoodsList(RegionNew province, RegionNew city) {
        ((BuyPhoneNumberActivity) context).showLoadingDialog();
        HttpRequest httpRequest = new HttpRequest(new CityRequestCallback(this));
        // Example: province id 11, city id 1101 and requestIndex 0 give the path
        // v1.0/virtualGoods/loadGoodsList/11/1101/0, and requestIndex becomes 1.
        httpRequest.GET(HttpConfig.serverDomain, "v1.0/virtualGoods/loadGoodsList/" + province.getDmId() + "/" + city.getDmId()+"/"+requestIndex++, true);
    }

    /**
     * Index 1 returns the province id and any other index the city id, converted with
     * String.valueOf.
     */
    public String getForId(int index) {
        return String.valueOf(index == 1 ? province.getDmId() : city.getDmId());
    }

    /**
     * Copies only the names, so province and city must both be set before this is called.
     */
    public void setData(ResMobileBeOrderObj orderObj) {
        orderObj.setPname(province.getName());
        orderObj.setCname(city.getName());
    }
}
