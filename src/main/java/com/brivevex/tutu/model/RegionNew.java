/*
 * A region node with an id, a name and a child list, which together form a region tree. init fills
 * one node from a JSONObject and recurses into each element of its regions array, so a single call
 * builds the whole subtree.
 */
package com.brivevex.tutu.model;

import com.brivevex.tutu.supermaket.model.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A region (province, city or district) with its child regions. Read by fastjson from the
 * region lists, and by init() when it goes through BaseBean parsing; the choice lists hold it
 * as a BaseBean.
 */
public class RegionNew extends BaseBean {

    private long dmId;
    private String name;
    private ArrayList<RegionNew> regions;// 下级区域

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<RegionNew> getRegions() {
        return regions;
    }

    public void setRegions(ArrayList<RegionNew> regions) {
        this.regions = regions;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        // The opt methods return default values for missing keys instead of throwing, so a sparse
        // object still parses.
        setDmId(jo.optLong("dmId"));
        setName(jo.optString("name"));
        JSONArray array = jo.optJSONArray("regions");
        // A missing regions key leaves the field untouched, so a new leaf node keeps null, not an
        // empty list.
        if (array != null) {
            regions = new ArrayList<RegionNew>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // optJSONObject returns null for elements that are not objects. Those elements are
                // skipped, so the child list can be shorter than the array.
                if (item == null) {
                    continue;
                }
                RegionNew child = new RegionNew();
                // Recursion depth follows the tree depth. For example, a province, its city and
                // that city's district make three nested init calls.
                child.init(item);
                regions.add(child);
            }
        }
    }
}
