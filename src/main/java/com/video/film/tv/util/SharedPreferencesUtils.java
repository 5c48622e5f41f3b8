package com.video.film.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 简易封装
 * 可自行指定存储文件名
 *
 * <p>Float, Long, Integer, String, Boolean, Set<String>
 */
public class SharedPreferencesUtils {

    /**
     * All reads and writes go through this file name in private mode.
     */
    private final String mName;
    private final Context mContext;

    /**
     * 构造函数
     * @param ctx 上下文
     * @param name 文件名
     */
    public SharedPreferencesUtils(Context ctx, String name) {
        mContext = ctx;
        mName = name;
    }

    /**
     * String 数据存储
     * @param key Key
     * @param value Value
     */
    public void putValue(String key, String value) {
        // apply writes in the background, so a failed write is never reported to the caller.
        getEditor().putString(key, value).apply();
    }

    /**
     * String 数据读取
     * @param key Key
     * @param def Default Value
     * @return Value
     */
    public String getValue(String key, String def) {
        return getSharedPreferences().getString(key, def);
    }

    /**
     * Integer 数据存储
     * @param key Key
     * @param value Value
     */
    public void putValue(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    /**
     * Integer 数据读取
     * @param key Key
     * @param def Default Value
     * @return Value
     */
    public int getValue(String key, int def) {
        return getSharedPreferences().getInt(key, def);
    }

    /**
     * Boolean 数据存储
     * @param key Key
     * @param value Value
     */
    public void putValue(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    /**
     * Boolean 数据读取
     * @param key Key
     * @param def Default Value
     * @return Value
     */
    public boolean getValue(String key, boolean def) {
        return getSharedPreferences().getBoolean(key, def);
    }

    /**
     * Float 数据存储
     * @param key Key
     * @param value Value
     */
    public void putValue(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }

    /**
     * Float 数据读取
     * @param key Key
     * @param def Default Value
     * @return Value
     */
    public float getValue(String key, float def) {
        return getSharedPreferences().getFloat(key, def);
    }

    /**
     * Long 数据读取
     * @param key Key
     * @param def Default Value
     * @return Value
     */
    public long getValue(String key, long def) {
        return getSharedPreferences().getLong(key, def);
    }

    /**
     * Long 数据存储
     * @param key Key
     * @param value Value
     */
    public void putValue(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * StringSet 数据存储
     * @param key Key
     * @param values Values
     */
    public void putValue(String key, Set<String> values) {
        SharedPreferences.Editor editor = getEditor();
        editor.putStringSet(key, values);
        editor.apply();
    }

    /**
     * StringSet 数据读取
     * @param key Key
     * @param def Default Value
     * @return Value
     */
    public Set<String> getValue(String key, Set<String> def) {
        // The set returned may be the stored instance; changing it does not update storage.
        return getSharedPreferences().getStringSet(key, def);
    }

    /**
     * 删除指定数据
     * @param key Key
     */
    public void remove(String key) {
        getEditor().remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Removes every key in this file only, not in other preference files.
        getEditor().clear().apply();
    }

    /**
     * 是否包含该值
     * @param key Key
     * @return True: 包含 False: 不包含
     */
    public boolean contains(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * 获取所有键值对
     * @return All Values
     */
    public Map<String, ?> getAll() {
        return getSharedPreferences().getAll();
    }

    private SharedPreferences getSharedPreferences() {
        // Looked up again on each call; the platform hands back the same instance for the same
        // name.
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

}
