/*
 * Serializable bean for one wallet record: a chain address, an int chain type, a coin type string
 * and several amounts held as double. It derives nothing, so this class does not keep balance in
 * step with coin, frozenCoin, lockCoin or testCoin; each is set on its own.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class Wallet implements Serializable {

    private String chainAddr;
    private int chainType;
    /**
     * Amounts are binary doubles, so decimal values such as 0.1 are not exact; round them when
     * comparing or showing them.
     */
    private double coin;
    private String coinType;
    private double frozenCoin;
    private double lockCoin;
    private double balance;
    private double testCoin;

    public String getChainAddr() {
        return chainAddr;
    }

    public void setChainAddr(String chainAddr) {
        this.chainAddr = chainAddr;
    }

    public int getChainType() {
        return chainType;
    }

    public void setChainType(int chainType) {
        this.chainType = chainType;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public double getFrozenCoin() {
        return frozenCoin;
    }

    public void setFrozenCoin(double frozenCoin) {
        this.frozenCoin = frozenCoin;
    }

    public double getLockCoin() {
        return lockCoin;
    }

    public void setLockCoin(double lockCoin) {
        this.lockCoin = lockCoin;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getTestCoin() {
        return testCoin;
    }

    public void setTestCoin(double testCoin) {
        this.testCoin = testCoin;
    }
}
