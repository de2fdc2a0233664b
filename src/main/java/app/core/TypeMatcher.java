/*
 * Reflection helpers for choosing among method overloads. isAssignable decides whether one type
 * converts to another by identity, boxing, primitive widening or subtyping, and isParamMatch
 * applies it to each parameter. matchScore prices how far argument types are from parameter types,
 * lower being closer, and compareMatchScore compares two candidates by that price. The maps built
 * in the static initializer link primitives with their wrappers and are read by both isAssignable
 * and matchScore. makeAccessible opens public members of non-public classes.
 */
package app.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TypeMatcher {
    /**
     * Widening chain used by matchScore: each conversion step moves one place right. boolean has
     * no place in it.
     */
    public static final Class<?>[] primitiveTypes = new Class[] {byte.class, short.class, char.class,int.class,long.class,float.class,double.class};
    public static final Map<Class<?>, Class<?>> wrapperByPrimitive = new HashMap<>();
    public static final Map<Class<?>, Class<?>> primitiveByWrapper = new HashMap<>();
    
    static {
        wrapperByPrimitive.put(boolean.class, Boolean.class);
        wrapperByPrimitive.put(byte.class, Byte.class);
        wrapperByPrimitive.put(char.class, Character.class);
        wrapperByPrimitive.put(short.class, Short.class);
        wrapperByPrimitive.put(int.class, Integer.class);
        wrapperByPrimitive.put(long.class, Long.class);
        wrapperByPrimitive.put(double.class, Double.class);
        wrapperByPrimitive.put(float.class, Float.class);
        // void maps to itself, so the loop below skips it and primitiveByWrapper holds only the
        // eight wrapper entries.
        wrapperByPrimitive.put(void.class, void.class);
        
        // 反向映射：包装类型 -> 基本类型
        Set<Entry<Class<?>, Class<?>>> entrySet = wrapperByPrimitive.entrySet();
        for (Entry<Class<?>, Class<?>> entry : entrySet) {
            if(entry.getKey() != entry.getValue()) primitiveByWrapper.put(entry.getValue(), entry.getKey());
        }
    }
    /**
     * args1 holds the argument types and args2 the parameter types, and args2 must be at least as
     * long as args1. The sum is a cost where 0 means an exact match.
     */
    public static float matchScore(Class<?>[] args1, Class<?>[] args2){
        float score = 0f;
        for (int i = 0; i < args1.length; i++) {
            Class<?> cls = args1[i];
            Class<?> targetCls = args2[i];
            if (targetCls.isPrimitive()) {
                float s = 0;
                if(!cls.isPrimitive()){
                    s += 0.1f;// 包装类型先转为基本类型，额外加0.1
                    // For example, Integer against long costs 0.1 for unboxing to int, then the
                    // chain step int→long adds 0.1, for a total of 0.2.
                    cls = primitiveByWrapper.get(cls);
                }
                // For example, int against double walks int→long→float→double and adds 0.3.
                for (int j = 0;cls!=targetCls&&j<primitiveTypes.length;j++) {
                    if(cls==primitiveTypes[j]){
                        s+=0.1f;// 每需一次拓宽转换加0.1
                        if(j<primitiveTypes.length-1) cls = primitiveTypes[j+1];
                    }
                }
                score+=s;
            } else {
                // 计算方法的实际类型与形式类型之间的“距离” 每相差一级，距离+1；实现了接口，加0.25
                float s = 0f;
                // For example, ArrayList against Object climbs AbstractList, AbstractCollection
                // and Object for 3.0, while against the interface List it stops at once with 0.25.
                while (cls != null && !targetCls.equals(cls)) {
                    if (targetCls.isInterface() && isAssignable(cls, targetCls,true)) { // 匹配接口
                        s += 0.25f;
                        break;
                    }
                    s += 1.0f;
                    cls = cls.getSuperclass();
                }
                if (cls == null) { // 如果cls==null，说明在继承树中也没有找到该类型
                    // A type not reached through its superclasses costs its climb plus 1.5. For
                    // example, int against Object costs 1.0 for the step to int's null superclass
                    // plus 1.5, for 2.5.
                    s += 1.5f;
                }
                score+=s;
            }
        }
        return score;
    }
    
    /**
     * 支持基本类型和包装类型 判断从from是否可以转型成to
     * 
     * @param from
     *            源类型
     * @param to
     *            目标类型
     * @param autoboxing
     *            是否进行装箱
     * @return 能否转型／赋值
     */
    public static boolean isAssignable(Class<?> from, Class<?> to, boolean autoboxing) {
        // A null from stands for a null argument, which fits any reference type but no primitive.
        if (to == null) {
            return false;
        }
        if (from == null) {
            return !to.isPrimitive();
        }
        if (autoboxing) {
            // Boxing comes first: int against Long becomes Integer against Long, which then fails
            // at isAssignableFrom because no widening applies to wrappers.
            if (from.isPrimitive() && !to.isPrimitive()) {
                from = wrapperByPrimitive.get(from);
                if (from == null) {
                    return false;
                }
            }
            // Unboxing: Integer against long becomes int against long, which the widening branches
            // then accept.
            if (to.isPrimitive() && !from.isPrimitive()) {
                from = primitiveByWrapper.get(from);
                if (from == null) {
                    return false;
                }
            }
        }
        if (from.equals(to)) {
            return true;
        }
        // These branches follow Java's primitive widening rules: boolean and double widen to
        // nothing, and byte widens to short but not to char.
        if (from.isPrimitive()) {
            if (!to.isPrimitive()) {
                return false;
            }
            if (int.class.equals(from)) {
                if (Long.TYPE.equals(to)
                        || Float.TYPE.equals(to)
                        || Double.TYPE.equals(to)) {
                    return true;
                } else {
                    return false;
                }
            }

            if (long.class.equals(from)) {
                if (Float.TYPE.equals(to) || Double.TYPE.equals(to)) {
                    return true;
                } else {
                    return false;
                }
            }
            if (boolean.class.equals(from)) {
                return false;
            }
            if (double.class.equals(from)) {
                return false;
            }
            if (float.class.equals(from)) {
                if (Double.TYPE.equals(to)) {
                    return true;
                } else {
                    return false;
                }
            }
            if (char.class.equals(from)) {
                if (int.class.equals(to) || Long.TYPE.equals(to)
                        || Float.TYPE.equals(to) || Double.TYPE.equals(to)) {
                    return true;
                } else {
                    return false;
                }
            }
            if (short.class.equals(from)) {
                if (int.class.equals(to) || Long.TYPE.equals(to)
                        || Float.TYPE.equals(to) || Double.TYPE.equals(to)) {
                    return true;
                } else {
                    return false;
                }
            }
            if (byte.class.equals(from)) {
                if (short.class.equals(to) || int.class.equals(to)
                        || Long.TYPE.equals(to) || Float.TYPE.equals(to)
                        || Double.TYPE.equals(to)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
        // Reference types fall back to ordinary subtype assignability.
        return to.isAssignableFrom(from);
    }
    
    /**
     * 将非公开类中的 public 方法、字段或构造器设为可访问。
     * 
     * @param accessibleObject
     *            The accessible object.
     * @return 是否已设为可访问
     */
    /** Whether arguments of the given types can be passed to parameters of the method's types. */
    public static boolean isParamMatch(Class<?>[] given, Class<?>[] declared, boolean autoboxing) {
        // Arity must match exactly; variable-argument lists are not expanded.
        if (given.length != declared.length) {
            return false;
        }
        for (int i = 0; i < given.length; i++) {
            if (!isAssignable(given[i], declared[i], autoboxing)) {
                return false;
            }
        }
        return true;
    }

    /** Negative when left fits the argument types better than right. */
    public static int compareMatchScore(Class<?>[] left, Class<?>[] right, Class<?>[] given) {
        // For example, given {Integer}, left {int} scores 0.1 and right {Object} scores 2.0
        // (Integer→Number→Object), so the result is -1.
        return Float.compare(matchScore(given, left), matchScore(given, right));
    }

    public static boolean makeAccessible(AccessibleObject accessibleObject) {
        // Returns true only when this call changed the accessibility; a null or already accessible
        // object gives false.
        if (accessibleObject == null || accessibleObject.isAccessible()) {
            return false;
        }
        // An AccessibleObject that is not a Member fails this cast with ClassCastException.
        Member m = (Member) accessibleObject;
        // Only a public member whose declaring class has none of public, private or protected,
        // that is a package-private class, is opened. A SecurityException leaves it closed and
        // returns false.
        if (!accessibleObject.isAccessible()
                && Modifier.isPublic(m.getModifiers())
                && (m.getDeclaringClass().getModifiers()
                        & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED)) == 0) {
            try {
                accessibleObject.setAccessible(true);
                return true;
            } catch (SecurityException e) {
            }
        }

        return false;
    }
}
