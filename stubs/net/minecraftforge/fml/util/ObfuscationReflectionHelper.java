// Stand-in for Forge 1.20.1's ObfuscationReflectionHelper: field access by SRG name (the stand-ins keep SRG names).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T, E> E getPrivateValue(Class<? super T> classToAccess, T instance, String fieldName) {
        try {
            return (E) findField(classToAccess, fieldName).get(instance);
        } catch (IllegalAccessException denied) {
            throw new IllegalStateException("Unable to access field " + fieldName + " on " + classToAccess.getName(), denied);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String fieldName) {
        try {
            findField(classToAccess, fieldName).set(instance, value);
        } catch (IllegalAccessException denied) {
            throw new IllegalStateException("Unable to access field " + fieldName + " on " + classToAccess.getName(), denied);
        }
    }

    /**
     * The name is looked up exactly as given, with no remapping, and a miss throws
     * IllegalStateException where Forge throws its UnableToFindFieldException.
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException missing) {
            throw new IllegalStateException("Unable to find field " + fieldName + " on " + clazz.getName(), missing);
        }
    }
}
