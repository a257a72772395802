/*
 * Popup that lists BaseBean items in a ListView through ChoiceItemAdapter. A tapped row is
 * reported to an ItemSelectListener via DropDownItemClickListener, which reads the items field to
 * resolve the tapped position.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brivevex.tutu.R;
import com.brivevex.tutu.phonecharge.ui.adapter.ChoiceItemAdapter;
import com.brivevex.tutu.supermaket.model.BaseBean;

import java.util.ArrayList;

public class DropDownPopup extends PopupWindow {
    private View contentView;
    private ListView listView;
    ArrayList<BaseBean> items;
    private final ChoiceItemAdapter adapter;

    /**
     * Replaces items together with the adapter's data, so that ListView positions keep indexing
     * the same list that the click listener reads.
     */
    public void setData(ArrayList<BaseBean> items) {
        if (adapter != null) {
            this.items = items;
            adapter.setData(items);
        }
    }

    ItemSelectListener selectListener;

    interface ItemSelectListener {
        void onClick(BaseBean baseBean);
    }

    public DropDownPopup(Context context, ArrayList<BaseBean> items, int screenWidth,
                         ItemSelectListener selectListener) {
        super(context);
        this.selectListener = selectListener;
        contentView = View.inflate(context, R.layout.own_dropdown_list, null);
        setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.lvResults);
        this.items = items;
        adapter = new ChoiceItemAdapter(context, items, R.layout.item_pop_mobile_show_select);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DropDownItemClickListener(this));
        setContentView(contentView);
        // Width is five pixels less than the given screen width, and the height follows the
        // content.
        this.setWidth(screenWidth - 5);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable and outside-touchable lets a touch
        // outside the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0x0));
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.popup_enter);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }
}
