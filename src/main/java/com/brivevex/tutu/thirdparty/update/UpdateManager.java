/*
 * Decides how the app offers updates, using Umeng online configuration and the update agent.
 * update refreshes the online config, and applyUpdateMode then reads the "ppsh_update_mode"
 * parameter. An empty value selects a normal check that pops up its dialog automatically; any
 * other value goes through checkForceUpdate. A forced update registers dialog, response and
 * download listeners that share this instance's updateResponse and progressDialog. The static
 * forceUpdateActive flag, also read by UpdateResponseListener, decides whether analytics pause and
 * resume are forwarded.
 */
package com.brivevex.tutu.thirdparty.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class UpdateManager {
	private static UpdateManager instance;
	private static final String TAG = UpdateManager.class.getSimpleName();

	private static boolean updateDisabled = false;
	/**
	 * Starts true, so onPause and onResume forward nothing to MobclickAgent until applyUpdateMode
	 * takes a non-forced path and clears the flag.
	 */
	static boolean forceUpdateActive = true;

	/**
	 * Written by UpdateResponseListener when a check returns, then read by UpdateDialogListener to
	 * install the downloaded file.
	 */
	UpdateResponse updateResponse;
	ProgressDialog progressDialog;

	public static UpdateManager getInstance(){
		if (instance == null)
			instance = new UpdateManager();
		return instance;
	}

	public void onPause(Context context){
		// Session tracking is skipped for a null context and while a forced update is active.
		if (context != null && !updateDisabled && !forceUpdateActive)
			MobclickAgent.onPause(context);
	}

	public void onResume(Context context){
		if (context != null && !updateDisabled && !forceUpdateActive)
			MobclickAgent.onResume(context);
	}

	public void update(Context context){
		if (context != null && !updateDisabled) {
			UmengUpdateAgent.setUpdateCheckConfig(true);
			UmengUpdateAgent.setUpdateOnlyWifi(false);

			OnlineConfigAgent.getInstance().setDebugMode(true);
			OnlineConfigAgent.getInstance().updateOnlineConfig(context);
			applyUpdateMode(context);
		}
	}

	private void applyUpdateMode(Context context){
		// getUpdateMode returns only 1 or 2, so one of the two cases always runs.
		int updateMode = getUpdateMode(context);
		switch (updateMode){
			case 1:
				forceUpdateActive = false;
				// 自动弹出更新界面
				UmengUpdateAgent.setUpdateAutoPopup(true);
				UmengUpdateAgent.update(context);
				break;
			case 2: // 检测更新进行提示
				// 检测更新是否强制处理
				boolean forceUpdate = checkForceUpdate(context);
				if (!forceUpdate){
					forceUpdateActive = false;
					// 自动弹出更新对话框
					UmengUpdateAgent.setUpdateAutoPopup(true);
					UmengUpdateAgent.setDialogListener(null);
					UmengUpdateAgent.update(context);
				} else {
					forceUpdateActive = true;
					// 不立即弹出更新对话框
					UmengUpdateAgent.setUpdateAutoPopup(false);
					// 检查到更新之后，点击Y不进入更新对话框，直接下载好，弹出安装
					// 点击N关闭程序
					UmengUpdateAgent.setDialogListener(new UpdateDialogListener(this, context));
					UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this, context));
					// 注册下载监听器
					UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(this, context));
					// Auto-popup is off on this path, so the dialog appears only when
					// UpdateResponseListener shows it for status 0.
					UmengUpdateAgent.forceUpdate(context);
				}
				break;
		}
	}

	public int getUpdateMode(Context context){
		String updateParam = OnlineConfigAgent.getInstance().getConfigParams(context, "ppsh_update_mode");
		LogUtils.d(TAG, "updateParam:" + updateParam);
		// Any non-empty value, whatever its content, selects mode 2; null or an empty string
		// selects mode 1.
		return TextUtils.isEmpty(updateParam) ? 1 : 2;
	}

	public boolean checkForceUpdate(Context context){
		boolean result = false;
		String updateParam = OnlineConfigAgent.getInstance().getConfigParams(context, "ppsh_update_mode");
		int currentVersionCode = AppUtils.getVersionCode();
		if (!TextUtils.isEmpty(updateParam)){
			if (updateParam.contains("@")) {// 区间
				String[] versionsArr = updateParam.split("@");
				// split drops trailing empty strings, so "120@" yields one part and is reported as
				// a bad config with no forced update. Parts after the second are ignored, so
				// "1@2@3" uses the range 1 to 2.
				if (versionsArr.length < 2) {
					CrashReporter.postCatchedException(new IllegalArgumentException("更新参数配置错误 <-> " + updateParam));
					return result;
				}
				int minVersionCode = 0, maxVersionCode = 0;
				try {
					minVersionCode = Integer.parseInt(versionsArr[0]);
					maxVersionCode = Integer.parseInt(versionsArr[1]);
					// Both bounds are inclusive: with "100@120", versions 100 through 120 force an
					// update, while 121 falls through to the # check and, with no # present, gets
					// false. A mixed value such as "100@120#5" fails to parse "120#5" and returns
					// false.
					if (currentVersionCode >= minVersionCode && currentVersionCode <= maxVersionCode)
						return true;
				}
				catch (NumberFormatException e) {
					CrashReporter.postCatchedException(new IllegalArgumentException("更新参数配置错误 <-> " + updateParam));
					return result;
				}
			}
			// Reached when no range matched. A text containing # forces an update unless the
			// current version code is one of its #-separated entries.
			if (updateParam.contains("#")) {
				result = true;
				// With "101# 102" and version code 102, the trimmed entry matches and the result
				// is false; with version code 99 nothing matches and the result stays true.
				for (String entry : updateParam.split("#")) {
					if (entry.trim().equals(String.valueOf(currentVersionCode))) {
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 注销更新相关的监听
	 */
	public void setListenerDestroy(){
		// Clears the three agent listeners and the online config listener; forceUpdateActive and
		// progressDialog are left unchanged.
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setDialogListener(null);

		OnlineConfigAgent.getInstance().removeOnlineConfigListener();
	}


	/**
	 * 显示下载进度条
	 * @param context		上下文对象
	 * @param value			进度值
	 */
	final void showDownloadProgress(Context context, int value){
		// Built once with the first context passed in and reused afterwards. It cannot be
		// cancelled by the back key or a touch outside, and it is closed by the dismiss in
		// OnDownloadEnd.
		if (progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.hold_on));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setProgress(value);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

}
