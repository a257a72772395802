/*
 * Relays download events from the Umeng update agent to the owner's progress dialog. Start and
 * every progress value update the dialog; the end dismisses it and then shows a failure toast for
 * result 0 or starts installing the downloaded file for result 1.
 */
package com.brivevex.tutu.thirdparty.update;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ToastUtils;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class UpdateDownloadListener implements UmengDownloadListener{
    final UpdateManager owner;
    final Context context;

    UpdateDownloadListener(UpdateManager owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void OnDownloadStart(){
        owner.showDownloadProgress(context, 0);
    }

    @Override
    public void OnDownloadUpdate(int progress){
        owner.showDownloadProgress(context, progress);
    }

    @Override
    public void OnDownloadEnd(int result, String file){
        // Relies on OnDownloadStart or OnDownloadUpdate having created progressDialog; a result
        // other than 0 or 1 only dismisses it.
        owner.progressDialog.dismiss();
        switch(result){
            case 0:	// 下载失败
                ToastUtils.getInstance().showToast(context, context.getString(R.string.download_fail));
                break;
            case 1:	// 下载成功
                UmengUpdateAgent.startInstall(context,new File(file));
                break;
        }
    }
}
