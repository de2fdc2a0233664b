/*
 * Finds and invokes methods by name and argument types through reflection, caching each lookup in
 * the static methodCache. invokeStatic and invokeMethod derive parameter types from the arguments
 * and ask findAccessibleMethod for the best public match. They then invoke it and rethrow any
 * failure unchanged through sneakyThrow. findAccessibleMethod first tries an exact getMethod, then
 * scans all public methods for compatible parameters. It swaps a method of a non-public class for
 * the same method found on a public interface or superclass, and keeps the candidate with the
 * better match score.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtil {

    /**
     * Keyed by class, method name and parameter types, and guarded by synchronizing on the map
     * itself. A stored null reads the same as a miss, so failed lookups are searched again on each
     * call.
     */
    public static Map<String, Method> methodCache = new HashMap<>();

    public static Object invokeStatic(Class clazz, String methodName, Object... args) {
        try {
            Object[] args2 = ReflectUtils.orEmptyArgs(args);
            Class[] paramTypes = ReflectUtils.orEmptyTypes(ReflectUtils.typesOf(args2));
            Object[] finalArgs = ReflectUtils.orEmptyArgs(args2);

            // 根据client类型和方法名以及参数类型寻找最匹配的可访问方法
            final Method method = findAccessibleMethod(clazz, methodName, paramTypes);
            if (method == null) {
                throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: " + clazz
                        .getName());
            }

            // A null receiver is what makes Method.invoke call a static method. If the match found
            // is an instance method, the invoke throws instead.
            return method.invoke(null, finalArgs);
        } catch (Throwable e) {
            // Exceptions thrown by the target method arrive wrapped in InvocationTargetException,
            // and they are rethrown as that wrapper, not as the inner cause.
            throw sneakyThrow(e);
        }
    }

    public static Object invokeMethod(Object client, String methodName, Object... args) {
        try {
            Object[] args2 = ReflectUtils.orEmptyArgs(args);
            Class[] paramTypes = ReflectUtils.orEmptyTypes(ReflectUtils.typesOf(args2));
            Object[] finalArgs = ReflectUtils.orEmptyArgs(args2);

            // 根据client类型和方法名以及参数类型寻找最匹配的可访问方法
            final Method method = findAccessibleMethod(client.getClass(), methodName, paramTypes);
            if (method == null) {
                throw new NoSuchMethodException("No such accessible method: " + methodName + "() on object: " + client
                        .getClass().getName());
            }

            return method.invoke(client, finalArgs);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Walks clazz and each of its superclasses, checking every public interface they implement for
     * a declared method with exactly these parameter types. When an interface lacks one, it
     * recurses into that interface's super-interfaces. The first hit wins, and null means none was
     * found.
     */
    public static Method findPublicInterfaceMethod(Class<?> clazz, String methodName,
                                                   Class<?>... parameterTypes) {
        Class<?> searchType = clazz;
        while (searchType != null) {
            Class<?>[] interfaces = searchType.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        return interfaces[i].getDeclaredMethod(methodName, parameterTypes);
                    } catch (NoSuchMethodException e) {
                        // not declared here, search the interface's own super interfaces
                        Method method = findPublicInterfaceMethod(interfaces[i], methodName,
                                parameterTypes);
                        if (method != null) {
                            return method;
                        }
                    }
                }
            }
            searchType = searchType.getSuperclass();
        }
        return null;
    }

    /**
     * 根据类、方法名、参数类型找到该类中最匹配的可访问方法
     */
    public static Method findAccessibleMethod(
            final Class<?> clazz,
            final String methodName,
            final Class<?>... parameterTypes) {
        // 拼接cache
        StringBuilder cacheKeyBuilder = new StringBuilder();
        // For example, method size on java.util.ArrayList with (String, int) gives "class
        // java.util.ArrayList#sizeclass java.lang.String#int#". With no parameters, "class
        // java.lang.Void" is appended instead.
        cacheKeyBuilder.append(clazz.toString());
        cacheKeyBuilder.append("#");
        cacheKeyBuilder.append(methodName);
        if (parameterTypes.length > 0) {
            for (Class<?> parameterType : parameterTypes) {
                cacheKeyBuilder.append(String.valueOf(parameterType));
                cacheKeyBuilder.append("#");
            }
        } else {
            cacheKeyBuilder.append(Void.class.toString());
        }
        String cacheKey = cacheKeyBuilder.toString();

        Method accessibleMethod = null;
        // 查找cache
        synchronized (methodCache) {
            accessibleMethod = methodCache.get(cacheKey);
        }
        // 如果找到了，则返回可访问的
        if (accessibleMethod != null) {
            if (!accessibleMethod.isAccessible()) {
                accessibleMethod.setAccessible(true);
            }
            return accessibleMethod;
        }

        try {
            // 先查询public类型的被精确匹配的方法，如getMethod() 只能获取类及其父类的public方法，不能获取private、protected和默认级别的方法
            accessibleMethod = clazz.getMethod(methodName, parameterTypes);
            TypeMatcher.makeAccessible(accessibleMethod);
            synchronized (methodCache) {
                // Exact public matches are cached and returned at once, skipping the overload
                // scoring below.
                methodCache.put(cacheKey, accessibleMethod);
            }
            return accessibleMethod;
        } catch (NoSuchMethodException e) {
            // ignore
        }

        // 再查询public类型的方法，包括所有父类和接口定义的
        Method[] methods = clazz.getMethods();
        int len = methods.length;
        for (int i = 0; i < len; i++) {
            Method method = methods[i];
            if (!method.getName().equals(methodName)) {
                continue;
            }

            // match parameters
            if (!TypeMatcher.isParamMatch(parameterTypes, method.getParameterTypes(), true)) {
                // match fail
                continue;
            }

            Class<?>[] primitiveTypes = TypeMatcher.primitiveTypes;
            // make sure the candidate is accessible
            Method candidate = null;
            // Synthetic methods and non-public methods are never candidates, even when their
            // parameters match.
            if (Modifier.isPublic(method.getModifiers()) && !method.isSynthetic()) {
                Class<?> accessibleClass = method.getDeclaringClass();
                if (Modifier.isPublic(accessibleClass.getModifiers())) {
                    candidate = method;
                } else {
                    // 虽然方法是public类型，但是所在类不是public，先从接口中查找
                    String methodNameStr = method.getName();
                    Class<?>[] parameterTypesArr = method.getParameterTypes();
                    // Returns null when no public interface in the hierarchy declares this method.
                    // In that case the superclass walk below is tried.
                    candidate = findPublicInterfaceMethod(accessibleClass, methodNameStr, parameterTypesArr);
                    if (candidate == null) {
                        for (accessibleClass = accessibleClass.getSuperclass(); accessibleClass != null;
                             accessibleClass = accessibleClass.getSuperclass()) {
                            // 获取父类中可访问的方法
                            if (!Modifier.isPublic(accessibleClass.getModifiers())) {
                                continue;
                            }

                            try {
                                candidate = accessibleClass.getMethod(methodNameStr, parameterTypesArr);
                            } catch (final NoSuchMethodException e) {
                                // only the nearest public superclass is tried
                            }
                            break;
                        }
                    }
                }
            }

            // 选举出最优的重载方法
            if (candidate != null && (accessibleMethod == null
                    || TypeMatcher.compareMatchScore(candidate.getParameterTypes(),
                    accessibleMethod.getParameterTypes(), parameterTypes) < 0)) {
                // Only a negative compareMatchScore replaces an earlier pick, so on a tie the
                // method that getMethods listed first is kept.
                accessibleMethod = candidate;
            }
        }

        if (accessibleMethod != null) {
            TypeMatcher.makeAccessible(accessibleMethod);
        }
        // 放入到cache
        synchronized (methodCache) {
            // The result is cached even when it is null.
            methodCache.put(cacheKey, accessibleMethod);
        }

        return accessibleMethod;
    }

    // rethrows the original exception unwrapped, even when it is checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
