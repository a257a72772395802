/*
 * Lets the user edit a free-text remark and hands the result back through EventBus. It reads any
 * existing remark from its arguments in onCreate and puts it in the text box once the activity
 * exists. Tapping the toolbar's confirm item posts the current text as a plain String event and
 * then returns to the previous fragment. The back arrow returns without posting.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivevex.tutu.R;

import org.greenrobot.eventbus.EventBus;

public class FragmentEditRemark extends FragmentBase {
	private EditText remarkView;
	private String remarkContent;

	public static FragmentEditRemark newInstance(String remark) {
		FragmentEditRemark fragmentEditRemark = new FragmentEditRemark();
		Bundle args = new Bundle();
		args.putSerializable("remark_content", remark);
		fragmentEditRemark.setArguments(args);
		return fragmentEditRemark;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			remarkContent = (String) getArguments().getSerializable("remark_content");
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		// Keeps the inflated view in contentView, because onActivityCreated looks up the edit box
		// through that field.
		return this.contentView = paramLayoutInflater.inflate(R.layout.fragment_person_edit_remark, paramViewGroup, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When hosted by ActivityDealDetail, the activity's shopping-cart bar is hidden so it does
		// not overlap the editor.
		if (this.activity != null && this.activity instanceof ActivityDealDetail) {
			((ActivityDealDetail) this.activity).findViewById(R.id.shoppingCartContainer).setVisibility(View.GONE);
		}
		remarkView = (EditText) this.contentView.findViewById(R.id.editRemarkView);
		// A null or empty remark leaves the box blank, showing its hint.
		if (!TextUtils.isEmpty(remarkContent)) {
			remarkView.setText(remarkContent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!isHidden()){
			setToolbar();
		}
	}

	@Override
	public void setToolbar() {
		// Toolbar flags are only changed while the fragment is visible. The base call below
		// applies whatever state is present either way.
		if (!this.isHidden() && this.toolbarState != null) {
			this.toolbarState.showNavigation = true;
			this.toolbarState.showTitle = true;
			this.toolbarState.showRightIcon = false;
			this.toolbarState.showRightMenu = true;
			this.toolbarState.rightMenuText = "确定";
			this.toolbarState.rightMenuIcon = 0;
			this.toolbarState.title = "填写备注";
		}
		super.setToolbar();
		if (this.activity != null) {
			// Registers this fragment as the activity's back-press handler every time the toolbar
			// is refreshed.
			this.activity.setOnBackPressedListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbarNavigation:
			handleNavigation(v);
			break;
		case R.id.toolbarRightMenu:
			remarkContent = remarkView.getText().toString();
			// Subscribers receive the raw String. An empty box still posts an empty string.
			EventBus.getDefault().post(remarkContent);
			handleNavigation(v);
			break;
		}
	}

	private void handleNavigation(View v) {
		// Goes back to the fragment that opened this one when it is known. Otherwise the base
		// class handles the navigation click.
		if (this.previousFragment != null) {
			showFragment(this.previousFragment, true);
		} else {
			super.onClick(v);
		}
	}

}
