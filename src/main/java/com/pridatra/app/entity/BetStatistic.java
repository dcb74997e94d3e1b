/*
 * Holds a named group of per-option hit statistics. groupName labels the group, and itemInfo
 * carries one ItemInfoBean per option, each with counts, a rate, its history and nested StageInfo
 * entries. Every value is a plain stored field with a getter and setter, with no computation or
 * checks, so whatever fills the object decides whether its values agree.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class BetStatistic implements Serializable {
    private String groupName;
    /**
     * Null until setItemInfo is called; the getter returns the stored list itself, so any change a
     * caller makes to it shows up here.
     */
    private List<ItemInfoBean> itemInfo;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ItemInfoBean> getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(List<ItemInfoBean> itemInfo) {
        this.itemInfo = itemInfo;
    }

    /**
     * Static nested, so it can be created and filled without an enclosing BetStatistic instance.
     */
    public static class ItemInfoBean {

        private String value;//选项内容
        private int maxWinningStreak;//最大连续未中
        private int winCount;//命中期数
        private int totalCount;//总期数
        /**
         * Stored as given. Nothing here derives it from winCount and totalCount, so with winCount
         * 3 and totalCount 10 it reads 0.3 only if the setter was passed 0.3.
         */
        private double winRate;//命中率
        private String historyRecord;//历史记录
        private List<String> historyRecordArray;//历史记录数组
        private List<StageInfo> stageInfo;//开局信息

        public List<StageInfo> getStageInfo() {
            return stageInfo;
        }

        public void setStageInfo(List<StageInfo> stageInfo) {
            this.stageInfo = stageInfo;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getMaxWinningStreak() {
            return maxWinningStreak;
        }

        public void setMaxWinningStreak(int maxWinningStreak) {
            this.maxWinningStreak = maxWinningStreak;
        }

        public int getWinCount() {
            return winCount;
        }

        public void setWinCount(int winCount) {
            this.winCount = winCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public double getWinRate() {
            return winRate;
        }

        public void setWinRate(double winRate) {
            this.winRate = winRate;
        }

        public String getHistoryRecord() {
            return historyRecord;
        }

        public void setHistoryRecord(String historyRecord) {
            this.historyRecord = historyRecord;
        }

        public List<String> getHistoryRecordArray() {
            return historyRecordArray;
        }

        public void setHistoryRecordArray(List<String> historyRecordArray) {
            this.historyRecordArray = historyRecordArray;
        }
    }
}
