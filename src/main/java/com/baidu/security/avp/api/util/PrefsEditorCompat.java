/*
 * Saves a SharedPreferences.Editor through apply when the runtime provides it and through commit
 * otherwise. The reflective lookup of apply runs once, at class initialization, and its result is
 * cached for every later call.
 */
package com.baidu.security.avp.api.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对于SharedPreferences.Editor保存数据方法的一个兼容实现。
 * <p/>
 * 如果存在SharedPreferences.Editor.apply()就调用它，否则调用commit()。
 *
 */
public class PrefsEditorCompat {
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            Class<SharedPreferences.Editor> clazz = SharedPreferences.Editor.class;
            return clazz.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            // fall through
        }

        return null;
    }

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            }
        }

        // Reached when apply is missing or its reflective call fails; commit writes synchronously,
        // and its boolean result is ignored.
        editor.commit();
    }
}
