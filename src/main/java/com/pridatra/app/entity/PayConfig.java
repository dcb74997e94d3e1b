/*
 * Bundles the settings for a payment screen: a list of recharge options, an activity block, a
 * default option id and a double named fourthPayMiniAmount. The two nested static classes are
 * plain holders with getters and setters. Nothing here ties the parts together, so whatever fills
 * the object decides whether they agree.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class PayConfig implements Serializable {
    private List<RechargeSetsBean> rechargeSets;
    private ActivityBean activity;
    /**
     * Nothing here checks this against the ids in rechargeSets; with rechargeSets empty or null,
     * it is still returned exactly as stored.
     */
    private int defaultAmountId;

    /**
     * Reads 0.0 until set; no code here compares any amount against it.
     */
    private double fourthPayMiniAmount;

    public double getFourthPayMiniAmount() {
        return fourthPayMiniAmount;
    }

    public void setFourthPayMiniAmount(double fourthPayMiniAmount) {
        this.fourthPayMiniAmount = fourthPayMiniAmount;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<RechargeSetsBean> getRechargeSets() {
        return rechargeSets;
    }

    public void setRechargeSets(List<RechargeSetsBean> rechargeSets) {
        this.rechargeSets = rechargeSets;
    }

    public int getDefaultAmountId() {
        return defaultAmountId;
    }

    public void setDefaultAmountId(int defaultAmountId) {
        this.defaultAmountId = defaultAmountId;
    }

    /**
     * One recharge option: an int id, with a price and a count held as doubles. Price and count
     * are stored separately, so nothing here keeps any ratio between them.
     */
    public static class RechargeSetsBean {

        private int id;
        private double bambooPrice;
        private double bambooNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getBambooPrice() {
            return bambooPrice;
        }

        public void setBambooPrice(double bambooPrice) {
            this.bambooPrice = bambooPrice;
        }

        public double getBambooNum() {
            return bambooNum;
        }

        public void setBambooNum(double bambooNum) {
            this.bambooNum = bambooNum;
        }
    }

    /**
     * Activity settings: a String id, two int fields whose values are read as given, and five
     * independent double coin amounts, with no total or relation computed here.
     */
    public static class ActivityBean {

        private String id;
        private int activityType;
        /**
         * An int rather than a boolean, so callers compare it against whatever codes the data
         * source uses; it reads 0 until set.
         */
        private int isFirstCharge;
        private double wushiCoin;
        private double lianbaiCoin;
        private double yiqianCoin;
        private double wuqianCoin;
        private double wuqianPlusCoin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getIsFirstCharge() {
            return isFirstCharge;
        }

        public void setIsFirstCharge(int isFirstCharge) {
            this.isFirstCharge = isFirstCharge;
        }

        public double getWushiCoin() {
            return wushiCoin;
        }

        public void setWushiCoin(double wushiCoin) {
            this.wushiCoin = wushiCoin;
        }

        public double getLianbaiCoin() {
            return lianbaiCoin;
        }

        public void setLianbaiCoin(double lianbaiCoin) {
            this.lianbaiCoin = lianbaiCoin;
        }

        public double getYiqianCoin() {
            return yiqianCoin;
        }

        public void setYiqianCoin(double yiqianCoin) {
            this.yiqianCoin = yiqianCoin;
        }

        public double getWuqianCoin() {
            return wuqianCoin;
        }

        public void setWuqianCoin(double wuqianCoin) {
            this.wuqianCoin = wuqianCoin;
        }

        public double getWuqianPlusCoin() {
            return wuqianPlusCoin;
        }

        public void setWuqianPlusCoin(double wuqianPlusCoin) {
            this.wuqianPlusCoin = wuqianPlusCoin;
        }
    }
}
