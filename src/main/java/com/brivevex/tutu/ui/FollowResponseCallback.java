/*
 * Finishes a follow toggle when the server answers. On code 0 the stored user at that position has
 * its follow state flipped; on any other code the button is set back to the old state. Either way
 * the list is redrawn and isUploading is cleared.
 */
package com.brivevex.tutu.ui;

import android.widget.Button;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;

class FollowResponseCallback implements HttpUtils.NetworkResponseListener {
	final FragmentAddContactsFriends.UserAdapter adapter;
	final int position;
	final User user;
	final Button button;

	FollowResponseCallback(FragmentAddContactsFriends.UserAdapter adapter, int position, User user, Button button) {
		this.adapter = adapter;
		this.position = position;
		this.user = user;
		this.button = button;
	}

	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		if (adapter.fragment.activity != null) {
			if (result.getCode() == 0) {// 成功
				// The position is checked against the list size, because the list can change while
				// the request is in flight.
				if (position < adapter.fragment.friendUsers.size()) {
					if (adapter.fragment.friendUsers.get(position) != null) {
						adapter.fragment.friendUsers.get(position).setIsFollower(
								!user.getIsFollower());
					}
				}
			} else {
				adapter.updateFollowButton(user.getIsFollower(), button);
			}
			adapter.notifyDataSetChanged();
			adapter.fragment.isUploading = false;
		}
	}
}
