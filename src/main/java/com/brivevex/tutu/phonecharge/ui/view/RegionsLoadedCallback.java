/*
 * Receives the districts of the selected city. After hiding the loading indicator, it caches them
 * on the city RegionNew, appends them to the shared districts list and shows districtPopup under
 * txtChoiceS. A null result changes nothing else.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

import java.util.ArrayList;

class RegionsLoadedCallback implements SupermarketDataUtil.RegionDataCallback {
  final ViewBXChoiceCity city;

  RegionsLoadedCallback(ViewBXChoiceCity city) {
    this.city = city;
  }

  @Override
  public void getData(ArrayList<RegionNew> regions) {
    city.dismissLoading();
    if (regions != null) {
      city.city.setRegions(regions);
      city.districts.addAll(regions);
      city.districtPopup.setData(city.districts);
      city.districtPopup.showAsDropDown(city.txtChoiceS);
    }
  }
}
