package app.core;

import java.lang.reflect.Field;

/** Reads a static field by reflection. */
public class ReflectUtils3 {
    public static Object readStaticField(Class<?> clazz, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared by this class, not inherited ones.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver works only for static fields; for an instance field, Field.get throws
        // NullPointerException.
        return field.get(null);
    }
}
