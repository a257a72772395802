/*
 * WebView subclass that forwards scroll changes to one optional custom listener. It also holds
 * per-view state that callers set and read: touch coordinates, next/previous flags, page counters
 * and an optional ViewFlipper. Every constructor turns automatic image loading on for API 19 and
 * above and off below it. The class only stores the touch and page fields; any logic that uses
 * them lives in the callers.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ViewFlipper;

public class MyWebView extends WebView {
   Context context;


    public interface OnCustomScrollChangeListener {
        public void onSChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Single listener slot; a later call to setOnCustomScroolChangeListener replaces the earlier
     * one, and passing null stops forwarding.
     */
    private OnCustomScrollChangeListener scrollListener;

    private float lastTouchX;
    private float lastTouchY;
    /**
     * These are boxed Booleans. Only the one-argument and ViewFlipper constructors set them to
     * false, so after the two XML-style constructors the getters return null until a setter runs.
     */
    private Boolean canShowNext;
    private Boolean canShowPrevious;

    /**
     * Set only by the ViewFlipper constructor and never read inside this class.
     */
    private ViewFlipper viewFlipper;

    private int currentPage;
    private int commentPage;

    public Boolean getCanShowNext() {
        return canShowNext;
    }

    public void setCanShowNext(Boolean canShowNext) {
        this.canShowNext = canShowNext;
    }

    public Boolean getCanShowPrevious() {
        return canShowPrevious;
    }

    public void setCanShowPrevious(Boolean canShowPrevious) {
        this.canShowPrevious = canShowPrevious;
    }

    /**
     * Constructor for code-created views; it is the only constructor besides the ViewFlipper one
     * that stores the context and initialises the navigation flags.
     */
    public MyWebView(Context context){
        super(context);
        this.context= context;
        canShowNext=false;
        canShowPrevious=false;

        // On API 19+ images load together with the page; on older devices
        // setLoadsImagesAutomatically(false) leaves them to be enabled later by whoever drives
        // this view.
        if(android.os.Build.VERSION.SDK_INT >= 19){
            getSettings().setLoadsImagesAutomatically(true);
        }else {
            getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * XML-inflation constructor; unlike the code constructors it leaves context, viewFlipper and
     * the Boolean flags unset.
     */
    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(android.os.Build.VERSION.SDK_INT >= 19){
            getSettings().setLoadsImagesAutomatically(true);
        }else {
            getSettings().setLoadsImagesAutomatically(false);
        }
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(android.os.Build.VERSION.SDK_INT >= 19){
            getSettings().setLoadsImagesAutomatically(true);
        }else {
            getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Same setup as the one-argument constructor, plus it keeps the ViewFlipper reference.
     */
    public MyWebView(Context context,ViewFlipper view){
        super(context);
        this.context=context;
        this.viewFlipper=view;

        canShowNext=false;
        canShowPrevious=false;
        if(android.os.Build.VERSION.SDK_INT >= 19){
            getSettings().setLoadsImagesAutomatically(true);
        }else {
            getSettings().setLoadsImagesAutomatically(false);
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass call runs first so WebView's own scroll handling is done before the
        // listener sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onSChanged(l, t, oldl, oldt);
        }


    }

    /**
     * Registers the receiver of onSChanged; the same (l, t, oldl, oldt) values that
     * onScrollChanged receives are passed through unchanged.
     */
    public void setOnCustomScroolChangeListener(OnCustomScrollChangeListener t) {
        this.scrollListener = t;
    }

    /**
     * Plain storage: the class never updates lastTouchX or lastTouchY itself, so they hold
     * whatever a caller last set, 0 by default.
     */
    public float getLastTouchX() {
        return lastTouchX;
    }

    public void setLastTouchX(float lastTouchX) {
        this.lastTouchX = lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    public void setLastTouchY(float lastTouchY) {
        this.lastTouchY = lastTouchY;
    }


    /**
     * currentPage and commentPage are plain counters, 0 by default, that this class never changes
     * on its own.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCommentPage() {
        return commentPage;
    }

    public void setCommentPage(int commentPage) {
        this.commentPage = commentPage;
    }


}
