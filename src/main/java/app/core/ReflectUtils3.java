package app.core;

import java.lang.reflect.Field;

public class ReflectUtils3 {
    /** The value of a static field, declared by the class or one of its superclasses. */
    public static Object readStaticField(Class<?> clazz, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(null);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
