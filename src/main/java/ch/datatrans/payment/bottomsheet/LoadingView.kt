package ch.datatrans.payment.bottomsheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView
import ch.datatrans.payment.R

/**
 * Tells the user how far a long-running payment step got: connecting, then authorizing, then
 * that it took too long and was aborted.
 */
class LoadingView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    enum class Step(val textRes: Int) {
        STEP1(R.string.datatrans_sdk_loading_step1),
        STEP2(R.string.datatrans_sdk_loading_step2),
        STEP3(R.string.datatrans_sdk_loading_step3),
    }

    var step: Step? = null
        private set
    var aborted = false
        private set

    /** Time between two steps, in milliseconds. */
    val stepDelay: Long = 4000L

    fun showStep(step: Step) {
        this.step = step
        aborted = false
        setText(step.textRes)
    }

    fun showAborted() {
        aborted = true
        setText(R.string.datatrans_sdk_loading_aborted)
    }

    companion object {
        /** Runs [action] on the main thread after [delay] ms, if [view] was not aborted meanwhile. */
        @JvmStatic
        fun runDelayed(view: LoadingView, delay: Long, action: () -> Unit) {
            Handler(Looper.getMainLooper()).postDelayed({ if (!view.aborted) action() }, delay)
        }
    }
}
