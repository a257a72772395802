/*
 * Shows one day's bills for a bill type and lets the user step through dates, pick a date, and
 * open a popup of second-level types. newInstance stores the type and date in the arguments.
 * onActivityCreated copies them into the static billType and selectedDate, configures
 * DayBillViewPurse and refreshes it. onResume sets the title and requests the second-type list for
 * the current type. That list arrives in onNetworkResponse as request 47 and feeds the popup menu
 * shown from the toolbar. DayBillViewPurse reports back through onResultSuccess and onResultFail,
 * and onItemClick opens a detail fragment.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.purse.BillBase;
import com.brivevex.tutu.model.purse.BillDayDetail;
import com.brivevex.tutu.model.purse.BillDaySecondType;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.ui.customeview.purse.ActionPopupMenu;
import com.brivevex.tutu.ui.customeview.purse.DayBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.PubPurseRecylerView;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.List;

public class FragmentDayBill extends FragmentBase implements View.OnTouchListener, PubPurseRecylerView.ResultCallback,
        PubPurseRecylerView.ItemClickListener {
    /**
     * billType and selectedDate are static, so every instance shares them and their values outlast
     * any single fragment. billType starts at 7.
     */
    public static int billType = 7;
    public static  long selectedDate;
    @BindView(R.id.dateTextView)
    public TextView txtDate;
    @BindView(R.id.dayBillView)
    public DayBillViewPurse dayBillView;
    /**
     * Created on first use in showPopupMenu and reused after that.
     */
    ActionPopupMenu popupMenu;
    /**
     * Stays null until request 47 succeeds. onMenuItemClick and SecondTypeAdapter both read it.
     */
    List<BillDaySecondType> secondTypes;
    MenuItemViewHolder menuItemHolder;
    /**
     * Passed to dayBillView as its second-level type. Nothing here assigns it a value other than
     * 0.
     */
    private int secondBillType = 0;

    /**
     * The keys "bill_type" and "selected_date" must match the ones read in onActivityCreated.
     */
    public static FragmentDayBill newInstance(int pdBillType, long selectedDate) {
        FragmentDayBill fragment = new FragmentDayBill();
        Bundle bundle = new Bundle();
        bundle.putInt("bill_type", pdBillType);
        bundle.putLong("selected_date", selectedDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_day_bill, container, false);
        // txtDate and dayBillView are used in onActivityCreated, so they must be bound here first.
        new ViewInjector(this, this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, the static billType and selectedDate keep whatever values they
        // already held.
        if (getArguments() != null) {
            billType = getArguments().getInt("bill_type");
            selectedDate = getArguments().getLong("selected_date");
        }
        showLoading();
        String time = null;
        // A date of 0 means none was given, so the current time is used. Both branches build the
        // request date with "yyyy-M-d", which has no leading zeros, while the label uses two-digit
        // "MM" and "dd".
        if (selectedDate == 0L) {
            selectedDate = System.currentTimeMillis();
            time = TimeUtils.getFormatTime(selectedDate, "yyyy-M-d");
        } else {
            time = TimeUtils.getFormatTime(selectedDate, "yyyy-M-d");
        }
        txtDate.setText(TimeUtils.getFormatTime(selectedDate, "yyyy年MM月dd日"));
        // The callbacks and settings are set before refresh, so the first load already uses them
        // and reports back here.
        dayBillView.setOnItemClickListener(this);
        dayBillView.setOnNetWorkResultListener(this);
        dayBillView.setRequestTag(className);
        dayBillView.setmDayBillType(billType);
        dayBillView.setmSencondBillType(secondBillType);
        dayBillView.setmSelectDate(time);
        dayBillView.refresh();
    }

    @Override
    public void onResume() {
        // A hidden fragment only runs the base onResume and leaves the toolbar untouched.
        if (isHidden() || null == toolbarState) {
            super.onResume();
            return;
        }
        toolbarState.title = "日账单";
        // 按账单类型设置标题，并请求对应的二级账单类型
        switch (billType) {
            // The second argument does not always equal billType: 3 asks for 2, 4 for 3, 6 for 4,
            // and 10 for 11 through the mili call. 1, 5, 7 and 13 pass their own value.
            case 1:
                HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 1, this);
                toolbarState.title = getString(R.string.title_bill_checking_day);
                break;
            case 2:
                toolbarState.title = "可提现日账单";
                break;
            case 3:
                HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 2, this);
                toolbarState.title = getString(R.string.title_bill_pro_day);
                break;

            case 4:
                HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 3, this);
                toolbarState.title = getString(R.string.title_bill_ref_day);
                break;
            case 5:
                HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 5, this);
                toolbarState.title = getString(R.string.title_bill_ret_day);
                break;
            case 6:
                HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 4, this);
                toolbarState.title = getString(R.string.title_bill_consumption_day);
                break;
            case 7:
                HttpUtils.getHttpUtils().getDaySecondBillTypeList(className, 7, this);
                toolbarState.title = "分享积分日账单";
                break;
            case 10:
                HttpUtils.getHttpUtils().getDaySecondBillTypeListmili(className, 11, this);
                toolbarState.title = "米粒日账单";
                break;
            case 13:
                HttpUtils.getHttpUtils().getDaySecondBillTypeListmili(className, 13, this);
                toolbarState.title = "积分日账单";
                break;
            // Any other type keeps the generic "日账单" title and sends no request.
            default:
                break;
        }

        toolbarState.showNavigation = true;
        // Every type except 2 gets menu_x_6, whose click goes to onMenuItemClick and the popup.
        if (billType == 2) {
            toolbarState.showMenu = false;
        } else {
            toolbarState.menuResId = R.menu.menu_x_6;
            toolbarState.showMenu = true;
        }
        super.setToolbar();
        super.onResume();
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);
        // Failed responses leave secondTypes as it was.
        if (result.getCode() == 0) {
            switch (requestId) {
                // 二级账单类型列表
                case 47:
                    // The adapter reads this field on every call, so a new list is used the next
                    // time the popup draws.
                    secondTypes = result.getObjectList(BillDaySecondType.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Until a non-empty list has arrived, a toast is shown instead of the popup. The base
        // handler runs in both cases.
        if (secondTypes != null && !secondTypes.isEmpty()) {
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.alert_day_second_type_error);
            return super.onMenuItemClick(item);
        }
        showPopupMenu();
        return super.onMenuItemClick(item);
    }

    /**
     * Acts as a toggle: the popup is built once, shown when it is closed, and dismissed when it is
     * open.
     */
    private void showPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new ActionPopupMenu(getContext());
            popupMenu.setWidth(DensityUtils.dip2px(130));
            popupMenu.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupMenu.setBackgroundDrawable(getResources().getDrawable(R.color.activity_background));
            popupMenu.setAdapter(new SecondTypeAdapter());
        }

        if (!popupMenu.isShowing()) {
            // The offset is the screen width minus a 5dp margin minus the 130dp popup width. If
            // the toolbar starts at the left screen edge, the popup's right edge sits 5dp from the
            // right screen edge. For example, a 1080px-wide screen at density 3 gives 1080 − 15 −
            // 390 = 675px.
            int xOffset = ViewUtils.getScreenWidth(ApplicationLike.instance) - DensityUtils.dip2px(5) - DensityUtils.dip2px(130);
            // The -0.5dp vertical offset pulls the popup half a dp up over the toolbar's bottom
            // edge.
            popupMenu.showAsDropDown(activity.toolbar, xOffset, DensityUtils.dip2px(-0.5f));
        } else {
            popupMenu.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open popup and consumes the event. Otherwise it goes to the base
        // handling.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    @OnTouch({R.id.img_date_plus, R.id.img_date_minus, R.id.dateTextView})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP acts, so each tap changes the date once rather than once per touch event.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            switch (v.getId()) {
                case R.id.img_date_minus:
                    // The label and the request date are both rebuilt from the same new
                    // selectedDate before the list reloads under a loading indicator.
                    selectedDate = TimeUtils.setDateAddMinus(selectedDate, 5, -1);
                    txtDate.setText(TimeUtils.getFormatTime(selectedDate, "yyyy年MM月dd日"));
                    dayBillView.setmSelectDate(TimeUtils.getFormatTime(selectedDate, "yyyy-M-d"));
                    showLoading();
                    dayBillView.refresh();
                    break;
                case R.id.img_date_plus:
                    selectedDate = TimeUtils.setDateAddMinus(selectedDate, 5, 1);
                    txtDate.setText(TimeUtils.getFormatTime(selectedDate, "yyyy年MM月dd日"));
                    dayBillView.setmSelectDate(TimeUtils.getFormatTime(selectedDate, "yyyy-M-d"));
                    showLoading();
                    dayBillView.refresh();
                    break;
                case R.id.dateTextView:
                    // The picked date is handled by DayBillDatePickListener, which receives this
                    // fragment.
                    TimeUtils.showTimePickDialog(activity, TimeUtils.getCalendar(selectedDate), true, true, true, false, false,
                            new DayBillDatePickListener(this));
                    break;
                default:
                    break;

            }
        }
        // Returning true for every event consumes the whole gesture on these three views.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar navigation is handled. Other clicks never reach the base onClick.
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                // Navigation goes back to the previous fragment when one is set. Otherwise the
                // base handler takes it.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(PubPurseRecylerView mRecylerview, int position, BillBase billBase) {
        // Only BillDayDetail rows open a detail. The detail receives the row and the current
        // billType, and is added to activityMyAccountContainer, so the host layout must contain
        // that container.
        if (billBase instanceof BillDayDetail) {
            FragmentBillDetail nextFragment = new FragmentBillDetail();
            Bundle args = new Bundle();
            args.putSerializable("billDayDetail", (BillDayDetail) billBase);
            args.putInt("billType", billType);
            nextFragment.setArguments(args);
            setFragmentNext(nextFragment);
            addFragment(R.id.activityMyAccountContainer, nextFragment);
        }
    }

    @Override
    public void onResultSuccess() {
        // Success hides both the loading dialog and the activity's loading view. Failure only
        // hides the dialog.
        dismissLoading();
        if (activity != null) {
            activity.showLoadingView(false);
        }
    }

    @Override
    public void onResultFail() {
        dismissLoading();
    }

    class SecondTypeAdapter extends BaseAdapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentDayBill dayBill = FragmentDayBill.this;


        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, so getView is never asked for a position that is
            // not there.
            return (secondTypes == null || secondTypes.isEmpty()) ? 0 : secondTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return (secondTypes == null || secondTypes.isEmpty()) ? null : secondTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when none is recycled. Its holder is kept in the tag
                // so reused rows skip the view lookups.
                convertView = LayoutInflater.from(activity).inflate(R.layout.purse_right_top_list_item, null);
                holder = new MenuItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }
            // Rows are text-only, so the icon part is hidden and the text part shown every time,
            // whatever a recycled row held before.
            holder.iconItemViewContainer.setVisibility(View.GONE);
            holder.textItemViewContainer.setVisibility(View.VISIBLE);
            holder.textItemViewView.setText(secondTypes.get(position).getText());
            // A fresh listener is set on every bind with the current position, so a recycled row
            // never acts on its old item.
            holder.itemContainer.setOnClickListener(new SecondTypeClickListener(this, holder, position));
            return convertView;
        }
    }

    class MenuItemViewHolder {

        @BindView(R.id.itemContainer)
        LinearLayout itemContainer;

        @BindView(R.id.iconItemViewContainer)
        LinearLayout iconItemViewContainer;

        @BindView(R.id.textItemViewContainer)
        LinearLayout textItemViewContainer;

        @BindView(R.id.textItemViewView)
        TextView textItemViewView;

        MenuItemViewHolder(View view) {
            // ButterKnife.bind fills the four fields below through
            // FragmentDayBill$MenuItemViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

    }
}
