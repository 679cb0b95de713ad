package com.jalteren.sdk;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.ResponseError;

/**
 * Carries the error type, numeric id and message passed to listeners, built either from a Volley
 * error or from an SDK message.
 */
@KeepName
@KeepPublicMembers
public class Error
{
    @Keep
    public enum Type
    {
        /**
         * Errors related to request delivery over the network.
         */
        NETWORK_ERROR,
        /**
         * Errors related to SDK operations, such as input parameters validation.
         */
        SDK_ERROR,
        /**
         * Errors related to HTTP/HTTPS responses
         */
        SERVER_ERROR
    }

    // Error code. Has sense if error originated on the server side.
    private int errorId = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE in errorId means "no server code". toString leaves the code out in that
     * case.
     */
    private String causeMessage = "";
    private Type type = Type.SDK_ERROR;

    /**
     * Creates instance of {@link Error} class.
     *
     * @param error
     *            Object describing error.
     */
    public Error(VolleyError error)
    {
        causeMessage = error.getLocalizedMessage();
        // ResponseError is tested first so the server's error code and message are kept. The later
        // branches only set the type.
        if (error instanceof ResponseError)
        {
            final ResponseError serverErrorResponse = (ResponseError) error;
            errorId = serverErrorResponse.errorCode;
            type = Type.SERVER_ERROR;
            causeMessage = serverErrorResponse.errorMessage;
        }
        else if (error instanceof NetworkError || error instanceof TimeoutError)
        {
            type = Type.NETWORK_ERROR;
        }
        else if (error instanceof ServerError)
        {
            type = Type.SERVER_ERROR;
        }
        else
        {
            type = Type.SDK_ERROR;
        }

        // The localized message or the server message may be null. Falling back to the error's
        // class name means this constructor never leaves the message null.
        if (causeMessage == null)
        {
            causeMessage = error.getClass().getSimpleName();
        }
    }

    /**
     * Type is always SDK_ERROR here, and errorId keeps its sentinel.
     */
    public Error(String message)
    {
        this.causeMessage = message;
        type = Type.SDK_ERROR;
    }

    /**
     * Returns type of error.
     *
     * @return Type of error.
     */
    public Type getErrorType()
    {
        return type;
    }

    /**
     * Returns numeric code associated with the error. Should be used for processing with the error's cause in
     * application.
     *
     * @return Numeric code associated with the error.
     */
    public int getErrorId()
    {
        return errorId;
    }

    /**
     * Returns description describing the error in human-readable form.
     *
     * @return Description describing the error in human-readable form.
     */
    public String getErrorMessage()
    {
        return causeMessage;
    }

    @Override
    public final String toString()
    {
        final StringBuilder errorBuilder = new StringBuilder();
        errorBuilder.append(type)
                    .append(": ");
        // Gives "SERVER_ERROR: 42: text" when a code is present and "NETWORK_ERROR: text" when it
        // is not.
        if (errorId != Integer.MIN_VALUE)
        {
            errorBuilder.append(errorId)
                        .append(": ");
        }
        errorBuilder.append(causeMessage);
        return errorBuilder.toString();
    }
}
