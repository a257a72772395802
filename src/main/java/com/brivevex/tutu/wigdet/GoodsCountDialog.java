/*
 * Builds a goods card dialog in code, with a bottom row that holds a minus button, the current
 * count and a plus button. The constructor stores the goods and the two listeners, builds the
 * views and then shows the count. initViews must run before showCount, because showCount writes to
 * countView and minusButton. A click runs changeCount, then the matching listener, then showCount.
 * Subclasses can override selectCount and changeCount to keep the count somewhere other than the
 * goods object.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.Goods;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Large goods view with its picture, name, price and sales, and +/- buttons that change the
 * select count of the goods object it was given. After each change the listener gets that same
 * object. The caller sizes the window; the close button in the top right closes the dialog (it
 * is shown not cancelable).
 */
public class GoodsCountDialog extends BaseDialog implements View.OnClickListener {

    public interface AddButtonListener {
        void onAddButtonClick(Goods currentGoods);
    }

    public interface MinusButtonListener {
        void onMinusButtonClick(Goods currentGoods);
    }

    /**
     * Dark grey is used for the close mark, name and count text; PRICE_COLOR is the red used only
     * for the price.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int PRICE_COLOR = 0xFFE04545;

    /**
     * Protected so a subclass can read the same goods. It may be null; the dialog then shows empty
     * texts and a count of 0.
     */
    protected final Goods currentGoods;
    private final AddButtonListener addListener;
    private final MinusButtonListener minusListener;

    /**
     * These are kept as fields because onClick tells the clicked view apart by comparing it with
     * these references.
     */
    private TextView closeView;
    private Button addButton;
    private Button minusButton;
    private TextView countView;

    public GoodsCountDialog(Context context, Goods goods, AddButtonListener addListener,
                            MinusButtonListener minusListener) {
        super(context);
        this.currentGoods = goods;
        this.addListener = addListener;
        this.minusListener = minusListener;
        initViews();
        showCount();
    }

    private void initViews() {
        Context context = getContext();
        int padding = dp(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        closeView = new TextView(context);
        closeView.setText("\u2715");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeView.setTextColor(TEXT_COLOR);
        // Padding only on the left and bottom widens the touch area of the close mark and puts
        // space between it and the picture.
        closeView.setPadding(padding, 0, 0, padding);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        root.addView(closeView, closeParams);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the picture all the height the other rows leave, so its
        // size depends on the window size the caller sets.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView nameView = new TextView(context);
        nameView.setTextColor(TEXT_COLOR);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameView.setPadding(0, padding, 0, 0);
        root.addView(nameView, matchWrap());

        TextView salesView = new TextView(context);
        salesView.setTextColor(0xFF999999);
        salesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        root.addView(salesView, matchWrap());

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(0, padding, 0, 0);

        TextView priceView = new TextView(context);
        priceView.setTextColor(PRICE_COLOR);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 lets the price take the free width, which pushes the minus button,
        // count and plus button to the right end.
        bottom.addView(priceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        minusButton = createCountButton(context, "-");
        countView = new TextView(context);
        countView.setTextColor(TEXT_COLOR);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countView.setGravity(Gravity.CENTER);
        // Keeps the count column at least 36 dp wide even when the count has one digit.
        countView.setMinWidth(dp(36));
        addButton = createCountButton(context, "+");
        bottom.addView(minusButton);
        bottom.addView(countView);
        bottom.addView(addButton);
        root.addView(bottom, matchWrap());

        setContentView(root);

        closeView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);

        Window window = getWindow();
        if (window != null) {
            // The transparent window background removes the default dialog frame, so only the
            // white root shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (currentGoods != null) {
            nameView.setText(currentGoods.getGoodsName());
            salesView.setText("销量 " + currentGoods.getSales());
            // Sales and price are appended to their fixed labels exactly as the goods getters
            // return them, with no formatting.
            priceView.setText("¥" + currentGoods.getPrice());
            String url = currentGoods.getImgs();
            // No request is made for an empty or null URL, and the ImageView then stays blank. A
            // failed load shows default_head_image, and memory and disk caching let a reopened
            // dialog reuse the picture.
            if (!TextUtils.isEmpty(url)) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnFail(R.drawable.default_head_image)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(url, imageView, options);
            }
        }
    }

    private Button createCountButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // bottom.addView is called without params, so this 44 dp by 44 dp square is the size the
        // row uses.
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(44), dp(44)));
        return button;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates; at density 2.75, dp(12) is
        // 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * The minus button and the count only show while something is selected.
     */
    private void showCount() {
        int count = selectCount();
        countView.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the space, so the plus button doesn't move when the
        // minus button and count appear or vanish.
        int visibility = count > 0 ? View.VISIBLE : View.INVISIBLE;
        countView.setVisibility(visibility);
        minusButton.setVisibility(visibility);
    }

    /** The count the dialog shows. */
    protected int selectCount() {
        // Null goods count as 0.
        return currentGoods == null ? 0 : currentGoods.getSelectCount();
    }

    /** Changes the goods' select count; it never goes below 0. */
    protected void changeCount(int delta) {
        // Example: a count of 0 with delta -1 gives -1, so nothing changes; a count of 2 with
        // delta -1 becomes 1. Null goods are ignored.
        if (currentGoods != null && currentGoods.getSelectCount() + delta >= 0) {
            currentGoods.setSelectCount(currentGoods.getSelectCount() + delta);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // Only the close mark dismisses the dialog; the plus and minus clicks leave it open.
            dismiss();
        } else if (v == addButton) {
            // The order is change, then listener, then showCount. The listener receives the goods
            // with the new count, and showCount runs last so it reflects anything the listener
            // updated. The listener is called even when changeCount changed nothing.
            changeCount(1);
            if (addListener != null) {
                addListener.onAddButtonClick(currentGoods);
            }
            showCount();
        } else if (v == minusButton) {
            changeCount(-1);
            if (minusListener != null) {
                minusListener.onMinusButtonClick(currentGoods);
            }
            showCount();
        }
    }
}
