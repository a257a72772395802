/*
 * Extends ActivityBase and builds a full-size FrameLayout with id R.id.container, then asks route
 * for a page based on the intent and shows it with switchFragment. When route returns no page, the
 * screen finishes. The order of the checks in route decides ties: "from_page" FragmentMessage wins
 * over "operate", and "operate" wins over the FragmentMakeOrder branch. The cross-border pages are
 * created by reflection and receive a copy of all the intent extras as their arguments.
 */
package com.brivevex.tutu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentMessage;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.ui.FragmentPersonShippingAddress;
import com.brivevex.tutu.utils.LogUtils;

/**
 * Router screen between the newer (compat / cross-border) pages and the older FragmentBase
 * pages. It shows one FragmentBase in R.id.container, picked from the intent:
 * <ul>
 * <li>"from_page" FragmentMessage: the cross-border order messages;</li>
 * <li>"operate" 1 (from the cross-border orders list or FragmentMakeOrder): pay the order given
 * as "order_detail" (an Order) or "order_id";</li>
 * <li>"operate" 2: the detail of the cross-border order "order_id";</li>
 * <li>"from_page" FragmentMakeOrder without "operate": pick a shipping address, preselecting
 * "recv_addr_id"; the choice comes back as the "selected_addr" result.</li>
 * </ul>
 * Any other intent closes the screen at once.
 */
public class ActivityCompatBridge extends ActivityBase {

    /**
     * This name and HT_ORDER_DETAIL are resolved only in newPage; if the class cannot be loaded or
     * is not a FragmentBase, route returns null and the screen closes.
     */
    private static final String HT_MESSAGES = "com.brivevex.tutu.crosslineshopping.fragment.FragmentMessageNew";

    private static final String HT_ORDER_DETAIL = "com.brivevex.tutu.crosslineshopping.fragment.FragmentOrderDetail";

    /**
     * Values of the "operate" extra. When the extra is missing it reads as 0, which matches
     * neither value.
     */
    private static final int OPERATE_PAY = 1;

    private static final int OPERATE_DETAIL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Fragments opened from the shown page (e.g. the address editor) use the same id.
        container.setId(R.id.container);
        addContentView(container);

        // Routing runs after the container has been added, so the chosen page has a view to go
        // into.
        FragmentBase fragment = route(getIntent());
        if (fragment == null) {
            LogUtils.d(tag, "no page for " + getIntent());
            finish();
            return;
        }
        switchFragment(fragment, R.id.container, false, true);
    }

    private FragmentBase route(Intent intent) {
        if (intent == null) {
            return null;
        }
        String fromPage = intent.getStringExtra("from_page");
        int operate = intent.getIntExtra("operate", 0);
        // This check comes first, so a FragmentMessage intent opens the messages page even when it
        // also carries "operate".
        if (FragmentMessage.class.getName().equals(fromPage)) {
            return newPage(HT_MESSAGES, intent);
        }
        if (operate == OPERATE_PAY) {
            Order order = (Order) intent.getSerializableExtra("order_detail");
            // The pay page reads its order id from this static field.
            FragmentPaymentMode.orderId = order != null ? order.getDmId() : intent.getLongExtra("order_id", 0);
            return new FragmentPaymentMode();
        }
        if (operate == OPERATE_DETAIL) {
            return newPage(HT_ORDER_DETAIL, intent);
        }
        if (FragmentMakeOrder.class.getName().equals(fromPage)) {
            // "recv_addr_id" reads as 0 when the intent does not carry it.
            return FragmentPersonShippingAddress.newInstance(intent.getLongExtra("recv_addr_id", 0), 0);
        }
        return null;
    }

    /**
     * Creates a page by class name, with the intent extras as its arguments. The cross-border
     * pages are looked up by name so this screen does not depend on them being built.
     */
    private FragmentBase newPage(String className, Intent intent) {
        try {
            // newInstance needs an accessible no-argument constructor. A class that is not a
            // FragmentBase fails the cast and is caught below.
            FragmentBase fragment = (FragmentBase) Class.forName(className).newInstance();
            Bundle extras = intent.getExtras();
            // The fragment gets a copy of the extras, or an empty Bundle when there are none, so
            // its arguments are never null.
            fragment.setArguments(extras != null ? new Bundle(extras) : new Bundle());
            return fragment;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            LogUtils.e(tag, "cannot open " + className + ": " + e);
            return null;
        }
    }
}
