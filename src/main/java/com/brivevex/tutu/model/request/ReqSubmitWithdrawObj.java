/*
 * Request body for a withdrawal that names the bound bank card, the amount, the withdrawal type
 * and the payment password, all as strings. Plain setters store each value and the getters hand it
 * back unchanged.
 */
package com.brivevex.tutu.model.request;

/**
 * 提交提现申请
 */
public class ReqSubmitWithdrawObj extends ReqObj {

    private String bankId;
    /**
     * The amount is kept as text, so the caller decides its number format. Nothing here checks
     * that it is numeric or positive.
     */
    private String price;//提现金额
    private String sourceType;//提现类型
    private String pwd;//支付密码 (SHA-256)

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
