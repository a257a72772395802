/*
 * Reports bulk image upload progress on the post screen's image grid. When all uploads end, it
 * either posts the text with the collected cloud keys or restores the toolbar and shows a failure
 * toast. Progress goes to the ProgressWheel in the grid cell whose index equals item.imageId.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class PhotoUploadListener implements BulkImageUploader.BulkUploadListener {
	final ActivityPostPhotoAndText activity;
	final String text;

	PhotoUploadListener(ActivityPostPhotoAndText activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onImageUploadProgress(BulkImageUploader.ImageItem item, int count, int all) {
		// Skips the update when the grid or that image's cell does not exist.
		if (activity.imageGrid == null || activity.imageGrid.getChildAt(item.imageId) == null) {
			return;
		}
		ProgressWheel progress = (ProgressWheel) activity.imageGrid
				.getChildAt(item.imageId).findViewById(R.id.progressWheel);
		progress.setVisibility(View.VISIBLE);
		// The wheel takes degrees and the label takes percent: with count 3 of all 4, progress is
		// 270 and the text is "75%".
		progress.setProgress((count * 360) / all);
		progress.setText(String.valueOf((count * 100) / all + "%"));
		if (all == count) {
			progress.setVisibility(View.GONE);
			// When one image completes, the wheel of the next cell is shown, so the progress moves
			// along the grid.
			if (item.imageId + 1 < activity.cloudKeys.size()) {
				activity.imageGrid.getChildAt(item.imageId + 1)
						.findViewById(R.id.progressWheel).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onImageUploadSucceed(BulkImageUploader.ImageItem item) {
		LogUtils.info(activity.tag, "第" + item.imageId + "图片上传成功");
	}

	@Override
	public void onImageUploadFailed(BulkImageUploader.ImageItem item) {
		item.imageView.setImageResource(R.drawable.ic_launcher);
	}

	@Override
	public void onFinished(List<BulkImageUploader.ImageItem> list) {
		activity.posting = false;
		// A null or empty list leads to posting, while a non-empty list is treated as a failure.
		if (list == null || list.size() <= 0) {
			HttpUtils.getHttpUtils().uploadDynamic(text, activity.cloudKeys, 1, 1, activity);
		} else {
			activity.progressView.setVisibility(View.GONE);
			activity.toolbarRightMenuView.setVisibility(View.VISIBLE);
			ToastUtils.getInstance().showToast(activity, "图片上传失败……", 0);
		}
	}
}
