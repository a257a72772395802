/*
 * Custom LinearLayout form that collects a name, an etPno value, four photos and a ticked
 * agreement box for a phone-number order. A tap on a photo slot records its index and asks the
 * hosting BuyPhoneNumberActivity to run toCamarago. When the picture comes back, setImgPno fills
 * that same slot's preview and remote URL. isgo validates the form, and setData then copies the
 * values into a ResMobileBeOrderObj.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.response.ResMobileBeOrderObj;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.phonecharge.ui.activity.ChargeMobileCardActivity;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ToastUtils;

public class ViewUpInfo extends LinearLayout {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_pno)
    EditText etPno;
    @BindView(R.id.img_add_pno_1)
    ImageView imgAddPno1;
    @BindView(R.id.rl_add_pno_1)
    RelativeLayout rlAddPno1;
    @BindView(R.id.img_add_pno_2)
    ImageView imgAddPno2;
    @BindView(R.id.rl_add_pno_2)
    RelativeLayout rlAddPno2;
    @BindView(R.id.img_add_pno_3)
    ImageView imgAddPno3;
    @BindView(R.id.rl_add_pno_3)
    RelativeLayout rlAddPno3;
    @BindView(R.id.cb_read_liense)
    CheckBox cbReadLiense;
    @BindView(R.id.img_add_pno_4)
    ImageView imgAddPno4;
    @BindView(R.id.rl_add_pno_4)
    RelativeLayout rlAddPno4;
    @BindView(R.id.txt_read_liense)
    TextView txtReadLiense;
    /**
     * Kept from setup; onClick casts it to BuyPhoneNumberActivity, so a photo tap only works when
     * this view sits in that activity.
     */
    private Context context;
    private View layoutView;
    /**
     * Slot index, from 0 to 3, of the last photo tap; setImgPno writes into this slot, so each
     * picture has to arrive after its own tap.
     */
    private int selectedIndex;
    /**
     * Remote URL for each of the four slots, null until setImgPno fills it; isgo checks all four
     * and setData joins them.
     */
    private String[] imagePaths = new String[4];

    public ViewUpInfo(Context context) {
        super(context);
        setup(context);
    }

    public ViewUpInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ViewUpInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * All three constructors end here. The layout is inflated with this view as parent before
     * ButterKnife.bind, so the annotated fields are found among the inflated children.
     */
    private void setup(Context context) {
        this.context = context;
        layoutView = View.inflate(context, R.layout.view_mobile_up_info, this);
        ButterKnife.bind(this);

    }

    @OnClick({
            R.id.rl_add_pno_1, R.id.rl_add_pno_2, R.id.rl_add_pno_3, R.id.rl_add_pno_4, R.id.cb_read_liense,
            R.id.txt_read_liense
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_pno_1:
                selectedIndex = 0;
                ((BuyPhoneNumberActivity) context).toCamarago();

                break;
            case R.id.rl_add_pno_2:
                selectedIndex = 1;
                ((BuyPhoneNumberActivity) context).toCamarago();
                break;
            case R.id.rl_add_pno_3:
                selectedIndex = 2;
                ((BuyPhoneNumberActivity) context).toCamarago();
                break;
            case R.id.rl_add_pno_4:
                selectedIndex = 3;
                ((BuyPhoneNumberActivity) context).toCamarago();
                break;
            // The static pageMode is set to 1 before ChargeMobileCardActivity is opened through
            // the login-checking navigator. cb_read_liense has no case, so its click leaves only
            // the box's own checked toggle.
            case R.id.txt_read_liense:
                ChargeMobileCardActivity.pageMode=1;
                ActivityNavigator.gotoActivityForCheckLogin(context,ChargeMobileCardActivity.class);
                break;
        }
    }


    public void setImgPno(String path, String imaName) {

        // The stored URL is the cached login user's bucket URL and imaName joined by a slash,
        // while the preview is decoded from the local path. For example, bucket URL "B" and name
        // "x.jpg" give "B/x.jpg".
        imagePaths[selectedIndex] =  SupermarketDataUtil.getCachedLoginUser().getAliOos().getBucketOneUrl()  + "/" + imaName ;
        switch (selectedIndex) {
            case 0:
                imgAddPno1.setImageBitmap(AppUtils.getLoacalBitmap(path));
                break;
            case 1:
                imgAddPno2.setImageBitmap(AppUtils.getLoacalBitmap(path));
                break;
            case 2:
                imgAddPno3.setImageBitmap(AppUtils.getLoacalBitmap(path));
                break;
            case 3:
                imgAddPno4.setImageBitmap(AppUtils.getLoacalBitmap(path));
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: name not empty, etPno not empty, etPno passing
     * AppUtils.checkPNO, photo slots 0 through 3 filled, then the agreement box. Only the first
     * failure is toasted before returning false, so the user sees one problem at a time.
     */
    public boolean isgo()

    {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(context, "请输入您的姓名");
            return false;
        } else if (TextUtils.isEmpty(etPno.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(context, "请输入您的身份证号码");

            return false;
        }else if (!AppUtils.checkPNO(etPno.getText().toString().trim())) {
            ToastUtils.getInstance().showToast(context, "请输入正确的身份证号码");
            return false;
        } else if (TextUtils.isEmpty(imagePaths[0])) {
            ToastUtils.getInstance().showToast(context, "请上传身份证正面和空卡正面照片");
            return false;
        } else if (TextUtils.isEmpty(imagePaths[1])) {
            ToastUtils.getInstance().showToast(context, "请上传身份证反面和空卡正面照片");
            return false;
        } else if (TextUtils.isEmpty(imagePaths[2])) {
            ToastUtils.getInstance().showToast(context, "请上传手持身份证照片");
            return false;
        }  else if (TextUtils.isEmpty(imagePaths[3])) {
            ToastUtils.getInstance().showToast(context, "点击添加持卡人和直营店标识合影照");
            return false;
        } else if (!cbReadLiense.isChecked()) {
            ToastUtils.getInstance().showToast(context, "请勾选底部入网协议");
            return false;
        }

        return true;
    }

    /**
     * Meant for after isgo returns true; with all four slots filled, the image string is four
     * comma-separated URLs, such as "a,b,c,d".
     */
    public void setData(ResMobileBeOrderObj order) {

        order.setName(etName.getText().toString().trim());
        order.setPno(etPno.getText().toString().trim());
        order.setImgUrl(imagePaths[0] + ","+ imagePaths[1]+","+imagePaths[2]+","+imagePaths[3]   ) ;
    }
}
