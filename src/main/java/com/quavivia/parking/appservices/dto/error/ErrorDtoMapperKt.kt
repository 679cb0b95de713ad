@file:JvmName("ErrorDtoMapperKt")

package com.quavivia.parking.appservices.dto.error

import okhttp3.Request
import okhttp3.Response

import retrofit2.Invocation

/**
 * Generic helper to extract a specific method annotation from okhttp's Request object.
 */
fun <T : Annotation> Request.getAnnotation(annotationClass: Class<T>): T? =
    this.tag(Invocation::class.java)?.method()?.getAnnotation(annotationClass)

/**
 * Consumes the body, so it can be read only once; a missing body gives an empty string.
 */
fun Response.bodyOrEmpty(): String = this.body?.string().orEmpty()
