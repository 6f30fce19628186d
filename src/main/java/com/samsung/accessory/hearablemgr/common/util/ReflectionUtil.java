/*
 * Callers find a Method or Field first and pass it to invokeMethod or getFieldValue. A null from
 * the find step passed on throws NullPointerException inside the try, so the result is again null.
 */
package com.samsung.accessory.hearablemgr.common.util;

import seccompat.android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Looks up hidden framework methods and fields by name; each call returns null when the lookup or
 * the access fails.
 */
public class ReflectionUtil {
    private static final String TAG = "IxsaVio_ReflectionUtil";

    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            // getMethod sees public methods only, inherited ones included; anything else ends in
            // NoSuchMethodException and null.
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            Log.w(TAG, "findMethod() : " + e);
            return null;
        }
    }

    public static Object invokeMethod(Object target, Method method, Object... args) {
        try {
            // Null is returned for failures and also for methods that return null or void, so
            // callers can't tell these apart.
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w(TAG, "invokeMethod() : " + e);
            return null;
        }
    }

    public static Field findField(Class<?> cls, String name) {
        try {
            // Like getMethod, getField sees public fields only; pass a null target to
            // getFieldValue for a static field.
            return cls.getField(name);
        } catch (NoSuchFieldException | SecurityException e) {
            Log.w(TAG, "findField() : " + e);
            return null;
        }
    }

    public static Object getFieldValue(Object target, Field field) {
        try {
            return field.get(target);
        } catch (Exception e) {
            Log.w(TAG, "getFieldValue() : " + e);
            return null;
        }
    }
}
