/*
 * Builds a reusable title bar by inflating R.layout.view_title into this RelativeLayout and
 * keeping references to its parts. The parts are a back text on the left, a title or search field
 * in the middle, two right-hand items, a count badge and a custom middle slot. Every constructor
 * funnels into initView, which must run before any setter because the setters dereference the
 * children it looks up. Callers then configure the bar through setters for text, compound-drawable
 * icons, visibility, colours and click listeners, and most of them overwrite what an earlier call
 * set.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.DensityUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ViewUtils;

public class TitleView extends RelativeLayout implements View.OnClickListener {
    protected TextView titleText;
    protected Context context;
    protected TextView backText;
    public TextView rightText;
    private TextView mgCountText;
    private TextView changeSearchText;
    private RelativeLayout titleContainer;
    private ClearEditText searchEdit;
    protected RelativeLayout toolbarMiddleView;
    private TextView rightTextTwo;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * View.inflate with this as root attaches the layout and returns this same view, so the
     * lookups below search the bar's own children. A field stays null if the layout lacks its id,
     * and any setter that uses that field would then throw.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_title, this);
        titleContainer = view.findViewById(R.id.rl_container);
        toolbarMiddleView = view.findViewById(R.id.toolbarMiddleView);
        titleText = view.findViewById(R.id.txt_title);
        backText = view.findViewById(R.id.txt_sm_back);
        searchEdit = view.findViewById(R.id.et_search);
        rightText = view.findViewById(R.id.txt_title_right);
        rightTextTwo = view.findViewById(R.id.txt_title_right2);
        mgCountText = view.findViewById(R.id.txt_mg_count);
        changeSearchText = (TextView) view.findViewById(R.id.txt_change_search);

        // Until a caller installs its own listener, clicks on the back and right texts reach this
        // class's onClick.
        backText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // The right side starts hidden: rightText is GONE and its container INVISIBLE. The null
        // check tolerates a layout without that container.
        rightText.setVisibility(View.GONE);
        View viewById = findViewById(R.id.ll_title_rightContainer);
        if (viewById != null) {
            viewById.setVisibility(View.INVISIBLE);
        }
        setMgCount(0);
    }

    public TextView getRightView() {
        return rightText;
    }


    public void setEt_searchShow() {
        titleText.setVisibility(GONE);
        searchEdit.setVisibility(VISIBLE);
    }


    /**
     * A count of zero or below hides the badge and blanks its text, and larger counts are capped,
     * so 7 shows "7" and 150 shows "99+". The ternary yields a String or an Integer, and appending
     * "" turns either into text.
     */
    public void setMgCount(int count) {
        if (count <= 0) {
            mgCountText.setVisibility(GONE);
            mgCountText.setText("");
        } else {
            mgCountText.setVisibility(VISIBLE);
            mgCountText.setText((count > 99 ? "99+" : count) + "");
        }
    }

    public View getMgCountView() {
        return mgCountText;
    }

    /**
     * Shows the change-search label, sets the search field's padding to 50, 3, 6 and 3 passed
     * through ViewUtils.dip2px, and then applies the label and its listener.
     */
    public void addChangeSearchTxt(String addressNameStr, OnClickListener onClickListener) {
        changeSearchText.setVisibility(VISIBLE);
        searchEdit.setPadding(
                ViewUtils.dip2px(context, 50),
                ViewUtils.dip2px(context, 3),
                ViewUtils.dip2px(context, 6),
                ViewUtils.dip2px(context, 3));
        setTxtChangeTxt(addressNameStr);
        setTxtChangetTxtClick(onClickListener);
    }

    private void setTxtChangetTxtClick(OnClickListener onClickListener) {
        changeSearchText.setOnClickListener(onClickListener);
    }

    /**
     * Null or empty strings are ignored, so the label keeps whatever it showed before.
     */
    public void setTxtChangeTxt(String addressNameStr) {
        if (!TextUtils.isEmpty(addressNameStr)) {
            changeSearchText.setText(addressNameStr);
        }
    }


    public EditText getEt_search() {
        return searchEdit;
    }

    @Override
    public void onClick(View v) {

    }

    //--------------
    public void setTxt_title_right2(String txt, @DrawableRes int drawRes, OnClickListener onClickListener) {
        setTxt_title_right2_onclick(onClickListener);
        setTxt_title_right2_drawable(drawRes);
        setTxt_title_right2_txt(txt);
    }

    public void setTxt_title_right2_txt(String txt) {
        setTxt_title_right2_visiable(true);
        if (!TextUtils.isEmpty(txt)) {
            rightTextTwo.setText(txt);
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are first set
     * to its minimum size; without that step the icon would not show. The icon goes to the right
     * of the text.
     */
    public void setTxt_title_right2_drawable(@DrawableRes int res) {
        setTxt_title_right2_visiable(true);
        Drawable joinIcon = getResources().getDrawable(res);
        joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
        rightTextTwo.setCompoundDrawables(null, null, joinIcon, null);

    }

    public void setTxt_title_right2_onclick(OnClickListener onClickListener) {
        rightTextTwo.setOnClickListener(onClickListener);
    }

    public void setTxt_title_right2_visiable(boolean isShow) {
        rightTextTwo.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE keeps the layout space of the right text and its container, unlike the GONE used
     * in initView.
     */
    public void setRightIconVisible(boolean visible) {
        rightText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.ll_title_rightContainer)
                .setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLeftVisible(boolean visible) {
        backText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * false strips every compound drawable from the back text, not only the left one. true puts
     * return_btn on the left.
     */
    public void setLeftIconVisible(boolean visible) {
        if (!visible) {
            backText.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable joinIcon = getResources().getDrawable(R.drawable.return_btn);
            joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
            backText.setCompoundDrawables(joinIcon, null, null, null);
        }
    }

    /**
     * Size 14 is in scaled pixels, the unit TextView.setTextSize(float) uses. A null click keeps
     * the listener already on rightText.
     */
    public void setRight(boolean visible, String content, OnClickListener click) {
        setRightIconVisible(visible);
        rightText.setText(content);
        rightText.setTextSize(14);
        if (click != null) {
            rightText.setOnClickListener(click);
        }
    }

    public void setLeft(boolean visible, String content, OnClickListener click) {
        setLeftVisible(visible);
        backText.setText(content);
        backText.setTextSize(14);
        if (click != null) {
            backText.setOnClickListener(click);
        }
    }


    public void setRightClickListener(OnClickListener click) {
        rightText.setOnClickListener(click);
    }

    public void setRight(String content, OnClickListener click) {
        setRight(true, content, click);
    }

    /**
     * color is a colour resource id resolved through getColor, whereas setBackTxtColor takes a
     * colour value directly.
     */
    public void setRight(String content, OnClickListener click, int color) {
        setRight(true, content, click);
        rightText.setTextColor(context.getResources().getColor(color));
    }

    /**
     * setLeft sets visibility, text and size first, then setLeftIconVisible adds or strips the
     * return icon, and the colour resource is applied last.
     */
    public void setLeft(String content, OnClickListener click, int color, boolean showIcon) {
        setLeft(true, content, click);
        setLeftIconVisible(showIcon);
        backText.setTextColor(context.getResources().getColor(color));

    }

    /**
     * Turns the right item into an icon-only button: it clears the text, shows the item and its
     * container, and places the drawable on the right. Unlike the boolean setRight overload, click
     * is applied even when null.
     */
    public void setRight(int res, OnClickListener click) {
        rightText.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_title_rightContainer).setVisibility(View.VISIBLE);
        rightText.setText("");

        Drawable joinIcon = getResources().getDrawable(res);
        joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, joinIcon, null);
        rightText.setOnClickListener(click);

    }

    /**
     * Does for rightText with res and click1 what the single-icon setRight does, then repeats it
     * for rightTextTwo with res2 and click2.
     */
    public void setRight2(int res, int res2, OnClickListener click1, OnClickListener click2) {
        rightText.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_title_rightContainer).setVisibility(View.VISIBLE);
        rightText.setText("");
        Drawable joinIcon = getResources().getDrawable(res);
        joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, joinIcon, null);
        rightText.setOnClickListener(click1);

        rightTextTwo.setVisibility(View.VISIBLE);
        rightTextTwo.setText("");

        Drawable joinIco1n = getResources().getDrawable(res2);
        joinIco1n.setBounds(0, 0, joinIco1n.getMinimumWidth(), joinIco1n.getMinimumHeight());
        rightTextTwo.setCompoundDrawables(null, null, joinIco1n, null);
        rightTextTwo.setOnClickListener(click2);

    }

    /**
     * A size of 0 leaves that side unchanged, so setTxtSize(16, 0) resizes only the back text, in
     * scaled pixels.
     */
    public void setTxtSize(int left, int right) {
        if (left != 0) {
            backText.setTextSize(left);
        }
        if (right != 0) {
            rightText.setTextSize(right);
        }

    }

    /**
     * Only positive ids are loaded, and 0 or a negative id removes every compound drawable from
     * the back text. A null drawable leaves the back text as it was.
     */
    public void setLeftIconRes(int res) {
        if (res > 0) {
            Drawable joinIcon = getResources().getDrawable(res);
            if (joinIcon != null) {
                joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
                backText.setCompoundDrawables(joinIcon, null, null, null);
            }
        } else {
            backText.setCompoundDrawables(null, null, null, null);
        }
    }


    public void setLeftIconRes(String res) {
        backText.setText(res);
    }


    /**
     * 设置按钮监听
     */
    public void setBackFinish() {
        // The listener receives this bar and replaces any earlier listener, including the default
        // set in initView.
        backText.setOnClickListener(new BackFinishClickListener(this));
    }

    /**
     * 设置后退按钮监听
     *
     * @param onClick
     */
    public void setBackClickListener(OnClickListener onClick) {
        backText.setOnClickListener(onClick);
    }


    public void setBackTxtColor(int color) {
        backText.setTextColor(color);
    }


    /**
     * 设置标题栏 背景
     *
     * @param color bgcolor
     */
    public void setTitleBgColor(int color) {
        titleContainer.setBackgroundColor(color);
    }

    /**
     * 设置标题字体颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }


    public TextView getTitle() {
        return titleText;
    }


    public void setBackIconVisibility(boolean visible) {
        backText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitleVisibility(int visible) {
        titleText.setVisibility(visible);
    }

    /**
     * 设置Title
     *
     * @param res
     */
    public void setTitle(int res) {
        setTitle(context.getString(res));
    }

    /**
     * 设置Title
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty titles, as judged by StringUtils.isEmpty, become "", so the previous title
        // is cleared rather than kept.
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        titleText.setText(title);
    }


    /**
     * 设置Title
     *
     * @param title
     * @param drawres
     */
    public void setTitle(String title, int drawres) {
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        // The icon sits left of the title with a 5-pixel gap, since setCompoundDrawablePadding
        // takes pixels.
        Drawable joinIcon = getResources().getDrawable(drawres);
        if (joinIcon != null) {
            joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
            titleText.setCompoundDrawablePadding(5);
            titleText.setCompoundDrawables(joinIcon, null, null, null);
        }

        titleText.setText(title);


    }

    /**
     * 设置Title
     *
     * @param title 标题
     * @param click 点击事件
     */
    public void setTitle(String title, OnClickListener click) {
        setTitle(title);
        setTitleOnClickListener(click);
    }

    public void setTitleOnClickListener(OnClickListener click) {
        titleText.setOnClickListener(click);
    }

    /**
     * 设置ToolbarView的中间部分
     *
     * @param view 自定义view
     */
    public void setCustomToolbarMiddleView(View view) {
        // Removing the old children keeps at most one custom view in the slot. The view fills the
        // width, wraps its height and is centred.
        toolbarMiddleView.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        toolbarMiddleView.addView(view);
    }

    public void setCustomToolbarMiddleView(View view, int left, int top, int right, int bottom) {
        toolbarMiddleView.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins are set only when some side is non-zero, each passed through
        // DensityUtils.dip2px. For (v, 12, 0, 0, 0), 12 goes to the left and 0 to each other side.
        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
            params.setMargins(
                    DensityUtils.dip2px(left),
                    DensityUtils.dip2px(top),
                    DensityUtils.dip2px(right),
                    DensityUtils.dip2px(bottom)
            );
        }
        view.setLayoutParams(params);
        toolbarMiddleView.addView(view);
    }

    /**
     * 设置自定义ToolbarView中间部分的可见性
     *
     * @param visibility
     */
    public void setCustomToolbarMiddleViewVisibility(int visibility) {
        toolbarMiddleView.setVisibility(visibility);
    }

    /**
     * 设置toolbarView的可见性
     *
     * @param visible 是否可见
     */
    public void setToolbarVisibility(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置toolbar底部的分割线的可见性
     *
     * @param visible 是否可见
     */
    public void setToolbarDividerVisibility(boolean visible) {
        // The divider is looked up on each call and must exist in the layout.
        View view = findViewById(R.id.toolbarDivider);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏的高度
     */
    public void setTitleHeight(int height) {
        // The new params replace the old ones wholesale, so any rules or margins the container had
        // from the layout are dropped. The height is height passed through DensityUtils.dp2px.
        if (titleContainer != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(height));
            titleContainer.setLayoutParams(params);
        }
    }
}
