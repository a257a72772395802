/*
 * Closes the purse screen by finishing ActivityPurseIndex when the attached view is clicked.
 */
package com.brivevex.tutu.ui;

import android.view.View;

class PurseCloseClickListener implements View.OnClickListener {
	final ActivityPurseIndex activity;

	PurseCloseClickListener(ActivityPurseIndex activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
