/*
 * Redeclares DatePicker's single callback unchanged, so any implementation of this interface also
 * satisfies DatePicker.RightMenuClickListener.
 */
package com.brivevex.tutu.ui.listener;

import com.brivevex.tutu.ui.DatePicker;

/**
 * Receives taps on the text/icon right menu of the toolbar. It is the same contract as
 * {@link DatePicker.RightMenuClickListener}, so it can be passed to ActivityBase's
 * setToolBarRightMenu methods.
 */
public interface RightMenuClickListener extends DatePicker.RightMenuClickListener {

    @Override
    void onRightMenuClick();
}
