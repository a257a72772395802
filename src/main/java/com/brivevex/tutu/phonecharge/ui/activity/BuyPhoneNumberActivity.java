/*
 * Runs a three-page phone-card purchase flow in a ViewPager: city choice, store choice, then
 * information upload, moved forward by the step button and backward by the back key. The
 * radio-group tab is kept in step with the page. For the image, the camera is opened after a
 * permission check, and results for requests 6 and 7 are cropped. onSelectDone finds the cropped
 * file and compresses it on a separate thread. uploadImage then sends imagePath to object storage
 * under a date-based key. Order details gather in orderObj, which the pages read through getNumber
 * and getId.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.response.ResMobileBeOrderObj;
import com.brivevex.tutu.phonecharge.ui.bean.NumberPhoneBean;
import com.brivevex.tutu.phonecharge.ui.view.ViewChoiceCity;
import com.brivevex.tutu.phonecharge.ui.view.ViewChoiceStore;
import com.brivevex.tutu.phonecharge.ui.view.ViewUpInfo;
import com.brivevex.tutu.supermaket.ui.activity.ActivityBase;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.utils.OssUploadTask;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ComViewPager;
import com.brivevex.tutu.wigdet.ConfirmDialog;
import com.brivevex.tutu.wigdet.TitleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BuyPhoneNumberActivity extends ActivityBase implements ImageHelper.ImageSelectCallback {

    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.rb_city)
    RadioButton rbCity;
    @BindView(R.id.rb_info)
    RadioButton rbInfo;
    @BindView(R.id.vp_buy_card)
    ComViewPager vpBuyCard;
    @BindView(R.id.btn_togo)
    Button btnTogo;
    @BindView(R.id.rb_number)
    RadioButton rbNumber;

    /**
     * Set true when an upload starts and reset to false if the upload task throws while starting.
     */
    boolean uploading;
    /**
     * Path of the file uploadImage sends; it has to be set before uploadImage runs.
     */
    String imagePath;
    @BindView(R.id.rg_charge)
    RadioGroup rgCharge;

    ViewChoiceCity cityView;
    ViewChoiceStore storeView;
    ViewUpInfo infoView;

    ArrayList<View> pageViews;
    /**
     * Index of the page shown, counted in pageViews order; onKeyDown lowers it and maps it back to
     * a tab.
     */
    int pageIndex = 0;

    /**
     * Gathers the order as the user moves through the pages; getNumber writes the chosen number
     * into it.
     */
    ResMobileBeOrderObj orderObj = new ResMobileBeOrderObj();

    Handler handler = new PhoneHandler(this);

    @Override
    public void initview() {
        setContentView(R.layout.activity_buy_phonecard);
        ButterKnife.bind(this);
        AppUtils.setTitle(this, R.color.tab_color_green, R.color.white, "选购手机卡");
        titleview.setBackFinish();
        // Despite its name, this builds the three pages and the adapter; it must run before
        // setCurrentItem(0) so the pager has pages to show.
        registerActionReceiver();
        // Despite its name, this only attaches the step listener to btnTogo.
        buildActionFilter();
        vpBuyCard.setCurrentItem(0);
        // The province-and-city prompt is shown every time the screen is created.
        ConfirmDialog.newInstance(this).showConfirmDialog("确定", "",
                "选购提示","选购手机卡需要先选择省份城市！",
                new BuyPhoneNumberDialogListener(BuyPhoneNumberActivity.this));
    }

    private void registerActionReceiver() {
        pageViews = new ArrayList<>();
        cityView = new ViewChoiceCity(this);
        storeView = new ViewChoiceStore(this);
        infoView = new ViewUpInfo(this);

        // The order of adds fixes the page positions: 0 city, 1 store, 2 info.
        pageViews.add(cityView);
        pageViews.add(storeView);
        pageViews.add(infoView);

        vpBuyCard.setScanScroll(true);
        vpBuyCard.setAdapter(new BuyPhoneNumberPagerAdapter(BuyPhoneNumberActivity.this));
    }

    private void buildActionFilter() {
        btnTogo.setOnClickListener(new BuyPhoneNumberStepClickListener(BuyPhoneNumberActivity.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading dialog is dismissed for every result, including cancelled ones and unknown
        // request codes.
        dissmissLoadingDialog();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 6 is the request getCameraPermission passes to captureForResult, so a photo
                // just taken goes straight to cropping.
                case 6:
                    ImageHelper.cropImage(this);
                    break;
                case 7:
                    // A gallery pick carries its image URI in data; a result without data is
                    // dropped.
                    if (data != null) {
                        ImageHelper.galleryResultCropImage(this, data.getData(), this);
                    }
                    break;
            }
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void getCameraPermission() {
        ImageHelper.captureForResult(this, 6);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(final PermissionRequest request) {
        // No explanation is shown; the permission request simply continues.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void deniedCameraPermission() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onSelectDone() {
        File cropFile = ImageHelper.getCropFile();
        // The crop file from ImageHelper is tried first. If it is missing or zero bytes, the same
        // file name in the temp cache directory is tried. Only when both fail does the user see an
        // error toast, and nothing is compressed.
        if (cropFile == null || !cropFile.exists() || cropFile.length() == 0) {
            cropFile = new File(StorageUtils.getTempCacheDir(), ImageHelper.imageFileName);
            if (cropFile == null || !cropFile.exists() || cropFile.length() == 0) {
                ToastUtils.getInstance().showToast(this, "上传图片失败, 请重试!");
                return;
            }
        }
        // Compression runs on its own thread, so the UI thread is not blocked by it.
        ImageCompressThread compressThread = new ImageCompressThread(this, cropFile);
        compressThread.start();
    }

    @Override
    public void onSelectFail() {
        ToastUtils.getInstance().showToast(this, R.string.image_format_fail);
    }

    public void toCamarago() {
        CameraPermissionHelper.checkCameraPermission(BuyPhoneNumberActivity.this);
    }

    private String ossKey;
    private LoginUser loginUser;

    final void uploadImage() {
        loginUser = SupermarketDataUtil.getCachedLoginUser();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // The "yyyy-MM-dd" text split on "-" gives year, month and day. The key becomes
        // year+month, "/", day, "/", then the user's dmId, a unique string and ".jpeg".
        String datePath[] = sf.format(new Date()).split("-");
        ossKey = datePath[0] + datePath[1] + "/" + datePath[2] + "/" + loginUser.getUser().getDmId()
                + StringUtils.getUniqueString()+".jpeg";
        if (!TextUtils.isEmpty(ossKey) ) {
            showLoadingDialog();
            uploading = true;
            try {
                // If the task throws FileNotFoundException, the flag, the dialog and a failure
                // toast are handled in the catch; any outcome after the upload starts is left to
                // the listener passed here.
                new OssUploadTask(this.imagePath, ossKey, loginUser.getAliOos()
                        .getBucketOne(), this,new BuyPhoneNumberUploadListener(this)).upload();
            } catch (FileNotFoundException e) {
                uploading = false;
                dissmissLoadingDialog();
                ToastUtils.getInstance().showToast(this, "图像上传失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page first; only the first page leaves the activity
        if (keyCode == KeyEvent.KEYCODE_BACK && pageIndex > 0) {
            pageIndex--;
            vpBuyCard.setCurrentItem(pageIndex, true);
            // Keeps the tab in step with the page. From page 2, back gives index 1 and checks
            // rb_number; from page 1 it gives 0 and checks rb_city. Index 2 cannot be reached by
            // going back, so it has no case.
            switch (pageIndex){
                case 0:
                    rgCharge.check(R.id.rb_city);
                    break;
                case 1:
                    rgCharge.check(R.id.rb_number);
                    break;
            }
            // Consuming the key stops the activity from finishing while an earlier page exists.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        if (intent.getAction().equals("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS")) {
            finish();
        }
    }

    public String getId(int position) {
        return cityView.getForId(position);
    }

    public NumberPhoneBean getNumber(){
        // The city view's current selection is copied into orderObj before it is returned, so
        // later readers of orderObj see the same number.
        orderObj.setNumberPhoneBean(cityView.selectedNumber);
        return cityView.selectedNumber;
    }
}
