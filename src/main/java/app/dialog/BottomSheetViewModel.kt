/*
 * Holds the bottom sheet's screen state in observable LiveData fields: loading and progress flags,
 * button enablement, the current error, the toolbar title, and dismiss and retry events, most of
 * them written through the setters below.
 */
package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.payment.sdk.web.ToolbarState
import app.livedata.EventLiveData

internal class BottomSheetViewModel : ViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val progressVisible: MutableLiveData<Boolean> = MutableLiveData()
    val buttonsEnabled = MutableLiveData<Boolean>()
    val errorModel: MutableLiveData<ErrorModel> = MutableLiveData()
    val toolbarTitle: MutableLiveData<ToolbarTitleModel> = MutableLiveData()
    val dismissEvent = EventLiveData<Unit>()
    val retryEvent = EventLiveData<Unit>()

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var state: ToolbarState

    fun setTitle(title: CharSequence, centered: Boolean = true, contentDescription: String? = null) {
        this.toolbarTitle.value = ToolbarTitleModel(title, centered, contentDescription)
    }

    /** Shows a one-line message, such as the chosen method's name, in the title. */
    fun showMessage(message: String) = setTitle(message)

    fun setLoading(loading: Boolean) {
        // Assigning value here, as in every setter except setButtonsEnabled, must happen on the
        // main thread.
        this.loading.value = loading
    }

    fun setProgressVisible(visible: Boolean) {
        this.progressVisible.value = visible
    }

    fun triggerDismiss() {
        this.dismissEvent.value = null
    }

    fun setButtonsEnabled(enabled: Boolean) {
        // postValue may be called from any thread, but if several posts arrive before the main
        // thread runs, observers see only the last.
        this.buttonsEnabled.postValue(enabled)
    }

    fun showError(errorModel: ErrorModel) {
        this.errorModel.value = errorModel
    }

    fun clearError() {
        this.errorModel.value = null
    }

    data class ToolbarTitleModel(
        val title: CharSequence,
        val centered: Boolean,
        val contentDescription: String?
    )
}
