/*
 * Records the district chosen in the drop-down popup on ViewBXChoiceCity and shows its name. A
 * selected bean that is not a RegionNew is ignored.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.supermaket.model.BaseBean;

class RegionSelectedCallback implements DropDownPopup.ItemSelectListener {
  final ViewBXChoiceCity city;

  RegionSelectedCallback(ViewBXChoiceCity city) {
    this.city = city;
  }

  @Override
  public void onClick(BaseBean bean) {
    if (bean instanceof RegionNew) {
      city.district = (RegionNew) bean;
      city.txtChoiceS.setText(city.district.getName());
    }
  }
}
