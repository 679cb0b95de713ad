package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/*
Sample JSON Payload:
{
   "sessionToken":"<sessionToken>",
   "credential":{
      "password":"somepassword1234",
      "confirmPassword":"somepassword1234",
   }
}
 */
data class ResetPasswordRequestWithCodeDTO(
    @SerializedName("sessionToken")
    val sessionToken: String,
    @SerializedName("credential") // {"password":"somepassword1234","confirmPassword":"somepassword1234"}
    val credential: Map<String,String>
)
