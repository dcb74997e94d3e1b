/*
 * Typed access to one private SharedPreferences file. Primitive getters and setters pass straight
 * through, while objects and lists are stored as Gson JSON strings. Reading a missing or empty
 * JSON entry gives null, and storing a null entity removes the key. Convenience getters read fixed
 * keys for the user, the user token and the IM token.
 */
package com.pridatra.app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridatra.app.entity.User;

import java.lang.reflect.Type;
import java.util.List;

/**
 * SharedPreferences 存储，对象以 json 保存
 */
public class SPUtil {

    private static final String SP_NAME = "app_data";

    private static SPUtil instance;

    private final SharedPreferences sp;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    private SPUtil() {
        // Needs AppManager.getsApplication() to return the application before the first
        // getInstance call.
        sp = AppManager.getsApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a set sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * 保存对象，传 null 时删除
     */
    public void setEntity(String key, Object entity) {
        // Null removes the key, so the matching getter then returns null.
        if (entity == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, GsonUtil.toJson(entity)).apply();
        }
    }

    /**
     * Goes through setEntity, so a null list also removes the key.
     */
    public <T> void setEntites(String key, List<T> list) {
        setEntity(key, list);
    }

    /**
     * 读取列表，没有保存过时返回 null
     */
    public <T> List<T> getEntites(String key, Type type) {
        String json = sp.getString(key, null);
        // Covers both a key that was never saved and a stored empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // type must describe the full generic list, for example from a Gson TypeToken; a raw List
        // type yields Gson's default element types.
        return GsonUtil.fromJson(json, type);
    }

    public User getUser() {
        // The User is read as JSON from the "userInfo" key; a missing value gives null.
        String json = sp.getString("userInfo", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.fromJson(json, User.class);
    }

    public String getUserToken() {
        return sp.getString("userToken", null);
    }

    public String getImToken() {
        return sp.getString("userImToken", null);
    }
}
