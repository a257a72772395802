/*
 * Response model for a list of recommended goods, wrapping an ArrayList of ResHTGoodsObj in the
 * field goodS. The list stays null until set.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 猜你喜欢
 */
public class ResLikeGoodsListObj implements Serializable {
    private ArrayList<ResHTGoodsObj> goodS;

    public ArrayList<ResHTGoodsObj> getGoodS() {
        return goodS;
    }

    public void setGoodS(ArrayList<ResHTGoodsObj> goodS) {
        this.goodS = goodS;
    }
}
