/*
 * Serializable prediction group with its list of options; the nested ItemsBean holds one option.
 * getLeft2Items builds a new list of the items whose itemStatus is 1 or 2, and hasLeft2 reports
 * whether that list is non-empty. All other members are plain accessors.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预言分组
 * status：1、2 开放，3 封盘，4 已结算，5 已取消
 */
public class BetGroup implements Serializable {

    private long groupId;
    private String name;
    /**
     * A stage of 100 stands for the whole match; other values are single rounds.
     */
    private int stage;//局数，100 为全场
    private int status;
    private int category;//体育玩法类型
    private String winValue;
    /**
     * Only 1 and 2 are meaningful. The int default of 0 matches neither, so a missing value is
     * neither manual nor automatic.
     */
    private int autoOdds;//1 非自动赔率，2 自动赔率
    private int liveMode;
    private int currentStage;
    private int sortNumber;
    /**
     * Set locally, not by the server. It records the order in which groups arrived, so a later
     * sort can restore it.
     */
    private int sortIndex;//本地：服务端返回的顺序
    /**
     * May be null if the server omits it. getItems returns it as is, while getLeft2Items treats
     * null as empty.
     */
    private List<ItemsBean> items;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getWinValue() {
        return winValue;
    }

    public void setWinValue(String winValue) {
        this.winValue = winValue;
    }

    public int getAutoOdds() {
        return autoOdds;
    }

    public void setAutoOdds(int autoOdds) {
        this.autoOdds = autoOdds;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * 还可显示的选项：状态 1（开放）和 2（锁盘）
     */
    public List<ItemsBean> getLeft2Items() {
        // A new list on every call, so adding to or removing from it leaves items unchanged. The
        // ItemsBean objects themselves are shared.
        List<ItemsBean> result = new ArrayList<>();
        // Null items give an empty list rather than an exception.
        if (items != null) {
            for (ItemsBean item : items) {
                // Original order is kept. For example, items with statuses [1, 3, 2, 5] yield the
                // first and third item.
                if (item.getItemStatus() == 1 || item.getItemStatus() == 2) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public boolean hasLeft2() {
        // Rebuilds the filtered list on each call and only checks whether it is non-empty.
        return getLeft2Items().size() > 0;
    }

    /**
     * 预言选项
     * itemStatus：1 开放，2 锁盘，3 封盘，4 结算后赔率0不显示，5 已结算
     */
    public static class ItemsBean implements Serializable {

        /**
         * The item id is a string while its groupId is a long matching BetGroup.groupId.
         */
        private String itemId;
        private long groupId;
        private String value;
        /**
         * Odds as a double. The status comment above says odds of 0 after settlement are not
         * shown.
         */
        private double rate;
        private int itemStatus;
        private int isWin;
        /**
         * Double, so a user's stake may hold fractions.
         */
        private double betCoinCount;//我的投注

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(int itemStatus) {
            this.itemStatus = itemStatus;
        }

        public int getIsWin() {
            return isWin;
        }

        public void setIsWin(int isWin) {
            this.isWin = isWin;
        }

        public double getBetCoinCount() {
            return betCoinCount;
        }

        public void setBetCoinCount(double betCoinCount) {
            this.betCoinCount = betCoinCount;
        }
    }
}
