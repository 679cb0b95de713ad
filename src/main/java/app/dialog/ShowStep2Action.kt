/*
 * Works as a callable that moves a LoadingView to step two, then after one stepDelay to step
 * three, then after a second stepDelay to the aborted state.
 */
package app.dialog

import ch.datatrans.payment.bottomsheet.LoadingView

internal class ShowStep2Action(private val loadingView: LoadingView) : () -> Unit {
    override fun invoke() {
        loadingView.showStep(LoadingView.Step.STEP2) // STEP2
        LoadingView.runDelayed(loadingView, loadingView.stepDelay) {
            // STEP3
            loadingView.showStep(LoadingView.Step.STEP3)
            LoadingView.runDelayed(loadingView, loadingView.stepDelay) {
                loadingView.showAborted()
            }
        }
    }
}
