package app.core;

import java.util.HashSet;

public class ReflectUtils {
    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];


    /**
     * Adds every interface of clazz, its superclasses and their superinterfaces to set. When
     * set.add returns false, recursion stops, so a shared parent interface is walked only once.
     */
    public static void collectInterfaces(Class<?> clazz, HashSet<Class<?>> set) {

        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {

            Class<?>[] interfaces = current.getInterfaces();
            int count = interfaces.length;

            for (int index = 0; index < count; ++index) {
                Class<?> anInterface = interfaces[index];
                if (set.add(anInterface)) {
                    collectInterfaces(anInterface, set);
                }
            }
        }

    }

    /**
     * Null and zero-length input both give the shared constant, so callers always get a non-null
     * array.
     */
    public static Class<?>[] orEmptyTypes(Class<?>[] types) {
        return types != null && types.length != 0 ? types : EMPTY_TYPES;
    }

    public static Object[] orEmptyArgs(Object[] args) {
        return args != null && args.length != 0 ? args : EMPTY_ARGS;
    }

    public static Class<?>[] typesOf(Object... args) {
        if (args.length == 0) {
            return EMPTY_TYPES;
        } else {
            Class<?>[] types = new Class[args.length];

            for (int index = 0; index < args.length; ++index) {
                // A null argument leaves a null slot rather than Object.class.
                types[index] = args[index] == null ? null : args[index].getClass();
            }

            return types;
        }
    }
}
