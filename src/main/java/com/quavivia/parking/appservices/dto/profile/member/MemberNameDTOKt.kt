/*
 * Name accessors that turn a null name object or null field into "".
 */
@file:JvmName("MemberNameDTOKt")

package com.quavivia.parking.appservices.dto.profile.member

fun MemberNameDTO?.firstNameOrEmpty() = this?.let {
    it.firstName ?: ""
} ?: ""

fun MemberNameDTO?.lastNameOrEmpty() = this?.let {
    it.lastName ?: ""
} ?: ""
