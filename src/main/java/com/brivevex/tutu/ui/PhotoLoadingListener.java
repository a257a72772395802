/*
 * Shows the launcher icon when a post image fails to load. For out-of-memory failures it also
 * schedules a retry 500 ms later through the activity's Handler and OutOfMemoryRetryCallback.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivevex.tutu.R;

class PhotoLoadingListener extends SimpleImageLoadingListener {
	final ActivityPostPhotoAndText.PostImageAdapter adapter;
	final ImageView imageView;
	final String url;

	PhotoLoadingListener(ActivityPostPhotoAndText.PostImageAdapter adapter, ImageView imageView, String url) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setImageResource(R.drawable.ic_launcher);
		super.onLoadingFailed(imageUri, view, failReason);
		if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
			// The Handler is created once per activity, so its callback stays bound to the
			// listener that created it, and retries reuse that listener's url and view.
			if (adapter.activity.handler == null) {
				adapter.activity.handler = new Handler(new OutOfMemoryRetryCallback(this));
			}
			adapter.activity.handler.sendEmptyMessageDelayed(0, 500L);
		}
	}
}
