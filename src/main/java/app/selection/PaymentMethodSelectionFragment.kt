/*
 * Shows the current transaction's payment methods as a list and passes the user's choice back to
 * the activity-wide PaymentViewModel. The SelectionViewModel is built around
 * paymentViewModel.transactionModel.snapshot(), and each row's action updates that model. Each
 * selection event then assigns the model back to paymentViewModel and calls either
 * onSavedMethodSelected or onMethodSelected. Subclasses override buildAdapter, titleRes and
 * isSavedMethodsHidden to reuse the layout, cancel menu and toolbar handling for other lists. The
 * toolbar's title and loading state are set again on every resume through BottomSheetViewModel.
 */
package app.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BottomSheetViewModel
import app.dialog.PaymentViewModel
import ch.datatrans.payment.R

internal open class PaymentMethodSelectionFragment : Fragment() {
    val paymentViewModel by activityViewModels<PaymentViewModel>()
    /**
     * The factory only runs on first access to selectionViewModel, so snapshot() is taken at that
     * moment, not when the fragment is constructed.
     */
    val selectionViewModel by viewModels<SelectionViewModel> {
        SelectionViewModelFactory(paymentViewModel.transactionModel.snapshot())
    }
    private val toolbarViewModel by activityViewModels<BottomSheetViewModel>()

    @StringRes
    open val titleRes: Int = R.string.datatrans_sdk_new_method_selection_title

    open fun buildAdapter(): MethodListAdapter {
        // All credit-card types collapse into a single generic card row, as described in
        // buildItemsWithCard.
        val methods: List<SelectionItem> = selectionViewModel.buildItemsWithCard(
            selectionViewModel.transactionModel.paymentMethods
        )
        return MethodListAdapter(methods)
    }

    /**
     * When true, onResume turns loading off and shows the amount label in place of titleRes.
     */
    open val isSavedMethodsHidden: Boolean
        get() = !selectionViewModel.transactionModel.hasSavedMethods()

    fun observeSelection() {
        // The event carries no data, so the handler reads the current state from
        // selectionViewModel.transactionModel.
        selectionViewModel.selectionEvents.observe(this) {
            val model = selectionViewModel.transactionModel
            // The model is assigned before the callbacks run, so they see the selection just made.
            paymentViewModel.transactionModel = model

            // A non-null selectedSaved routes to the saved-method path. Otherwise a new method was
            // chosen.
            if (model.selectedSaved != null) {
                paymentViewModel.onSavedMethodSelected()
            } else {
                paymentViewModel.onMethodSelected()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This enables onCreateOptionsMenu, which adds the cancel item handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dtpl_payment_method_selection_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root must be a RecyclerView, or this cast throws.
        val recyclerView = inflater.inflate(
            R.layout.dtpl_payment_method_selection_list, container, false
        ) as RecyclerView

        recyclerView.let { view ->
            with(view) {
                layoutManager = LinearLayoutManager(context)
                val divider = ContextCompat.getDrawable(context, R.drawable.dtpl_divider)!!
                addItemDecoration(DividerDecoration(divider))
                // buildAdapter is open, so subclasses decide which rows appear.
                adapter = buildAdapter()
            }
        }

        return recyclerView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cancel) {
            paymentViewModel.cancel()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        toolbarViewModel.apply {
            if (isSavedMethodsHidden) {
                setLoading(false)
                // The title is empty when amountInfo or its label is null.
                setTitle(selectionViewModel.transactionModel.amountInfo?.label ?: "", false)
            } else {
                // Loading stays on while no savedSelection is set.
                setLoading(selectionViewModel.transactionModel.savedSelection == null)
                setTitle(getString(titleRes))
            }
        }
    }

    companion object {
    }
}
