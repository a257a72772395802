/*
 * Shows the activity_dynamics_uploading layout and does nothing more; it calls setContentView
 * rather than addContentView.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;

public class ActivityDynamicsUploading extends ActivityBase {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamics_uploading);
	}
}
