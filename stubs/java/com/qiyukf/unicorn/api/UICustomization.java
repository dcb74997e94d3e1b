// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served here; the real one is native):
// chat screen styling (the chat screen itself is not rebuilt).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int msgBackgroundColor;
    public float msgListViewDividerHeight;
    public boolean hideLeftAvatar;
    public boolean hideRightAvatar;
    public int avatarShape;
    public String leftAvatar;
    public boolean isShowTitleAvatar;
    public int tipsTextColor;
    public float tipsTextSize;
    public int msgItemBackgroundLeft;
    public int msgRobotItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int msgRobotItemBackgroundRight;
    public int textMsgColorLeft;
    public int hyperLinkColorLeft;
    public int textMsgColorRight;
    public int hyperLinkColorRight;
    public float textMsgSize;
    public int inputTextColor;
    public float inputTextSize;
    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public float topTipBarTextSize;
    public int titleBackgroundColor;
    public int titleBarStyle;
    public boolean titleCenter;
    public int buttonBackgroundColorList;
    public boolean hideAudio;
    public boolean hideAudioWithRobot;
    public boolean hideEmoji;
    public int screenOrientation;
    public int titleBackBtnIconResId;
}
