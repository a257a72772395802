/*
 * Reacts to a bulk upload of complaint pictures. Progress for imageId 1 to 3 drives the matching
 * progress wheel. When the batch ends, it either submits the complaint or hands control back to
 * the user. On full success, the cloud keys of all pending pictures are joined into the request's
 * image field before the request is posted. Any failed item stops the submission, re-enables the
 * commit button and hides the loading dialog.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.utils.BulkImageUploader.BulkUploadListener;
import com.brivevex.tutu.utils.BulkImageUploader.ImageItem;
import com.brivevex.tutu.utils.BulkImageUploader.UploadItem;

import java.util.List;

class ComplaintImageUploadListener implements BulkUploadListener {
  ComplaintImageUploadListener(ComplaintsReportActivity target) {
    this.activity = target;
  }

  final ComplaintsReportActivity activity;

  @Override
  public void onImageUploadProgress(ImageItem item, int current, int total) {
    // The total check avoids division by zero. Integer math scales progress to degrees and
    // percent: current 50 of total 200 gives 50*360/200 = 90 degrees and 50*100/200 = "25%".
    if (total > 0) {
      switch (item.imageId) {
        case 1:
        activity.progressWheel1.setProgress(current * 360 / total);
        activity.progressWheel1.setText(current * 100 / total + "%");
        break;

        case 2:
        activity.progressWheel2.setProgress(current * 360 / total);
        activity.progressWheel2.setText(current * 100 / total + "%");
        break;

        case 3:
        activity.progressWheel3.setProgress(current * 360 / total);
        activity.progressWheel3.setText(current * 100 / total + "%");
        break;

        default:
        break;
      }
    }
  }

  @Override
  public void onImageUploadSucceed(ImageItem item) {
    switch (item.imageId) {
      case 1:
      break;

      case 2:
      break;

      case 3:
      break;

      default:
      break;
    }
  }

  @Override
  public void onImageUploadFailed(ImageItem item) {
    switch (item.imageId) {
      case 1:
      break;

      case 2:
      break;

      case 3:
      break;

      default:
      break;
    }
  }

  @Override
  public void onFinished(List<ImageItem> failedItems) {
    if (failedItems.size() == 0) {    // 全部图片上传成功
      String complaintPictures = "";
      // Keys are joined with a trailing comma, so "7/a.jpeg" and "7/b.jpeg" give
      // "7/a.jpeg,7/b.jpeg,". The cast requires every entry of pendingPictures to be an
      // UploadItem.
      for (int i = 0; i < activity.pendingPictures.size(); i++) {
        complaintPictures += ((UploadItem) activity.pendingPictures.get(i)).cloudKey + ",";
      }
      activity.request.setComplaintImage(complaintPictures);
      activity.httpClient.POST("v1.0/userComplaints/subUserComplaints", activity.request);
    } else {
      activity.commitButton.setClickable(true);
      activity.dissmissLoadingDialog();
    }
  }
}
