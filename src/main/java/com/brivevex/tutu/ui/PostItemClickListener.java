/*
 * Picks what happens when an image grid cell is tapped.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.ChoosableImage;
import com.brivevex.tutu.wigdet.ListDialog;

class PostItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityPostPhotoAndText activity;

    PostItemClickListener(final ActivityPostPhotoAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            final View v, int position, long id) {
        ChoosableImage item = (ChoosableImage) activity.imageGrid.getItemAtPosition(position);
        // A chooseTime of Long.MAX_VALUE marks the add entry. That entry opens a two-option
        // dialog, album or camera, with the activity as listener, and the dialog is kept in
        // pickerDialog. Any other cell goes to the album through the permission request.
        if (item.chooseTime == Long.MAX_VALUE) {
            // 打开一个新增的对话框
            activity.pickerDialog = new ListDialog(activity.context,
                    new String[]{"从相册中选择", "拍照"}, activity);
            activity.pickerDialog.show();
        } else {
            //进入相册界面。
            PostPhotoPermissions.requestAlbum(activity);
        }
    }
}
