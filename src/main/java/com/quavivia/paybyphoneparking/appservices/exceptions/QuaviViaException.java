/*
 * Exception carrying a name, a reason, an optional native failure text and an optional inner
 * exception of the same type. The name goes to the superclass, but getMessage is overridden to
 * report the reason instead.
 */
package com.quavivia.paybyphoneparking.appservices.exceptions;

import android.text.TextUtils;

public class QuaviViaException extends Exception {

    private String name;
    private String message;
    private String failureReason;

    private QuaviViaException innerException;

    public QuaviViaException(String name, String reason) {
        super(name);
        this.name = name;
        this.message = reason;
    }

    public QuaviViaException(String name, String reason, String messageCode, String nativeFailureMessage) {
        super(name);

        this.name = name;
        this.message = reason;
        this.failureReason = nativeFailureMessage;
    }

    public QuaviViaException(String name, String reason, QuaviViaException innerException) {
        super(name);
        this.name = name;
        this.message = reason;
        this.innerException = innerException;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getMessage() {
        // A null or empty reason is stored back as "" so callers never get null from getMessage.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }

        return message;
    }

    public String getFailureReason() {
        // With no native failure text supplied, a fixed fallback sentence is returned instead of
        // null.
        if(this.failureReason != null) {
            return this.failureReason;
        }

        return "Failure reason unavailable.";
    }

    public QuaviViaException getInnerException() {
        return innerException;
    }
}
