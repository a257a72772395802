/*
 * Holds one account as a flat Serializable bean. It covers identity and login fields, profile
 * text, account type and authentication flags, location and distance, and invite codes. It also
 * nests coupons, categories, a store, a region and real-name data. Every field has a plain getter
 * and setter with no validation, so null lists and null nested objects pass through and callers
 * must check them. Primitive fields default to 0 or false when absent, while sex is an Integer so
 * that the unset case stays distinct from 0.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user or seller account as returned by the server (login, profile, nearby lists, contacts).
 * Kept in LoginUser and cached, so it is Serializable like the models that hold it.
 */
public class User implements Serializable {

    /**
     * dmId and id are separate long fields; neither is derived from the other here, so set each
     * one that is read.
     */
    private long dmId;
    private long id;
    private String account;
    private String pwd;
    private String mphonenum;
    private String nickname;
    private String headimg;
    private String signat;
    private Integer sex;// 0女 1男, null when not set
    /**
     * A primitive int, so an absent value reads as 0, which matches neither of the listed types.
     */
    private int userType;// 1个人 2商家
    /**
     * authen and newAuthen are independent ints; setting one never changes the other.
     */
    private int authen;
    private int newAuthen;// 实名认证状态
    /**
     * Stored and returned as given; it is 0 when absent.
     */
    private long ctrime;
    /**
     * region is a plain string, while userRegion is a nested object with its own region text; the
     * two are stored separately and never synced here.
     */
    private String region;
    private UserRegion userRegion;
    private LatLon loc;
    /**
     * A float, so very large distances lose precision. An absent value reads as 0, the same as a
     * zero distance.
     */
    private float dis;// 距离(米)
    /**
     * coupons, categorys, backgroundImgs and phoneList are all stored by reference. A caller that
     * later changes a list it passed also changes this user.
     */
    private List<Coupon> coupons;
    private List<IndustryCatergory> categorys;
    /**
     * The accessors are getIsFollower and setIsFollower, which give the property the name
     * isFollower.
     */
    private boolean isFollower;
    private String contactWay;
    private String serviceTime;
    private List<String> backgroundImgs;
    /**
     * Null until set, so check it before reading through it.
     */
    private StoreInfo sellerStore;
    /**
     * A primitive int, 0 when absent.
     */
    private int steps;
    private String vistCode;// 自己的邀请码
    private String vistUserCode;// 邀请人的邀请码
    private List<String> phoneList;
    /**
     * Null until set and independent of newAuthen above; nothing here keeps the two consistent.
     */
    private UserPersonAuthInfo userPersion;
    private String memberGrade;// 会员等级，如 "VIP.L"
    /**
     * Set independently of memberGrade; nothing here derives one from the other.
     */
    private String VIPSTR;// 会员等级显示文字
    /**
     * A regular non-transient field, so it is still written whenever this object is serialized.
     */
    private String nameInLocalContacts;// 本地通讯录中的名字，仅本地使用

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMphonenum() {
        return mphonenum;
    }

    public void setMphonenum(String mphonenum) {
        this.mphonenum = mphonenum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSignat() {
        return signat;
    }

    public void setSignat(String signat) {
        this.signat = signat;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAuthen() {
        return authen;
    }

    public void setAuthen(int authen) {
        this.authen = authen;
    }

    public int getNewAuthen() {
        return newAuthen;
    }

    public void setNewAuthen(int newAuthen) {
        this.newAuthen = newAuthen;
    }

    public long getCtrime() {
        return ctrime;
    }

    public void setCtrime(long ctrime) {
        this.ctrime = ctrime;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public UserRegion getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(UserRegion userRegion) {
        this.userRegion = userRegion;
    }

    public LatLon getLoc() {
        return loc;
    }

    public void setLoc(LatLon loc) {
        this.loc = loc;
    }

    public float getDis() {
        return dis;
    }

    public void setDis(float dis) {
        this.dis = dis;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<IndustryCatergory> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<IndustryCatergory> categorys) {
        this.categorys = categorys;
    }

    public boolean getIsFollower() {
        return isFollower;
    }

    public void setIsFollower(boolean isFollower) {
        this.isFollower = isFollower;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public List<String> getBackgroundImgs() {
        return backgroundImgs;
    }

    public void setBackgroundImgs(List<String> backgroundImgs) {
        this.backgroundImgs = backgroundImgs;
    }

    public StoreInfo getSellerStore() {
        return sellerStore;
    }

    public void setSellerStore(StoreInfo sellerStore) {
        this.sellerStore = sellerStore;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getVistCode() {
        return vistCode;
    }

    public void setVistCode(String vistCode) {
        this.vistCode = vistCode;
    }

    public String getVistUserCode() {
        return vistUserCode;
    }

    public void setVistUserCode(String vistUserCode) {
        this.vistUserCode = vistUserCode;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public UserPersonAuthInfo getUserPersion() {
        return userPersion;
    }

    public void setUserPersion(UserPersonAuthInfo userPersion) {
        this.userPersion = userPersion;
    }

    public String getMemberGrade() {
        return memberGrade;
    }

    public void setMemberGrade(String memberGrade) {
        this.memberGrade = memberGrade;
    }

    public String getVIPSTR() {
        return VIPSTR;
    }

    public void setVIPSTR(String VIPSTR) {
        this.VIPSTR = VIPSTR;
    }

    public String getNameInLocalContacts() {
        return nameInLocalContacts;
    }

    public void setNameInLocalContacts(String nameInLocalContacts) {
        this.nameInLocalContacts = nameInLocalContacts;
    }
}
