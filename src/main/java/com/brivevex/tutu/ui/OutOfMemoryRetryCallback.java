/*
 * Retries an image load for a PhotoLoadingListener on message 0. Returning true marks every
 * message as handled, so the Handler's own handleMessage is skipped.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.os.Message;

class OutOfMemoryRetryCallback implements Handler.Callback {
	final PhotoLoadingListener listener;

	OutOfMemoryRetryCallback(PhotoLoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				listener.adapter.loadImage(listener.url, listener.imageView);
				break;
		}
		return true;
	}
}
