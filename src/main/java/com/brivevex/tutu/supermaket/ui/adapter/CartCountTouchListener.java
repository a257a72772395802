/*
 * Turns a cart row's count field into an editable, focused input when the user lifts a finger on
 * it, and moves the adapter's edit focus to that row.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.SubCartBean;

class CartCountTouchListener implements View.OnTouchListener{
    final SubCartAdapter owner;
    final ViewHolder holder;
    final SubCartBean cartItem;

    CartCountTouchListener(SubCartAdapter owner, ViewHolder holder, SubCartBean cartItem){
        this.owner = owner;
        this.holder = holder;
        this.cartItem = cartItem;
    }

    //点击后获取焦点，修改颜色样式
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts; down and move events pass through unchanged.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            ((EditText) holder.getView(R.id.et_get_count)).setMinWidth(100);
            ((EditText) holder.getView(R.id.et_get_count)).setFocusableInTouchMode(true);
            ((EditText) holder.getView(R.id.et_get_count)).setFocusable(true);
            ((EditText) holder.getView(R.id.et_get_count)).requestFocus();
            ((EditText) holder.getView(R.id.et_get_count)).setTextColor(owner.context.getResources().getColor(R.color.blue1));
            cartItem.setIsShowEditCount(true);
            // When focus moves to another row, the previous row's edit is saved first, then
            // selectedPosition and countEditText are switched and the list redrawn; tapping the
            // same row again skips all of this.
            if (owner.selectedPosition != holder.getPosition()) {
                owner.saveLastData();
                owner.selectedPosition = holder.getPosition();
                owner.countEditText = ((EditText) holder.getView(R.id.et_get_count));
                owner.notifyDataSetChanged();
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself.
        return false;
    }
}
