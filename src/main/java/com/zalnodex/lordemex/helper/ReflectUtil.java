/*
 * Reads and writes model fields by reflection, treating each field name as a JSON key. fromJson
 * builds an object through the type's no-argument constructor and copies matching values into its
 * int, boolean, long and String fields. Fields of other types, and keys the JSON lacks, keep their
 * constructor values. Reflection failures in fromJson surface as IllegalStateException, while
 * getFieldValue gives null when access is refused.
 */
package com.zalnodex.lordemex.helper;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Field access for the models saved as JSON (SearchKeys): field name = JSON key.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Object getFieldValue(Field field, Object target) {
        try {
            // setAccessible lets private fields be read as well.
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /** A new instance with each non-static field set from the JSON value of the same name. */
    public static Object fromJson(JSONObject json, Class<?> type) {
        try {
            Object target = type.getDeclaredConstructor().newInstance();
            // getDeclaredFields covers only fields declared by this class itself, not inherited
            // ones.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> t = field.getType();
                if (t == int.class) {
                    // optInt also converts numeric strings, e.g. "12" becomes 12, and gives 0 for
                    // a value it cannot convert.
                    field.setInt(target, json.optInt(field.getName()));
                } else if (t == boolean.class) {
                    field.setBoolean(target, json.optBoolean(field.getName()));
                } else if (t == long.class) {
                    field.setLong(target, json.optLong(field.getName()));
                } else if (t == String.class) {
                    field.set(target, json.optString(field.getName()));
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
