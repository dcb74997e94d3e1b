package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * 接受赠送的返回（内容未使用）
 */
public class AcceptGiveResult implements Serializable {
}
