/*
 * Maps three kinds of consent records, and a plain title, to card attributes through the card
 * builder, and declares a small data class for text fields. Each consent mapper takes the card's
 * tag, name and checked state from the consent. It can optionally add a description. It adds a
 * learn-more link whose url is read from a string resource through the application context.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.parking.appservices.database.entities.consent.DynamicConsent
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData

// region CardAttrs

fun UserConsentWithMetaData.toCardAttrs(
    withDescription: Boolean = true,
    doesNeedContactMethod: Boolean = false
) =
    CardAttrs.Builder()
        .tag(purposeDisplayName ?: "")
        .name(purposeDisplayName ?: "")
        .checked(isOptIn())
        .apply {
            if (withDescription) {
                description(purposeDisplayDescription ?: "")
            }
            doesNeedContactMethod(doesNeedContactMethod)
            // A null or empty purposeContent adds no link. Otherwise the link's text is the
            // display name and its title is left empty.
            if ((purposeContent ?: "").isNotEmpty()) {
                val url =
                    AndroidClientContext.appContext.resources.getString(R.string.pbp_learn_more_ua_group)

                linkAttrs(
                    LinkAttrs(
                        text = purposeDisplayName ?: "",
                        url = url,
                        title = ""
                    )
                )
            }
        }.build()

fun DynamicConsent.toCardAttrs(withDescription: Boolean = true) =
    CardAttrs.Builder()
        .tag(purposeDisplayName)
        .name(purposeDisplayName)
        .checked(isOptIn)
        .apply {
            if (withDescription) {
                description(purposeDisplayDescription)
            }
            doesNeedContactMethod(doesNeedContactMethod)
            // Only whether learnMore is null matters here; its value itself is not read.
            if (learnMore != null) {
                val url =
                    AndroidClientContext.appContext.resources.getString(R.string.pbp_learn_more_ua_group)

                linkAttrs(
                    LinkAttrs(
                        text = purposeDisplayName,
                        url = url,
                        title = ""
                    )
                )
            }
        }.build()

/** A stored consent as a card: its display name and description, checked when opted in. */
fun Consent.toCardAttrs(withDescription: Boolean = true) =
    CardAttrs.Builder()
        .tag(name)
        .name(purposeDisplayName)
        .checked(isOptIn())
        .apply {
            // Unlike the other two mappers, this one tags the card with name rather than the
            // display name and sets no contact-method flag.
            if (withDescription) {
                description(purposeDisplayDescription)
            }
            if (purposeContent.isNotEmpty()) {
                val url =
                    AndroidClientContext.appContext.resources.getString(R.string.pbp_learn_more_ua_group)

                linkAttrs(LinkAttrs(text = purposeDisplayName, url = url, title = ""))
            }
        }.build()

/**
 * A title-only card, where the title serves as both tag and name. For example, toCardAttrs("Help")
 * gives a card tagged and named "Help", with icon 0 and a name that is not bold.
 */
fun toCardAttrs(title: String, iconId: Int = 0, bold: Boolean = false) =
    CardAttrs.Builder()
        .tag(title)
        .name(title)
        .resourceId(iconId)
        .shouldBoldName(bold)
        .build()

/** Written from its callers: what a text field starts with, its hint and its test tag. */
data class UIAttributes(val text: String? = null, val hint: String = "", val tag: String = "")
