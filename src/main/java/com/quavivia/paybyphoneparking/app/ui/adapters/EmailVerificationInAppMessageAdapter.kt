/*
 * Feeds a single message card from an EmailVerificationUiState; the state alone decides both the
 * row count and the card's wording. Setting the state redraws the adapter and then asks
 * OnAdapterVisibilityChangedListener to re-check its messages label, which can query
 * isEmailVerificationInAppMessageShowing. Binding chooses the title, button and description text
 * by whether an email address is present. It also wires the button to the state's onClickVerify.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.OnAdapterVisibilityChangedListener
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel.EmailVerificationUiState
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel.EmailVerificationUiState.Optional
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel.EmailVerificationUiState.Required

/**
 * Renders the 'Verify Email' in-app message card.
 * Shown as a single item when [emailVerificationUiState] is
 * [EmailVerificationUiState.Optional] or [EmailVerificationUiState.Required]; hidden otherwise.
 */
class EmailVerificationInAppMessageAdapter(
    private val onAdapterVisibilityChangedListener: OnAdapterVisibilityChangedListener
) : RecyclerView.Adapter<EmailVerificationInAppMessageAdapter.ViewHolder>() {

    init {
        // Together with getItemId returning 0, this gives the card one stable identity whenever it
        // appears.
        setHasStableIds(true)
    }

    private var emailVerificationUiState: EmailVerificationUiState? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setEmailVerificationUiState(value: EmailVerificationUiState?) {
        // Every call redraws, even with the same state or null. A null state, or any state other
        // than Optional or Required, hides the card.
        emailVerificationUiState = value
        notifyDataSetChanged()
        // This runs after the state is stored, so the listener sees the new item count. For
        // example, after null it sees 0, and isEmailVerificationInAppMessageShowing returns false.
        onAdapterVisibilityChangedListener.showMessagesLabelIfNeeded()
    }

    fun isEmailVerificationInAppMessageShowing(): Boolean {
        // True exactly when getItemCount returns 1, which happens only for Optional or Required.
        return itemCount > 0
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val emailVerificationInAppMessageTitle: TextView =
            view.findViewById<TextView>(R.id.textview_email_verification_in_app_message_title)!!
        private val emailVerificationInAppMessageDescription: TextView =
            view.findViewById<TextView>(R.id.textview_email_verification_in_app_message_description)!!
        private val emailVerificationMessageVerifyButton: TextView =
            view.findViewById<TextView>(R.id.textview_email_verification_in_app_message_primary_button_text)!!

        fun bind(emailVerificationUiState: EmailVerificationUiState?) {
            /**
             * Updates the card title, primary button label, and description text based on whether
             * [currentEmailAddress] is present.
             *
             * When empty: user needs to add an email first.
             * When set: user needs to verify the existing address.
             */
            fun showEmailVerificationInAppMessage(
                holder: ViewHolder,
                remainingParkingSessions: Int,
                currentEmailAddress: String?
            ) {
                // A null or empty address takes the add-email branch. Any non-empty text, even
                // whitespace, takes the verify-email branch.
                if (currentEmailAddress.isNullOrEmpty().not()) {
                    holder.emailVerificationInAppMessageTitle.setText(
                        R.string.pbp_verify_email_not_verified
                    )
                    holder.emailVerificationMessageVerifyButton.setText(
                        R.string.pbp_verify_email_verify_email
                    )
                    // The string resource is used as a format pattern, and
                    // remainingParkingSessions fills its placeholder. For example, an Optional
                    // state with 3 remaining sessions formats in 3.
                    holder.emailVerificationInAppMessageDescription.text = String.format(
                        holder.itemView.context.getString(
                            R.string.pbp_verify_email_home_added_security_message_existing_email
                        ),
                        remainingParkingSessions
                    )
                } else {
                    holder.emailVerificationInAppMessageTitle.setText(
                        R.string.pbp_verify_email_add_email
                    )
                    holder.emailVerificationMessageVerifyButton.setText(
                        R.string.pbp_verify_email_add_and_verify_email
                    )
                    holder.emailVerificationInAppMessageDescription.text = String.format(
                        holder.itemView.context.getString(
                            R.string.pbp_verify_email_home_added_security_message_empty_email
                        ),
                        remainingParkingSessions
                    )
                }
            }

            // Smart casts let each branch read its own state's fields. A null or other state
            // changes neither the text nor the click listener, but getItemCount already hides the
            // row in that case.
            if (emailVerificationUiState is Optional) {
                showEmailVerificationInAppMessage(
                    this,
                    emailVerificationUiState.remainingParkingSessions,
                    emailVerificationUiState.currentEmailAddress
                )

                // The listener captures this particular state object, so binding again after a
                // state change replaces it with the new state's onClickVerify.
                emailVerificationMessageVerifyButton.setOnClickListener {
                    emailVerificationUiState.onClickVerify()
                }
            } else if (emailVerificationUiState is Required) {
                // The Required state always shows 0 remaining parking sessions.
                showEmailVerificationInAppMessage(
                    this,
                    0,
                    emailVerificationUiState.currentEmailAddress
                )

                emailVerificationMessageVerifyButton.setOnClickListener {
                    emailVerificationUiState.onClickVerify()
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.layout_email_verification_in_app_message, viewGroup, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(emailVerificationUiState)
    }

    override fun getItemCount(): Int {
        // Only these two states show the card; null and every other state leave the adapter empty.
        return if (emailVerificationUiState is Optional
            || emailVerificationUiState is Required
        ) {
            1
        } else {
            0
        }
    }

    override fun getItemId(position: Int) = 0L
}
