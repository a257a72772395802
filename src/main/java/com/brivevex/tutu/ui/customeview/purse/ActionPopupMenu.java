/*
 * Wraps a ListView in a popup window: the constructors inflate a layout that holds the list, and
 * callers supply its adapter and item click listener through the two setters before showing it.
 */
package com.brivevex.tutu.ui.customeview.purse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brivevex.tutu.R;

public class ActionPopupMenu extends PopupWindow {

    private ListView listView;

    public ActionPopupMenu(Context context) {
        this(context, null);
    }

    public ActionPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The inflated ListView is kept in a field so that setAdapter and setOnItemClickListener can
     * still reach it after its layout becomes the popup's content.
     */
    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.purse_day_bill_listview_layout, null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        setContentView(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setAdapter(BaseAdapter adapter){
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        listView.setOnItemClickListener(listener);
    }

}
