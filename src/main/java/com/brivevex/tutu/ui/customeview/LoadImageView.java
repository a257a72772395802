/*
 * Routes every image through the shared ImageLoader singleton with display options from
 * ImageOptionsUtils; the top-rounded variant builds its own options whose displayer wraps the
 * loaded bitmap in TopRoundedDrawable. Empty uris never reach the loader: they cancel any pending
 * load for this view and clear it, which keeps a reused view from later showing an old image.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.brivevex.tutu.utils.ImageOptionsUtils;

/**
 * ImageView that loads its picture from a Universal-Image-Loader uri: http(s) urls, files, or
 * "drawable://id" uris made by ImageOptionsUtils.generateLocalResImgUri.
 */
public class LoadImageView extends ImageView {

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image as it is. An empty uri clears the view.
     */
    public void setUri(String uri) {
        display(uri, ImageOptionsUtils.getDisplayImageOptions());
    }

    /**
     * Loads the image with all four corners rounded by radius px.
     */
    public void setUriRoundCornerImage(String uri, int radius) {
        display(uri, ImageOptionsUtils.getRoundCornerImageOptions(radius));
    }

    /**
     * Loads the image with only the two top corners rounded by radius px (cards whose bottom joins
     * a text area).
     */
    public void setUriTopRoundCornerImage(String uri, int radius) {
        // Copies the default options and swaps only the displayer; a negative radius is clamped to
        // 0, giving square corners.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ImageOptionsUtils.getDisplayImageOptions())
                .displayer(new TopRoundedDisplayer(Math.max(0, radius)))
                .build();
        display(uri, options);
    }

    private void display(String uri, DisplayImageOptions options) {
        // Null and zero-length uris both take this branch.
        if (TextUtils.isEmpty(uri)) {
            // Cancelling first stops a load started earlier from filling the view after it was
            // cleared.
            ImageLoader.getInstance().cancelDisplayTask(this);
            setImageDrawable(null);
            return;
        }
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    /**
     * Shows the bitmap with its top corners rounded.
     */
    private static class TopRoundedDisplayer implements BitmapDisplayer {
        private final int radius;

        TopRoundedDisplayer(int radius) {
            this.radius = radius;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            // The ImageAware receives the rounded drawable instead of the raw bitmap.
            imageAware.setImageDrawable(new TopRoundedDrawable(bitmap, radius));
        }
    }

    private static class TopRoundedDrawable extends Drawable {
        private final Bitmap bitmap;
        private final float radius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();

        TopRoundedDrawable(Bitmap bitmap, float radius) {
            this.bitmap = bitmap;
            this.radius = radius;
            // The shader paints the bitmap unscaled from the drawable's origin; any scaling comes
            // from the ImageView's image matrix around the intrinsic size.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onBoundsChange(android.graphics.Rect bounds) {
            super.onBoundsChange(bounds);
            // The path is rebuilt whenever the bounds change, at the origin with the bounds' width
            // and height.
            rect.set(0, 0, bounds.width(), bounds.height());
            // Clears the previous outline; the radii below are x/y pairs for top-left, top-right,
            // bottom-right and bottom-left, so only the top pairs are rounded.
            path.reset();
            // Top-left and top-right rounded, bottom corners square.
            path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Reporting the bitmap size lets the ImageView scale the drawable by its scaleType.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter go to the paint, so they apply to the whole path.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
