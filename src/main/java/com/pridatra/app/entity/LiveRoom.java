/*
 * Describes one live room: host, title, game, heat and like counts, status codes, up to three
 * stream addresses, match scores and a SeriesData link. Derived getters sit on the raw fields.
 * getPlayUrl picks a stream using the client-side playPostion choice, and getSeriesImg and
 * getSerPlayUrl read from or fall back to seriesData. setExtarData merges a freshly fetched copy
 * into this instance, so local-only state survives a refresh.
 */
package com.pridatra.app.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LiveRoom implements Serializable {

    private long roomId;
    private String showRoomId;
    private int userId;//主播 id
    private String nickname;
    private String avatar;
    private String roomTitle;
    private String roomPic;
    private String gameName;
    private String gameIcon;
    private String showPlatformName;
    private int maxHeat;
    private int likeCount;
    private int liveStatus;//2 已结束
    private int liveMode;//2 比赛
    private int customerLiveType;//0 实况，2 赛事
    private int isPredictRoom;//1 可预言
    private int isVirtual;
    private boolean sport;
    private String imGroupId;//聊天室群 id，空为未开放
    private String virtualStreamUrl1;//三种清晰度的播放地址
    private String virtualStreamUrl2;
    private String virtualStreamUrl3;
    private int leftTime;//距比赛开始秒数
    private float startSerTime;//点播开始位置（秒）
    private String homeTeamScore;
    private String awayTeamScore;
    private int currentStage;
    /**
     * Read by getSeriesImg, getSerPlayUrl and setExtarData. It may be null, and each of them
     * checks for that.
     */
    private SeriesData seriesData;
    private int guidRes;//引导页本地图片
    private int guidicRes;//引导页本地头像
    private String seriesImg;
    /**
     * Index into getPlayUrlArray, from 0 to 2. The default of -1, like any negative or too-large
     * value, makes getPlayUrl ignore it and take the first non-empty address.
     */
    private int playPostion = -1;//本地：选择的清晰度

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getShowRoomId() {
        return showRoomId;
    }

    public void setShowRoomId(String showRoomId) {
        this.showRoomId = showRoomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomPic() {
        return roomPic;
    }

    public void setRoomPic(String roomPic) {
        this.roomPic = roomPic;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getShowPlatformName() {
        return showPlatformName;
    }

    public void setShowPlatformName(String showPlatformName) {
        this.showPlatformName = showPlatformName;
    }

    public int getMaxHeat() {
        return maxHeat;
    }

    public void setMaxHeat(int maxHeat) {
        this.maxHeat = maxHeat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public int getCustomerLiveType() {
        return customerLiveType;
    }

    public void setCustomerLiveType(int customerLiveType) {
        this.customerLiveType = customerLiveType;
    }

    public int getIsPredictRoom() {
        return isPredictRoom;
    }

    public void setIsPredictRoom(int isPredictRoom) {
        this.isPredictRoom = isPredictRoom;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    public boolean isSport() {
        return sport;
    }

    public void setSport(boolean sport) {
        this.sport = sport;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getVirtualStreamUrl1() {
        return virtualStreamUrl1;
    }

    public void setVirtualStreamUrl1(String virtualStreamUrl1) {
        this.virtualStreamUrl1 = virtualStreamUrl1;
    }

    public String getVirtualStreamUrl2() {
        return virtualStreamUrl2;
    }

    public void setVirtualStreamUrl2(String virtualStreamUrl2) {
        this.virtualStreamUrl2 = virtualStreamUrl2;
    }

    public String getVirtualStreamUrl3() {
        return virtualStreamUrl3;
    }

    public void setVirtualStreamUrl3(String virtualStreamUrl3) {
        this.virtualStreamUrl3 = virtualStreamUrl3;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public float getStartSerTime() {
        return startSerTime;
    }

    public void setStartSerTime(float startSerTime) {
        this.startSerTime = startSerTime;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public SeriesData getSeriesData() {
        return seriesData;
    }

    public void setSeriesData(SeriesData seriesData) {
        this.seriesData = seriesData;
    }

    public int getGuidRes() {
        return guidRes;
    }

    public void setGuidRes(int guidRes) {
        this.guidRes = guidRes;
    }

    public int getGuidicRes() {
        return guidicRes;
    }

    public void setGuidicRes(int guidicRes) {
        this.guidicRes = guidicRes;
    }

    public void setSeriesImg(String seriesImg) {
        this.seriesImg = seriesImg;
    }

    public String getSeriesImg() {
        // A seriesImg of this room's own wins when it is non-null and non-empty. Otherwise the
        // image comes from seriesData, and the result is null when that is absent too.
        if (!TextUtils.isEmpty(seriesImg)) {
            return seriesImg;
        }
        return seriesData == null ? null : seriesData.getSeriesImg();
    }

    /**
     * Returns the stored quality index, which stays -1 until setPlayPostion is called.
     */
    public int getPlatPostion() {
        return playPostion;
    }

    public void setPlayPostion(int playPostion) {
        this.playPostion = playPostion;
    }

    /**
     * 清晰度列表：高清、超清、蓝光
     */
    public String[] getPlayUrlArray() {
        // Returns a new array on each call with three slots in the order url1, url2, url3. Slots
        // may hold null or empty strings, so callers must check before playing.
        return new String[]{virtualStreamUrl1, virtualStreamUrl2, virtualStreamUrl3};
    }

    /**
     * 当前播放地址：选择过清晰度且该地址可用时用它，否则用第一个可用地址
     */
    public String getPlayUrl() {
        String[] urls = getPlayUrlArray();
        // The range check keeps an unset or stale index from throwing. For example, playPostion 1
        // with url2 set to "" fails here and falls through, so url1 is used if it is non-empty.
        if (playPostion >= 0 && playPostion < urls.length && !TextUtils.isEmpty(urls[playPostion])) {
            return urls[playPostion];
        }
        // This is a fallback scan in slot order. It returns null only when all three addresses are
        // null or empty.
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * 赛事回放地址
     */
    public String getSerPlayUrl() {
        // Each level is guarded, so a room with no series data or an empty video list yields null
        // instead of throwing. Otherwise only the first video is used.
        if (seriesData == null || seriesData.getSeriesVideos() == null || seriesData.getSeriesVideos().isEmpty()) {
            return null;
        }
        return seriesData.getSeriesVideos().get(0);
    }

    /**
     * 轮询房间信息后更新会变化的数据（比分、预言状态、直播状态）
     */
    public void setExtarData(LiveRoom data) {
        // A null refresh result is ignored, leaving every field unchanged.
        if (data == null) {
            return;
        }
        // Only these server-driven fields are copied. Stream addresses, titles and the local
        // playPostion stay as they are, so a chosen quality survives the refresh. Scores are
        // copied even when they are null.
        this.liveStatus = data.getLiveStatus();
        this.isPredictRoom = data.getIsPredictRoom();
        this.homeTeamScore = data.getHomeTeamScore();
        this.awayTeamScore = data.getAwayTeamScore();
        this.currentStage = data.getCurrentStage();
        // A refresh without series data keeps the old seriesData instead of clearing it, so the
        // series getters keep returning the earlier values.
        if (data.getSeriesData() != null) {
            this.seriesData = data.getSeriesData();
        }
    }

}
