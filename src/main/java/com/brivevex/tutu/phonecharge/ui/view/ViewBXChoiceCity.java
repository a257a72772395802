/*
 * Compound LinearLayout that lets the user pick a province and city, then a district, and then
 * posts an insurance order for that region. Clicking the province or city label fetches region
 * data through SupermarketDataUtil with a callback that holds this view. showProviceList builds a
 * two-level picker from the provinces field, and showDistrictPopup fills a drop-down from the
 * chosen city's regions or from a fresh fetch. The province, city and district fields hold the
 * selection: the next button needs district set and a logged-in user before submitOrder sends all
 * three ids.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.phonecharge.ui.activity.BuyBaoXianActivity;
import com.brivevex.tutu.phonecharge.ui.bean.ChoiceAddressBean;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

public class ViewBXChoiceCity extends LinearLayout {

    @BindView(R.id.btn_next)
    Button btn_next;
    Context context;
    private View rootView;
    private ChoiceAddressBean addressBean = new ChoiceAddressBean();
    @BindView(R.id.txt_choice_p)
    TextView txtChoiceP;
    @BindView(R.id.txt_choice_c)
    TextView txtChoiceC;
    @BindView(R.id.txt_choice_s)
    TextView txtChoiceS;
    private OptionsPickerView pickerView;
    ArrayList<RegionNew> provinces;
    RegionNew province;
    RegionNew city;
    /**
     * Compared with the current city's id in showDistrictPopup to decide whether the districts
     * list belongs to the chosen city.
     */
    String cityId;
    RegionNew district;
    /**
     * Backing list for districtPopup: the popup is created with this list and is handed it again
     * through setData before each display.
     */
    ArrayList<BaseBean> districts = new ArrayList<>();
    DropDownPopup districtPopup;

    public ViewBXChoiceCity(Context context) {
        super(context);
        initView(context);
    }

    public ViewBXChoiceCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewBXChoiceCity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout with this view as parent, then binds fields and clicks; binding must
     * come after inflation because it looks the views up by id inside this layout.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.view_baoxian_choice_city, this);
        ButterKnife.bind(this);
    }

    /**
     * The province and city labels share one case, so either one starts the same region fetch
     * through getPcNet.
     */
    @OnClick({R.id.txt_choice_p, R.id.txt_choice_c, R.id.txt_choice_s, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_choice_p:
            case R.id.txt_choice_c:
                getPcNet();
                break;
            case R.id.txt_choice_s:
                showDistrictPopup();
                break;
            case R.id.btn_next:
                // The district check runs before the login check, so a user who is not logged in
                // and has no district sees only the region message.
                if(district==null){
                    ToastUtils.getInstance().showToast(context,"请先选择购买区域！");
                    return;
                }
                if(!SupermarketDataUtil.isUserLogin()){
                    SupermarketDataUtil.showLoginDialog(context,"",1);
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * 生成订单
     */
    private void submitOrder() {
        // Expects province, city and district all set; onClick checks district before calling.
        // Each id is turned into a string by prefixing an empty string.
        MyHashMap params = new MyHashMap();
        params.put(
                "provinceId","" + province.getDmId());
        params.put("cityId", "" + city.getDmId());
        params.put("townId", "" + district.getDmId());
        // The loading dialog appears only if the host is BuyBaoXianActivity, and it is shown
        // before the POST starts.
        showLoading();
        HttpRequest httpRequest = new HttpRequest(new PushUrlRequestCallback(this));
        httpRequest.POST("v1.0/insurance/addInsuranceOrder", true, params);
    }

    /**
     * Shows the district drop-down under txtChoiceS. It loads districts first when the cached list
     * is empty or is tied to another city.
     */
    final void showDistrictPopup() {
        if (province == null) {
            ToastUtils.getInstance().showToast(context, "请先选择省份城市！");
            return;
        }
        // The popup width comes from the district label's measured width at first creation and
        // stays fixed for later calls.
        if (districtPopup == null) {
            districtPopup = new DropDownPopup(context, districts, txtChoiceS.getMeasuredWidth(), new RegionSelectedCallback(this));
        }
        // Example: an empty list reloads; a filled list with empty cityId also reloads, as it does
        // when cityId is "12" and the current city's id is "15". Only a filled list with a
        // matching id takes the else branch.
        if (districts.size() == 0 || TextUtils.isEmpty(cityId) || !cityId.equals(getForId(2))) {
            showLoading();
            String p = getForId(1);
            String c = getForId(2);
            // If the chosen city already carries its sub-regions, they are used with no network
            // call. Otherwise they are fetched by the city id in c, and RegionsLoadedCallback
            // continues from there.
            if (city != null && city.getRegions() != null) {
                districts.addAll(city.getRegions());
                dismissLoading();
                districtPopup.setData(districts);
                districtPopup.showAsDropDown(txtChoiceS);
            } else {
                showLoading();
                SupermarketDataUtil.getPCdata(context, new RegionsLoadedCallback(this), c);
            }
        } else {
            // Cache hit: the same list is shown again without fetching.
            districtPopup.setData(districts);
            districtPopup.showAsDropDown(txtChoiceS);
        }

    }

    /**
     * Fetches province and city data with the loading dialog shown; ProvincesLoadedCallback, which
     * holds this view, receives the result.
     */
    public void getPcNet() {
        showLoading();
        SupermarketDataUtil.getPCdata(context, new ProvincesLoadedCallback(this));
    }

    /**
     * When the host is not BuyBaoXianActivity, the dialog calls are skipped and the view still
     * works.
     */
    private void showLoading() {
        if (context instanceof BuyBaoXianActivity)
            ((BuyBaoXianActivity) context).showLoadingDialog();
    }

    final void dismissLoading() {
        if (context instanceof BuyBaoXianActivity) {
            ((BuyBaoXianActivity) context).dissmissLoadingDialog();
        }
    }

    /**
     * Validates the visible label texts, not the region fields. It checks province, city, then
     * district, shows the prompt for the first empty one and returns false there.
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
        if (TextUtils.isEmpty(txtChoiceS.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(context, "请选择区域！");
            return false;
        }
        return true;
    }

    /**
     * The picker and its lists are built on the first call only; later calls reuse them and just
     * replace the select listener.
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
                    // A province with null regions still gets an empty city list, so the second
                    // column's indexes stay aligned with the first.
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
        pickerView.setOnoptionsSelectListener(new CityPickerListener(this));
        // Keeps an already open picker from being shown again.
        if (!pickerView.isShowing())
            pickerView.show();
    }

    /**
     * Index 1 returns the province id and any other index the city id, both as strings;
     * getForId(3) gives the city id. The chosen field must be non-null.
     */
    public String getForId(int index) {
        return index == 1 ? province.getDmId() + "" : city.getDmId() + "";
    }

}
