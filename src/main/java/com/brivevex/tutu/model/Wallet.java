/*
 * Serializable wallet snapshot with the balance, daily withdrawal figures, a count, the creation
 * time and the owner, both as a User and as a userId. It has accessors only. user and userId are
 * set independently, and nothing here keeps them in agreement.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

public class Wallet implements Serializable{
	/**
	 * All money fields are float, which keeps only about seven significant digits. For example,
	 * 123456.78 is stored as 123456.78125, so large balances lose cents.
	 */
	private float countEarn;// 今日剩余可提现
	private float countExpense;// 今日提现
	private float countForzen;// 可用额度
	private long gloadNum;// 今日红包个数
	private long dmId;// 钱包ID
	private float money;// 余额

	private long crtime;// 创建时间
	private User user;// 用户
	private long userId;

	public float getCountEarn() {
		return countEarn;
	}

	public void setCountEarn(float countEarn) {
		this.countEarn = countEarn;
	}

	public float getCountExpense() {
		return countExpense;
	}

	public void setCountExpense(float countExpense) {
		this.countExpense = countExpense;
	}

	public float getCountForzen() {
		return countForzen;
	}

	public void setCountForzen(float countForzen) {
		this.countForzen = countForzen;
	}

	public long getGloadNum() {
		return gloadNum;
	}

	public void setGloadNum(long gloadNum) {
		this.gloadNum = gloadNum;
	}

	public long getDmId() {
		return dmId;
	}

	public void setDmId(long dmId) {
		this.dmId = dmId;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public long getCrtime() {
		return crtime;
	}

	public void setCrtime(long crtime) {
		this.crtime = crtime;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Delegates to Object.toString, which gives only the class name and hash code and none of
		// the wallet fields.
		return super.toString();
	}
}
