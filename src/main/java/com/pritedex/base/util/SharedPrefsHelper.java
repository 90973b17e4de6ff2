/*
 * Stores Serializable objects in a private SharedPreferences file by writing them with Java
 * serialization and keeping the Base64 text under a key; get reverses this. An empty file name
 * falls back to a default one, and write or read failures are printed or logged rather than
 * thrown.
 */
package com.pritedex.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressLint("SdCardPath")
public class SharedPrefsHelper {

    private final Context appContext;
    private SharedPreferences prefs;
    private String prefsName;

    /**
     * Protected, so instances come from subclasses; only the application context is kept, so the
     * helper does not hold an Activity.
     */
    protected SharedPrefsHelper(Context context, String prefsName) {
        if (TextUtils.isEmpty(prefsName)) {
            prefsName = "pritedex_key";
        }
        this.prefsName = prefsName;
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * 存储数据
     */
    public void put(String key, Object object) {
        // A null value removes the key, so a later get returns null for it.
        if (object == null) {
            remove2(key);
        } else {
            //创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                //创建对象输出流，并封装字节流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                //将对象写入字节流
                oos.writeObject(object);
                //将字节流编码成base64的字符串
                String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, objectVal);
                // apply() writes to disk asynchronously, but the in-memory value is visible to get
                // at once.
                editor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取保存的数据
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // Returns null for a missing key, an empty string or any decode or deserialize failure, so
        // callers cannot tell these cases apart.
        if (prefs.contains(key)) {
            String objectVal = prefs.getString(key, "");
            if (!TextUtils.isEmpty(objectVal)) {
                byte[] buffer = Base64.decode(objectVal.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                try {
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // The unchecked cast cannot fail here; a wrong type surfaces only where the
                    // caller uses the result.
                    return (T) ois.readObject();
                } catch (Exception e) {
                    LogUtil.log("Exception SharePHelper readObject:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 移除存储
     */
    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }
}
