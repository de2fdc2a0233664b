/*
 * Converts arbitrary objects into org.json values by reflection. toJson recurses through the
 * structure. Arrays and Iterables become JSONArray, Maps become JSONObject, and instances of
 * platform classes are returned as they are. Any other object becomes a JSONObject of its non-null
 * fields, gathered by visitFields from the class and then each superclass in turn.
 */
package app.core;

import android.os.Parcelable;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    /**
     * Compared with class loaders in both methods, so classes from this loader or from the boot
     * loader, such as String and the boxed numbers, count as plain values.
     */
    public static final ClassLoader appClassLoader = String.class.getClassLoader();

    public static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return null;
        }

        Class<?> valueType = value.getClass();

        // array or list
        if (valueType.isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0, len = Array.getLength(value); i < len; i++) {
                Object item = Array.get(value, i);
                array.put(toJson(item));
            }
            return array;
        } else if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            Iterable iterable = (Iterable) value;
            for (Object item : iterable) {
                array.put(toJson(item));
            }
            return array;
        } else if (value instanceof Map) {
            JSONObject jsonObject = new JSONObject();
            Map<?, ?> map = (Map<?, ?>) value;

            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object k = entry.getKey();
                Object v = entry.getValue();
                // Entries with a null key or value are dropped; keys are turned into text with
                // String.valueOf.
                if (k != null && v != null) {
                    jsonObject.put(String.valueOf(k), toJson(v));
                }
            }
            return jsonObject;
        }
        // classes of the boot loader are returned as they are
        ClassLoader classLoader = valueType.getClassLoader();
        if (classLoader == null || classLoader == appClassLoader) {
            return value;
        }
        // other object
        JSONObject jsonObject = new JSONObject();
        visitFields(value, valueType, (name, fieldValue) -> {
            try {
                Object jsonValue = toJson(fieldValue);
                jsonObject.put(name, jsonValue);
            } catch (JSONException e) {
                // The visitor cannot throw a checked exception, so a conversion failure leaves
                // toJson as an unchecked IllegalArgumentException.
                throw new IllegalArgumentException("parse RequestParams to json failed", e);
            }
        });
        return jsonObject;
    }

    public interface FieldVisitor {
        void accept(String name, Object value);
    }

    public static void visitFields(Object entity, Class<?> clazz, FieldVisitor visitor) {
        // The walk stops at RequestParams and Object, so fields declared there or in their
        // superclasses are never visited.
        if (clazz == null || clazz == RequestParams.class || clazz == Object.class) {
            return;
        }
        ClassLoader classLoader = clazz.getClassLoader();
        // The walk also ends at the first platform class in the superclass chain.
        if (classLoader == null || classLoader == appClassLoader) {
            return;
        }
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                // Transient fields and fields typed Parcelable.Creator are skipped; other static
                // fields are still visited.
                if (Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                if (field.getType() == Parcelable.Creator.class) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    String name = field.getName();
                    Object value = field.get(entity);
                    // Null field values are left out entirely rather than written as JSON null.
                    if (value != null) {
                        visitor.accept(name, value);
                    }
                } catch (IllegalAccessException e) {
                    LogUtil.e(e.getMessage(), e);
                }
            }
        }
        // Subclass fields are visited before superclass fields, so in toJson a superclass field
        // with the same name replaces the subclass value, because JSONObject.put overwrites.
        visitFields(entity, clazz.getSuperclass(), visitor);
    }
}
