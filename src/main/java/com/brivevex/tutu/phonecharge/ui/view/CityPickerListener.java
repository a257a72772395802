/*
 * Handles a confirmed province and city from the options picker. The chosen RegionNew pair is
 * stored on ViewBXChoiceCity, both names are shown, and cityId is refreshed from getForId(2). If a
 * cityId was already set and now differs, the district choice is reset and the district popup is
 * reopened for the new city.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.text.TextUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.utils.ToastUtils;

class CityPickerListener implements OptionsPickerView.OnOptionsSelectListener {
  final ViewBXChoiceCity city;

  CityPickerListener(ViewBXChoiceCity city) {
    this.city = city;
  }

  @Override
  public void onOptionsSelect(int provinceIndex, int cityIndex, int thirdIndex) {
    city.province = (RegionNew) city.provinces.get(provinceIndex);
    // cityIndex indexes the chosen province's own regions, so the province has to be resolved
    // first.
    city.city = (RegionNew) city.province.getRegions().get(cityIndex);
    city.txtChoiceP.setText(city.province.getName());
    city.txtChoiceC.setText(city.city.getName());
    // An empty cityId means this is the first pick, so it goes to the else branch and only records
    // the id.
    if (!TextUtils.isEmpty(city.cityId) && !city.cityId.equals(city.getForId(2))) {
      city.cityId = city.getForId(2);
      //证明城市更换了，之前选择手机区域的id不在了
      city.district = null;
      city.txtChoiceS.setText("选择区域");
      ToastUtils.getInstance().showToast(city.context,"由于您更换了城市，请重新选择购买区域");
      if (city.districtPopup != null && city.districtPopup.isShowing()) {
        city.districtPopup.dismiss();
      }
      city.districts.clear();
      city.showDistrictPopup();
    } else {
      city.cityId = city.getForId(2);
    }
  }
}
