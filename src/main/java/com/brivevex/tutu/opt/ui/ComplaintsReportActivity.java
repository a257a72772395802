/*
 * Collects a complaint against one seller and submits it to the server. onCreate stops unless a
 * user is logged in, then fetches the complaint types; their names fill the reason spinner and the
 * first type becomes the default complainTypeId. Tapping one of three image views opens the image
 * library for slot 0, 1 or 2. The commit button builds a ReqCompObj from the form: with no picture
 * slot filled it is posted at once, otherwise the filled slots are queued and handed to
 * BulkImageUploader. Answers to both server paths come back through onRequestSuccess, which tells
 * them apart by path.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.request.ReqCompObj;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResCompTypeObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.ActivityImageLibraryBrowser;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaints Report to the SellerDetails
 */
public class ComplaintsReportActivity extends ActivityBaseCompat implements View.OnClickListener {

    private TextView exSymbolText;
    private EditText phoneEdit;
    private Spinner reasonSpinner;
    Button commitButton;
    private ImageView pic1View;
    private ImageView pic2View;
    private ImageView pic3View;
    private EditText detailsEdit;
    /**
     * Rebuilt from scratch on each commit tap, so nothing from an earlier attempt carries over.
     */
    ReqCompObj request;
    HttpRequest httpClient;
    private TextView storeNameView;
    private InputMethodManager inputMethodManager;
    private long sellerId;
    private String sellerName;
    EditText othersReasonEdit;
    // 举报原因ID
    String complainTypeId;
    // 举报类型
    List<ResCompTypeObj> complaintTypes;
    /**
     * Spinner labels in the same order as complaintTypes, so spinner position i names
     * complaintTypes.get(i).
     */
    List<String> reasonNames;
    /**
     * One slot per picture view: onClick passes index 0, 1 and 2 for pic1View, pic2View and
     * pic3View, and a null slot means no picture for that view.
     */
    BulkImageUploader.ImageItem[] selectedPictures = new BulkImageUploader.ImageItem[3];
    /**
     * Filled only at submit time with the non-null slots in slot order, and cleared first so
     * repeated submits do not pile up items.
     */
    List<BulkImageUploader.ImageItem> pendingPictures = new ArrayList<>();

    ProgressWheel progressWheel1;
    ProgressWheel progressWheel2;
    ProgressWheel progressWheel3;

    LoginUser loginUser;

    Dialog successDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_report);
        if (getIntent() != null) {
            // Missing extras leave sellerId at 0 and sellerName null, and both go straight into
            // the request.
            this.sellerId = getIntent().getLongExtra("seller_id", 0L);
            this.sellerName = getIntent().getStringExtra("seller_name");
        }
        // Without a logged-in user the activity finishes before any view or the HTTP client is set
        // up, so the other methods depend on the logged-in branch having run.
        if(!LoginUtils.isLogin()){
            ToastUtils.getInstance().showToast(this, "未登录");
            finish();
        } else {
            httpClient = new HttpRequest(this);
            // The loading dialog stays up until the type list request answers through
            // onRequestSuccess or onRequestError.
            showLoadingDialog();
            initViews();
            initListeners();
            ReqObj onlyReq = new ReqObj();
            String COMPLAINT_TYPE_PATH = "v1.0/userComplaints/getUserComplaintsType";
            httpClient.POST(COMPLAINT_TYPE_PATH, onlyReq);

        }
    }

    /**
     * Results are routed by request path. Only responses with code 0 are handled; any other code
     * closes the loading dialog and re-enables submit.
     */
    @Override
    public void onRequestSuccess(String requestPath, ResObj resObj, boolean isCacheData) {
        super.onRequestSuccess(requestPath, resObj, isCacheData);
        // Every answer closes the loading dialog first, whichever path it belongs to.
        dissmissLoadingDialog();
        if (resObj.getCode() == 0) {
            switch (requestPath) {
                case "v1.0/userComplaints/getUserComplaintsType":
                    if (resObj.getData() instanceof List) {
                        complaintTypes = (List<ResCompTypeObj>) resObj.getData();
                        // The first type becomes the default, so a submit without touching the
                        // spinner still carries a type.
                        complainTypeId = complaintTypes.get(0).getId();
                        reasonNames = new ArrayList<String>();
                        for (int i = 0; i < complaintTypes.size(); i++) {
                            ResCompTypeObj element = complaintTypes.get(i);
                            reasonNames.add(element.getValue());
                        }
                        if (complaintTypes != null) {
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ComplaintsReportActivity.this, R.layout.spinner_displayer_style,
                                    R.id.sp_tv_style, reasonNames);
                            // The closed spinner shows each name in the sp_tv_style TextView of
                            // spinner_displayer_style; the open list uses spinner_dropdown_style.
                            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
                            reasonSpinner.setAdapter(arrayAdapter);
                        }
                    }
                    break;
                case "v1.0/userComplaints/subUserComplaints":
                    dissmissLoadingDialog();
                    final View dialogLayout = LayoutInflater.from(ComplaintsReportActivity.this).inflate(R.layout.layout_dialog_commit_complaints_successed, null);
                    // The dialog is built on the first successful submit and reused after that.
                    if (successDialog == null) {
                        successDialog = new Dialog(ComplaintsReportActivity.this);
                        // 隐藏默认的标题栏
                        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        // Android requires window features to be requested before content is set,
                        // which is why this comes ahead of setContentView.
                        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        successDialog.getWindow().setContentView(dialogLayout);
                        //屏蔽物理键，除了电源键
                        successDialog.setCancelable(false);
                    }
                    if (!successDialog.isShowing()) {
                        successDialog.show();
                    }
                    Button btnOk = (Button) dialogLayout.findViewById(R.id.btn_OK);
                    btnOk.setOnClickListener(new ComplaintsDismissListener(ComplaintsReportActivity.this));
                    break;
            }
        } else {
            // Any non-zero code re-enables the commit button that onClick disables, whichever
            // request it answers.
            commitButton.setClickable(true);
        }
    }

    @Override
    public void onRequestError(String requestPath, int errorCode, String desc) {
        super.onRequestError(requestPath, errorCode, desc);
        // Restores the commit button and the loading dialog state so the user can try again after
        // a failed request.
        commitButton.setClickable(true);
        dissmissLoadingDialog();
    }

    /**
     * Reads the stored user as JSON under the key "loginUser". An empty value gives null; a parse
     * failure is reported through CrashReporter and also gives null. Each call reads and parses
     * storage again.
     */
    private LoginUser loadLoginUser() {
        LoginUser loginUser = null;
        String loginUserStr = StorageUtils.getStringFromInternalStorage("loginUser");
        if (StringUtils.isEmpty(loginUserStr)) {
            loginUser = null;
        } else {
            try {
                loginUser = JSON.parseObject(loginUserStr, LoginUser.class);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable(e.getMessage()));
                loginUser = null;
            }
        }
        return loginUser;
    }

    private void initViews() {
        storeNameView = (TextView) findViewById(R.id.tv_storeName);
        if (storeNameView != null) {
            storeNameView.setText(sellerName);
        }
        reasonSpinner = (Spinner) findViewById(R.id.sp_complaintreason);
        phoneEdit = (EditText) findViewById(R.id.et_usernumber);
        exSymbolText = (TextView) findViewById(R.id.tv_exSymbol);
        phoneEdit.setText(loadLoginUser().getUser().getMphonenum());
        // Selecting the empty range at the number's length puts the cursor after the pre-filled
        // phone number.
        phoneEdit.setSelection(loadLoginUser().getUser().getMphonenum().length(), loadLoginUser().getUser().getMphonenum().length());
        othersReasonEdit = (EditText) findViewById(R.id.et_othersreason);
        commitButton = (Button) findViewById(R.id.btn_commitcomplaits);
        detailsEdit = (EditText) findViewById(R.id.et_detailsComplaintsReason);
        pic1View = (ImageView) findViewById(R.id.iv_addPic1);
        pic2View = (ImageView) findViewById(R.id.iv_addPic2);
        pic3View = (ImageView) findViewById(R.id.iv_addPic3);
        progressWheel1 = (ProgressWheel) findViewById(R.id.pw_Pic1);
        progressWheel2 = (ProgressWheel) findViewById(R.id.pw_Pic2);
        progressWheel3 = (ProgressWheel) findViewById(R.id.pw_Pic3);
        toolbar().setTitle("投诉举报");
        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);
        pic3View.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Kept for onClick, which takes the user id from it when building the request.
        loginUser = loadLoginUser();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initListeners() {
        // Spinner selection and the details field's editor action each go to their own listener
        // class, which receives this activity.
        reasonSpinner.setOnItemSelectedListener(new ComplaintTypeSelectedListener(this));
        detailsEdit.setOnEditorActionListener(new ComplaintEnterKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_addPic1:
                pickPicture(pic1View, 0);
                break;
            case R.id.iv_addPic2:
                pickPicture(pic2View, 1);
                break;
            case R.id.iv_addPic3:
                pickPicture(pic3View, 2);
                break;
            case R.id.btn_commitcomplaits:
                String errorMessage = null;
                // The button is disabled and the dialog shown before validation, so every early
                // exit below has to restore both.
                commitButton.setClickable(false);
                showLoadingDialog("提交中");
                request = new ReqCompObj();
                request.setUserId(loginUser.getUser().getId() + "");
                request.setStoreId(sellerId + "");
                request.setStoreName(sellerName);
                request.setComplainType(complainTypeId);
                // When the free-text reason field is visible it must hold non-blank text, which is
                // sent untrimmed as the complaint content; when it is hidden no content is set.
                if (othersReasonEdit.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(othersReasonEdit.getText().toString().trim())) {
                    exSymbolText.setVisibility(View.GONE);
                    request.setComplaintContent(othersReasonEdit.getText().toString());
                } else if (othersReasonEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(othersReasonEdit.getText().toString().trim())) {
                    // Blank visible reason: restore the button and dialog, show the hint marker
                    // and a toast, and break out of the switch without sending anything.
                    commitButton.setClickable(true);
                    dissmissLoadingDialog();
                    request.setComplaintContent("");
                    ToastUtils.getInstance().showToast(this, "还未填写具体举报内容哦", 0);
                    exSymbolText.setVisibility(View.VISIBLE);
                    break;
                }
                //验证手机号码是否合法
                if (StringUtils.isValidatePhoneNumber(phoneEdit.getText().toString())) {
                    request.setRegistePhone(phoneEdit.getText().toString());
                } else {
                    errorMessage = "请输入正确的联系电话";
                }
                // Details are optional and are sent untrimmed, only when they contain
                // non-whitespace text.
                if (!TextUtils.isEmpty(detailsEdit.getText().toString().trim())) {
                    request.setDetailsComplaints(detailsEdit.getText().toString());
                }
                //上述信息完整，则提交
                if ((request.getComplainType() != null || request.getComplaintContent() != null) && request.getRegistePhone() != null) {
                    //如果没有选择图片，则直接调用提交信息的接口
                    if (selectedPictures[0] == null && selectedPictures[1] == null && selectedPictures[2] == null) {
                        String COMPLAINT_COMMIT_PATH = "v1.0/userComplaints/subUserComplaints";
                        // Without pictures the request is posted directly; its successful answer
                        // shows the confirmation dialog in onRequestSuccess.
                        httpClient.POST(COMPLAINT_COMMIT_PATH, request);
                    } else {//如果选择了图片就执行图片上传操作
                        pendingPictures.clear();
                        for (BulkImageUploader.ImageItem item : selectedPictures) {
                            if (item != null) {
                                pendingPictures.add(item);
                            }
                        }
                        uploadPictures();
                    }
                } else {
                    dissmissLoadingDialog();
                    commitButton.setClickable(true);
                    // errorMessage holds the phone text only when phone validation failed; if the
                    // phone passed and both type and content are null it is still null here.
                    ToastUtils.getInstance().showToast(this, errorMessage, 0);
                }
                break;
        }
    }

    /**
     * 选择图片
     */
    private void pickPicture(final ImageView pickView, final int picNumber) {
        // The selection listener, carrying the view and slot number, is registered before the
        // library opens so it is in place for that pick.
        ActivityImageLibraryBrowser.setOnPictureSelectedListener(new ComplaintImageSelectListener(this, pickView, picNumber));
        ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
    }


    private void uploadPictures() {
        // The uploader works on pendingPictures as onClick just rebuilt them, and its listener
        // receives this activity.
        BulkImageUploader bulkImageUploader = new BulkImageUploader(this, pendingPictures, new ComplaintImageUploadListener(this));
        bulkImageUploader.upload(0, 400, 400);
    }
}
