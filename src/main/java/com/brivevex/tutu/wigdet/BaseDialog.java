/*
 * Dialog base class that applies the custom_dlg style unless a theme is passed, and records the
 * runtime subclass's simple name in className.
 */
package com.brivevex.tutu.wigdet;

import android.app.Dialog;
import android.content.Context;

import com.brivevex.tutu.R;

public class BaseDialog extends Dialog{
	protected String className;

	public BaseDialog(Context context) {
		super(context, R.style.custom_dlg);
		className = getClass().getSimpleName();
	}
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		className = getClass().getSimpleName();
	}
}
