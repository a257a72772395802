/*
 * Row holder for list adapters. It inflates a layout once, stores itself as the root view's tag so
 * a recycled view leads back to it, and caches child views by id so repeated lookups skip
 * findViewById. Setters fetch a child through getView, cast it to the needed widget type and
 * mostly return this for chaining. Image setters hand loading to Universal Image Loader, Glide or
 * LoadImageView.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewHolder {
    /**
     * Updated on reuse, so it reflects the row last bound rather than the one first inflated.
     */
    private int position;
    private final SparseArray<View> views;
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.context = context;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what getViewHolder reads back when the list offers this view for reuse.
        convertView.setTag(this);
    }

    /**
     * A null convertView means a new row and a fresh inflate; otherwise the view must be one this
     * class created, since its tag is cast to ViewHolder. On reuse layoutId is ignored, so the
     * view keeps whatever layout it was inflated with.
     */
    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public int getPosition() { return position; }

    /**
     * The generic return type lets callers assign to any View subtype without a cast; a mismatched
     * type fails with ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // Each id is searched on the root view once while found; a missing id stores null, so
        // later calls search again.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertVeiw() { return convertView; }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        // Null or empty text clears the view rather than leaving a recycled row's old text.
        if (!TextUtils.isEmpty(text))
            tv.setText(text);
        else
            tv.setText("");
        return this;
    }

    public ViewHolder setTextSize(int viewId, float size) {
        TextView tv = getView(viewId);
        tv.setTextSize(size);
        return this;
    }

    public float getTextSize(int viewId) {
        TextView tv = getView(viewId);
        return tv.getTextSize();
    }

    public ViewHolder setCText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (!TextUtils.isEmpty(text))
            tv.setText(text);
        else
            tv.setText("");
        return this;
    }

    /**
     * str is a format pattern with one placeholder, e.g. "共%s件" with text "3" gives "共3件"; empty
     * text clears the view instead.
     */
    public ViewHolder setMidText(int viewId, CharSequence text, String str) {
        TextView tv = getView(viewId);
        if (!TextUtils.isEmpty(text))
            tv.setText(String.format(str, text));
        else
            tv.setText("");

        return this;
    }

    public ViewHolder setColorText(int viewId, java.lang.String text, CharSequence middle, int color) {
        // middle is placed before text and also compiled as a regular expression, so it must be a
        // String at runtime. Every match across the combined string is colored, e.g. middle "¥"
        // and text "9.9" color the leading "¥".
        SpannableStringBuilder style = new SpannableStringBuilder(middle+text);
        Pattern p = Pattern.compile((String) middle);
        Matcher m = p.matcher(style);
        while (m.find()) {
            int beginPoint = m.start(); //获取起始位置
            int endPoint = m.end();
            ForegroundColorSpan fc = new ForegroundColorSpan(color);
            style.setSpan(fc, beginPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView tv = getView(viewId);
        // Only text is checked, so an empty text clears the view even though middle would have
        // been shown.
        if (!TextUtils.isEmpty(text))
            tv.setText(style);
        else
            tv.setText("");
        return this;
    }


    public ViewHolder setColorText2(int viewId, java.lang.String text, CharSequence middle, int color) {
        // Only middle is colored; text is appended after it without a span, e.g. middle "¥" and
        // text "9.90" show a colored "¥" then "9.90".
        SpannableStringBuilder style = new SpannableStringBuilder(middle);
        style.setSpan(new ForegroundColorSpan(color), 0, middle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = getView(viewId);
        if (!TextUtils.isEmpty(text)) {
            tv.setText(style);
            tv.append(text);

        } else
            tv.setText("");
        return this;
    }



    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColorId) {
        TextView tv = getView(viewId);
        // Takes a color resource id, not a color value, and resolves it through the holder's
        // context.
        tv.setTextColor(context.getResources().getColor(textColorId));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView image = getView(viewId);
        image.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageResource_bg(int viewId, int resId) {
        ImageView image = getView(viewId);
        image.setBackgroundResource(resId);
        return this;
    }


    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView image = getView(viewId);
        image.setImageBitmap(bm);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView image = getView(viewId);
        image.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageURI(int viewId, String url) {
        ImageView iv = getView(viewId);
        // An empty URL skips loading and leaves the current image in place.
        if (!TextUtils.isEmpty(url)) {
            // Caches in memory and on disk and decodes as RGB_565 (two bytes per pixel, no alpha).
            // Scales exactly to the target view; the launcher icon is used for an empty URI or a
            // failed load.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.ic_launcher)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
            ImageSize imageSize = new ImageSize(400, 400);
            ImageLoader.getInstance().displayImage(url, iv, options);
        }

        return this;
    }
    public ViewHolder setImageURI_Glide(int viewId, String url) {
        ImageView iv = getView(viewId);
        if (!TextUtils.isEmpty(url)) {
           // Glide crops to fill, requests a 400 by 400 image and shows ic_logo on error.
           Glide.with(context).load(url).centerCrop()
                    .error(R.drawable.ic_logo)
                    .override(400,400).into(iv);
        }
        return this;
    }

    /**
     * Same as setImageURI but with a caller-chosen placeholder and the default bitmap config.
     */
    public ViewHolder setImageURI_dimg(int viewId, String url, int default_img) {
        ImageView iv = getView(viewId);
        if (!TextUtils.isEmpty(url)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(default_img) //地址为空的默认显示
                    .showImageOnFail(default_img)//下载失败显示
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).build();


            ImageLoader.getInstance().displayImage(url, iv, options);

        }

        return this;
    }

    public ViewHolder setImageURI_Round(int viewId, String url, int radius) {
        ImageView iv = getView(viewId);
        if (!TextUtils.isEmpty(url)) {
            // Rounds corners by radius pixels when displaying; a failed load shows
            // default_head_image.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ic_launcher)
                    .showImageOnFail(R.drawable.default_head_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(radius)).build();

            ImageLoader.getInstance().displayImage(url, iv, options);

        }
        return this;
    }

    public ViewHolder setImageURI(int viewId, String url, int radius) {
        LoadImageView iv = getView(viewId);
        if (!TextUtils.isEmpty(url)) {
            iv.setUriRoundCornerImage(url, radius);
        }
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        ImageView image = getView(viewId);
        image.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundResourceV(int viewId, int resId) {
        View v = getView(viewId);
        v.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundResource_tv(int viewId, int resId) {
        TextView v = getView(viewId);
        v.setBackgroundResource(resId);
        return this;
    }


    public ViewHolder setBackgroundColor(int viewId, int color) {
        ImageView image = getView(viewId);
        image.setBackgroundColor(context.getResources().getColor(color));
        return this;
    }

    public ViewHolder setViewBackgroundColor(int viewId, int color) {
        View v = getView(viewId);
        v.setBackgroundColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * The int is resolved as a drawable resource; View.setBackground needs API 16, which the
     * annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public ViewHolder setViewBackgroundDrawble(int viewId, int color) {
        View v = getView(viewId);
        v.setBackground(context.getResources().getDrawable(color));

        return this;
    }

    public ViewHolder setVisibility(int viewId, int status) {
        // 1 is VISIBLE, 2 INVISIBLE (keeps its space) and 3 GONE (frees its space); any other code
        // leaves the view as it is.
        switch (status) {
            case 1:
                getView(viewId).setVisibility(View.VISIBLE);
                break;
            case 2:
                getView(viewId).setVisibility(View.INVISIBLE);
                break;
            case 3:
                getView(viewId).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return this;
    }

    public Context getContext() { return context; }

    public ViewHolder setBtnText(int viewId, String name) {
        Button btn = (Button) getView(viewId);
        // Empty names and missing views are ignored, so the button keeps its previous label.
        if(btn!=null && !TextUtils.isEmpty(name)) {
            btn.setText(name);
        }
        return this;
    }
    /**
     * location picks the side: 1 top, 2 bottom, 3 left, 4 right. padding is in dp and converted to
     * pixels, and bounds are set because setCompoundDrawables uses them as given. Unlike the other
     * setters this returns nothing, so it ends a chain.
     */
    public void setTxtDrawable(int viewId, int location, int resId, int padding) {
        TextView iv = (TextView) getView(viewId);
        Drawable drawable = getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        iv.setCompoundDrawablePadding(ViewUtils.dip2px(getContext(), padding));
        iv.setCompoundDrawables(location == 3 ? drawable : null, location == 1 ? drawable : null,
                location == 4 ? drawable : null, location == 2 ? drawable : null);
    }

    public ViewHolder setRating(int viewId, float rate) {
        RatingBar rb = (RatingBar) getView(viewId);
        // Negative ratings are ignored, leaving the bar's previous value.
        if(rb!=null && rate>=0) {
            rb.setRating(rate);
        }
        return this;
    }
}
