/*
 * Maps each Java primitive type to its wrapper class and back. The static block puts both classes
 * of every constant into quickSearch as keys, so a lookup by either side finds the same constant.
 * get does the same match by a linear scan and also accepts an instance, using its runtime class.
 * isNativeClass uses the map to tell a primitive class apart from its wrapper.
 */
package com.jalrolio;

import java.util.HashMap;

public enum Natives {

    BOOLEAN(boolean.class, Boolean.class),
    BYTE(byte.class, Byte.class),
    CHAR(char.class, Character.class),
    SHORT(short.class, Short.class),
    INT(int.class, Integer.class),
    LONG(long.class, Long.class),
    FLOAT(float.class, Float.class),
    DOUBLE(double.class, Double.class),
    VOID(void.class, Void.class);

    private final Class<?> nativeClass;
    private final Class<?> objectClass;

    /**
     * Holds 18 keys, two distinct classes for each of the nine constants, filled once when the
     * enum class is initialized.
     */
    public static final HashMap<Class<?>, Natives> quickSearch = new HashMap<>();

    static {
        for (Natives value : values()) {
            quickSearch.put(value.getObjectClass(), value);
            quickSearch.put(value.getNativeClass(), value);
        }
    }

    Natives(Class<?> nativeClass, Class<?> objectClass) {
        this.nativeClass = nativeClass;
        this.objectClass = objectClass;
    }

    public Class<?> getNativeClass() {
        return nativeClass;
    }

    public Class<?> getObjectClass() {
        return objectClass;
    }

    /**
     * A Class argument is matched directly, and any other object by its runtime class, so an
     * Integer 5 matches INT through Integer.class; no match, such as a String, gives null, and a
     * null argument reaches o.getClass() and throws.
     */
    public static Natives get(Object o) {
        for (Natives enumConstant : Natives.values()) {
            if (o instanceof Class) {
                if (o == enumConstant.nativeClass || o == enumConstant.objectClass) {
                    return enumConstant;
                }
            } else {
                if (o.getClass() == enumConstant.nativeClass || o.getClass() == enumConstant.objectClass) {
                    return enumConstant;
                }
            }
        }
        return null;
    }

    public static boolean isNativeClass(Class<?> clazz) {
        // Only Object.class passes this test, so the type used for untyped arrays is ruled out
        // before the lookup.
        if (clazz.isAssignableFrom(Object.class)) return false;
        if (quickSearch.containsKey(clazz)) {
            // True only for the primitive side of a pair, e.g. int.class gives true and
            // Integer.class gives false.
            return quickSearch.get(clazz).getNativeClass() == clazz;
        } else {
            return false;
        }
    }
}
