/*
 * Displays a category card with a rounded banner image and three sub-category icons with labels.
 * The constructor inflates and binds the layout, registers a global layout listener on rl_up, and
 * enlarges the text when AppUtils.checkIsUni() is true. setData loads the images and sub-category
 * labels, while setTitle sets the main label. Taps on the main label or on any sub-category show a
 * toast.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.utils.ToastUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ViewMainCategeryShow extends LinearLayout {
    private final Context context;
    @BindView(R.id.img_main)
    ImageView imgMain;
    @BindView(R.id.txt_main)
    TextView txtMain;
    @BindView(R.id.img_c1)
    ImageView imgC1;
    @BindView(R.id.txt_c1)
    TextView txtC1;
    @BindView(R.id.ll_c1)
    LinearLayout llC1;
    @BindView(R.id.img_c2)
    ImageView imgC2;
    @BindView(R.id.txt_c2)
    TextView txtC2;
    @BindView(R.id.ll_c2)
    LinearLayout llC2;
    @BindView(R.id.img_c3)
    ImageView imgC3;
    @BindView(R.id.txt_c3)
    TextView txtC3;
    @BindView(R.id.ll_c3)
    LinearLayout llC3;
    @BindView(R.id.rl_up)
    RelativeLayout rl_up;


    public ViewMainCategeryShow(Context context) {
        super(context);
        this.context = context;
        View view = inflate(context, R.layout.view_categery_show, this);
        // inflate with this as root returns this view, so the fields are bound before rl_up is
        // used.
        ButterKnife.bind(view);
        rl_up.getViewTreeObserver().addOnGlobalLayoutListener(new MainCategeryLayoutListener(this));

        // Sizes are in scaled pixels: 36 for the main label and 20 for each sub-category label.
        if (AppUtils.checkIsUni()) {
            txtMain.setTextSize(36);
            txtC1.setTextSize(20);
            txtC2.setTextSize(20);
            txtC3.setTextSize(20);
        }
    }

    public void setData(int imgMainRes, int iconRes1, int iconRes2, int iconRes3,
                        String categery1, String categery2, String categery3) {
        // The banner gets corners of radius 20 with margin 0 on the top edge only, plus a 500 ms
        // cross-fade, while the icons load untransformed. The labels are set at once, but Glide
        // fills the images asynchronously.
        Glide
                .with(context)
                .load(imgMainRes)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.TOP))
                .crossFade(500)
                .into(imgMain);


        Glide.with(context).load(iconRes1).into(imgC1);

        Glide.with(context).load(iconRes2).into(imgC2);
        Glide.with(context).load(iconRes3).into(imgC3);

        txtC1.setText(categery1);
        txtC2.setText(categery2);
        txtC3.setText(categery3);


    }


    @OnClick({R.id.txt_main, R.id.ll_c1, R.id.ll_c2, R.id.ll_c3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_main:
                ToastUtils.getInstance().showToast(context, "暂未开放");
                break;

            case R.id.ll_c1:
                ToastUtils.getInstance().showToast(context, "暂未开放");
                break;
            case R.id.ll_c2:
                ToastUtils.getInstance().showToast(context, "暂未开放");

                break;
            case R.id.ll_c3:
                ToastUtils.getInstance().showToast(context, "暂未开放");
                break;


        }
    }

    public void setTitle(String str) {
        txtMain.setText(str);
    }
}
