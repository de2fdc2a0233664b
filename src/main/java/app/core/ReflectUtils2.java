package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils2 {
    public static final Class<?>[] EMPTY_TYPES = new Class[0];
    public static final Object[] EMPTY_ARGS = new Object[0];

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

    public static void collectInterfaces(Class<?> clazz, HashSet<Class<?>> accum) {
        while (clazz != null) {
            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> iface : interfaces) {
                // Recurses only on a first sighting, so a shared super-interface is walked once.
                if (accum.add(iface)) {
                    collectInterfaces(iface, accum);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
