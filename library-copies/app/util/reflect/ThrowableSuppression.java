/*
 * Finds Throwable's public addSuppressed method that takes exactly one Throwable, and stores it
 * once when the class initializes. The stored value is null if no such method exists. A second
 * scan then looks for getSuppressed but keeps nothing it finds.
 */
package app.util.reflect;

import runtime.Intrinsics;

import java.lang.reflect.Method;

/**
 * Looks up {@code Throwable.addSuppressed(Throwable)} through reflection.
 */
public abstract class ThrowableSuppression {
    /**
     * Null when the lookup finds no match; callers must check before invoking it.
     */
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method method = null;
        Method[] candidates = methods;
        int count = methods.length;
        int index = 0;

        // The loop stops at the first method that matches both the name and the parameter list. If
        // it runs off the end, the result is null.
        while(true) {
            if (index >= count) {
                method = null;
                break;
            }

            Method m = candidates[index];
            if (Intrinsics.areEqual(m.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = m.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Any parameter count other than one gives null, which never equals
                // Throwable.class, so overloads are skipped.
                Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Intrinsics.areEqual(singleType, Throwable.class)) {
                    method = m;
                    break;
                }
            }

            ++index;
        }

        addSuppressedMethod = method;
        candidates = methods;
        count = methods.length;

        // getSuppressed is searched for, but the result is not kept
        for (index = 0; index < count && !Intrinsics.areEqual(candidates[index].getName(), "getSuppressed"); index++) {}
    }
}
