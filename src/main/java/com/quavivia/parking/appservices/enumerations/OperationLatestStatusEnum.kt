package com.quavivia.parking.appservices.enumerations

import com.google.gson.annotations.SerializedName

/** State of the latest operation on a pay-on-exit quote. */
enum class OperationLatestStatusEnum {
    @SerializedName("Success") SUCCESS,
    @SerializedName("Pending") PENDING,
    @SerializedName("Failed") FAILED;

    val isSuccess: Boolean get() = this == SUCCESS

    val isPendingStatus: Boolean get() = this == PENDING
}
