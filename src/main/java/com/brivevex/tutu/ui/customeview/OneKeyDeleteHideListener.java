/*
 * When the cancel view's hide animation finishes, makes that view invisible and disabled. It then
 * reports action code 2 to the edit view's listener, if one is set.
 */
package com.brivevex.tutu.ui.customeview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.brivevex.tutu.model.SimpleAnimatorListener;

class OneKeyDeleteHideListener extends SimpleAnimatorListener {
    final OneKeyDeleteEditView view;

    OneKeyDeleteHideListener(OneKeyDeleteEditView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.cancelView.setVisibility(View.INVISIBLE);
        view.cancelView.setEnabled(false);
        if (view.actionListener != null){
            view.actionListener.onAction(2);
        }
        super.onAnimationEnd(animation);
    }

}
