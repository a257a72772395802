/*
 * Holds one store's delivery flags, fees, rating, opening period, point-deduction period and
 * display flags as a Serializable bean that callers fill and read through setters and getters.
 * getValidityTime is the only accessor that computes anything: on each call it rebuilds
 * validityTime from startTime and endTime. toString prints validityTime as last stored, so it
 * shows null, or a range from older times, until getValidityTime or setValidityTime has run after
 * the times were set.
 */
package com.brivevex.tutu.model;

import com.brivevex.tutu.utils.TimeUtils;

import java.io.Serializable;

public class StoreInfo implements Serializable{
	private long dmId;
	private int isSend;// 外送：0否，1是
	private int isStop;// 营业状态:0停业，1营业
	private float sendFee;// 配送费
	private float sendOutUpFee;// 起送费
	private float mealFee;// 餐盒费
	private float rating;// 评分
	private long startTime;// 营业起始时间
	private long endTime;// 营业结束时间
	/**
	 * Starts at 1 rather than the int default 0, so a freshly built instance counts as shown until
	 * setStatus changes it.
	 */
	private int status = 1;// ：状态，0：未展示；1：展示
	/**
	 * Starts as an empty string instead of null, so getStoreMold never returns null unless null is
	 * passed to setStoreMold.
	 */
	private String storeMold = "";// 商户类型A:实体,B:虚拟,C:混合
	private long storeType;// 商户类型
	private long userId;// 用户ID
	private String validityTime;// 有效时间
	private String district;// 所属区域

	private long cBStartTime;// 积分抵扣开始时间
	private long cBEndTime;// 积分抵扣结束时间

	private float freeSendFee;// 免费配送
	private float freeMealFee;// 免费餐盒费

	private int is_not;// 决定能否点击
	
	
	
	
	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStoreMold() {
		return storeMold;
	}

	public void setStoreMold(String storeMold) {
		this.storeMold = storeMold;
	}

	public int getIs_not() {
		return is_not;
	}

	public void setIs_not(int is_not) {
		this.is_not = is_not;
	}

	public long getDmId() {
		return dmId;
	}

	public void setDmId(long dmId) {
		this.dmId = dmId;
	}

	public int getIsSend() {
		return isSend;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	public float getSendFee() {
		return sendFee;
	}

	public void setSendFee(float sendFee) {
		this.sendFee = sendFee;
	}

	public float getSendOutUpFee() {
		return sendOutUpFee;
	}

	public void setSendOutUpFee(float sendOutUpFee) {
		this.sendOutUpFee = sendOutUpFee;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getStoreType() {
		return storeType;
	}

	public void setStoreType(long storeType) {
		this.storeType = storeType;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getIsStop() {
		return isStop;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	/**
	 * Overwrites the field on every call with startTime and endTime, each formatted by
	 * TimeUtils.getFormatTime as yy-MM-dd and joined by "至". Any text given to setValidityTime is
	 * therefore lost on the next get, and later changes to the times show up at once.
	 */
	public String getValidityTime() {
		this.validityTime = TimeUtils.getFormatTime(startTime, "yy-MM-dd") + "至"
				+ TimeUtils.getFormatTime(endTime, "yy-MM-dd");
		return validityTime;
	}

	/**
	 * A value set here is seen only by toString, and only until the next getValidityTime call
	 * replaces it.
	 */
	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}

	public float getMealFee() {
		return mealFee;
	}

	public void setMealFee(float mealFee) {
		this.mealFee = mealFee;
	}

	public long getcBStartTime() {
		return cBStartTime;
	}

	public void setcBStartTime(long cBStartTime) {
		this.cBStartTime = cBStartTime;
	}

	public long getcBEndTime() {
		return cBEndTime;
	}

	public void setcBEndTime(long cBEndTime) {
		this.cBEndTime = cBEndTime;
	}

	public float getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(float freeSendFee) {
		this.freeSendFee = freeSendFee;
	}

	public float getFreeMealFee() {
		return freeMealFee;
	}

	public void setFreeMealFee(float freeMealFee) {
		this.freeMealFee = freeMealFee;
	}

	@Override
	public String toString() {
		// Reads the validityTime field directly instead of calling getValidityTime, so it prints
		// whatever was stored last.
		return "StoreInfo{" +
				"dmId=" + dmId +
				", isSend=" + isSend +
				", isStop=" + isStop +
				", sendFee=" + sendFee +
				", sendOutUpFee=" + sendOutUpFee +
				", mealFee=" + mealFee +
				", rating=" + rating +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", status=" + status +
				", storeMold='" + storeMold + '\'' +
				", storeType=" + storeType +
				", userId=" + userId +
				", validityTime='" + validityTime + '\'' +
				", district='" + district + '\'' +
				", cBStartTime=" + cBStartTime +
				", cBEndTime=" + cBEndTime +
				", freeSendFee=" + freeSendFee +
				", freeMealFee=" + freeMealFee +
				", is_not=" + is_not +
				'}';
	}
}
