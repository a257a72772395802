/*
 * Lets the user pick local images from a grid, starting from a selection and a limit passed in the
 * intent. onCreate starts LoadImagesTask, which reads the images off the UI thread through
 * ImageHelper and then builds the grid adapter on the UI thread. Each tap toggles a ChoosableImage
 * in selectedImages and mirrors the state onto the ImageBean and its checkbox. The static listener
 * hears every toggle, whether an add or a removal. onDestroy cancels the task and drops the
 * adapter, the list and the grid.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.CommonViewHolder;
import com.brivevex.tutu.model.ChoosableImage;
import com.brivevex.tutu.model.ImageBean;
import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityDynamicImageBrowser extends ActivityBase implements AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * Static, so one listener serves every instance and stays set until setOnImageSelectedListener
     * replaces it.
     */
    private static OnImageSelectedListener listener;
    private ImageGridAdapter imageAdapter;
    private Context context;
    /**
     * Read from the intent; it is 0 when the extra is absent.
     */
    private int maxSelectable;
    /**
     * Starts empty and is replaced by the intent's list when one is present; onItemClick finds
     * entries through equals, using a new ChoosableImage that has only localPath set.
     */
    ArrayList<ChoosableImage> selectedImages;
    /**
     * The image of the last tap, handed to the listener.
     */
    private ChoosableImage currentImage;
    private LoadImagesTask loadTask;

    public static void setOnImageSelectedListener(OnImageSelectedListener
                                                          onImageSelectedListener) {
        listener = onImageSelectedListener;
    }

    public interface OnImageSelectedListener {
        public void onImageSlected(ChoosableImage image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_dynamic_image_growser_layout);
        context = this;
        selectedImages = new ArrayList<ChoosableImage>();
        maxSelectable = getIntent().getIntExtra
                ("com.brivevex.tutu.ui_extra_key_extra_key_image_max_size", 0);

        ArrayList<ChoosableImage> imageList = getIntent().getParcelableArrayListExtra("com.brivevex.tutu.ui_extra_key_selected_image_list");
        if (null != imageList) {
            selectedImages = imageList;
        }

        gridView = (GridView) findViewById(R.id.gridview);
        // The loading view stays up until the task's post-execute step hides it.
        showLoadingView(true);
        loadTask = new LoadImagesTask();
        loadTask.execute();

        setToolbarMiddleTitle("选择图片");
        setToolBarRightMenu("确定", new DynamicBrowserRightMenuListener(this));

        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ImageBean fileInfo = (ImageBean) gridView
                .getItemAtPosition(i);
        // Only localPath is set before the lookup; the other fields are filled in only when
        // adding.
        currentImage = new ChoosableImage();
        currentImage.localPath = fileInfo.getUrl();
        // 已经选中，则设置未选中
        if (selectedImages.contains(currentImage)) {
            ChoosableImage image = selectedImages.get(selectedImages
                    .indexOf(currentImage));
            image.choosed = false;
            // Removing a camera image lowers the camera count kept in ActivityPostPhotoAndText.
            if (image.fromCamera) {
                ActivityPostPhotoAndText.cameraPhotoCount--;
            }
            selectedImages.remove(currentImage);
            fileInfo.setChecked(false);
        } else {

            // The tap is refused when the list holds maxSelectable + 1 entries; for example, with
            // a limit of 9, adding stops once 10 images are selected.
            if (selectedImages.size() == (maxSelectable + 1)) {
                ToastUtils.getInstance().showDialog(context, "最多选择张" + maxSelectable + "图片");
                return;
            }
            currentImage.thumbnailPath = fileInfo.getThumbnailPath();
            currentImage.choosed = true;
            currentImage.localPath = fileInfo.getUrl();
            currentImage.localImageUri = Uri.fromFile(new File(fileInfo.getUrl())).toString();
            // Selection time in milliseconds.
            currentImage.chooseTime = System.currentTimeMillis();
            selectedImages.add(currentImage);
            fileInfo.setChecked(true);
        }

        // On a removal the listener receives the lookup object, which carries only localPath, not
        // the stored entry.
        if (null != listener) {

            listener.onImageSlected(currentImage);
        }
        // The tapped cell's checkbox is updated directly, because the adapter is not notified of
        // the change.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkBox.setChecked(fileInfo.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so the grid is not touched after the activity
        // is destroyed.
        if (null != loadTask) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Clears ImageLoader's shared memory cache, not only this screen's thumbnails.
        ImageLoader.getInstance().getMemoryCache().clear();
        if (null != imageAdapter) {
            imageAdapter.clear();
            imageAdapter.notifyDataSetChanged();
        }
        imageAdapter = null;
        selectedImages = null;
        gridView = null;
    }

    class LoadImagesTask extends AsyncTask<Void, Void, List<ImageBean>> {
        /**
         * Runs off the UI thread and hands ImageHelper the current selection together with the
         * context.
         */
        protected List<ImageBean> doInBackground(Void... voids) {
            return loadLocalImages(voids);

        }

        protected List<ImageBean> loadLocalImages(Void... voids) {
            return ImageHelper.getLocalImages(context, selectedImages);
        }

        @Override
        protected void onPostExecute(List<ImageBean> fileBeans) {
            onImagesLoaded(fileBeans);
        }

        protected void onImagesLoaded(List<ImageBean> imageList) {
            // A null or empty result, or a grid already cleared in onDestroy, leaves the grid
            // without an adapter, but the loading view is hidden either way.
            if (null != imageList && imageList.size() > 0 && gridView != null) {
                imageAdapter = new ImageGridAdapter(context,
                        imageList);
                if (null != gridView) {
                    gridView.setAdapter(imageAdapter);
                }
            }
            showLoadingView(false);
            super.onPostExecute(imageList);
        }


    }

    /**
     * Shows thumbnails from file paths, decoded to a square target of a quarter of the screen
     * width.
     */
    class ImageGridAdapter extends ArrayAdapter<ImageBean> {
        private final DisplayImageOptions imageOptions;

        public ImageGridAdapter(Context context,
                                List<ImageBean> groupList
        ) {
            super(context, 0, groupList);
            int screnWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
            // For example, a 1080 px screen gives a 270 x 270 target size.
            int width = screnWidth / 4;
            imageOptions = ImageOptionsUtils.getDisplayImageOptions(new ImageSize(width, width));
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // CommonViewHolder inflates grid_item or reuses the recycled cell and caches its child
            // views.
            CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(
                    getContext(), convertView, parent, R.layout.grid_item,
                    position);
            ImageView imageView = (ImageView) viewHolder
                    .getView(R.id.image_item);
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.checkbox);

            final ImageBean imageBean = (ImageBean) getItem(position);
            // The checkbox state comes from the ImageBean, which onItemClick updates on each tap.
            checkBox.setChecked(imageBean.isChecked());
            ImageLoader.getInstance().displayImage("file://" + imageBean.getThumbnailPath(), imageView, imageOptions);
            return viewHolder.getConvertView();
        }
    }
}
