/*
 * Combines the wallet summary and the list of bound cards from one answer in a single holder.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.model.BankInfo;
import com.brivevex.tutu.model.WalletInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的钱包及已绑定的银行卡
 */
public class ResWalletBankCardObj implements Serializable {

    private WalletInfo wallet;
    /**
     * Returned as stored, so it may be null when the answer has no list; check it before looping
     * over it.
     */
    private List<BankInfo> bankList;

    public WalletInfo getWallet() {
        return wallet;
    }

    public void setWallet(WalletInfo wallet) {
        this.wallet = wallet;
    }

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankInfo> bankList) {
        this.bankList = bankList;
    }
}
