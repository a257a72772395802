/*
 * Lets the user edit one profile text field, chosen by the integer type in the launching intent
 * and pre-filled from the intent's string value. onCreate reads the type and value and sets the
 * title, hint and length cap, plus the keyboard for phone types. onResume puts a finish button in
 * the toolbar. Its click validates the text and starts an update request with this activity as
 * listener, but only for types 3, 14, 7, 9, 10 and 11. A successful response for request codes 1-3
 * or 5-10 returns the edited text through extraResult with RESULT_OK and closes the screen. A
 * failure shows a message looked up from the return code.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.DynamicTagUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 更新用户的个人资料。
 */
public class ActivityUpdateUserInfo extends ActivityBase implements HttpUtils.ResponseListener2 {

    /**
     * Intent extra keys shared with callers: the type and initial value arrive under extraType and
     * extraKey, and the edited text goes back under extraResult. extraUser carries a serialized
     * User that is read only for the address type.
     */
    public static String extraUser = "com.brivevex.tutu.ui.extra_key_user";
    public static String extraType = "extra_update_user_info_type";
    public static String extraKey = "extra_update_user_info_key";
    public static String extraResult = "extra_update_user_info_result";

    /**
     * Final int fields initialised with literals are compile-time constants, which is what lets
     * them serve as case labels below; the codes 4 and 11 to 16 appear only as bare literals.
     */
    private final int occupationType = 1;
    private final int schoolType = 2;
    private final int contactWayType = 10;
    private final int phoneType = 3;
    private final int serviceTimeType = 5;
    private final int addressType = 6;
    private final int signatureType = 7;
    private final int descType = 8;
    private final int nickNameType = 9;

    private String initialValue;
    private int updateType;
    private EditText inputView;
    private LoginUser loginUser;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_update_userinfo);
        inputView = (EditText) findViewById(R.id.userInfoView);
        Intent intent = getIntent();
        // Without the extra the type is -1, which hits the default branch and leaves the screen
        // with no title, hint or word cap.
        updateType = intent.getIntExtra(ActivityUpdateUserInfo.extraType, -1);
        initialValue = intent.getStringExtra(ActivityUpdateUserInfo.extraKey);
        loginUser = FragmentBase.loginUser;
        // Filled once: on a resume the box keeps what the user typed.
        ensureContentContainer();
    }

    private void ensureContentContainer() {

        // Each case sets the title and a word cap read from integer resources. The text and the
        // hint are set only when an initial value exists, so an empty value leaves no hint. Codes
        // 15, 14, 16 and 13 share the branches of contact way, phone, signature and nickname.
        switch (updateType) {
            case occupationType:

                setToolbarMiddleTitle(getString(R.string.update_occupation));

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_professional));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_professional));
                break;
            case 4:

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_professional));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_professional));
                setToolbarMiddleTitle(getString(R.string.update_professinal));
                break;
            case contactWayType:
            case 15:
                setToolbarMiddleTitle(getString(R.string.update_contact_way));

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_contact_way));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_contact_way));
                break;
            case schoolType:
                setToolbarMiddleTitle(getString(R.string.update_school));

                if (!StringUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_graduate_school));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_school));
                break;

            case phoneType:
            case 14:
                setToolbarMiddleTitle(getString(R.string.update_phone));

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_phone));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_phone));
                // Switches the soft keyboard to a phone pad for both phone codes; other types keep
                // the layout's input type.
                inputView.setInputType(InputType.TYPE_CLASS_PHONE);
                break;

            case serviceTimeType:

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_service_time));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_service_time));
                setToolbarMiddleTitle(getString(R.string.update_service_time));
                break;

            case addressType:

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    user = (User) getIntent().getSerializableExtra(extraUser);
                    inputView.setHint(getString(R.string.input_address_detail));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_address_detail));
                setToolbarMiddleTitle(getString(R.string.update_address_detail));
                break;

            case signatureType:
            case 16:
                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    // Puts the cursor at the end of the pre-filled text.
                    inputView.setSelection(initialValue.length());
                    inputView.setHint(getString(R.string.input_sign));

                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_signature));
                setToolbarMiddleTitle(getString(R.string.update_sign));
                break;

            case nickNameType:
            case 13:
                setToolbarMiddleTitle(getString(R.string.update_nick_name));

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setSelection(initialValue.length());
                    inputView.setHint(getString(R.string.input_nick_name));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_nick));
                break;

            case 12:

                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_seller_desc));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_size_seller_desc));
                setToolbarMiddleTitle(getString(R.string.update_seller_desc));
                break;

            case 11:
                // Unlike the other branches the title here is a literal string, and the length cap
                // reuses the contact-way limit.
                setToolbarMiddleTitle("公司");
                if (!TextUtils.isEmpty(initialValue)) {
                    inputView.setText(initialValue);
                    inputView.setHint(getString(R.string.input_company));
                }
                setMaxWords(getResources().getInteger(R.integer.words_max_contact_way));
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the toolbar is set up again after returning from another
        // screen. This is passed along with the finish label, and onRightMenuClick below handles
        // the press.
        setToolbarNavifationVisible(true);
        setCustomToolbarMiddleViewVisibility(View.GONE);
        setToolBarRightMenu(true, getString(R.string.finish), this);

    }

    @Override
    public void onRightMenuClick() {

        super.onRightMenuClick();

        String des = inputView.getText().toString();
        // Only a zero-length text is rejected here; text made only of spaces passes and is sent as
        // it is.
        if (TextUtils.isEmpty(des)) {
            ToastUtils.getInstance().showToast(this, getString(R.string.please_input_content));
        } else {
            // Both phone codes check the number format before showing the loading dialog, so an
            // invalid number never starts a request. The two codes differ only in the first
            // argument to updatePhone.
            if (updateType == phoneType) {
                if (StringUtils.isValidatePhoneNumber(des)) {
                    showLoadingDialog();
                    HttpUtils.getHttpUtils().updatePhone(0, des, 2,
                            this);
                } else {
                    ToastUtils.getInstance().showToast(this, getString(R.string.please_input_correct_phone));
                }
            } else if (updateType == 14) {
                if (StringUtils.isValidatePhoneNumber(des)) {
                    showLoadingDialog();
                    HttpUtils.getHttpUtils().updatePhone(1, des, 2, this);
                } else {
                    ToastUtils.getInstance().showToast(this, getString(R.string.please_input_correct_phone));
                }
            } else if (updateType == signatureType) {

                showLoadingDialog();
                HttpUtils.getHttpUtils().updateSignature(0, des, 9, this);
            } else if (updateType == nickNameType) {
                showLoadingDialog();
                HttpUtils.getHttpUtils().updateNickname(0, des, 7, this);
            } else if (updateType == contactWayType) {
                showLoadingDialog();
                HttpUtils.getHttpUtils().updateContactWay(0, des, 10, this);
            } else if (updateType == 11) {
                // Company is the last handled type. Any type without a branch in this chain, such
                // as occupation, school or address, does nothing when finish is pressed: no
                // request, no toast and no result.
                showLoadingDialog();
                HttpUtils.getHttpUtils().updateCompany(des, 9, this);
            }
        }
    }

    private void setMaxWords(int max) {
        // Caps the input length through DynamicTagUtils, using the per-type limit read from
        // integer resources.
        DynamicTagUtils.setMaxInputWords(inputView, max);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);

        int retCode = result.getCode();
        // Dismissed before branching so the dialog closes on success and on failure alike.
        dissmissLoadingDialog();

        // A return code of 0 counts as success; any other code is looked up in
        // Constants.ERROR_CODE_MESSAGES for the toast text.
        if (retCode == 0) {


            Intent data = new Intent();
            // The result is the box text read when the response arrives, not anything from the
            // server's reply; with no view or text, nothing is returned and the screen stays open.
            if (inputView == null || inputView.getText() == null) {
                return;
            }
            data.putExtra(extraResult, inputView.getText().toString());
            // Request codes 1-3 and 5-10 all return RESULT_OK with the text and finish. Any other
            // code, 4 or 11 for instance, leaves the activity open after a successful response,
            // with the dialog already gone.
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 2:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 3:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 5:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 6:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 7:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 8:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 9:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case 10:
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                default:

                    break;
            }
        } else {
            ToastUtils.getInstance().showToast(this, Constants.ERROR_CODE_MESSAGES.get(retCode), 1);
        }
    }
}
