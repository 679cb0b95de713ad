/*
 * Carries a numeric error code with a message, so SDK calls can report failure either by throwing
 * or by passing a VolleyError to an error listener. Codes map to default messages in errorMap, and
 * a code with no entry falls back to the GENERIC_ERROR text. as() re-creates the exception as a
 * subclass with the same code, message and stack.
 */
package com.jalteren.sdk;

import android.util.SparseArray;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.ResponseError;

import com.android.volley.VolleyError;

/**
 * Base of the SDK's exceptions: an error code, with a message looked up in errorMap when none is
 * given.
 */
@KeepName
@KeepPublicMembers
public class JalterenException extends RuntimeException {
    public static final int GENERIC_ERROR = 1000;
    public static final int OPTIONS_REQUIRED = 1001;
    public static final int CALLBACK_REQUIRED = 1002;
    public static final int PARAMETER_REQUIRED = 1003;
    public static final int NOT_INITIALIZED = 1004;

    protected static final SparseArray<String> errorMap = new SparseArray<>();

    static {
        errorMap.put(GENERIC_ERROR, "An error occurred.");
        errorMap.put(OPTIONS_REQUIRED, "Options are required.");
        errorMap.put(CALLBACK_REQUIRED, "A callback is required.");
        errorMap.put(PARAMETER_REQUIRED, "A required parameter is missing.");
        errorMap.put(NOT_INITIALIZED, "The SDK is not initialized.");
        errorMap.put(1006, "No location is available.");
    }

    private final int errorCode;

    @Keep
    public JalterenException(int errorCode) {
        // Example: code 1005 has no entry, so the message becomes "An error occurred." while
        // getErrorCode still returns 1005.
        this(errorMap.get(errorCode, errorMap.get(GENERIC_ERROR)), errorCode);
    }

    @Keep
    public JalterenException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static JalterenException getOptionsRequiredException() {
        return new JalterenException(OPTIONS_REQUIRED);
    }

    public static JalterenException getCallbackRequiredException() {
        return new JalterenException(CALLBACK_REQUIRED);
    }

    public static JalterenException getParameterNullException(String name) {
        return new JalterenException("Parameter must not be null: " + name, PARAMETER_REQUIRED);
    }

    /**
     * A VolleyError carrying the code and its registered message, for listeners that take errors.
     */
    public static VolleyError getVolleyError(int errorCode) {
        // Same fallback as the int constructor, so an unregistered code still yields a message.
        return new ResponseError(errorCode, errorMap.get(errorCode, errorMap.get(GENERIC_ERROR)));
    }

    /**
     * The same code and message as an exception of the given subclass.
     */
    public <E extends JalterenException> E as(Class<E> type) {
        try {
            // The subclass needs a (String, int) constructor; setAccessible lets a non-public one
            // be used.
            java.lang.reflect.Constructor<E> ctor = type.getDeclaredConstructor(String.class, int.class);
            ctor.setAccessible(true);
            E e = ctor.newInstance(getMessage(), errorCode);
            e.setStackTrace(getStackTrace());
            return e;
        } catch (ReflectiveOperationException e) {
            // Without such a constructor, the original exception is thrown instead of returned.
            throw this;
        }
    }
}
