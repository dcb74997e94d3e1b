package com.pridatra.app.event;

/**
 * 微信没成功事件
 */
public class WxNoSuccessEvent {
}
