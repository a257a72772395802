/*
 * Receives the result of the update check on the forced path. It stores the response on the owner
 * for the dialog listener, and for status 0 it shows the update dialog, first appending a
 * must-update notice to the log text when a forced update is active.
 */
package com.brivevex.tutu.thirdparty.update;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener{
    final UpdateManager owner;
    final Context context;

    UpdateResponseListener(UpdateManager owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onUpdateReturned(int statusCode, UpdateResponse updateInfo){
        // 备份updateInfo
        owner.updateResponse = updateInfo;
        // Only status 0 leads to a dialog; for any other status the response is only stored.
        switch (statusCode) {
            case 0: // has update
                // 强制更新，给更新提示添加多一条文字
                if (UpdateManager.forceUpdateActive){
                    // The owner's response is the same object as updateInfo, so the appended
                    // notice appears in the dialog shown just below.
                    String updateLog = owner.updateResponse.updateLog;
                    updateLog += "\n\n您的版本过低,必须更新版本哦!";
                    owner.updateResponse.updateLog = updateLog;
                }
                // 显示更新信息界面
                UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                break;
        }
    }
}
