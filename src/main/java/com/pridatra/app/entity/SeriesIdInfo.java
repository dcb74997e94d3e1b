package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * 赛程筛选变化的通知，收到后刷新赛程列表
 */
public class SeriesIdInfo implements Serializable {
}
