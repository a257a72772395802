/*
 * Receives the loaded province list. It hides the loading indicator in every case, stores the list
 * on ViewBXChoiceCity, and opens the province list only when the result is non-null.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

import java.util.ArrayList;

class ProvincesLoadedCallback implements SupermarketDataUtil.RegionDataCallback {
  final ViewBXChoiceCity city;

  ProvincesLoadedCallback(ViewBXChoiceCity city) {
    this.city = city;
  }

  @Override
  public void getData(ArrayList<RegionNew> regions) {
    city.dismissLoading();
    city.provinces = regions;
    if (city.provinces != null) {
      city.showProviceList();
    }
  }
}
