/*
 * Enables the cancel view only once its show animation has ended; if cancel view is null, nothing
 * changes before the base listener runs.
 */
package com.brivevex.tutu.ui.customeview;

import com.nineoldandroids.animation.Animator;
import com.brivevex.tutu.model.SimpleAnimatorListener;

class OneKeyDeleteShowListener extends SimpleAnimatorListener {
    final OneKeyDeleteEditView view;

    OneKeyDeleteShowListener(OneKeyDeleteEditView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (view.cancelView != null)
            view.cancelView.setEnabled(true);
        super.onAnimationEnd(animation);
    }

}
