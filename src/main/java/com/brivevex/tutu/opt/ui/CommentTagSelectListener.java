/*
 * Turns the preset tags chosen in a FlowTagLayout into the comment request's order label, which
 * SubmitCommentClickListener later checks and extends.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.opt.utils.FlowTagLayout;
import com.brivevex.tutu.opt.utils.OnItemSelectListener;

import java.util.List;

class CommentTagSelectListener implements OnItemSelectListener {
  CommentTagSelectListener(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public void onItemSelect(FlowTagLayout layout, List<Integer> selectedPositions) {
    if (selectedPositions != null && selectedPositions.size() > 0) {
      // Every tag is followed by a comma, so picking items "A" and "C" gives "A,C,". A null or
      // empty selection sets the label to null, which the submit step reads as no preset tag.
      StringBuilder labelBuilder = new StringBuilder();
      for (int index : selectedPositions) {
        labelBuilder.append(layout.getAdapter().getItem(index));
        labelBuilder.append(",");
      }
      activity.commentRequest.setOrderLabel(labelBuilder.toString());
    } else {
      activity.commentRequest.setOrderLabel(null);
    }
  }
}
