/*
 * Toggles following of one user from a list button. The button flips at once, then a follow or
 * unfollow request goes out with the row position. The fragment's isUploading flag blocks further
 * taps until FollowResponseCallback clears it.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.Button;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;

class FollowClickListener implements View.OnClickListener {
	final int position;
	final User user;
	final FragmentAddContactsFriends.UserAdapter adapter;
	final Button button;
	final HttpUtils.NetworkResponseListener callback;

	FollowClickListener(FragmentAddContactsFriends.UserAdapter adapter, User user, Button button, int position,
	                    HttpUtils.NetworkResponseListener callback) {
		this.adapter = adapter;
		this.user = user;
		this.button = button;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.fragment.isUploading) {
			// The button shows the new state before the server answers; the callback sets it back
			// on failure.
			adapter.updateFollowButton(!user.getIsFollower(), button);
			if (user.getIsFollower()) {// 取消关注
				HttpUtils.getHttpUtils().removeFollower(user.getDmId() + "", position,
						callback);
			} else {// 添加关注
				HttpUtils.getHttpUtils().followFriend(user.getDmId() + "", position,
						callback);
			}
			adapter.fragment.isUploading = true;
		}
	}
}
