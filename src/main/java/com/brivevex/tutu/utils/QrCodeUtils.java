/*
 * Renders text as a black-and-white QR code bitmap with zxing and puts it straight into an
 * ImageView; invalid input or an encoding failure leaves the view as it was.
 */
package com.brivevex.tutu.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes with zxing.
 */
public class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** Encodes the text as a size x size px QR code and shows it in the image view. */
    public static void generateQRCodeImage(String text, ImageView imageView, int size) {
        // Empty or blank text, a missing view or a non-positive size returns without touching the
        // view.
        if (StringUtils.isEmpty(text) || imageView == null || size <= 0) {
            return;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // A one-module quiet zone, smaller than zxing's default, leaves more of the size for the
        // code itself; level M lets roughly 15% of the code be damaged.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // Width and height come from the matrix, not the request, because the writer may
            // return a matrix larger than asked for.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha and uses two bytes per pixel, which is enough for pure black
            // and white.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            LogUtils.e("QrCodeUtils", e);
        }
    }
}
