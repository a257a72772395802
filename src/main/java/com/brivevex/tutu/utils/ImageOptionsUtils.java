/*
 * Configures the global Universal-Image-Loader and builds DisplayImageOptions from one base
 * builder. The base sets placeholders, memory and disk caching, EXIF handling and RGB_565
 * decoding. initImageLoader must run before any image is displayed, and it installs the lazily
 * cached default options as the loader's default. The other getters build fresh options on every
 * call, adding a size-limiting pre-processor or a rounded-corner displayer on top of the same
 * base.
 */
package com.brivevex.tutu.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivevex.tutu.R;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Universal-Image-Loader set-up and the display options shared by the screens.
 */
public class ImageOptionsUtils {

    /**
     * Built lazily on the first call and shared by every caller after that.
     */
    private static DisplayImageOptions displayImageOptions;

    private ImageOptionsUtils() {
    }

    /** Initialises the global ImageLoader once; later calls do nothing. */
    public static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader.init must run only once, so a second call returns before building another
        // configuration.
        if (imageLoader.isInited()) {
            return;
        }
        // Takes an eighth of the heap, capped at 32 MB: a 256 MB heap gives 32 MB and a 128 MB
        // heap gives 16 MB.
        int memoryCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024);
        // The application context is passed so that the singleton loader never holds on to an
        // activity. LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(memoryCacheSize))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(300)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(getDisplayImageOptions())
                .build();
        imageLoader.init(config);
    }

    /** Cached in memory and on disk, decoded as RGB_565. */
    public static DisplayImageOptions getDisplayImageOptions() {
        if (displayImageOptions == null) {
            displayImageOptions = baseBuilder().build();
        }
        return displayImageOptions;
    }

    /**
     * Like {@link #getDisplayImageOptions()}, but the decoded bitmap is scaled down to fit the given
     * size before it is cached, so thumbnails do not keep full-resolution bitmaps.
     */
    public static DisplayImageOptions getDisplayImageOptions(final ImageSize size) {
        // EXACTLY replaces the base's power-of-two sampling, so decoding already aims at the
        // target size, and the pre-processor then shrinks the bitmap before it is cached.
        return baseBuilder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // The size is captured when the options are built and read on every
                        // decode.
                        return scaleToFit(bitmap, size.getWidth(), size.getHeight());
                    }
                })
                .build();
    }

    /** Shows images with rounded corners of the given radius in px (0 gives square corners). */
    public static DisplayImageOptions getRoundCornerImageOptions(int radius) {
        // A negative radius is clamped to 0.
        return baseBuilder()
                .displayer(new RoundedBitmapDisplayer(Math.max(0, radius)))
                .build();
    }

    /** A UIL uri for a drawable resource, e.g. "drawable://2130837504". */
    public static String generateLocalResImgUri(int drawableResId) {
        // Produces the drawable scheme prefix followed by the numeric resource id, which the
        // loader resolves back to the resource.
        return ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(drawableResId));
    }

    /** A UIL uri for a file in the app's assets, e.g. "assets://welcome_1.jpg". */
    public static String generateAssetsImgUri(String assetPath) {
        return ImageDownloader.Scheme.ASSETS.wrap(assetPath);
    }

    /** A picture that is loading, has no address or can't be had shows the placeholder in its place. */
    private static DisplayImageOptions.Builder baseBuilder() {
        // Each call returns a new builder, so callers can add settings without changing the shared
        // defaults.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_placeholder)
                .showImageForEmptyUri(R.drawable.image_placeholder)
                .showImageOnFail(R.drawable.image_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Scales down but never up, keeping the aspect ratio by taking the smaller of the two ratios.
     * For example, 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25, which yields 500x250.
     */
    static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // A non-positive limit means no limit, and the bitmap is returned untouched.
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        if (scale >= 1f) {
            return bitmap;
        }
        // Each side is clamped to 1 so that a very thin image never gets a zero dimension.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        // createScaledBitmap may return the same bitmap; recycling the source only when a new
        // bitmap was made keeps the returned one usable.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
