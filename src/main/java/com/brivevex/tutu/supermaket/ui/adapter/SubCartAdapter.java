/*
 * Binds cart rows for the cart fragment in two modes, normal and edit, and holds the inline
 * count-editing state that the row listeners share. Each bind runs five steps in order, and the
 * price-and-mode step overrides the check box and unused-label visibility set earlier. Row
 * listeners call saveLastData before acting, so a pending typed count is committed first. They
 * then update the fragment's totals, save through DbUtils and, on the cart screen, send a refresh
 * broadcast.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCart;
import com.brivevex.tutu.supermaket.ui.view.ProductSelectPopup;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.DbUtils;

import java.util.List;

public class SubCartAdapter extends BaseViewAdapter<SubCartBean> {
    /**
     * When true, the price cell becomes a delete button. It is set by setEdit and read only when a
     * row is bound.
     */
    private boolean editMode = false;
    /**
     * The same list reference passed to the constructor; getData returns it.
     */
    final List<SubCartBean> items2;
    private final ProductSelectPopup listener;
    /**
     * Field initializers run after the superclass constructor, so the inherited context is usable
     * here. The constructor sets the drawable's bounds because setCompoundDrawables uses the
     * bounds already set.
     */
    private final Drawable arrowIcon = context.getResources().getDrawable(R.drawable.arrow_down);
    final FragmentSuperCart cartFragment;
    /**
     * Index of the row whose count is being typed, or -1 for none. saveLastData also checks it
     * against the list size before use.
     */
    int selectedPosition = -1;
    /**
     * Count field of the row being edited. saveLastData reads its text and restores its normal
     * look.
     */
    EditText countEditText;


    public SubCartAdapter(Context context, List<SubCartBean> data, int layoutId, ProductSelectPopup l, FragmentSuperCart fragment) {
        super(context, data, layoutId);
        arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
        listener = l;
        items2 = data;
        this.cartFragment = fragment;
    }

    /**
     * Rows are recycled, so every step sets each view property and listener again rather than
     * relying on what an earlier row left behind.
     */
    @Override
    public void convert(ViewHolder h, SubCartBean item, final int position) {
        bindBasicInfo(h, item);
        bindVisibility(h, item);
        bindCountEditor(h, item);
        bindPriceAndMode(h, item);
        bindClickListeners(h, item);
    }

    private void bindBasicInfo(ViewHolder h, SubCartBean item) {
        h.setText(R.id.txt_name, item.getName()).setText(R.id.txt_detail, item.getGoodsSpec()).
                setText(R.id.et_get_count, "" + item.getBuyCount()).setText(R.id.txt_unused_mention, item.getUnUsedMg()).setImageURI(R.id.img_pic, item.getPic());
        // The count field is not focusable after binding, so it cannot be typed into until focus
        // is enabled again. saveLastData turns focus off again as well.
        h.getView(R.id.et_get_count).setFocusable(false);
        ((CheckBox) h.getView(R.id.cb_check)).setChecked(item.isChecked());
    }

    private void bindVisibility(ViewHolder h, SubCartBean item) {
        // Unused items swap which of the four views get code 1 and which get code 3, compared with
        // usable items.
        if (item.isUnUsed()) {
            h.setVisibility(R.id.txt_unused, 1).setVisibility(R.id.cb_check,
                    3).setVisibility(R.id.txt_unused_mention, 1).setVisibility(R.id.ll_count_set, 3);
        } else {
            h.setVisibility(R.id.cb_check,
                    1).setVisibility(R.id.txt_unused, 3).setVisibility(R.id.ll_count_set, 1).setVisibility(R.id.txt_unused_mention, 3);
        }
    }

    private void bindCountEditor(ViewHolder h, SubCartBean item) {
        // A row in count-edit state gets a wider field and a blue text color. saveLastData
        // restores width 10 and the normal color.
        if (item.isShowEditCount()) {
            ((EditText) h.getView(R.id.et_get_count)).setMinWidth(100);
            ((EditText) h.getView(R.id.et_get_count)).setTextColor(context.getResources().getColor(R.color.blue1));
        } else {
            ((EditText) h.getView(R.id.et_get_count)).setMinWidth(10);
            ((EditText) h.getView(R.id.et_get_count)).setTextColor(context.getResources().getColor(R.color.black_0a));
        }
    }

    private void bindPriceAndMode(ViewHolder h, SubCartBean item) {
        TextView txtPrice = ((TextView) h.getView(R.id.txt_price_or_delete));
        TextView txtDetail = ((TextView) h.getView(R.id.txt_detail));
        // In edit mode, the check box gets code 1 and the unused label gets code 3 whatever the
        // item's state, overriding bindVisibility.
        if (editMode) {
            h.setVisibility(R.id.txt_unused, 3).setVisibility(R.id.cb_check, 1);
            if (item.isUnUsed()) {
                // Unused items get no spec arrow and no spec click. Setting the listener to null
                // stops a recycled view from keeping one from another row.
                txtDetail.setCompoundDrawables(null, null, null, null);
                h.setOnClickListener(R.id.txt_detail, null);
            } else {
                txtDetail.setCompoundDrawables(null, null, arrowIcon, null);
                h.setOnClickListener(R.id.txt_detail, new CartSpecClickListener(this, item));

            }
            txtPrice.setText("删除");
            txtPrice.setBackgroundColor(context.getResources().getColor(R.color.red));
            txtPrice.setTextColor(context.getResources().getColor(R.color.white));
            h.setOnClickListener(R.id.txt_price_or_delete, new CartDeleteClickListener(this, item));

            // The whole-row click is cleared in edit mode and set to CartDecreaseListener in
            // normal mode.
            h.getConvertVeiw().setOnClickListener(null);
        } else {
            if (item.isUnUsed()) {
                h.setVisibility(R.id.txt_unused, 1).setVisibility(R.id.cb_check,
                        3);
            } else {
                h.setVisibility(R.id.txt_unused, 3).setVisibility(R.id.cb_check, 1);
            }
            txtDetail.setCompoundDrawables(null, null, null, null);
            // Normal mode shows the ¥ sign followed by getPrice's value as concatenated, with no
            // decimal formatting applied here.
            txtPrice.setText("¥" + item.getPrice());
            txtPrice.setBackgroundColor(context.getResources().getColor(R.color.white));
            txtPrice.setTextColor(context.getResources().getColor(R.color.black_43));
            h.setOnClickListener(R.id.txt_price_or_delete, new CartIncreaseListener(this, item)).setOnClickListener(R.id.txt_detail, null);
            h.getConvertVeiw().setOnClickListener(new CartDecreaseListener(this, item));

        }

    }

    private void bindClickListeners(ViewHolder h, SubCartBean item) {

        // The plus and minus buttons, the check box and the count field each get a listener bound
        // to this item and holder on every bind.
        h.setOnClickListener(R.id.img_delete, new DecreaseCountClickListener(this,
                item, h)).setOnClickListener(R.id.img_add, new IncreaseCountClickListener(this, item, h));
        ((CheckBox) h.getView(R.id.cb_check)).setOnTouchListener(new CheckBoxTouchListener(this, item));

        ((EditText) h.getView(R.id.et_get_count)).setOnTouchListener(new CartCountTouchListener(this, h, item));

    }

    /**
     * Callers check that the context is an ActivityCart first, because the cast throws otherwise.
     * The broadcast carries the sender's class name under the intent_key_from string key.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
        intent.putExtra(context.getResources().getString(R.string.intent_key_from), ((ActivityCart) context).getClass().getName().toString());
        context.sendBroadcast(intent);

    }


    /**
     * Commits a pending typed count. It runs only when a row is selected, the index is in range
     * and that row is still in count-edit state. It then clears that state and redraws the list.
     */
    public void saveLastData() {

        if (selectedPosition != -1 && selectedPosition < items.size() && items.get(selectedPosition).isShowEditCount()) {
            items.get(selectedPosition).setIsShowEditCount(false);
            SubCartBean item = items.get(selectedPosition);
            if (countEditText != null) {
                countEditText.setMinWidth(10);
                countEditText.setFocusable(false);
                countEditText.setFocusableInTouchMode(false);
                countEditText.setTextColor(context.getResources().getColor(R.color.black_0a));
                String et = countEditText.getText().toString();
                // Empty text restores the stored count, and text equal to the stored count changes
                // nothing.
                if (TextUtils.isEmpty(et)) {
                    countEditText.setText("" + item.getBuyCount());

                } else if (!et.equals("" + item.getBuyCount())) {
                    int etNum = Integer.valueOf(et);
                    // A value of 0 restores the stored count, and a negative value leaves the item
                    // unchanged. A positive value is saved to the item, fragment and database; for
                    // example, count 2 with text "5" becomes 5.
                    if (etNum == 0) {
                        countEditText.setText("" + item.getBuyCount());
                    } else if (etNum > 0) {
                        item.setBuyCount(etNum);
                        countEditText.setText("" + item.getBuyCount());
                        cartFragment.setBottomData();
                        cartFragment.setMgCount();
                        DbUtils.updateCart(item);
                    }
                    // On the cart screen, any changed text sends the refresh broadcast, including
                    // 0 or a negative value.
                    if (context instanceof ActivityCart) {
                        Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
                        intent.putExtra(context.getResources().getString(R.string.intent_key_from), context.getClass().getName());
                        context.sendBroadcast(intent);


                    }

                }
            }
            // Redraws even when no edit field was recorded, so the row loses its cleared edit
            // state.
            notifyDataSetChanged();


        }
    }


    /**
     * Calls SupermarketDataUtil.getCczcid with a ShowDetailCallback bound to this adapter and
     * item.
     */
    final void requestCczcid(SubCartBean item) {
        SupermarketDataUtil.getCczcid(context, new ShowDetailCallback(this, item));
    }

    /**
     * Only stores the flag, so rows change mode only when they are next bound.
     */
    public void setEdit(boolean edit) {
        editMode = edit;
    }

    public List<SubCartBean> getData() {
        return items2;
    }


}
