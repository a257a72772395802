/*
 * A full-screen popup that lets the user pick a product's specifications level by level, and shows
 * the resulting price, picture and chosen names. setData clears the rows, then refreshSpecs walks
 * the ShowSelectBean tree from the root. It adds one grid row per level and follows a single
 * chosen option down to an option with no further level, whose skuId and price are written back
 * into the product. updateSelectedText then builds the chosen-names line from the same selection
 * flags and stores it as the product's goods spec. A tap on a spec cell goes through
 * SpecClickListener, which rebuilds every row from showSelect, and the confirm button keeps the
 * caller's listener only while the product's skuId is not "0".
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.ProDetailsBean;
import com.brivevex.tutu.supermaket.model.ProductDetailBean;
import com.brivevex.tutu.supermaket.model.ShowSelectBean;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;
import com.brivevex.tutu.utils.ImageOptionsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductSelectPopup extends PopupWindow {

    private final View contentView;
    private final View.OnClickListener clickListener;
    final LinearLayout specContainer;
    private final TextView specText;
    private final ImageView productImage;
    private final TextView priceText;
    /**
     * Context used to inflate spec rows and to look up colours for the confirm button.
     */
    private final Context context2;

    /**
     * Adapter of the most recently added row; each addSpecRow call replaces it.
     */
    private SpecAdapter specAdapter;

    private ArrayList<SpecAdapter> specAdapters;
    private ProductDetailBean product;

    /**
     * Reused buffer for the chosen-names line; updateSelectedText empties it before each rebuild.
     */
    private StringBuffer selectedText;
    /**
     * Root of the spec tree for the current product; SpecClickListener rebuilds all rows from it
     * after every change.
     */
    ShowSelectBean showSelect;

    /**
     * The confirm button starts with clickListener; refreshSpecs later swaps it for null while the
     * chosen skuId is "0" and puts it back otherwise.
     */
    public ProductSelectPopup(Context context, View.OnClickListener clickListener) {
        context2 = context;
        this.clickListener = clickListener;
        contentView = View.inflate(context, R.layout.view_show_select_commodity_pop, null);
        setContentView(contentView);

        priceText = (TextView) contentView.findViewById(R.id.txt_select_price);

        specText = (TextView) contentView.findViewById(R.id.txt_select_show);
        productImage = (ImageView) contentView.findViewById(R.id.img_show_product);
        specContainer = (LinearLayout) contentView.findViewById(R.id.ll_show_selected_container);
        View tempView = contentView.findViewById(R.id.btn_selected);
        setupWindow(contentView);
        contentView.findViewById(R.id.img_cancel).setOnClickListener(new DismissClickListener(this));
        contentView.findViewById(R.id.btn_selected).setOnClickListener(clickListener);
    }

    // Price shows as the ¥ sign, the yuan enlarged, then the two-digit cents. A price of 12
    // renders as ¥12.00 with "12" in big text.
    private void showPrice(double value) {
        // Locale.CHINA formats with '.' as the decimal separator, so the split yields the yuan
        // part at index 0 and the two cent digits at index 1.
        String[] yuanAndCents = String.format(Locale.CHINA, "%.2f", value).split("[.]");
        String price = "\u00a5" + "<big>" + yuanAndCents[0] + "</big>." + yuanAndCents[1];
        priceText.setText(Html.fromHtml(price));
    }

    /**
     * The product is stored before refreshSpecs runs, because refreshSpecs writes skuId and price
     * into it and reads skuId back.
     */
    public void setData(ProductDetailBean product) {
        // Rows from a previously shown product are removed so that refreshSpecs starts from an
        // empty container.
        specContainer.removeAllViews();
        this.product = product;
        showPrice(product.getPrice());
        showSelect = product.getToSelectbean();
        if (showSelect != null) {
            // refreshSpecs must run before updateSelectedText: it marks a default option as
            // selected on each level it visits, and the text is built from those flags.
            refreshSpecs(showSelect);
            updateSelectedText(showSelect);
        }
        // With no picture URL the image view is left as it was.
        if (!TextUtils.isEmpty(product.getPic())) {
            DisplayImageOptions defaultOptions;
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .build();
            ImageLoader.getInstance().displayImage(product.getPic(), productImage, ImageOptionsUtils.getDisplayImageOptions());
        }
    }

    /**
     * Produces, for example, "已选： Red XL" when Red is chosen at the root and XL on Red's
     * sub-level, then saves that trimmed text as the product's goods spec.
     */
    void updateSelectedText(ShowSelectBean showSelectBean) {
        if (selectedText == null) {
            selectedText = new StringBuffer();
        } else {
            selectedText.setLength(0);
        }
        selectedText.append("已选：");
        appendSelectedNames(showSelectBean, selectedText);
        specText.setText(selectedText.toString());
        product.setGoodsSpec(specText.getText().toString().trim());
    }

    /**
     * Appends a space and the name of each selected option on this level and recurses into each
     * one's sub-level, so the names come out in tree order.
     */
    private void appendSelectedNames(ShowSelectBean showSelectBean, StringBuffer stringBuffer) {
        ArrayList<ProDetailsBean> showList = showSelectBean.getShowList();
        if (showList.size() > 0) {
            boolean oneSelect = false;
            for (int m = 0; m < showList.size(); m++) {
                if (showList.get(m).isSelected()) {
                    oneSelect = true;
                    stringBuffer.append(" " + showList.get(m).getName());
                    if (showList.get(m).getToSelectbean() != null) {
                        appendSelectedNames(showList.get(m).getToSelectbean(), stringBuffer);
                    }
                }
            }
            // If nothing on the level is selected, the first option's name stands in, and its
            // sub-level is followed.
            if (!oneSelect) {
                stringBuffer.append(" " + showList.get(0).getName());
                if (showList.get(0).getToSelectbean() != null) {
                    appendSelectedNames(showList.get(0).getToSelectbean(), stringBuffer);
                }
            }
        }
    }

    /**
     * Adds this level's row, then picks one option in this order: the first already selected; else
     * the first whose status is true, which gets marked selected; else the first option, which is
     * marked selected. For example, with A (status false) and B (status true) and neither
     * selected, B is marked and its sub-level row is added next.
     */
    void refreshSpecs(ShowSelectBean showSelectBean) {
        addSpecRow(showSelectBean);

        ArrayList<ProDetailsBean> showList = showSelectBean.getShowList();
        if (showList.size() > 0) {
            boolean canGoDown = false;
            ShowSelectBean nextShowSelectBean = null;
            ProDetailsBean nowBean = null;
            for (int i = 0; i < showList.size(); i++) {
                if (showList.get(i).isSelected()) {
                    canGoDown = true;
                    nextShowSelectBean = showList.get(i).getToSelectbean();
                    nowBean = showList.get(i);
                    break;
                }
            }

            if (!canGoDown) {
                for (int m = 0; m < showList.size(); m++) {
                    if (showList.get(m).isStatus()) {
                        showList.get(m).setIsSelected(true);
                        nextShowSelectBean = showList.get(m).getToSelectbean();
                        nowBean = showList.get(m);
                        canGoDown = true;
                        break;
                    }
                }
            }

            if (!canGoDown) {
                nextShowSelectBean = showList.get(0).getToSelectbean();
                showList.get(0).setIsSelected(true);
                nowBean = showList.get(0);
            }

            // A chosen option with a sub-level continues the walk; one without a sub-level is the
            // final choice, and its skuId and price become the product's.
            if (nextShowSelectBean != null) {
                if (nextShowSelectBean.getShowList().size() >= 0) {
                    refreshSpecs(nextShowSelectBean);
                }
            } else {
                product.setSkuId(nowBean.getSkuId());
                product.setPrice(nowBean.getPrice());
                showPrice(nowBean.getPrice());
            }
        }
        // This check runs after every recursive call returns, so the outermost call sets the
        // button last; the product's skuId must not be null at this point. A level with an empty
        // option list adds its row but sets no skuId or price.
        if (product.getSkuId().equals("0")) {
            contentView.findViewById(R.id.btn_selected).setBackgroundColor(context2.getResources().getColor(R.color.grey_b4));
            contentView.findViewById(R.id.btn_selected).setOnClickListener(null);
        } else {
            contentView.findViewById(R.id.btn_selected).setBackgroundColor(context2.getResources().getColor(R.color.title_color_green));
            contentView.findViewById(R.id.btn_selected).setOnClickListener(clickListener);
        }
    }

    /**
     * Inflates one titled grid row for a level and appends it below the rows already in the
     * container. The adapter wraps the level's own option list, so selection flags changed through
     * it are the ones refreshSpecs and appendSelectedNames read.
     */
    private void addSpecRow(ShowSelectBean showSelectBean) {
        View view = View.inflate(context2, R.layout.view_super_market_select_item, null);
        TextView title = (TextView) view.findViewById(R.id.txt_title);
        title.setText(showSelectBean.getTitle());
        GridView gridView = (GridView) view.findViewById(R.id.gv_show_select);
        specAdapter = new SpecAdapter(context2, showSelectBean.getShowList(), R.layout.item_super_market_select_pop);
        gridView.setAdapter(specAdapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
        if (specAdapters == null) {
            specAdapters = new ArrayList<SpecAdapter>();
        }
        specAdapters.add(specAdapter);
        specContainer.addView(view);
    }

    public ProductDetailBean getData() {
        return product;
    }

    /**
     * Covers the whole screen, takes focus, and closes on outside touches, with a translucent
     * black background behind the content.
     */
    private void setupWindow(View view) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        this.setOutsideTouchable(true);
    }

    /**
     * Window coordinates of the product image's top-left corner, with x at index 0 and y at index
     * 1.
     */
    public int[] getStartLocation() {
        int[] startLocation = new int[2];
        productImage.getLocationInWindow(startLocation);
        return startLocation;
    }

    /**
     * Grid adapter for one spec level; each cell shows one option and gets its own
     * SpecClickListener bound to that option.
     */
    class SpecAdapter extends BaseViewAdapter<ProDetailsBean> {

        // Enclosing popup, used by the spec click listener
        final ProductSelectPopup popup = ProductSelectPopup.this;

        public SpecAdapter(Context context, List<ProDetailsBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        /**
         * Styles each cell by its state. An option with status false is drawn as unavailable, with
         * the grey background and light grey text. A selected option gets the selected background
         * and white text. Any other option is drawn unchecked, with the grey background and dark
         * text.
         */
        @Override
        public void convert(ViewHolder viewHolder, final ProDetailsBean item, int position) {


            viewHolder.setText(R.id.ctxt_show_select, item.getName());

            ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setEnabled(true);
            // Status is tested before the selected flag, so an unavailable option is drawn as
            // unavailable even if it is marked selected.
            boolean status = item.isStatus();
            if (!status) {
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setChecked(true);
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setBackground(context.getResources().getDrawable(R.drawable.txt_super_market_bg_grey_unused));
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setTextColor(context.getResources().getColor(R.color.grey_d9));
            } else if (item.isSelected()) {
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setChecked(true);
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setBackground(context.getResources().getDrawable(R.drawable.txt_super_market_bg_selected));
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setChecked(false);
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setBackground(context.getResources().getDrawable(R.drawable.txt_super_market_bg_grey_unused));
                ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setTextColor(context.getResources().getColor(R.color.black_66));
            }

            ((CheckedTextView) viewHolder.getView(R.id.ctxt_show_select)).setOnClickListener(new SpecClickListener(this, item));

        }

    }
}
