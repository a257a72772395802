/*
 * Collects a person's name, ID number and front and back ID card images, then hands them to the
 * face-scan step. Every edit in either field goes through afterTextChanged to updateSubmitButton,
 * which enables submit only when both fields have text and both bitmaps are set. Tapping an image
 * view opens the library browser with a picture listener built around this fragment. On submit,
 * the inputs are checked again and copied into the shared request object, and
 * FragmentPersonScanFaceAuth is added to the container as the next fragment.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.request.ReqPersonScanAuthObj;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.StringUtils;

public class FragmentPersonManulAuth extends FragmentBase implements TextWatcher {
    private EditText nameEdit;
    private EditText idNumberEdit;
    /**
     * Package-private, unlike the edit fields; this class only reads the two bitmaps, in
     * updateSubmitButton and the submit checks.
     */
    ImageView frontImageView;
    ImageView backImageView;
    private Button submitButton;
    Bitmap frontBitmap;
    Bitmap backBitmap;
    /**
     * One request object is reused for every submit; each submit overwrites its name and pno
     * before passing it on.
     */
    private ReqPersonScanAuthObj personAuthObj = new ReqPersonScanAuthObj();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_person_manul_auth, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nameEdit = (EditText) contentView.findViewById(R.id.nameView);
        nameEdit.addTextChangedListener(this);
        idNumberEdit = (EditText) contentView.findViewById(R.id.IDNumberView);
        idNumberEdit.addTextChangedListener(this);
        frontImageView = (ImageView) contentView.findViewById(R.id.IDCardFrontView);
        backImageView = (ImageView) contentView.findViewById(R.id.IDCardBackView);
        submitButton = (Button) contentView.findViewById(R.id.submitView);
        // The button starts disabled with the plain background until updateSubmitButton finds all
        // four inputs present.
        submitButton.setBackgroundResource(R.drawable.btn_normal_bg);
        submitButton.setEnabled(false);
        // Passing this compiles only because FragmentBase supplies View.OnClickListener; all three
        // clicks land in onClick below.
        submitButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only while attached and visible, so a hidden instance does not
        // overwrite the toolbar.
        if (activity != null && !isHidden())
        activity.setToolbarMiddleTitle("个人认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbarNavigation:
                if (previousFragment != null) {
                    // 显示后退页面
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.IDCardFrontView:
                // The listener receives this fragment so the chosen picture can be stored on it.
                ActivityImageLibraryBrowser.setOnPictureSelectedListener(new ManualAuthBackPictureListener(this));
                ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
                break;
            case R.id.IDCardBackView:
                ActivityImageLibraryBrowser.setOnPictureSelectedListener(new ManualAuthFrontPictureListener(this));
                ActivityImageLibraryBrowser.chooseImageFromLibrary(this);
                break;
            case R.id.submitView:
                String name = nameEdit.getText().toString();
                // The name is validated untrimmed, so surrounding spaces go to isChineseName as
                // typed.
                if (!StringUtils.isChineseName(name)) {
                    nameEdit.setError("请输入真实的名字");
                    return;
                }
                // The ID is trimmed but only tested for emptiness here; "   " is rejected while
                // any non-blank text passes.
                String idNumber = idNumberEdit.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber)) {
                    idNumberEdit.setError("请输入正确的身份证号");
                    return;
                }
                // The front image is checked first, so only one dialog appears at a time.
                if (frontBitmap==null){
                    ToastUtils.getInstance().showDialog(activity,"请上传身份证正面照片");
                    return;
                } if (backBitmap==null){
                    ToastUtils.getInstance().showDialog(activity,"请上传身份证反面照片");
                    return;
                }

                personAuthObj.setName(name);
                personAuthObj.setPno(idNumber);
                // No face image exists yet, so null is passed for it.
                FragmentPersonScanFaceAuth fragmentPersonScanFaceAuth = FragmentPersonScanFaceAuth.newInstance(frontBitmap,backBitmap,null,personAuthObj);
                setFragmentNext(fragmentPersonScanFaceAuth);
                addFragment(R.id.activityPersonAuthContainer,fragmentPersonScanFaceAuth);
                break;
        }
    }

    /**
     * Resets to disabled first, then re-enables only if all four inputs exist, and returns that
     * outcome. It uses untrimmed text: an ID of "  " enables the button, and the trimmed check in
     * onClick then rejects it.
     */
    final boolean updateSubmitButton() {
        submitButton.setBackgroundResource(R.drawable.btn_normal_bg);
        submitButton.setEnabled(false);
        if (!TextUtils.isEmpty(nameEdit.getText().toString())
                && !TextUtils.isEmpty(idNumberEdit.getText().toString())
                && frontBitmap != null && backBitmap !=null) {
            submitButton.setBackgroundResource(R.drawable.btn_red_selector);
            submitButton.setEnabled(true);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change in either edit field.
        updateSubmitButton();
    }
}
