package com.brivevex.tutu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding helpers: Base64 text, AES encryption of request fields, and image compression.
 */
public class CryptoUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CryptoUtils() {
    }

    /** Base64 without line breaks. */
    public static class Base64Encoder {

        private Base64Encoder() {
        }

        public static String encode(byte[] data) {
            return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
        }

        public static String encode(String text) {
            return text == null ? null : encode(text.getBytes(UTF_8));
        }

        /** Decodes Base64 text back to UTF-8 text; null when the input is null or not Base64. */
        public static String decode(String base64) {
            if (base64 == null) {
                return null;
            }
            try {
                return new String(Base64.decode(base64, Base64.DEFAULT), UTF_8);
            } catch (IllegalArgumentException e) {
                LogUtils.e("Base64Encoder", e);
                return null;
            }
        }
    }

    /** AES/ECB/PKCS5 encryption of request fields with the key shared with the server. */
    public static class AesEncryptor {

        /** 16-byte key agreed with the server; replace with the deployment's value. */
        static String key = "0123456789abcdef";

        private AesEncryptor() {
        }

        /** The encrypted UTF-8 bytes of the text; null when the text is null or encryption fails. */
        public static byte[] encrypt(String text) {
            if (text == null) {
                return null;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
                return cipher.doFinal(text.getBytes(UTF_8));
            } catch (Exception e) {
                LogUtils.e("AesEncryptor", e);
                return null;
            }
        }
    }

    /** Scales and re-encodes images before upload. */
    public static class ImageCompressor {

        private static final String TAG = "ImageCompressor";

        protected ImageCompressor() {
        }

        /**
         * Decodes the image file scaled down to about maxWidth x maxHeight, writes it as JPEG into the
         * temp cache and returns the new file's path; null when the file cannot be decoded or written.
         */
        public static String compressBitmap(String path, int maxWidth, int maxHeight) {
            if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            Bitmap scaled = compressBitmap(bitmap, maxWidth, maxHeight);
            return saveBitmapToFile(scaled, StringUtils.getUniqueString() + ".jpeg");
        }

        /** The bitmap scaled down (keeping its aspect ratio) to fit maxWidth x maxHeight. */
        public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
            if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
                return bitmap;
            }
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            if (scale >= 1f) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        /**
         * Re-encodes the bitmap as JPEG, lowering the quality until it is at most maxKb kilobytes
         * (or the quality reaches 10), and returns the decoded result.
         */
        public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() / 1024 > maxKb && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            Bitmap result = Bytes2Bimap(out.toByteArray());
            return result != null ? result : bitmap;
        }

        /** Writes the bitmap as JPEG into the temp cache under the given name; returns its path or null. */
        public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
            if (bitmap == null) {
                return null;
            }
            File file = new File(StorageUtils.getTempCacheDir(), fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                return file.getAbsolutePath();
            } catch (IOException e) {
                LogUtils.e(TAG, e);
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /** Decodes the image file, or null when there is none. */
        public static Bitmap fileToBitmap(String path) {
            if (StringUtils.isEmpty(path)) {
                return null;
            }
            return BitmapFactory.decodeFile(path);
        }

        public static Bitmap Bytes2Bimap(byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
            int sample = 1;
            if (maxWidth <= 0 || maxHeight <= 0) {
                return sample;
            }
            while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            return sample;
        }
    }
}
