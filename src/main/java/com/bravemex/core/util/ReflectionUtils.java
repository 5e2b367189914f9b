/*
 * Finds classes, fields and methods by name. Member lookups walk from the given class up through
 * its superclasses and return the first declared match, made accessible. Each throwing lookup has
 * a maybe form that catches any Throwable and returns null, which includes errors such as a failed
 * class initialisation. getBlacklistedField calls getDeclaredField through a Method object taken
 * from Class instead of calling it directly.
 */
package com.bravemex.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection lookups. The get* forms throw when the member is missing, the maybe* forms return null.
 * Fields and methods are returned accessible, private ones included, searched up the class hierarchy.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    @NonNull
    public static Class<?> getClass(@NonNull String name) throws ClassNotFoundException {
        // Class.forName resolves the name with the class loader of ReflectionUtils and initialises
        // the class, so its static initialisers run here.
        return Class.forName(name);
    }

    @Nullable
    public static Class<?> maybeGetClass(@NonNull String name) {
        try {
            return getClass(name);
        } catch (Throwable e) {
            return null;
        }
    }

    @NonNull
    public static Field getField(@NonNull Class<?> clazz, @NonNull String name) throws NoSuchFieldException {
        // getDeclaredField sees only one class's own fields, so the loop climbs superclass by
        // superclass. Interfaces are not searched, and when a subclass and a superclass declare
        // the same name, the subclass field wins.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        // The message names the starting class, not the last class searched.
        throw new NoSuchFieldException(clazz.getName() + "." + name);
    }

    @Nullable
    public static Field maybeGetField(@NonNull Class<?> clazz, @NonNull String name) {
        try {
            return getField(clazz, name);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Looks the field up through reflection on Class itself, which reaches fields that a direct lookup refuses. */
    @NonNull
    public static Field getBlacklistedField(@NonNull Class<?> clazz, @NonNull String name) throws ReflectiveOperationException {
        // Class.getDeclaredField is fetched as a Method once, then invoked on each class in the
        // chain.
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // When the field is absent, the failure arrives wrapped in
                // InvocationTargetException, a ReflectiveOperationException, so the catch moves on
                // to the superclass.
                Field field = (Field) getDeclaredField.invoke(c, name);
                field.setAccessible(true);
                return field;
            } catch (ReflectiveOperationException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + name);
    }

    @Nullable
    public static Field maybeGetBlacklistedField(@NonNull Class<?> clazz, @NonNull String name) {
        try {
            return getBlacklistedField(clazz, name);
        } catch (Throwable e) {
            return null;
        }
    }

    @NonNull
    public static Method getMethod(@NonNull Class<?> clazz, @NonNull String name, @NonNull Class<?>... params)
            throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // Parameter types must match the declaration exactly. An override in a subclass is
                // found before the superclass version.
                Method method = c.getDeclaredMethod(name, params);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        // Parameter types are not in the message, so the message cannot tell overloads apart.
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    @Nullable
    public static Method maybeGetMethod(@NonNull Class<?> clazz, @NonNull String name, @NonNull Class<?>... params) {
        try {
            return getMethod(clazz, name, params);
        } catch (Throwable e) {
            return null;
        }
    }
}
