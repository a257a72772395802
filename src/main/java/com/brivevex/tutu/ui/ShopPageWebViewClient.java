/*
 * Intercepts every link the shop WebView would open. Links using the app's login and wxpay schemes
 * are handled natively: login starts an HttpUtils login, and wxpay stores the serial number and
 * posts a pay request. Both report to the activity. All other links are loaded explicitly. Page
 * start and finish drive the activity's loading dialog and record the last finished URL.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.ToastUtils;

class ShopPageWebViewClient extends WebViewClient {
	final ActivityShop activity;

	ShopPageWebViewClient(ActivityShop activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Scheme links are acted on only while the current page's host matches activity.baseUrl's
		// host; otherwise they are swallowed by returning true, so the WebView does not load them
		// either.
		if ((url.contains("android://loginView?") || url.contains("android://wxpay?")) && !isTrustedPage(view)) {
			return true;
		}
		if (url.contains("android://loginView?")) {
			activity.phone = url.split("&")[0].replace("android://loginView?", "");
			activity.password = url.split("&")[1];

			HttpUtils.getHttpUtils().login(ActivityShop.class.getSimpleName(),
					activity.phone, activity.password, 1, activity);
		} else if (url.contains("android://wxpay?")) {
			// "wxpay[?]" is a regex for the literal "wxpay?"; the text after it is split on "&",
			// for example "S&T" gives serial S and status T.
			String[] items = url.split("wxpay[?]")[1].split("&");
			String serialNumber = items[0];
			String status = items[1];
			if (serialNumber != null) {// 支付

				PreferenceUtils.putString("sp_paywater", serialNumber);
				Log.i("lrs", "支付类型:" + status + ",流水号:" + serialNumber);

				// The request path is the chosen server base, then /WXpayController/payMethod/,
				// the status, "/" and the serial; the result reaches the activity under request
				// code 291.
				String string = ServerEnv.sharedInstance().orChosenServ("http://portal.shop.example") + "/WXpayController/payMethod/" + status
						+ "/" + serialNumber;
				HttpUtils.getHttpUtils().NewPostRequest(activity, string,
						291, activity, null);
			} else {
				ToastUtils.getInstance().showDialog(activity, "没有获取到支付流水号");
			}
		} else if (url.contains("网页端点击支付宝支付后，调用本地支付宝支付")) {// 支付宝支付

		} else {
			// Returning true below stops the WebView's own navigation, so this explicit load is
			// what opens ordinary links.
			view.loadUrl(url);
		}
		return true;
	}

	/**
	 * Returns false when no page is loaded yet, so scheme links on a blank WebView are ignored.
	 */
	private boolean isTrustedPage(WebView view) {
		String current = view.getUrl();
		if (current == null) {
			return false;
		}
		String host = Uri.parse(current).getHost();
		String trusted = Uri.parse(activity.baseUrl).getHost();
		// The host comparison ignores case; if baseUrl has no host, trusted is null and
		// equalsIgnoreCase returns false.
		return host != null && host.equalsIgnoreCase(trusted);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.i("lrs", "当前网页的链接:" + url);

		// Records the page that most recently finished loading on the activity.
		activity.lastUrl = url;

		activity.dissmissLoadingDialog();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The dialog appears only while the WebView has no back history, so later navigations load
		// without it; onPageFinished dismisses it either way.
		if (!activity.mWebView.canGoBack()) {
			activity.showLoadingDialog();
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
	}
}
