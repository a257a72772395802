/*
 * Static helpers that size views from the screen width, convert between dp and pixels, show or
 * hide the soft keyboard, and wrap or style TextView text. Most sizing methods start from the
 * screen width, optionally scaled by a rate, reduced by a dp padding or divided into columns, and
 * set height to width divided by hw, so hw is really width over height. Some build fresh
 * LayoutParams of one parent type, while others cast and change the view's existing params, so the
 * view must already sit in that kind of parent. ToSBC defers autoSplitText until layout through
 * AutoSplitLayoutListener, because the split depends on the view's measured width.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {

    /**
     * 获取状态栏的高度
     * @param context 上下文
     * @return 返回状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the status_bar_height resource id by reflection on the platform's internal
        // dimen class, then resolves it to pixels for the current density. Any failure is printed
        // and 0 is returned.
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, not a size, so it still has to be converted.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * @param dpValue 虚拟像素
     * @return 转成像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param pxValue 像素
     * @return 虚拟像素
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which becomes 10
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * @描述 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @描述 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @描述 列表实际显示高度
     */
    public static int getShowHeight(Context context) {
        // If the status bar lookup fails, this is the full screen height.
        return Integer.valueOf(context.getResources().getDisplayMetrics().heightPixels) - getStatusBarHeight(context);
    }

    /**
     * @param hw      高宽等比例 LinearLayout
     */
    public static void setViewWH(Context context, View view, float hw) {
        int mScreenWidth = getScreenWidth(context);
        // Height is width / hw, so a 1080 px screen with hw 1.5 gives 720 px. Fresh LinearLayout
        // params replace any existing ones, including their margins.
        view.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / hw)));
    }

    /**
     * 对地址列表的显示
     * hw 高宽比例
     * dixunID 地点View的id
     */
    public static void setViewWH_Dixun(Context context, View view, int dixunID, float hw) {
        int mScreenWidth = getScreenWidth(context);
        int height = (int) (mScreenWidth / hw);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, height);
        // Keeps the view above the sibling whose id is dixunID, so the parent must be a
        // RelativeLayout.
        params.addRule(RelativeLayout.ABOVE, dixunID);

        view.setLayoutParams(params);
    }

    /**
     * @param hw      高宽等比例
     */
    public static void setViewWH_TopL(Context context, View view, float hw, float rateNum) {
        int mScreenWidth = getScreenWidth(context);
        int mWidth = (int) (mScreenWidth * rateNum);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, (int) (mWidth / hw));
        // The 75 dp base margin is scaled by the same rate as the width, so a rate of 0.8 gives 60
        // dp.
        params.topMargin = dip2px(context, 75 * rateNum);
        view.setLayoutParams(params);
    }


    /**
     * @param hw      高宽等比例
     */
    public static void setViewWH_TxtL(Context context, View view, float hw, float rateNum) {
        int mScreenWidth = getScreenWidth(context);
        int mWidth = (int) (mScreenWidth * rateNum);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, (int) (mWidth / hw));
        // Same as setViewWH_TopL except that the base top margin is 20 dp.
        params.topMargin = dip2px(context, 20 * rateNum);
        view.setLayoutParams(params);
    }


    /**
     * @param hw      高宽等比例 RelativeLayout params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
     */
    public static void setViewWH_R(Context context, View view, float hw) {
        int mScreenWidth = getScreenWidth(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / hw));
        // Pins the view to the bottom of its RelativeLayout parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
    }


    /**
     * @param hw      高宽等比例
     * @param size    几排
     * @param pad     margin
     */
    public static void setViewWH_L(Context context, View view, float hw, int size, int pad) {
        // pad is in dp and is subtracted once from the whole width before splitting into columns:
        // 1080 px minus 10 dp at density 3 across 2 columns gives (1080 - 30) / 2 = 525 px.
        int mScreenWidth = (getScreenWidth(context)) - dip2px(context, pad);
        int mWidth = mScreenWidth / size;
        // Casts the existing params, so the view must already hold LinearLayout params or a
        // ClassCastException follows. A size of 0 throws ArithmeticException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = (int) (mWidth / hw);
        view.setLayoutParams(layoutParams);
    }

    /**
     * @param hw      高宽等比例
     * @param size    几排
     * @param pad     margin
     */
    public static void setViewWH_StaggeredGridLayoutManager(Context context, View view, float hw, int size, int pad) {
        int mScreenWidth = (getScreenWidth(context)) - dip2px(context, pad);
        int mWidth = mScreenWidth / size;
        // The same arithmetic, but the view must be a RecyclerView item that holds
        // StaggeredGridLayoutManager params.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = (int) (mWidth / hw);
        view.setLayoutParams(layoutParams);
    }


    /**
     * @param hw      高宽等比例
     * @param size    几排 LinearLayout
     */
    public static void setViewWH_L(Context context, View view, float hw, float rateNum, int size, int pad) {
        int mScreenWidth = (getScreenWidth(context)) - dip2px(context, pad);
        // Integer division runs before scaling by rateNum, so the column width is truncated first:
        // 1050 / 4 = 262, and 262 * 0.9 = 235.8 becomes 235.
        int mWidth = (int) (mScreenWidth / size * rateNum);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = (int) (mWidth / hw);
        view.setLayoutParams(layoutParams);

    }

    /**
     * 外边距和内边距都取屏幕宽度的一定比例
     */
    public static void setViewWH_Lmc(Context context, View view, float hw, float rateNum) {
        int mScreenWidth = getScreenWidth(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Every margin and padding side is about 2.67% of the screen width, which is 28 px on a
        // 1080 px screen. The bottom margin is left as it was.
        layoutParams.topMargin = (int) (mScreenWidth * 0.026666667f);
        layoutParams.rightMargin = (int) (mScreenWidth * 0.026666667f);
        layoutParams.leftMargin = (int) (mScreenWidth * 0.026666667f);

        view.setPadding((int) (mScreenWidth * 0.026666667f), (int) (mScreenWidth * 0.026666667f), (int) (mScreenWidth * 0.026666667f), (int) (mScreenWidth * 0.026666667f));
        view.setLayoutParams(layoutParams);
    }

    /**
     * @param hw      高宽等比例
     */
    public static void setViewPagerWH_L(Context context, View view, float hw, float rateNum) {
        int mScreenWidth = (getScreenWidth(context));
        int mWidth = (int) (mScreenWidth * rateNum);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = (int) (mWidth / hw);
        // Centres the view by splitting the leftover width evenly: a rate of 0.8 on 1080 px gives
        // 864 px wide with 108 px on each side.
        layoutParams.leftMargin = (mScreenWidth - mWidth) / 2;
        layoutParams.rightMargin = (mScreenWidth - mWidth) / 2;
        view.setLayoutParams(layoutParams);
    }


    /**
     * @param hw      高宽等比例  RelativeLayout
     */
    public static void setViewWH_R(Context context, View view, float hw, int size, int pad) {
        // Unlike setViewWH_L, this divides the screen into columns first and then subtracts pad
        // from each: 1080 / 3 - 30 = 330 px at density 3 with 10 dp.
        int mScreenWidth = (getScreenWidth(context) / size) - dip2px(context, pad);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / hw));
        // Centres the view both ways in its RelativeLayout parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    /**
     * @param hw      高宽等比例  ListView GridView
     */
    public static void setViewWH_List(Context context, View view, float hw, int size, int pad) {
        int mScreenWidth = (getScreenWidth(context) / size) - dip2px(context, pad);
        // Requires the view to already hold AbsListView.LayoutParams.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
        layoutParams.width = mScreenWidth;
        layoutParams.height = (int) (mScreenWidth / hw);
        view.setLayoutParams(layoutParams);
    }

    /**
     * @param hw      高宽等比例  AbsListView
     */
    public static void setViewWH_AbsListView(Context context, View view, float hw, int size, int pad) {
        int mScreenWidth = (getScreenWidth(context) / size) - dip2px(context, pad);
        // Creates new AbsListView params instead, so it also works on an item view that has no
        // params yet.
        view.setLayoutParams(new AbsListView.LayoutParams(mScreenWidth, (int) (mScreenWidth / hw)));
    }

    /**
     * @param hw      高宽等比例
     */
    public static void setLinLayoutW_H(Context context, View view, float hw) {
        int mScreenWidth = getScreenWidth(context);
        // Same sizing as setViewWH.
        view.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / hw)));
    }


    //open or hide keyboard
    public static void showInput(boolean open, Context _this) {
        // _this must be an Activity, because the focused view is read from it. With no focused
        // view, nothing happens.
        InputMethodManager imm = (InputMethodManager) _this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) _this).getCurrentFocus();
        if (view != null) {
            // Both branches need the focused view to be attached to a window.
            IBinder ib = view.getApplicationWindowToken();
            if (open) {
                if (ib != null)
                    imm.showSoftInput(view, 0);
            } else if (ib != null && imm.isActive())
                imm.hideSoftInputFromWindow(ib, 0);
        }
    }

    /**
     * @param textView
     * @desc 对文本进行自动分行
     */

    public static void ToSBC(TextView textView) {
        // Splitting waits for the first layout pass, because autoSplitText needs the view's real
        // width.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new AutoSplitLayoutListener(textView));
    }

    public static String autoSplitText(TextView textView) {
        final String rawText = textView.getText().toString(); //原始文本
        final Paint tvPaint = textView.getPaint(); //paint，包含字体等信息
        // Width left for text after padding. Before layout this is 0 or less, so each character
        // goes on a line of its own.
        final float tvWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        // Each line is wrapped on its own and followed by a newline. Because split drops trailing
        // empty strings, several trailing newlines collapse into one.
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Greedy per-character wrap: characters are added until the running width would
                // pass the available width.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    // lineWidth == chWidth means the character starts a new line. A single
                    // character wider than the view is therefore still placed, rather than being
                    // retried forever.
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Stepping cnt back makes the loop measure the same character again as the
                        // first of the new line. With a width of 100 and characters 40 wide, the
                        // third character reaches 120, so a newline is inserted and it starts the
                        // next line.
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Removes the newline added after the last line unless the original text ended with
            // one. Empty text gives an empty result.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }


    /**
     * @param str_pattern 要改变的中间的字符SpannableString
     * @param textStr     TextSpan(上下文的) textView.setText(sp);
     */
    public static void setTxtMidColor(Context context, TextView textView, String str_pattern, String textStr, int res) {
        // str_pattern is a regular expression, not literal text, so characters such as . or ( must
        // be escaped. Each match gets its own colour span from the colour resource res.
        SpannableString sp = new SpannableString(textStr);
        Pattern patt = Pattern.compile(str_pattern);
        Matcher matcher = patt.matcher(sp);
        while (matcher.find()) {
            int iStart = matcher.start();
            int iEnd = matcher.end();
            ForegroundColorSpan fgcSpan1 = new ForegroundColorSpan(context.getResources().getColor(res));
            sp.setSpan(fgcSpan1, iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sp);
    }

    /**
     * @param textView
     * @param frontStr
     * @param backStr
     * @desc 大小不同
     */
    public static void setTxtSizeLeftOrRight(TextView textView, String frontStr, String backStr, int size, int mode) {
        String str = "";
        int start = 0;
        int end = 0;

        // backStr always gets the size; mode only decides its side. With frontStr "¥" and backStr
        // "99", mode 1 gives "¥99" and mode 2 gives "99¥".
        if (mode == 1) {
            str = frontStr + backStr;
            start = frontStr.length();
            end = str.length();
        } else if (mode == 2) {
            str = backStr + frontStr;
            start = 0;
            end = backStr.length();
        }

        SpannableString ss = new SpannableString(str);
        // AbsoluteSizeSpan's Parcel constructor reads the size and then an int whose nonzero value
        // means dip units, so size is treated as dp here.
        Parcel p = Parcel.obtain();
        p.writeInt(size);
        p.writeInt(8);
        // Rewinds the parcel so the span reads from the first written int.
        p.setDataPosition(0);
        ss.setSpan(new AbsoluteSizeSpan(p), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }


}
