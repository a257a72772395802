/*
 * Builds the discovery tab. It wires clicks on the friends' dynamics and newest activity entries.
 * For a logged-in user of type 2 it also shows the nearby-person entry with its two divider lines
 * and wires its click. onResume marks the toolbar as a main tab with only a title, and registers
 * the back listener again. onClick opens dynamics only after login. The other two entries start
 * ActivityDiscovery with a fragment id, each guarded against a null activity.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.ui.dynamic.ActivityDynamic;

/**
 * 发现模块
 */

public class FragmentDiscovery extends FragmentBase {

	/********* 系统回调 **********/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_discovery, container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 设置好友动态点击事件
		View fDynamicView = contentView.findViewById(R.id.friendsDynamicView);

		// 设置最新活动点击事件
		View aDynamicView = contentView.findViewById(R.id.newActivityView);

		// Both entries are wired for every user. Only the nearby entry depends on the check below.
		fDynamicView.setOnClickListener(this);
		aDynamicView.setOnClickListener(this);
		
		// 给当前页面设置返回监听器
		activity.setOnBackPressedListener(this);

		// 已登录且用户类型为2时显示附近的人
		if (ActivityMain.isUserLogin() && (getCachedLoginUser() != null)
				&& (getCachedLoginUser().getUser() != null) && (getCachedLoginUser().getUser().getUserType() == 2)) {

			// 设置附近的人点击事件
			View nearbyPersonalView = contentView.findViewById(R.id.nearPersonalView);
			// For any other user the entry and its lines keep the visibility set in the layout.
			nearbyPersonalView.setOnClickListener(this);

			// 设置可见
			nearbyPersonalView.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.fragment_discovery_nearby_top_line).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.fragment_discovery_nearby_bottom_line).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isHidden() || toolbarState == null) {
			return;
		}

		// Menu, left and right text are all turned off, so the toolbar shows only the discovery
		// title.
		toolbarState.mainTab = true;
		toolbarState.showMenu = false;
		toolbarState.showRightText = false;
		toolbarState.showLeftText = false;
		toolbarState.showTitle = true;
		toolbarState.title = getString(R.string.discovery);
		setToolbar();

		// 给当前页面设置返回监听器
		activity.setOnBackPressedListener(this);
	}

	/*********** 点击事件 *************/

	@Override
	public void onClick(View view) {
		// The base handler runs for every click before this fragment's own cases.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.friendsDynamicView:
			// Without login, the login dialog opens with an empty string instead of the dynamics
			// screen.
			if (ActivityMain.isUserLogin()) {
				startActivity(new Intent(activity, ActivityDynamic.class));
			} else {
				ActivityMain.showLoginDialog(activity, "");
			}
			break;
		case R.id.newActivityView:
			if (activity != null) {
				// Both remaining entries open ActivityDiscovery. Only the fragment id differs, and
				// that id selects the screen to show.
				activity.startActivity(Constants.FRAGMENT_IDS.ALL_FREE, ActivityDiscovery.class);
			}
			break;
		case R.id.nearPersonalView:
			if (activity != null) {
				activity.startActivity(Constants.FRAGMENT_IDS.NEARBY_PERSON, ActivityDiscovery.class);
			}
			break;
		default:
			break;
		}
	}
}
