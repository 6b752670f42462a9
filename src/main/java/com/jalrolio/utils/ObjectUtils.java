/*
 * Creates default values and instances of types chosen at run time. The nested Native enum pairs
 * each primitive type with its wrapper class and a zero value, and isNative is true only for the
 * primitive classes themselves. initVal uses that zero for primitives; for other types it calls
 * instance, which invokes a declared constructor by reflection. CopyUtils and ChunkUtils use these
 * to fill new array slots and to build chunk objects.
 */
package com.jalrolio.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Objects;

public class ObjectUtils {

    public static <T> T initVal(Class<T> componentType) {
        if (isNative(componentType))
            return (T) Native.getInitVal(componentType);
        try {
            // Non-primitive types need a declared no-argument constructor. On any failure the
            // stack trace is printed and null is returned, so callers can end up with null slots.
            return instance(componentType);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNative(Class<?> type) {
        return Native.isNativeClass(type);
    }

    public static <T> T instance(Class<T> type, Object... args) throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        if (isNative(type))
            return (T) initVal(type);
        // The constructor is matched on the exact runtime classes of the arguments, so
        // constructors with primitive parameters are not found. instance(Bits.class, 8) finds
        // Bits(Integer), but instance(Bit.class, 1) looks for Bit(Integer) and throws
        // NoSuchMethodException.
        Constructor<T> declaredConstructor = type.getDeclaredConstructor(getClassList(args));
        declaredConstructor.setAccessible(true);
        return declaredConstructor.newInstance(args);
    }

    public static Class<?>[] getClassList(Object... objects) {
        Class<?>[] classes = new Class[objects.length];
        for (int i = 0; i < objects.length; i++)
            classes[i] = objects[i].getClass();
        return classes;
    }

    protected enum Native {

        BOOLEAN(boolean.class, Boolean.class, false),
        BYTE(byte.class, Byte.class, (byte) 0),
        CHAR(char.class, Character.class, (char) 0),
        SHORT(short.class, Short.class, (short) 0),
        INT(int.class, Integer.class, 0),
        LONG(long.class, Long.class, 0L),
        FLOAT(float.class, Float.class, 0f),
        DOUBLE(double.class, Double.class, 0d),
        VOID(void.class, Void.class, null);

        private final Class<?> nativeClass;
        private final Class<?> objectClass;
        /**
         * Maps both the primitive class and the wrapper class to the same constant; the map is
         * filled once, when the enum loads.
         */
        public static final HashMap<Class<?>, Native> quickSearch = new HashMap<>();

        static {
            for (Native value : values()) {
                quickSearch.put(value.getObjectClass(), value);
                quickSearch.put(value.getNativeClass(), value);
            }
        }

        public static void initVal(Class<?> componentType) {
        }

        Native(Class<?> nativeClass, Class<?> objectClass, Object init) {
            this.nativeClass = nativeClass;
            this.objectClass = objectClass;
            this.init = init;
        }

        private final Object init;

        public Class<?> getNativeClass() {
            return nativeClass;
        }

        public Class<?> getObjectClass() {
            return objectClass;
        }

        public static Native get(Object o) {
            // A Class argument matches either of a constant's classes. Any other object is matched
            // by its runtime class, which can only equal a wrapper. If nothing matches, null is
            // returned and getInitVal then throws NullPointerException.
            for (Native enumConstant : Native.values())
                if (o instanceof Class<?>) {
                    if (o == enumConstant.nativeClass || o == enumConstant.objectClass)
                        return enumConstant;
                } else if (o.getClass() == enumConstant.nativeClass || o.getClass() == enumConstant.objectClass)
                    return enumConstant;
            return null;
        }

        public static Object getInitVal(Class<?> nativeClass) {
            return Objects.requireNonNull(get(nativeClass)).init;
        }

        public static boolean isNativeClass(Class<?> clazz) {
            // Only Object itself passes this test. Wrappers are found in quickSearch but fail the
            // equality check, so only primitive classes such as int.class give true.
            if (clazz.isAssignableFrom(Object.class))
                return false;
            if (quickSearch.containsKey(clazz))
                return quickSearch.get(clazz).getNativeClass() == clazz;
            return false;
        }
    }

}
