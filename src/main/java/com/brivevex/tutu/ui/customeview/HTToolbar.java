/*
 * Styles AbsToolbar in its constructor with a white background, the theme text colour for the
 * centred title and a fixed back icon.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;

import com.brivevex.tutu.R;

/**
 * Toolbar of the cross-border (HaiTao) screens: white bar, theme-coloured title and the HaiTao
 * back arrow.
 */
public class HTToolbar extends AbsToolbar {

    public HTToolbar(Context context) {
        this(context, null);
    }

    public HTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        // Runs after super(), when the title view exists.
        setTitleColor(getResources().getColor(R.color.theme_text_color));
        setNavigationDrawable(R.drawable.ht_index_return_btn);
    }
}
