/*
 * Two-button alert dialog on alert_dialog_layout, styled through BaseDialog. Every constructor
 * runs initView first, so the title and button views exist before any setter touches them. Both
 * buttons feed onClick, which calls the positive or negative listener chosen by view id and never
 * dismisses the dialog itself. Unlike AddressMentionDialog, the negative callback takes no
 * argument, so a listener that must close the dialog needs its own reference to it.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivevex.tutu.R;

/**
 * Alert dialog with a title and a positive and a negative button.
 */
public class SimpleAlertDialog extends BaseDialog implements View.OnClickListener {

	private TextView titleView;
	private Button positiveButton;
	private Button negativeButton;
	private PositiveButtonListener positiveListener;
	private NegativeButtonListener negativeListener;

	public SimpleAlertDialog(Context context) {
		super(context);
		initView();
	}

	/**
	 * Either listener may be null; that button then does nothing when tapped.
	 */
	public SimpleAlertDialog(Context context, String title, PositiveButtonListener positiveListener,NegativeButtonListener negativeListener) {
		super(context);
		initView();
		setTitle(title);
        setOnPostitiveButtonClickListener(positiveListener);
        setOnNegativeButtonClickListener(negativeListener);
	}


	public SimpleAlertDialog(Context context, String title) {
		super(context);
		initView();
		setTitle(title);
	}

	private void initView() {
		setContentView(R.layout.alert_dialog_layout);

		titleView = (TextView) findViewById(R.id.title);
		positiveButton = (Button) findViewById(R.id.btnPositive);
		negativeButton = (Button) findViewById(R.id.btnNegative);

		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);

	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * The colour applies to both buttons at once; there is no setter for a single button.
	 */
	public void setButtonTextColor(int color){
		if(positiveButton!=null){
			positiveButton.setTextColor(color);
		}
		if(negativeButton!=null){
			negativeButton.setTextColor(color);
		}
	}

	public void setPositiveButtonText(String positiveText) {
		positiveButton.setText(positiveText);
	}

	public void setNegativeButtonText(String negativeText) {
		negativeButton.setText(negativeText);
	}

	public void setOnPostitiveButtonClickListener(PositiveButtonListener listener) {
		positiveListener = listener;
	}

	public void setOnNegativeButtonClickListener(NegativeButtonListener listener) {
		negativeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dispatch goes by the clicked view's id, so only the two buttons registered in initView
		// reach a listener.
		switch (v.getId()) {
		case R.id.btnPositive:
			if (positiveListener != null)
				positiveListener.onPositiveButtonClick();
			break;

		case R.id.btnNegative:
			if (negativeListener != null)
				negativeListener.oNegativeButtonClick();
			break;
		}

	}

	public interface PositiveButtonListener {
		public void onPositiveButtonClick();
	}

	public interface NegativeButtonListener {
		public void oNegativeButtonClick();
	}

}
