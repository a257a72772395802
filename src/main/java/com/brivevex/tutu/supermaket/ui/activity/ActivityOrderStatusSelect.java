/*
 * Status picker shown as a grid. It reads a selected index from the Intent and builds one
 * OrderStatusMenuBean per title in the func_order_status array. Each bean gets a fixed status code
 * matched by position, and the bean at the selected index is marked checked. The adapter draws the
 * check mark from each bean's checked flag. Item clicks and the title-bar buttons are handed to
 * separate listener classes.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.supermaket.model.OrderStatusMenuBean;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.wigdet.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择订单状态的弹出菜单
 */

public class ActivityOrderStatusSelect extends ActivityBaseCompat {

    /**
     * 标题控件
     */
    private TitleView titleView;

    /**
     * 网格控件
     */
    private GridView statusGrid;

    /**
     * Holds one bean per grid cell; each bean's id is its index as a string.
     */
    ArrayList<OrderStatusMenuBean> statusMenus;
    //适配器
    ActivityOrderStatusSelect.OrderStatusAdapter statusAdapter;


    //选中的item的下标
    int selectedPosition = 0;

    public static int defaultStatusIndex = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this,R.color.title_color_green_sm);
        setContentView(R.layout.activity_supermarket_orderstatus_select);
        titleView = (TitleView) findViewById(R.id.titleview);
        statusGrid = (GridView) findViewById(R.id.gv_order_status);
        initTitleBar();

        initStatusMenus();
        // initStatusMenus must run first because it creates the adapter set here.
        statusGrid.setAdapter(statusAdapter);
        statusGrid.setOnItemClickListener(new StatusItemClickListener(this));
    }


    /**
     * 填充菜单内容
     */
    private void initStatusMenus(){
        //获取选中的下标
        selectedPosition = getIntent().getExtras().getInt(getResources().getString(R.string.intent_key_position),0);

        String[] menuTitles = getResources().getStringArray(R.array.func_order_status);
        // Codes pair with titles by index; index 0 gets -1, the status for which
        // ActivityOrderListByStatus forwards single-order refreshes. A title array longer than
        // seven entries throws ArrayIndexOutOfBoundsException.
        int[] menuStatus = {-1,1,5,4,0,7,6};
        statusMenus = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            OrderStatusMenuBean bean = new OrderStatusMenuBean();
            bean.setTitle(menuTitles[i]);
            bean.setStatus(menuStatus[i]);
            //选中的下标
            if (selectedPosition == i){
                bean.setIsChecked(true);
            }
            bean.setId(i+"");
            statusMenus.add(bean);
        }
        // Built after the list is filled and handed to the grid in onCreate.
        statusAdapter  = new ActivityOrderStatusSelect.OrderStatusAdapter(this,statusMenus,R.layout.item_super_market_select_order);

    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar(){
        titleView.setFitsSystemWindows(true);
        titleView.setRightIconVisible(true);
        titleView.setTitle(getResources().getString(R.string.supermarket_title_order_status));
        titleView.setTitleBgColor(getResources().getColor(R.color.title_color_green));
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setTitleHeight(80);
        titleView.setTxtSize(12,12);
        // Right-hand "completed" and left-hand "cancel" texts, each with its own listener; the
        // left call passes false as its last argument.
        titleView.setRight(getResources().getString(R.string.completed),new StatusRightClickListener(this),R.color.white);
        titleView.setLeft(getResources().getString(R.string.cancel),new StatusLeftClickListener(this),R.color.white,false);
    }

    /**
     * 订单状态的适配器
     */
    class OrderStatusAdapter extends BaseViewAdapter<OrderStatusMenuBean> {

        public OrderStatusAdapter(Context context, List<OrderStatusMenuBean> list, int resId) {
            super(context, list, resId);
        }

        @Override
        public void convert(ViewHolder helper, OrderStatusMenuBean item, int position) {
            helper.setText(R.id.ctxt_show_select,item.getTitle());
            // Both branches set the state, so a row view reused for another item never keeps an
            // old check mark.
            if (item.isChecked()){
                ((CheckedTextView)helper.getView(R.id.ctxt_show_select)).setChecked(true);
            }else {
                ((CheckedTextView)helper.getView(R.id.ctxt_show_select)).setChecked(false);
            }
        }
    }

}
