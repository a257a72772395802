/*
 * Keeps the complaint form in step with the reason spinner. The chosen position selects the
 * complaint type id from complaintTypes, and the free-text reason field is shown only for the
 * final entry.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.response.ResCompTypeObj;

class ComplaintTypeSelectedListener implements AdapterView.OnItemSelectedListener {
  ComplaintTypeSelectedListener(ComplaintsReportActivity target) {
    this.activity = target;
  }

  final ComplaintsReportActivity activity;

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The last position opens the free-text reason and sets complainTypeId to that entry's type.
    if (position == activity.reasonNames.size() - 1) {
      activity.othersReasonEdit.setVisibility(View.VISIBLE);
      activity.complainTypeId = ((ResCompTypeObj) activity.complaintTypes.get(position)).getId();
    } else {
      activity.othersReasonEdit.setVisibility(View.GONE);

      // Position indexes complaintTypes directly while reasonNames decides which entry is last, so
      // both lists need the same order and length. With four reasons, position 3 shows the field
      // and positions 0 to 2 hide it.
      activity.complainTypeId = ((ResCompTypeObj) activity.complaintTypes.get(position)).getId();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
