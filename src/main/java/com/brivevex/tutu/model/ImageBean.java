/*
 * Holds an image's path, thumbnail path, capture time and a checked flag. compareTo orders images
 * by capture time descending, so a standard sort puts the largest dateTaken first.
 */
package com.brivevex.tutu.model;

/**
 * A gallery image offered by the image browser. Sorting puts the newest (largest dateTaken) first.
 */
public class ImageBean implements Comparable<ImageBean> {

    private String url;// 本地文件路径
    private String thumbnailPath;
    private long dateTaken;
    private boolean checked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * dateTaken has no getter; only compareTo reads it.
     */
    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(ImageBean another) {
        // Equal times return 0, so a stable sort keeps images that share a time in their existing
        // order.
        if (dateTaken == another.dateTaken) {
            return 0;
        }
        // Compares instead of subtracting, which avoids casting a long difference to int. For
        // example, 2000 against 1000 gives -1, so the 2000 image sorts first.
        return dateTaken > another.dateTaken ? -1 : 1;
    }
}
