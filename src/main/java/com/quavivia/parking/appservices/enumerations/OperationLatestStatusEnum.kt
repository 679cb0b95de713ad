package com.quavivia.parking.appservices.enumerations

import com.google.gson.annotations.SerializedName

/** State of the latest operation on a pay-on-exit quote. */
enum class OperationLatestStatusEnum {
    @SerializedName("Success") SUCCESS,
    @SerializedName("Pending") PENDING,
    @SerializedName("Failed") FAILED;

    val isPendingStatus: Boolean get() = this == PENDING
}

/** False for a missing status. */
val OperationLatestStatusEnum?.isSuccess: Boolean get() = this == OperationLatestStatusEnum.SUCCESS

@JvmName("isSuccessStatus")
fun OperationLatestStatusEnum?.isSuccess(): Boolean = isSuccess
