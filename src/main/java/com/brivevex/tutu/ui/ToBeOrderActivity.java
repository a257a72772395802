/*
 * Screen for confirming an in-store order: it shows the seller name and id from the launching
 * intent, takes an amount, lets the user attach a receipt photo, and posts the order. Tapping the
 * image opens a two-choice dialog handled by ToBeOrderPositionListener. Camera and gallery results
 * come back through onActivityResult into ImageHelper cropping, and onSelectDone, the ImageHelper
 * callback, starts an ImageCompressThread. Tapping pay checks the amount, sets submitting, and
 * either uploads the receipt first or posts straight away. Camera and storage permissions use
 * PermissionsDispatcher annotations, and their results are routed to ToBeOrderPermissionHelper.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.supermaket.ui.activity.ActivityBase;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.OssUploadTask;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.ListDialog;
import com.brivevex.tutu.wigdet.TitleView;

import java.io.File;
import java.io.FileNotFoundException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions  //照相，相册多个权限
public class ToBeOrderActivity extends ActivityBase implements ImageHelper.ImageSelectCallback{
    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.txt_shopname)
    TextView txtShopname;
    @BindView(R.id.txt_shop_id)
    TextView txtShopId;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;

    String logTag  = ToBeOrderActivity.class.getSimpleName();
    private String[] photoOptions;
    ListDialog photoDialog;
    /**
     * Blocks double submission. It is set on the first accepted pay tap and cleared in this class
     * only when the upload cannot start, so later taps are ignored until it is reset.
     */
    boolean submitting = false;

    @Override
    public void initview() {
        setContentView(R.layout.activity_to_be_order);
        ButterKnife.bind(this);

        AppUtils.setNormalTitle(titleview,"确认订单");
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        // seller_id is read again in submitOrder as userShopId.
        txtShopname.setText(this.getIntent().getExtras().getString("seller_name"));
        txtShopId.setText("编号："+ this.getIntent().getExtras().getString("seller_id"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onReceiver(Context context, Intent intent) {

    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; a cancelled capture or pick goes straight to
        // super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 6048 is the request code showCamera passes to captureForResult, so this case
                // crops the captured photo.
                case 6048:
                    ImageHelper.cropImage(this);
                    break;
                case 6049:
                    // 6049 comes from showAlbum. A null data intent returns early and skips the
                    // super call that every other path makes.
                    if (data != null) {
                        ImageHelper.galleryResultCropImage(this, data.getData(), this);
                    } else {
                        return;
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.img_pic, R.id.btn_to_pay})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.img_pic:
                // The options and the dialog are built on the first tap and reused afterwards. The
                // listener receives this activity so it can act on the chosen position.
                if(null==photoOptions){
                    photoOptions  = new String[]{"拍照", "从相册中选择"};
                }

                if(null==photoDialog){
                    photoDialog   = new ListDialog(this,photoOptions,new ToBeOrderPositionListener(this));
                }
                photoDialog.show();
                break;
            case R.id.btn_to_pay:
                // 提交订单
                if(checkPriceInput()){
                    // While submitting is true, further pay taps do nothing.
                    if(!submitting) {
                        submitting = true;
                        // The receipt is uploaded first only when a local image exists and has no
                        // remote key yet. Once receiptKey is set, a retry posts directly with that
                        // key. With no image at all, the order is sent without a receipt.
                        if (TextUtils.isEmpty(receiptKey) && !TextUtils.isEmpty(localImagePath)) {
                            uploadReceipt();
                        } else {
                            submitOrder();
                        }
                    }
                }
                break;
        }
    }

    // 检查输入提额金额
    private boolean checkPriceInput(){
        // Only blankness is checked after trimming, so any other text passes: " 12.5 " becomes
        // "12.5", is accepted, and is sent as orderPrice.
        String str = etPrice.getText().toString().trim();
        if(TextUtils.isEmpty(str)){
            ToastUtils.getInstance().showToast(this,"请输入提额金额");
            return false;
        }
        return true;
    }

    // 提交确认订单
    final void submitOrder(){
        // Posts userShopId and the trimmed orderPrice, and adds receipt only when an upload has
        // already produced a key.
        showLoadingDialog();

        MyHashMap params = new MyHashMap();
        params.put("userShopId", this.getIntent().getExtras().getString("seller_id"));
        params.put("orderPrice", etPrice.getText().toString().trim());
        if (!TextUtils.isEmpty(receiptKey)) {
            params.put("receipt", receiptKey);
        }
        new HttpRequest(new ToBeOrderActivitySubmitCallback(this)).POST("v1.0/order/orderInStore", true, params);
    }

    /**
     * 选择图片结束
     */
    Handler handler = new ImageSelectHandler(this);
    /**
     * Prefers the crop file. If that is missing or empty, it falls back to
     * ImageHelper.imageFileName in the temp cache dir, and shows an error only when both are
     * missing or zero length. Compression then runs on its own thread.
     */
    @Override
    public void onSelectDone() {
        final File file = ImageHelper.getCropFile();
        if (file == null || !file.exists() || file.length() == 0) {
            File file2 = new File(StorageUtils.getTempCacheDir(), ImageHelper.imageFileName);
            if (null != file2 && file2.exists() && file2.length() > 0) {
                new ImageCompressThread(this, file2).start();
            } else {
                ToastUtils.getInstance().showToast(this, "上传图片失败, 请重试!");
            }
            return;
        }
        new ImageCompressThread(this, file).start();
    }

    @Override
    public void onSelectFail() {
        ToastUtils.getInstance().showToast(this, R.string.image_format_fail);
    }

    /**
     * localImagePath is the receipt image on disk and receiptKey is its object key once the upload
     * starts. An empty key with a path set means the image still needs uploading.
     */
    String localImagePath;  // 本地路径
    LoginUser loginUser;
    String receiptKey;  // 上传凭证远程路径
    /**
     * 上传凭证图片
     */
    private void uploadReceipt(){
        showLoadingDialog();

        File file=new File(localImagePath);
        // Precondition: a cached login user with Ali OSS settings must exist, because both are
        // dereferenced without checks and only FileNotFoundException is caught below.
        loginUser = SupermarketDataUtil.getCachedLoginUser();
        receiptKey = loginUser.getUser().getDmId()+"/"+ StringUtils.getUniqueString()+".jpeg";
        try {
            new OssUploadTask( localImagePath,receiptKey,loginUser.getAliOos().getBucketOne(),this,new ToBeOrderUploadListener(this)).upload();
        } catch (FileNotFoundException exception) {
            LogUtils.e(logTag, exception.getMessage());
            dissmissLoadingDialog();
            receiptKey = null;
            submitting = false;
        }
    }

    /**
     * PermissionsDispatcher calls this only once READ_EXTERNAL_STORAGE is granted. Its request
     * code, 6049, is matched in onActivityResult.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)  //访问文件权限
    public void showAlbum() {
        ImageHelper.openGalleryForResult(this, 6049);
    }

    /**
     * No explanation is shown; the request proceeds to the system prompt at once.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showRationaleForAlbum(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A denial shows a dialog with the reason instead of asking again.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onAlbumDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_external_permission));
    }

    /**
     * Runs only once CAMERA is granted. Its request code, 6048, is matched in onActivityResult to
     * crop the photo.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        ImageHelper.captureForResult(this, 6048);
    }

    /**
     * As with the album, the request proceeds without any explanation being shown.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results, so the annotated methods above can run after the system
        // prompt.
        ToBeOrderPermissionHelper.handlePermissionResult(this,requestCode, grantResults);
    }
}
