/*
 * Holds the result of BaseBean.setObjectList. setObjectList first lets init() read the wrapper's
 * totalPage, then appends one model per array element to modelList. getModelList overrides the
 * base method, which returns null, so a caller can tell a list result from a single model.
 */
package com.brivevex.tutu.supermaket.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A parsed list of models, as built by BaseBean.setObjectList, with the total page count of paged
 * answers (0 when the answer has none).
 */
public class ListBean extends BaseBean {

    /**
     * Untyped. Each element is an instance of the class passed to setObjectList, and callers cast
     * it back.
     */
    private ArrayList modelList = new ArrayList();
    private int totalPage;

    @Override
    public ArrayList getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList modelList) {
        this.modelList = modelList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Reads the paging fields; the models themselves are added by setObjectList.
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        // Missing or non-numeric totalPage gives 0, the same as a bare array answer.
        setTotalPage(jo.optInt("totalPage"));
    }
}
