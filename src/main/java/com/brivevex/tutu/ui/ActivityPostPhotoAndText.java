/*
 * Lets a user write a text post, attach photos from the album or the camera, and publish it.
 * Photos are kept in selectedImages, which also holds a placeholder that PostImageAdapter keeps
 * sorted last and draws as the add cell. The album browser reports picks through onImageSlected,
 * and the camera result arrives in onActivityResult. Tapping the toolbar's right menu checks the
 * text, switches to the posting state and calls ensureContentContainer, which either hands the
 * photos to BulkImageUploader or sends the text alone; onNetworkResponse then closes the screen on
 * success or restores the post button on failure.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.ChoosableImage;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserDynamic;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.customeview.ProgressWheel;
import com.brivevex.tutu.utils.AnimationUtils2;
import com.brivevex.tutu.utils.BulkImageUploader;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.DeviceUtils;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.ListDialog;
import com.brivevex.tutu.wigdet.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions makes PermissionsDispatcher generate a helper class; the calls to
 * PostPhotoPermissionsDispatcher check or request the permission before running showAlbum or
 * showCamera, and route the user's answer to the rationale and denied handlers.
 */
@RuntimePermissions
public class ActivityPostPhotoAndText extends ActivityBase implements ActivityDynamicImageBrowser
        .OnImageSelectedListener, ListDialog.PositionClickListener {

    /**
     * Cloud keys generated for the current post, cleared and refilled by each
     * ensureContentContainer call; whether it ends up empty decides between a photo upload and a
     * text-only post.
     */
    List<String> cloudKeys = new ArrayList<>();

    private EditText contentEdit;

    GridView imageGrid;

    private PostImageAdapter imageAdapter;

    /**
     * Chosen photos plus the add placeholder inserted by PostImageAdapter's constructor, so after
     * setView it is never empty; it is also handed to the album browser as the current selection.
     */
    private ArrayList<ChoosableImage> selectedImages;

    /**
     * Target file of the last camera request, read back in onActivityResult to build the new
     * image.
     */
    private File photoFile;

    /**
     * Static, so this count of camera photos added is shared by every instance and outlives any
     * one activity.
     */
    public static int cameraPhotoCount;

    Handler handler;


    private List<String> uploadedKeys = new ArrayList<>();


    private LoginUser loginUser;

    BulkImageUploader uploader;


    ListDialog pickerDialog;
    /**
     * True from the post tap until a failed response; while it is set, onBackPressed asks before
     * leaving.
     */
    boolean posting;
    View progressView;

    private View locationView;

    /**
     * Created anew in each onResume; onNetworkResponse dismisses it, so a response is expected
     * only after onResume has run.
     */
    private LoadingDialog sendingDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_post_photo_and_text);
        setView();

    }


    /**
     * Order matters: selectedImages must exist before PostImageAdapter is constructed, because the
     * constructor adds the placeholder to it.
     */
    public void setView(){
        loginUser = FragmentBase.getLoginUser();
        contentEdit = (EditText) findViewById(R.id.dynamicTextView);
        imageGrid = (GridView) findViewById(R.id.uploadPhotosView);
        locationView = findViewById(R.id.locationView);
        locationView.setOnClickListener(this);
        selectedImages = new ArrayList<>();
        imageAdapter = new PostImageAdapter(context);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new PostItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                onBackPressed();
                break;
            case R.id.toolbarRightMenu:

                // Text is required even when photos are attached; an empty body stops here with a
                // toast and nothing is uploaded.
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtils.getInstance().showToast(context, getString(R.string.please_input_content));
                    return;
                }
                // Looked up on the first post and reused by onNetworkResponse to hide it again.
                if(progressView == null) {
                    progressView = findViewById(R.id.progressBar);
                }
                progressView.setVisibility(View.VISIBLE);
                AnimationUtils2.afterLoadingAnim(progressView, 1.5F, 300);
                posting = true;
                // Hiding the post button keeps a second tap from starting another upload while
                // this one runs.
                toolbarRightMenuView.setVisibility(View.GONE);
                ensureContentContainer();
                hideSoftKeyboard(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A post in flight gets a confirmation dialog; both of its buttons share one
        // PostCancelDialogListener.
        if(posting) {
            PostCancelDialogListener cancelListener = new PostCancelDialogListener(this);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage ("动态正在发布中，确定要取消发布？").setPositiveButton(R.string.sure,
                            cancelListener).
                    setNegativeButton (R.string.cancel,
                    cancelListener).
                    create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPositionClick(int position) {
        // Position 0 is the album and 1 the camera; each goes through the generated dispatcher so
        // the permission is checked or requested first.
        pickerDialog.dismiss();
        switch (position) {
            case 0:
                PostPhotoPermissionsDispatcher.showAlbumWithCheck(this);
                break;
            case 1:
                PostPhotoPermissionsDispatcher.showCameraWithCheck(this);
                break;
            default:
                break;
        }
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showAlbum() {
        //打开相册
        ActivityDynamicImageBrowser.setOnImageSelectedListener(this);
        // Registering this activity as the static listener is how picks reach onImageSlected;
        // onDestroy clears it again.
        Intent intent = new Intent(context, ActivityDynamicImageBrowser.class);
        intent.putParcelableArrayListExtra("com.brivevex.tutu.ui_extra_key_selected_image_list", selectedImages);
        // The image limit comes from a resource integer and is passed along with the current
        // selection, placeholder included.
        int extra_key_image_max_size = getResources().getInteger(R.integer.dynamic_publish_max_images);
        intent.putExtra("com.brivevex.tutu.ui_extra_key_extra_key_image_max_size", extra_key_image_max_size);
        // Request code 10 only leads to a log line in onActivityResult, since the selection itself
        // arrives through the listener.
        startActivityForResult(intent, 10);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showRationaleForAlbum(PermissionRequest request) {
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R
                .string.alert_external_permission), new PostGalleryPermissionDialogListener(this,
                request));
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onAlbumDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_external_permission));
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showCamera() {
        //打开相机
        String action = MediaStore.ACTION_IMAGE_CAPTURE;
        Intent intent = new Intent(action);
        // A unique name in the public DCIM folder; EXTRA_OUTPUT tells the camera app to write the
        // full image there, so onActivityResult can read it back through photoFile.
        String fileName = StringUtils.getUniqueString() + ".jpeg";
        photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DCIM), fileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, 108);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showRationaleForCamera(PermissionRequest request) {
        showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R
                .string.alert_camera_permission), new PostCameraPermissionDialogListener(this,
                request));
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils.getInstance().showDialog(this, getString(R.string.denied_camera_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run showAlbum or showCamera when granted, or
        // the OnPermissionDenied handler when refused.
        PostPhotoPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener so the image browser no longer holds this finished activity.
        ActivityDynamicImageBrowser.setOnImageSelectedListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    LogUtils.i(tag, "选择的图片有： " + selectedImages);
                    break;
                case 108:
                    // The camera may return OK without writing the file, so existence is checked
                    // before building the image.
                    if (photoFile != null && photoFile.exists()) {

                        String absolutePath = photoFile.getAbsolutePath();//可用于加载图片的地址
                        String uri = Uri.fromFile(photoFile).toString();//可用于加入被选择文件列表，作为唯一标志
                        ChoosableImage choosableImage = new ChoosableImage();
                        LogUtils.i(tag, "拍照获取的图片地址： " + absolutePath);
                        choosableImage.localPath = absolutePath;
                        choosableImage.localImageUri = uri;
                        // chooseTime is now, below the placeholder's Long.MAX_VALUE, so the sort
                        // in notifyDataSetChanged places the new photo before the add cell.
                        choosableImage.chooseTime = System.currentTimeMillis();
                        choosableImage.fromCamera = true;
                        choosableImage.choosed = true;
                        cameraPhotoCount++;
                        if (selectedImages != null && imageAdapter != null) {
                            selectedImages.add(choosableImage);
                            imageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.getInstance().showToast(this, "选择图片出错");
                    }
                    break;
                default:
                    break;
            }
        }
}


    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);
        // Dismissed for every response, success or not, before the result is examined.
        sendingDialog.dismiss();
        // Code 0 means success; request ids 1 and 2 are both treated as a finished post.
        if (result.getCode() == 0) {
            switch (requestId) {
                case 1:
                case 2:
                    UserDynamic userDynamic = result.getObject(UserDynamic.class);
                    // The created post is returned to the caller only when the response parses
                    // into a UserDynamic; the activity finishes either way.
                    if (userDynamic != null) {
                       //发布成功 将数据返回列表
                        setResult(RESULT_OK,new Intent().putExtra("com.brivevex.tutu.ui.dynamic",userDynamic));
                    }
                    //发布成功
                    progressView.setVisibility(View.GONE);
                    this.finish();
                    break;
                default:
                    break;
            }
        } else {
            // Any nonzero code ends the posting state and shows the post button again so the user
            // can retry; the message is looked up by code in Constants.ERROR_MESSAGES.
            progressView.setVisibility(View.GONE);
            posting = false;
            toolbarRightMenuView.setVisibility(View.VISIBLE);
            ToastUtils.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(result.getCode()));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setToolbarMiddleTitle("发布动态");
        setToolBarRightMenu("发布", this);
        sendingDialog = new LoadingDialog(context);
        sendingDialog.setTitle(getString(R.string.sending));
    }


    /**
     * Builds one upload item per real photo, then either starts BulkImageUploader with the post
     * text carried by PhotoUploadListener or, with no photos, shows the sending dialog and posts
     * the text at once. For example, with two photos the list is [photoA, photoB, add]: indexes 0
     * and 1 become items, index 2 is skipped, cloudKeys holds two keys and the upload path is
     * taken.
     */
    private void ensureContentContainer() {

        String contentText = contentEdit.getText().toString();
        List<BulkImageUploader.ImageItem> images = new ArrayList<>();
        LogUtils.i(tag, "  待上传的图片有：" + selectedImages);
        cloudKeys.clear();
        for (int i = 0; i < selectedImages.size(); i++) {
            // the "add" placeholder has no local path and is not uploaded
            if(StringUtils.isEmpty(selectedImages.get(i).localPath))
                continue;
            ChoosableImage choosableImage = selectedImages.get(i);
            BulkImageUploader.ImageItem imageItem = new BulkImageUploader.ImageItem();
            // Index i serves as both the grid child position and imageId; they line up because the
            // placeholder sorts last, so no skipped entry comes before a real one.
            imageItem.imageView = (ImageView) imageGrid.getChildAt(i).findViewById(R.id.imageView);
            // The bucket is left unset when the user or its AliOos data is missing.
            if (loginUser != null && loginUser.getAliOos()!=null)
                imageItem.bucketName = loginUser.getAliOos().getBucketTwo();
            // A new key for each image on every attempt, so a retried post uploads under fresh
            // keys.
            imageItem.cloudKey = DeviceUtils.generateImageCloudKey();
            cloudKeys.add(imageItem.cloudKey);
            imageItem.imageUri = choosableImage.localImageUri;
            imageItem.localPath = choosableImage.localPath;
            imageItem.imageId = i;
            images.add(imageItem);
        }
        LogUtils.i(tag, "  待上传的图片的云端键名：" + cloudKeys);
        if (cloudKeys != null && cloudKeys.size() > 0) {
            uploader = new BulkImageUploader(this, images, new PhotoUploadListener(this,contentText));
            uploader.upload();
        } else {
            sendingDialog.show();
            HttpUtils.getHttpUtils().uploadDynamic(contentText, null,
                    0, 2, this);
        }

    }


    @Override
    public void onImageSlected(ChoosableImage choosableImage) {
        // Toggles membership: an image already in the list is removed, otherwise added; contains
        // relies on ChoosableImage's equals, and either path re-sorts through the adapter's
        // notifyDataSetChanged.
        if (selectedImages.contains(choosableImage)) {
            selectedImages.remove(choosableImage);
            imageAdapter.notifyDataSetChanged();
        } else {
            selectedImages.add(choosableImage);
            imageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows selectedImages in the grid, re-sorts the list with Collections.sort before each
     * refresh, and draws any entry without a local path as the add cell.
     */
    class PostImageAdapter extends BaseAdapter {
        // The listeners split out of this class reach the enclosing activity through this field.
        final ActivityPostPhotoAndText activity = ActivityPostPhotoAndText.this;



        /**
         * Four square cells across the screen with five 6dp gaps; at 1080px width and 3x density,
         * 6dp is 18px, so each side is (1080 - 90) / 4 = 247px.
         */
        private int itemSize = (ViewUtils.getScreenWidth(ApplicationLike.instance) - DensityUtils.dp2px(6.0F) * 5) / 4;
        private int padding = DensityUtils.dp2px(3.0F);

        // sorted last (largest chooseTime), shown as the "add" cell
        private ChoosableImage placeholderImage = new ChoosableImage();
        private AbsListView.LayoutParams itemLayoutParams;
        private Context context;

        public PostImageAdapter(Context context) {
            placeholderImage.chooseTime = Long.MAX_VALUE;
            selectedImages.add(placeholderImage);
            try {
                // A sort failure is caught and sent to CrashReporter instead of crashing, leaving
                // the list in its current order.
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(selectedImages);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
            }
            itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            try {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(selectedImages);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable("" + e.getMessage()));
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // At most 8 cells are shown; with 8 photos plus the placeholder the list has 9
            // entries, and the placeholder, sorted last at index 8, is not displayed.
            return selectedImages.size()<=8?selectedImages.size():8;
        }

        @Override
        public Object getItem(int position) {
            return selectedImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.grid_square_image_item2, null);
                holder = new ViewHolder();
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.itemView.setLayoutParams(itemLayoutParams);
                holder.itemView.setPadding(padding, padding, padding, padding);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.addImageView = (ImageView) convertView.findViewById(R.id.imageAdd);
                holder.progressWheel = (ProgressWheel) convertView.findViewById(R
                        .id.progressWheel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChoosableImage choosableImage = selectedImages.get(position);
            if (StringUtils.isEmpty(choosableImage.localPath)) {
                holder.imageView.setVisibility(View.INVISIBLE);
                holder.addImageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addImageView.setVisibility(View.INVISIBLE);
                loadImage(choosableImage.localImageUri, holder.imageView);
            }
            return convertView;
        }

        /**
         * Requests decoding at the cell size, and PhotoLoadingListener receives the loading events
         * for this view and uri.
         */
        final void loadImage(String uri, ImageView photoView) {
            ImageLoader.getInstance().displayImage(uri, photoView, ImageOptionsUtils
                    .getDisplayImageOptions(new ImageSize(itemSize, itemSize)), new
                    PhotoLoadingListener(this, photoView, uri));
        }

    }


    class ViewHolder {
        View itemView;
        ImageView imageView;
        ImageView addImageView;
        ProgressWheel progressWheel;
    }

}
