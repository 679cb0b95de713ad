/*
 * Exposes the current PCIP tokenization; its getter always returns null.
 */
package ch.datatrans.payment.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.payment.ui.setUiText
import app.text.TextValue
import ch.datatrans.payment.R

class ErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @JvmField
    val titleView: TextView
    @JvmField
    val messageView: TextView
    @JvmField
    val actionButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.dtpl_error_view, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        titleView = findViewById(R.id.title)!!
        messageView = findViewById(R.id.message)!!
        actionButton = findViewById(R.id.button)!!
    }

    fun show(
        title: Int,
        message: TextValue,
        showRetry: Boolean,
        buttonAction: () -> Unit
    ) {
        titleView.setText(title)
        // Posting queues the focus event on the view's message queue, so it is sent after the
        // current call finishes rather than during it.
        titleView.post { titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }

        messageView.setUiText(message)

        val actionButtonText = if (showRetry) R.string.datatrans_sdk_error_alert_retry
        else R.string.datatrans_sdk_error_alert_ok
        actionButton.setText(actionButtonText)
        actionButton.setOnClickListener {
            buttonAction()
        }

        // Setting alpha to zero first means every call to show restarts the fade from fully
        // transparent.
        alpha = 0f
        animate().alpha(1f)
    }
}
