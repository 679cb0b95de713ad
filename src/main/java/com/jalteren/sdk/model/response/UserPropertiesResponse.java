package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.UserProperties;

/**
 * The properties kept for the user.
 */
public class UserPropertiesResponse extends JsonRestEntityBase<UserProperties> {
}
