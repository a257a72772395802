/*
 * Decorates list rows with a text tag taken from the user's first industry category, coupon status
 * stamps and an input length filter. Coupon stamps are drawn at run time into a bitmap sized to
 * the text and scaled by the screen density, then rotated on the image view. STAMP_COLOR marks
 * used coupons and STAMP_GREY marks expired ones.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.model.CatergoryTag;
import com.brivevex.tutu.model.IndustryCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserCoupon;

import java.util.List;

/**
 * Small view decorations: the merchant tag next to a name, coupon status stamps and input limits.
 */
public class DynamicTagUtils {

    /**
     * Stroke and text colour of the used stamp; expired stamps and the expired status text use
     * STAMP_GREY.
     */
    private static final int STAMP_COLOR = Color.parseColor("#E64340");
    private static final int STAMP_GREY = Color.parseColor("#999999");

    private DynamicTagUtils() {
    }

    /**
     * Shows the merchant's first industry category in the tag view; personal users (type 1) and
     * merchants without a category get no tag.
     */
    public static void setDynamicTag(TextView tagView, User user) {
        if (tagView == null) {
            return;
        }
        String tag = null;
        // Only the first category and its first tag are read, and later entries are ignored. A
        // null anywhere along the path leaves the tag empty.
        if (user != null && user.getUserType() != 1) {
            List<IndustryCatergory> categories = user.getCategorys();
            if (categories != null && !categories.isEmpty() && categories.get(0) != null) {
                List<CatergoryTag> tags = categories.get(0).getCategoryList();
                if (tags != null && !tags.isEmpty() && tags.get(0) != null) {
                    tag = tags.get(0).getName();
                }
            }
        }
        // The view is hidden when there is no tag, so a recycled row never shows an earlier user's
        // tag.
        if (StringUtils.isEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(tag);
            tagView.setVisibility(View.VISIBLE);
        }
    }

    /** Turns the status text into a tilted "已过期" stamp over an expired coupon. */
    public static void setCouponExpiredRotate(Activity activity, TextView statusView) {
        if (statusView == null) {
            return;
        }
        statusView.setText("已过期");
        statusView.setTextColor(STAMP_GREY);
        // Rotation is a property of the view itself and stays in place until something resets it.
        statusView.setRotation(-30f);
    }

    /** Limits the input to at most maxWords characters. */
    public static void setMaxInputWords(EditText editText, int maxWords) {
        if (editText != null) {
            // Replaces any filters already on the field rather than adding to them.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWords)});
        }
    }

    /**
     * Stamps a held coupon as "已使用" (used) or "已过期" (expired); a coupon that can still be used
     * shows no stamp.
     */
    public static void setPersonalCouponStatus(ImageView statusImage, UserCoupon userCoupon) {
        if (statusImage == null) {
            return;
        }
        String text = null;
        int color = STAMP_COLOR;
        // Used takes precedence over expired: a coupon flagged as used by either field shows "已使用"
        // even if its coupon has also failed.
        if (userCoupon != null && (userCoupon.getUseStatus() == 1 || userCoupon.getUseState() == 1)) {
            text = "已使用";
        } else if (userCoupon != null && userCoupon.getCoupon() != null && userCoupon.getCoupon().isFailure()) {
            text = "已过期";
            color = STAMP_GREY;
        }
        // A null coupon, or one that is neither used nor expired, clears the image, so a recycled
        // row drops any earlier stamp.
        if (text == null) {
            statusImage.setImageDrawable(null);
            statusImage.setVisibility(View.GONE);
            return;
        }
        // A new bitmap is drawn on every call; multiplying by density keeps the stamp the same
        // physical size on every screen.
        statusImage.setImageBitmap(stamp(text, color, statusImage.getResources().getDisplayMetrics().density));
        statusImage.setRotation(-30f);
        statusImage.setVisibility(View.VISIBLE);
    }

    /** A round-cornered outline with the text inside, like a rubber stamp. */
    private static Bitmap stamp(String text, int color, float density) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(14 * density);
        textPaint.setFakeBoldText(true);
        // At density 2 the text is 28 px and the padding is 12 px a side, so the bitmap is the
        // measured text width plus 24 px wide and the ascent-to-descent height plus 24 px tall.
        float pad = 6 * density;
        int width = (int) (textPaint.measureText(text) + pad * 2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) (fm.descent - fm.ascent + pad * 2);
        // Each side is clamped to 1 because createBitmap rejects a zero size, for example with
        // empty text.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(color);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(1.5f * density);
        // Inset by the stroke width so that the border, which is centred on the rectangle edge, is
        // not clipped at the bitmap edge.
        float inset = border.getStrokeWidth();
        canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), 4 * density, 4 * density, border);
        // The ascent is negative, so a baseline at pad minus the ascent puts the top of the
        // tallest glyph exactly pad below the top edge.
        canvas.drawText(text, pad, pad - fm.ascent, textPaint);
        return bitmap;
    }
}
