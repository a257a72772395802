/*
 * Loading dialog whose label comes from an inflated layout and which does not close on outside
 * touches. Both constructors inflate the same layout and look up the label; one of them also
 * passes a theme to the base dialog. setTitle replaces the label text.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.StringUtils;

public class LoadingDialog extends BaseDialog {
    /**
     * Kept for the fallback string lookup in setTitle.
     */
    private Context context;
    private TextView loadingText;
    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.loading_dialog_layout);
        loadingText = (TextView)this.findViewById(R.id.tvLoading);
        this.setCanceledOnTouchOutside(false);
    }
    public LoadingDialog(Context context, int theme) {
        super(context,theme);
        this.context = context;
        setContentView(R.layout.loading_dialog_layout);
        loadingText = (TextView)this.findViewById(R.id.tvLoading);
        this.setCanceledOnTouchOutside(false);
    }
    /**
     * A null or empty title falls back to the loading string resource. This needs loadingText,
     * which both constructors set.
     */
    public void setTitle(String title) {
        loadingText.setText((StringUtils.isEmpty(title) ? context.getString(R.string.loading) : title));
    }

    @Override
    public void dismiss() {
        if(this != null)
            super.dismiss();
    }

    @Override
    public void show() {
        if(this != null)
            super.show();
    }
}
