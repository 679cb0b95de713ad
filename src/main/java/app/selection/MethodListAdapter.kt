/*
 * Turns a list of SelectionItem into RecyclerView rows, picking one of three layouts by view type.
 * MethodItem entries become icon-and-title rows, and OtherMethodMarker entries become a Google Pay
 * button row. Once setOtherPaymentAction has been called, one extra row is added after the list,
 * and clicking it runs that action. Each view holder looks up its item from adapterPosition at
 * click time and runs that item's selectionAction. Setting the action does not notify the
 * RecyclerView, so it is set right after construction, before the adapter is attached.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.ui.setUiText
import ch.datatrans.payment.R

internal class MethodListAdapter(
    private val values: List<SelectionItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means there is no trailing other-payment row. Once it is set, getItemCount and
     * getItemViewType both count position values.size as that row.
     */
    private var otherPaymentAction: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // The position-equals-size check runs first because values[values.size] would throw for
        // the extra row. For example, three items plus an action give positions 0 to 3, and
        // position 3 maps to type 1.
        return if (otherPaymentAction != null && position == values.size) {
            // An additional other payment card.
            1
        } else if (values[position] is OtherMethodMarker) {
            2
        } else {
            // The default RecyclerView view type is 0, which the else branch of onCreateViewHolder
            // builds as a regular method row.
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only method rows need binding, because the Google Pay and other-payment rows are fixed
        // layouts. The cast requires every item at a type-0 position to be a MethodItem.
        if (holder is PaymentMethodViewHolder) {
            holder.apply {
                val item = values[position] as MethodItem
                icon.setImageResource(item.iconRes)
                title.setUiText(item.name)
                // A null description leaves the title without its own content description.
                title.contentDescription = item.description
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                OtherPaymentViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dtpl_other_payment_method_item, parent, false)
                )
            }
            2 -> {
                GooglePayViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dtpl_google_pay_native_item, parent, false)
                )
            }
            else -> {
                PaymentMethodViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.dtpl_payment_method_item, parent, false)
                        .also { view ->
                            // Clip icon background to the outer visible area of the inner icon (the card). Thus all
                            // background is clipped out.
                            view.findViewById<ImageView>(R.id.icon)!!.clipToOutline = true
                        }
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return if(otherPaymentAction == null) {
            values.size
        } else {
            values.size + 1
        }
    }

    fun setOtherPaymentAction(action: () -> Unit) {
        otherPaymentAction = action
    }

    internal inner class GooglePayViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val button: View = view.findViewById(R.id.buy_with_google_pay_button)!!

        init {
            button.setOnClickListener {
                // The position is read at click time, so the action matches the row's current
                // position rather than the one it had when the holder was created.
                values[adapterPosition].selectionAction()
            }
        }
    }


    inner class PaymentMethodViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)!!
        val title: TextView = view.findViewById(R.id.text)!!

        init {
            view.setOnClickListener {
                values[adapterPosition].selectionAction()
            }
        }
    }

    inner class OtherPaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener {
                // Only type-1 rows create this holder, and type 1 is only reported when the action
                // is non-null, so the assertion holds on click.
                otherPaymentAction!!.invoke()
            }
        }
    }
}
