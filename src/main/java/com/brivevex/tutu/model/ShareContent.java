/*
 * Groups the four strings of one share action in a Serializable bean. Each field is independent
 * and null until its setter runs. The getters return exactly what was set, with no checks or
 * trimming.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * What to share: title, text (context), link and image url. Read by ShareUtils.share.
 */
public class ShareContent implements Serializable {

    private String title;
    /**
     * The field is named context, not content, so callers use getContext and setContext for the
     * body text.
     */
    private String context;
    private String url;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
