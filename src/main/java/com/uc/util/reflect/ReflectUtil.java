/*
 * Calls a public method of the target's runtime class, found by name and exact parameter types;
 * any lookup or call failure goes to the caller.
 */
package com.uc.util.reflect;

import java.lang.reflect.Method;

/**
 * Calls a method by name.
 */
public final class ReflectUtil {
    public static Object invoke(Object target, String name, Class[] types, Object[] args) throws Exception {
        Method m = target.getClass().getMethod(name, types);
        return m.invoke(target, args);
    }
}
