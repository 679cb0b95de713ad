/*
 * Saves a user's properties to a user-properties endpoint and reads them back, building each
 * request through a RequestFactory. Each public call checks its options and listener, then builds
 * and executes one request. Its success callback turns the parsed response into a listener result,
 * and its error callback wraps the transport error in an Error. Both calls use the api name
 * "properties" and differ by HTTP method: POST with a JSON body to save, GET with no body to read.
 * The nested options classes carry the input, and the nested exception registers its own error
 * code and message.
 */
package com.jalteren.sdk;

import android.support.annotation.NonNull;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.UserProperties;
import com.jalteren.sdk.model.response.UserPropertiesResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides operations for saving and getting a user's properties
 * with the JALTEREN Cloud service.
 */
@KeepName
@KeepPublicMembers
public class UserPropertyManager {
  private static final Logger logger = LoggerFactory.getLogger(UserPropertyManager.class);
  private final RequestFactory requestFactory;

  /**
   * Builds its own RequestFactory; the one-argument constructor lets a caller supply a different
   * factory instead.
   */
  UserPropertyManager() {
    this(new RequestFactory());
  }

  UserPropertyManager(final RequestFactory requestFactory) {
    this.requestFactory = requestFactory;
  }


  /**
   * Saves user properties to the JALTEREN Cloud service
   *
   * @param options  Specifies options for saving user properties
   * @param listener Specifies a listener to handle a successful or unsuccessful
   *                 call to the user properties manager to save user properties.
   * @return Cancelable task
   */
  public ICancellable saveUserProperties(@NonNull final SaveUserPropertiesOptions options,
                                         @NonNull final ISaveUserPropertiesListener listener) {
    // @NonNull does not stop a null at runtime, so these checks throw before any request is built.
    if (options == null) {
      throw JalterenException.getOptionsRequiredException().as(UserPropertyManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(UserPropertyManagerException.class);
    }
    final UserProperties userProperties = options.getUserProperties();
    // The body is the properties serialized by Gson with serializeNulls, so null fields are sent
    // as explicit JSON nulls rather than left out, then encoded as UTF-8 and sent as POST with
    // content type application/json.
    return this.requestFactory.newRequest(JsonRestEntityBase.class,
        new Response.Listener() {
          @Override
          public void onResponse(final Object response) {
            // The cast matches the JsonRestEntityBase.class passed to newRequest. A response that
            // arrives but fails isValid() reaches the listener as onResult(false), not as onError.
            final JsonRestEntityBase responseBase = (JsonRestEntityBase) response;
            listener.onResult(responseBase.isValid());
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            listener.onError(new Error(error));
          }
        })
        .setApiName("properties")
        .setEndpoint(EndpointConfig.getInstance().getUserPropertiesEndpoint())
        .setPayload(Method.POST, "application/json", new GsonBuilder().serializeNulls().create().toJson(userProperties).getBytes(CharsetConstants.UTF8))
        .setCompressResponse(false)
        .build()
        .execute();
  }

  /**
   * Gets user properties that have been saved to the JALTEREN Cloud service
   *
   * @param options  Specify options for the request.
   * @param listener Specify Listener to handle the success/failure cases.
   * @return Cancelable task
   */
  public ICancellable getUserProperties(@NonNull final GetUserPropertiesOptions options,
                                        @NonNull final IGetUserPropertiesListener listener) {
    if (options == null) {
      throw JalterenException.getOptionsRequiredException().as(UserPropertyManagerException.class);
    }
    if (listener == null) {
      throw JalterenException.getCallbackRequiredException().as(UserPropertyManagerException.class);
    }

    // No payload is set; the method is forced to GET and the body is parsed as
    // UserPropertiesResponse, whose result goes straight to the listener.
    return this.requestFactory.newRequest(UserPropertiesResponse.class,
        new Response.Listener() {
          @Override
          public void onResponse(final Object response) {
            final UserPropertiesResponse responseBase = (UserPropertiesResponse) response;
            final UserProperties userProperties = responseBase.getResult();
            listener.onResult(userProperties);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            listener.onError(new Error(error));
          }
        })
        .setApiName("properties")
        .setEndpoint(EndpointConfig.getInstance().getUserPropertiesEndpoint())
        .setHttpMethod(Method.GET)
        .setCompressResponse(false)
        .build()
        .execute();
  }

  /**
   * Holds no fields; it gives getUserProperties an options argument to null-check in the same way
   * as saveUserProperties.
   */
  @KeepName
  @KeepPublicMembers
  public final static class GetUserPropertiesOptions {

  }

  @KeepName
  @KeepPublicMembers
  public final static class SaveUserPropertiesOptions {
    private final UserProperties userProperties;

    /**
     * Creates a new instance of SaveUserPropertiesOptions.
     */
    public SaveUserPropertiesOptions(@NonNull final UserProperties userProperties) {
      // Rejecting null here means saveUserProperties never has to serialize a missing properties
      // object.
      if (userProperties == null) {
        throw new UserPropertyManagerException(UserPropertyManagerException.USER_PROPERTIES_NULL);
      }

      this.userProperties = userProperties;
    }


    final UserProperties getUserProperties() {
      return userProperties;
    }

    /**
     * Embeds the string form of the wrapped UserProperties.
     */
    @Override
    public final String toString() {
      return getClass().getSimpleName() +
          " = {" +
          "userProperties=" + userProperties +
          '}';
    }
  }

  @Keep
  public interface IGetUserPropertiesListener extends IDataResponseListener<UserProperties> {

  }

  @Keep
  public interface ISaveUserPropertiesListener extends IDataResponseListener<Boolean> {

  }

  @KeepName
  @KeepPublicMembers
  public final static class UserPropertyManagerException extends JalterenException {
    /**
     * The static block adds this code's message to the inherited errorMap when the class is first
     * initialized.
     */
    public final static int USER_PROPERTIES_NULL = 24000;

    static {
      errorMap.put(USER_PROPERTIES_NULL, "UserProperties are null.");
    }

    @Keep
    UserPropertyManagerException(int errorCode) {
      super(errorCode);
    }

    @Keep
    UserPropertyManagerException(String message, int code) {
      super(message, code);
    }

  }

}
