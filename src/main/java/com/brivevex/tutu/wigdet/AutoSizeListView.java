/*
 * A ListView that measures itself tall enough for all of its items and reports each size change to
 * an optional listener before the normal size handling runs.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoSizeListView extends ListView {
	private OnSizeChangeListener sizeChangeListener;

	public AutoSizeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSizeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSizeListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is swapped for AT_MOST with the largest size a spec can hold,
		// because the top two bits carry the mode; the list then measures every item instead of
		// being held to a bounded height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeChangeListener != null) {
			sizeChangeListener.onChange(w, h, oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 外界设置OnSizeChangeListener
	 * 
	 * @param oscl
	 */
	public void setOnSizeChangListener(OnSizeChangeListener oscl) {
		sizeChangeListener = oscl;
	}

	public static interface OnSizeChangeListener {
		public void onChange(int w, int h, int oldw, int oldh);
	}
}
