/*
 * Holds purse totals for one user, each a separate double that is set and read on its own. Nothing
 * here sums the parts or ties totalAmount or totalSubsidyAmount to them. A caller that changes one
 * total has to update any related total itself. The class also carries whether a payment password
 * exists and a question link string. Unlike Wallet and WalletInfo, it does not implement
 * Serializable.
 */
package com.brivevex.tutu.model;

public class UserPurseInfo {
    /**
     * Every amount is a binary double, so values such as 0.1 are not held exactly. For example,
     * 0.1 + 0.2 gives 0.30000000000000004, so totals that callers add up can differ from the
     * decimal sum by tiny fractions.
     */
    private double totalAmount;
    private double consumeTotalAmount;
    private double extractTotalAmount;
    private double goldTotalAmount;
    private double goodsTotalAmount;
    private double runSubTotalAmount;
    private double reimburseTotalAmount;
    private double reconciliationTotalAmount;
    private double cashBackTotalAmount;
    private double htsubsidyTotalAmount;
    private double totalSubsidyAmount; //总补贴
    private double granuleTotalAmount;//颗粒货币总金额
    public double getGranuleTotalAmount() {
        return granuleTotalAmount;
    }

    public void setGranuleTotalAmount(double granuleTotalAmount) {
        this.granuleTotalAmount = granuleTotalAmount;
    }

    public double getRunSubTotalAmount() {
        return runSubTotalAmount;
    }

    public void setRunSubTotalAmount(double runSubTotalAmount) {
        this.runSubTotalAmount = runSubTotalAmount;
    }

    public double getReimburseTotalAmount() {
        return reimburseTotalAmount;
    }

    public void setReimburseTotalAmount(double reimburseTotalAmount) {
        this.reimburseTotalAmount = reimburseTotalAmount;
    }

    public double getReconciliationTotalAmount() {
        return reconciliationTotalAmount;
    }

    public void setReconciliationTotalAmount(double reconciliationTotalAmount) {
        this.reconciliationTotalAmount = reconciliationTotalAmount;
    }

    public double getCashBackTotalAmount() {
        return cashBackTotalAmount;
    }

    public void setCashBackTotalAmount(double cashBackTotalAmount) {
        this.cashBackTotalAmount = cashBackTotalAmount;
    }

    public double getGoldTotalAmount() {
        return goldTotalAmount;
    }

    public void setGoldTotalAmount(double goldTotalAmount) {
        this.goldTotalAmount = goldTotalAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getExtractTotalAmount() {
        return extractTotalAmount;
    }

    public void setExtractTotalAmount(double extractTotalAmount) {
        this.extractTotalAmount = extractTotalAmount;
    }

    public double getGoodsTotalAmount() {
        return goodsTotalAmount;
    }

    public void setGoodsTotalAmount(double goodsTotalAmount) {
        this.goodsTotalAmount = goodsTotalAmount;
    }

    /**
     * Defaults to false when no setter runs.
     */
    private boolean hasPayPwd;//是否有支付密码

    public boolean isHasPayPwd() {
        return hasPayPwd;
    }

    public void setHasPayPwd(boolean hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    /**
     * Null until setQuestionurl is called.
     */
    private String questionurl;

    public String getQuestionurl() {
        return questionurl;
    }

    public void setQuestionurl(String questionurl) {
        this.questionurl = questionurl;
    }

    public double getConsumeTotalAmount() {
        return consumeTotalAmount;
    }

    public void setConsumeTotalAmount(double consumeTotalAmount) {
        this.consumeTotalAmount = consumeTotalAmount;
    }

    public double getHtsubsidyTotalAmount() {
        return htsubsidyTotalAmount;
    }

    /**
     * This overload takes a boxed Double and unboxes it on assignment, so passing null throws
     * NullPointerException. A call with a primitive double argument resolves to the double
     * overload below instead.
     */
    public void setHtsubsidyTotalAmount(Double amount) {
        htsubsidyTotalAmount = amount;
    }
    public void setHtsubsidyTotalAmount(double htsubsidyTotalAmount) {
        this.htsubsidyTotalAmount = htsubsidyTotalAmount;
    }

    public double getTotalSubsidyAmount() {
        return totalSubsidyAmount;
    }

    public void setTotalSubsidyAmount(double totalSubsidyAmount) {
        this.totalSubsidyAmount = totalSubsidyAmount;
    }
}
