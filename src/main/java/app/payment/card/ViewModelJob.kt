package app.payment.card

/**
 * Job to run async jobs on a view model
 * @param viewModel view model on which to run job
 * @param block job block to run
 */
internal class ViewModelJob(val viewModel: PaymentViewModel, val block: suspend () -> Unit) {

    /**
     * How and where the block runs is decided by viewModel.runBlock, not here.
     */
    suspend fun run() {
        viewModel.runBlock(block)
    }
}
