/*
 * Hosts a full-screen web view that loads the URL held in the static url field and passes the
 * page's file-chooser results back to it. The two static upload callbacks are the shared state:
 * whichever one is pending is answered in onActivityResult for request code 15 with the picked
 * file URIs, or with null when the user presses back, and it is cleared once it has received a
 * value.
 */
package com.brivevex.tutu.ui;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.web.ShopWebChromeClient;
import com.brivevex.tutu.supermaket.web.ShopWebViewClient;
import com.brivevex.tutu.ui.customeview.AbsToolbar;

public class ActivityShowWeb extends FragmentActivityBase {

    private MyWebView webView;

    /**
     * Read only in onCreate, so it must be set before the activity starts; a null or empty value
     * leaves the view blank.
     */
    public static String url;

    /**
     * Public and static, so a pending callback is shared across instances and can be assigned from
     * outside; this class only answers and clears them, and the array form takes precedence over
     * the single-URI form.
     */
    public static ValueCallback<Uri> uploadMessage;
    public static ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public int containerId() {
        return R.id.container;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new MyWebView(this);
        AppUtils.initWebviewBase(this, webView);
        webView.setWebViewClient(new ShopWebViewClient(ActivityShowWeb.this, webView) );
        webView.setWebChromeClient(new ShopWebChromeClient(ActivityShowWeb.this, webView));
        setContentView(webView);
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // A pending chooser is answered with null first, so no callback stays outstanding whether
        // the press goes back in history or closes the activity.
        resetUploadCallbacks();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Only one callback is answered per call: if both are set, the array one is completed and the
     * single-URI one is left as it is.
     */
    private void resetUploadCallbacks() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 15) {
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            // A missing intent or any result other than RESULT_OK gives null, which the single-URI
            // callback receives as no file chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if(uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if(uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 15 || uploadMessageAboveL == null) {
            return;
        }

        // A result code other than RESULT_OK or RESULT_CANCELED leaves the callback pending.
        if (resultCode == RESULT_OK) {
            Uri[] results = null;
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }
                // When the intent carries both a clip list and a data string, this single data URI
                // replaces the clip list; with neither, results stays null and the page receives
                // null.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }

            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
        else if(resultCode == RESULT_CANCELED) {
            resetUploadCallbacks();
        }
    }
}
