/*
 * An EditText that shows a clear icon as its right compound drawable only while it is focused and
 * holds text, and empties the field when that icon is tapped. The constructor installs the icon
 * and registers the view as its own focus and text listener, and both callbacks decide the icon's
 * visibility through setClearIconVisible.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.R;

public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	/**清除按钮*/
	private Drawable clearIconDrawable;

	/**
	 * Copy of the focus state recorded in onFocusChange, so onTextChanged shows the icon only
	 * while the field is focused.
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	/**
	 * 初始化清除按钮
	 */
	private void initClearIcon() {
		// Index 2 is the right drawable, so one set in the layout is used before the bundled
		// delete icon.
		clearIconDrawable = getCompoundDrawables()[2];
		if (clearIconDrawable == null) {
			clearIconDrawable = getResources().getDrawable(
					R.drawable.edit_right_icon_delete);
		}
		// Explicit bounds are needed because setCompoundDrawables draws the drawable with its own
		// bounds.
		clearIconDrawable.setBounds(0, 0,
				clearIconDrawable.getIntrinsicWidth(),
				clearIconDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		this.setOnFocusChangeListener(this);
		this.addTextChangedListener(this);
	}

	/**
	 * 当触碰删除图标时，清除编辑框
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// 是否点击了X按钮
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					this.setText("");
				}
			}

		}

		return super.onTouchEvent(event);
	}

	/**
	 * 获得焦点事件
	 * 
	 * @param v
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			// On gaining focus the icon shows only if text is already present.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}


	/**
	 * 设置清除图标的显示与隐藏
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIconDrawable : null;
		// The left, top and bottom drawables are passed back unchanged, so only the right slot
		// toggles.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 输入框内容改变的动作
	 * 
	 * @param s
	 * @param start
	 * @param count
	 * @param after
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
