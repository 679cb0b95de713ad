package com.quavivia.paybyphoneparking.app.ui.model.ui

import android.content.res.Resources
import com.quavivia.R

/** Before the bank's check of a card payment: continue to it, or cancel the payment. */
fun Resources.getScaChallengeIntroDialogModel(): DialogModel =
    DialogModel()
        .setTitle(getString(R.string.pbp_sca_intro_title))
        .setContent(getString(R.string.pbp_sca_intro_body))
        .setPrimaryButton(getString(R.string.pbp_cancel_button_title_text))
        .setAlternativeButton(getString(R.string.pbp_sca_intro_continue))
        .setModal(true)

/** A change to the payment is waiting for the bank's confirmation. */
fun dialogModelPendingChallenge(resources: Resources): DialogModel =
    DialogModel()
        .setTitle(resources.getString(R.string.pbp_pending_challenge_title))
        .setContent(resources.getString(R.string.pbp_pending_challenge_body))
        .setPrimaryButton(resources.getString(R.string.pbp_ok_button_title_text))

/** The tax id needs a billing address; the action opens the personal info. */
fun dialogModelTaxIdAddressRequirements(resources: Resources): DialogModel =
    DialogModel(actionText = resources.getString(R.string.pbp_tax_id_address_action))
        .setTitle(resources.getString(R.string.pbp_tax_id_address_title))
        .setContent(resources.getString(R.string.pbp_tax_id_address_body))
        .setPrimaryButton(resources.getString(R.string.pbp_ok_button_title_text))
