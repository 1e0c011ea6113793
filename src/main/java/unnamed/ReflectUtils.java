/*
 * Looks the field up on declaringClass only, not its superclasses. It lifts access checks with
 * setAccessible and reads the value from target. A missing name raises NoSuchFieldException, which
 * the throws Exception clause passes on.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Reads a field of an object as declared by a given class, whatever its access.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Object getFieldValue(Object target, Class<?> declaringClass, String fieldName) throws Exception {
        Field field = declaringClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}
