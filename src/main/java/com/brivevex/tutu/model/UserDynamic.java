/*
 * Models one feed post with its text, image and video arrays, an optional coupon, its author,
 * counts, praise and comment lists, and view flags for the input box and for whether the viewer
 * has praised or replied. The class has plain accessors only. For isPraise, getIsPraise and
 * isPraise read the same field, and setIsPraise and setPraise both write it. For isReply,
 * getIsReply and isReply read the same field, so either name gives the same value.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.Arrays;

public class UserDynamic implements Serializable {

	private String absObj;
	private Coupon coupon;
	private String content;
	private long crtime;
	private long dmId;
	private DynamicCount dynamicCount;
	/**
	 * The imgs and videos arrays are stored and returned as the same references with no copy, so a
	 * caller that changes an array it passed in or got back changes this object too.
	 */
	private String[] imgs;
	private boolean isPraise;
	private int publish;// 1公开, 0私密
	private int source;// 1说说, 2优惠
	private String[] videos;
	private Praises praises;
	private CommentsList comments;
	private User user;
	/**
	 * Defaults to false, so the input box counts as hidden until setShowInput is called.
	 */
	private boolean showInput;// 是否显示输入框
	private boolean isReply;// 我是否赞或点评过

	public long getDmId() {
		return dmId;
	}

	public void setDmId(long dmId) {
		this.dmId = dmId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getImgs() {
		return imgs;
	}

	public void setImgs(String[] imgs) {
		this.imgs = imgs;
	}

	public String[] getVideos() {
		return videos;
	}

	public void setVideos(String[] videos) {
		this.videos = videos;
	}

	public String getAbsObj() {
		return absObj;
	}

	public void setAbsObj(String absObj) {
		this.absObj = absObj;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getPublish() {
		return publish;
	}

	public void setPublish(int publish) {
		this.publish = publish;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public long getCrtime() {
		return crtime;
	}

	public void setCrtime(long crtime) {
		this.crtime = crtime;
	}

	public Praises getPraises() {
		return praises;
	}

	public void setPraises(Praises praises) {
		this.praises = praises;
	}

	public CommentsList getComments() {
		return comments;
	}

	public void setComments(CommentsList comments) {
		this.comments = comments;
	}

	public DynamicCount getDynamicCount() {
		return dynamicCount;
	}

	public void setDynamicCount(DynamicCount dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	public boolean getIsPraise() {
		return isPraise;
	}

	/**
	 * Writes the same field as setPraise below.
	 */
	public void setIsPraise(boolean praise) {
		isPraise = praise;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean praise) {
		isPraise = praise;
	}

	public boolean isShowInput() {
		return showInput;
	}

	public void setShowInput(boolean showInput) {
		this.showInput = showInput;
	}

	public boolean getIsReply() {
		return isReply;
	}

	public void setIsReply(boolean reply) {
		isReply = reply;
	}

	/**
	 * Reads the same field as getIsReply. The field can be written only through setIsReply.
	 */
	public boolean isReply() {
		return isReply;
	}

	@Override
	public String toString() {
		// Uses Arrays.toString so the image and video entries print one by one, and a null array
		// prints as "null". Coupon, user, praises, comments and counts print through their own
		// toString.
		return "UserDynamic{" +
				"dmId=" + dmId +
				", content='" + content + '\'' +
				", imgs=" + Arrays.toString(imgs) +
				", videos=" + Arrays.toString(videos) +
				", absObj='" + absObj + '\'' +
				", source=" + source +
				", publish=" + publish +
				", coupon=" + coupon +
				", user=" + user +
				", crtime=" + crtime +
				", praises=" + praises +
				", comments=" + comments +
				", dynamicCount=" + dynamicCount +
				", isPraise=" + isPraise +
				", showInput=" + showInput +
				", isReply=" + isReply +
				'}';
	}
}
