/*
 * Wraps one SharedPreferences file in static methods. getInstance must run before any other call,
 * otherwise sp is null and every method throws NullPointerException; later getInstance calls keep
 * the first file even if they pass another name. put and get pick the typed preference method from
 * the runtime class's simple name and store other types as JSON strings. List, map and bean
 * helpers also use JSON strings. Writes use apply, which returns before the disk write ends;
 * remove instead commits synchronously and returns its result.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpUtils {
    /**
     * Shared by every static method, and assigned only by the constructor.
     */
    private static SharedPreferences sp;
    private static SpUtils util;

    private SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void getInstance(Context context, String name) {
        // Only the first call creates the instance; the name passed in later calls has no effect.
        if (util == null) {
            util = new SpUtils(context, name);
        }
    }

    public static boolean put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // The switch runs on the simple class name, so a null value throws NullPointerException
        // before the try. Any class outside the five cases, such as Double, is written as JSON
        // text and must be read back through get's default branch.
        String type = value.getClass().getSimpleName();
        try {
            switch (type) {
                case "Boolean":
                    editor.putBoolean(key, (Boolean) value);
                    break;
                case "String":
                    editor.putString(key, (String) value);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) value);
                    break;
                case "Integer":
                    editor.putInt(key, (Integer) value);
                    break;
                case "Long":
                    editor.putLong(key, (Long) value);
                    break;
                default:
                    String jsonVal = JSON.toJSONString(value);
                    editor.putString(key, jsonVal);
                    break;
            }
            // True means only that the value was staged; apply in the finally block writes
            // asynchronously.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            editor.apply();
        }
    }

    public static Object get(String key, Object defValue) {
        // The type comes from the default, so defValue must be non-null and match the stored type.
        // A mismatch makes SharedPreferences throw ClassCastException, which is caught, and get
        // returns null.
        String type = defValue.getClass().getSimpleName();
        Object result;
        try {
            switch (type) {
                case "Boolean":
                    result = sp.getBoolean(key, (Boolean) defValue);
                    break;
                case "String":
                    result = sp.getString(key, (String) defValue);
                    break;
                case "Float":
                    result = sp.getFloat(key, (Float) defValue);
                    break;
                case "Integer":
                    result = sp.getInt(key, (Integer) defValue);
                    break;
                case "Long":
                    result = sp.getLong(key, (Long) defValue);
                    break;
                default:
                    String jsonVal = sp.getString(key, "");
                    // An empty stored string means nothing was saved, so the caller's default
                    // comes back unchanged.
                    if (jsonVal.equals("") || jsonVal.length() <= 0) {
                        result = defValue;
                    } else {
                        result = JSON.parseObject(jsonVal, defValue.getClass());
                    }
                    break;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in the switch.
        return null;
    }

    public static String getString(String key) {
        // A missing key gives an empty string, not null.
        return sp.getString(key, "");
    }


    public static Boolean getBoolean(String key, Boolean defValue) {
        // defValue is unboxed by the SharedPreferences call, so a null default throws
        // NullPointerException.
        return sp.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static <T> T getBean(String key, Class<T> cla) {
        String json = sp.getString(key, "");
        // A missing or empty entry gives null rather than a new instance.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return JSON.parseObject(json, cla);
        }
    }

    public static float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public static Long getLong(String key, Long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * 保存List
     *
     * @param <T> List 必须是实体类 但不能是内部类
     */
    public static <T> boolean putListData(String key, List<T> datalist) {
        boolean result;
        SharedPreferences.Editor editor = sp.edit();
        JSONArray mJsonArrays = new JSONArray();
        try {
            // The list is serialised, parsed back into a JSONArray and written as that array's
            // JSON text.
            String json = JSON.toJSONString(datalist);
            mJsonArrays = JSON.parseArray(json);
            editor.putString(key, mJsonArrays.toString());
            result = true;
        } catch (Exception e1) {
            e1.printStackTrace();
            result = false;
        } finally {
            editor.apply();
        }
        return result;

    }

    /**
     * 获取List 必须是实体类 但不能是内部类
     */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        // A missing key returns an empty list, not null.
        List<T> list = new ArrayList<T>();
        String json = sp.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            list = JSON.parseArray(json, cls);

        }

        return list;

    }

    /**
     * 保存Map
     */
    public static <K, V> boolean putHashMapData(String key, Map<K, V> datas) {
        boolean result;
        SharedPreferences.Editor editor = sp.edit();
        try {

            // Each map key becomes a property name in the stored JSON object.
            String json = JSON.toJSONString(datas);
            editor.putString(key, json);
            result = true;
        } catch (Exception e1) {
            e1.printStackTrace();
            result = false;
        } finally {
            editor.apply();
        }
        return result;

    }

    /**
     * 获取Map
     */
    public static <V> HashMap<String, V> getHashMapData(String key, Class<V> clsV) {
        String json = sp.getString(key, "");
        HashMap<String, V> map = new HashMap<String, V>();
        HashMap<String, V> parsed = (HashMap<String, V>) JSON.parseObject(json, map.getClass());
        // nothing stored yet: keep the empty map
        if (parsed != null) {
            map = parsed;
        }

        return map;
    }

    public static boolean remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        // commit writes synchronously and reports whether the write succeeded, unlike the apply
        // calls elsewhere.
        return editor.remove(key).commit();
    }
}
