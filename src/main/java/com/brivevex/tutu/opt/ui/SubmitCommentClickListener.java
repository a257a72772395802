/*
 * Submits an order comment. It fills the shared comment request with user, order, seller, star
 * rating and trimmed text, then requires at least one tag, preset or custom, before showing a
 * loading dialog and posting to the appraisal endpoint. Preset labels come from
 * CommentTagSelectListener and the custom tag from the add-tag dialog; the custom tag is appended
 * after the presets.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;
import android.widget.Toast;

import com.brivevex.tutu.utils.ToastUtils;

class SubmitCommentClickListener implements View.OnClickListener {
  SubmitCommentClickListener(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public void onClick(View view) {
    // Requires loginUser and its user to be set, since both are read here directly.
    activity.commentRequest.setUserCode(activity.loginUser.getUser().getDmId() + "");
    activity.commentRequest.setUserName(activity.loginUser.getUser().getNickname());
    activity.commentRequest.setOrderId(activity.orderId);
    activity.commentRequest.setSellerId(activity.getIntent().getStringExtra("sellerId"));
    // 评分星级
    activity.commentRequest.setOrderLevel(activity.ratingBar.getRating() + "");

    // 文字评论
    if (activity.commentsInput.getText() != null && activity.commentsInput.length() > 0) {
      activity.commentRequest.setMessage(activity.commentsInput.getText().toString().trim());
    } else {
      activity.commentRequest.setMessage(null);
    }

    // 标签
    if (activity.commentRequest.getOrderLabel() == null && activity.userTagText.getText().length() <= 0) {
      ToastUtils.getInstance().showToast(activity, "请选择至少一个标签", Toast.LENGTH_SHORT);
    } else {

      // 获取自定义的标签
      if (activity.userTagText.getText().length() > 0) {
        String presetLabel = activity.commentRequest.getOrderLabel();
        activity.commentRequest.setOrderLabel((presetLabel == null ? "" : presetLabel) + activity.userTagText.getText());
      }

      activity.showLoadingDialog();
      activity.apiRequester.POST("v1.0/apppraisal/subAppraisal", activity.commentRequest);
    }
  }
}
