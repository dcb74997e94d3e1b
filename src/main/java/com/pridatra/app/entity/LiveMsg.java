/*
 * Wraps one live-room message: an int type code taken from the constants below, a generic data
 * payload, and a result code and text. The constructor sets only type and data, and toGsonString
 * turns the whole object into JSON through GsonUtil.
 */
package com.pridatra.app.entity;

import com.pridatra.app.tools.GsonUtil;

import java.io.Serializable;

public class LiveMsg<T> implements Serializable {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int TYPE_COIN_CHANGE = 204;
    public static final int TYPE_ENTER_ROOM = 300;

    public static final int TYPE_MESSAGE = 100;
    public static final int TYPE_STATE = 200;
    public static final int TYPE_NEW_BET = 201;
    public static final int TYPE_RATIO = 202;
    public static final int TYPE_NEW_BET_HINT = 203;
    /**
     * Has the same value, 300, as TYPE_ENTER_ROOM, so a switch on type cannot hold case labels for
     * both, and a type of 300 matches either name.
     */
    public static final int TYPE_HEART = 300;
    public static final int TYPE_LIKE = 301;
    public static final int TYPE_FINISH = 302;
    public static final int TYPE_PREDICT = 303;
    public static final int TYPE_NEW_LIVE = 304;
    public static final int TYPE_TOTAL_REWARD = 305;
    public static final int TYPE_FIRST_REWARD = 306;
    public static final int TYPE_GAME_NUM = 307;
    public static final int TYPE_ROJOM_TITLE = 308;
    public static final int TYPE_ROOM_GIFT = 309;
    public static final int TYPE_ROOM_NOTICE = 310;
    public static final int TYPE_SER_INFO = 311;
    public static final int TYPE_SER_MORE_DELETE = 312;
    public static final int TYPE_TIME_NOTICE = 700;
    public static final int TYPE_TIME_DIALOG_SHOW = 800;
    public static final int TYPE_SYSTEM_DEFEND = 801;

    public static final int TYPE_ENTER_SUCCESS = 400;
    public static final int TYPE_USER_SEND_ENABLE = 600;
    public static final int TYPE_OTHER_NEW_BET = 500;
    public static final int TYPE_OTHER_FIRST_REWARD = 501;
    private int type;
    private T data;

    private  String msg;
    /**
     * Not set by the constructor, so a new message reads 0 here, which equals CODE_ERROR until
     * setCode(CODE_SUCCESS) is called.
     */
    private int code;

    public LiveMsg(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Passes the whole message to GsonUtil.toJson, not just data.
     */
    public String toGsonString() {
        return GsonUtil.toJson(this);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
