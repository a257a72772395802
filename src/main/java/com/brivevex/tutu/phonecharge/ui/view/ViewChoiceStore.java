/*
 * Compound LinearLayout that shows the monthly package of the number chosen in
 * BuyPhoneNumberActivity and lets the user pick a store. setTcData reads the number from the host,
 * splits its JSON description into key and value arrays and adds one row per key; it clears the
 * store choice when the area id changes. Clicking the store label loads stores through
 * SupermarketDataUtil on first use, then reuses the list in a drop-down. isgo requires a selected
 * store, and setData writes the store and the package text into an order.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.response.ResMobileBeOrderObj;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ViewChoiceStore extends LinearLayout {

    @BindView(R.id.ll_show_tc)
    LinearLayout llShowTc;
    Context context;
    private View rootView;
    ArrayList<BaseBean> stores;
    @BindView(R.id.txt_choice_s)
    TextView txtChoiceS;
    MobileStoreBean selectedStore;
    DropDownPopup storePopup;
    @BindView(R.id.txt_choice_t)
    TextView txtChoiceT;
    /**
     * Parallel arrays taken from the description's key and value entries. They stay null until
     * setTcData runs, and setData reads them, so setTcData must come first.
     */
    private String[] packageKeys;
    private String[] packageValues;
    private NumberPhoneBean number;
    private String areaId;


    public ViewChoiceStore(Context context) {
        super(context);
        initView(context);
    }

    public ViewChoiceStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewChoiceStore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.view_mobile_choice_store, this);
        ButterKnife.bind(this);
        stores = new ArrayList<>();
    }

    public void setTcData(String areaId) {
        // The store choice is cleared only when an earlier area exists and differs; on the first
        // call areaId is still empty and nothing is reset.
        if (!TextUtils.isEmpty(this.areaId) && !this.areaId.equals(areaId)) {
            selectedStore=null;
            stores.clear();
            txtChoiceS.setText("选择购买品牌店");
            ToastUtils.getInstance().showToast(context, "由于您更换了归属地，请重新选择购买品牌店");
        }
        this.areaId=areaId;
        // Casts the host to BuyPhoneNumberActivity to read the chosen number.
        number = ((BuyPhoneNumberActivity) context).getNumber();
        txtChoiceT.setText(number.getLeastConsume() + "元/月 套餐");
        // Both arrays are reset first, so a failed parse shows no rows instead of the previous
        // number's rows.
        packageKeys = new String[0];
        packageValues = new String[0];
        if (!TextUtils.isEmpty(number.getDescription())) {
            try {
                HashMap<String, String> detailMaps =
                        JsonUtil.resolvingJsonObject(number.getDescription().replace("\n", ""));
                packageKeys = detailMaps.get("key").split("#####");
                packageValues = detailMaps.get("value").split("#####");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        llShowTc.removeAllViews();
        View view;
        // One row per key. A missing value index falls back to "-" through the catch, so keys [a,
        // b] with values [x] show a:x and b:-.
        for (int i = 0; i < packageKeys.length; i++) {
            view = View.inflate(context, R.layout.item_mobile_show_tcdetail, null);
            String p1 = "-";
            String p2 = "-";
            try {
                p1 = packageKeys[i];
            } catch (Exception e) {
            }
            try {
                p2 = packageValues[i];
            } catch (Exception e) {

            }
            ((TextView) view.findViewById(R.id.txt_show_1)).setText((TextUtils.isEmpty(p1)?"-":p1)+":");
            ((TextView) view.findViewById(R.id.txt_show_2)).setText(TextUtils.isEmpty(p2)?"-":p2);
            llShowTc.addView(view);
        }
    }

    /**
     * Only the store label has a case in the switch; any other bound id just ensures the popup
     * exists.
     */
    @OnClick({R.id.txt_choice_s, 2131625958})
    public void onClick(View view) {
        // The popup is created once, with its width taken from the store label's measured width at
        // that moment.
        if (storePopup == null) {
            storePopup = new DropDownPopup(context, stores, txtChoiceS.getMeasuredWidth(), new StoreSelectCallback(this));
        }
        switch (view.getId()) {
            case R.id.txt_choice_s:
                // Stores are fetched only while the list is empty, using the host's ids 1 and 2.
                // StoreListCallback receives this view and the clicked view.
                if (stores.size() == 0) {
                    ((BuyPhoneNumberActivity) context).showLoadingDialog();
                    SupermarketDataUtil.getMobileStores(
                            context, new StoreListCallback(this, view), ((BuyPhoneNumberActivity) context).getId(1),
                            ((BuyPhoneNumberActivity) context).getId(2));
                } else {
                    storePopup.setData(stores);
                    storePopup.showAsDropDown(view);
                }
                break;
        }
    }

    public boolean isgo() {
        if (selectedStore == null) {
            ToastUtils.getInstance().showToast(context, "请选择直营店！");
            return false;
        }
        return true;
    }

    /**
     * Joins each key with its value, or "-" when values is shorter, and follows every entry with
     * two spaces: keys [a, b] and values [x] give "a:x  b:-  ".
     */
    public void setData(ResMobileBeOrderObj orderObj) {
        orderObj.setMsBean(selectedStore);
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < packageKeys.length; i++) {
            stringBuffer.append(packageKeys[i] + ":" + (i < packageValues.length ? packageValues[i] : "-")+"  ");
        }
        orderObj.setTcDisc(stringBuffer.toString());
    }
}
