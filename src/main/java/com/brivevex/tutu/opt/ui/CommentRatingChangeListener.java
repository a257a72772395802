/*
 * Mirrors the rating bar into the score label as text, so a rating of 3.5 shows "3.5", whether or
 * not the user made the change.
 */
package com.brivevex.tutu.opt.ui;

import android.widget.RatingBar;

class CommentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  CommentRatingChangeListener(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    activity.scoreText.setText(String.valueOf(rating));
  }
}
