/*
 * Reflection helpers that collect every interface a class implements, read a static field, and
 * normalise type and argument arrays so that null and empty both become one shared zero-length
 * array.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils {
    public static final Object[] EMPTY_ARGS = new Object[0];
    public static final Class<?>[] EMPTY_TYPES = new Class[0];

    /**
     * Returns every interface of the class, its superclasses and their super-interfaces, once
     * each, in discovery order. Null input gives null, not an empty list.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<>();
        collectInterfaces(clazz, interfaces);
        return new ArrayList<>(interfaces);
    }

    /** Reads a static field by reflection. */
    public static Object readStaticField(Class<?> clazz, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at this class, not its superclasses, and setAccessible
        // allows private fields; get ignores its null argument because the field is static.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void collectInterfaces(Class<?> clazz, HashSet<Class<?>> set) {

        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {

            Class<?>[] interfaces = current.getInterfaces();
            int count = interfaces.length;

            for (int index = 0; index < count; ++index) {
                Class<?> anInterface = interfaces[index];
                // Recurses only on a first sighting, so a shared super-interface is walked once.
                if (set.add(anInterface)) {
                    collectInterfaces(anInterface, set);
                }
            }
        }

    }

    public static Class<?>[] orEmptyTypes(Class<?>[] types) {
        // Null and zero-length input both map to EMPTY_TYPES, so callers get one shared array
        // rather than a fresh empty one.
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
                // A null argument has no class to read, so its slot stays null; typesOf("a", null)
                // returns {String.class, null}.
                types[index] = args[index] == null ? null : args[index].getClass();
            }

            return types;
        }
    }
}
