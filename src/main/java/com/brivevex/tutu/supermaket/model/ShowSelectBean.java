/*
 * Models one spec attribute of a product and the option values under it, parsed from a JSON
 * object. init fills the title, ids and level as text, appends the entries of the proDetails array
 * to showList, and reads skuId and status. isSelected and toSelectbean are never set by init; they
 * are state that callers set.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSelectBean extends BaseBean {

    /**
     * Read with a default of true, so an object without status counts as true.
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    private boolean isSelected = false;
    private String proId;
    private String level;
    private String proDetailId;
    /**
     * Created empty at construction and appended to by init, so options accumulate rather than
     * replace when the list already holds entries.
     */
    private ArrayList<ProDetailsBean> showList = new ArrayList<>();
    private ShowSelectBean toSelectbean;
    private String title;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProDetailId() {
        return proDetailId;
    }

    public void setProDetailId(String proDetailId) {
        this.proDetailId = proDetailId;
    }


    public ShowSelectBean getToSelectbean() {
        return toSelectbean;
    }

    public void setToSelectbean(ShowSelectBean toSelectbean) {
        this.toSelectbean = toSelectbean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ProDetailsBean> getShowList() {
        return showList;
    }

    public void setShowList(ArrayList<ProDetailsBean> showList) {
        this.showList = showList;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        // A missing name shows as "-" instead of an empty title.
        setTitle(jo.optString("name", "-"));
        setProDetailId(jo.optString("proDetailId"));
        setLevel(jo.optString("level"));
        setProId(jo.optString("proId"));
        // optString renders the JSON array as text; the check skips absent or empty proDetails,
        // leaving showList unchanged.
        if (!TextUtils.isEmpty(jo.optString("proDetails"))) {
            // 规格选项数组包装成 list 对象后再解析
            showList.addAll((Collection<? extends ProDetailsBean>) setObjectList(ProDetailsBean.class, "{\"list\":" + jo.optString("proDetails") + "}").getModelList());

        }
        setSkuId(jo.optString("skuId"));
        setStatus(jo.optBoolean("status",true));

    }

}
