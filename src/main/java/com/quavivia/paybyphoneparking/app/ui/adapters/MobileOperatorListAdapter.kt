package com.quavivia.paybyphoneparking.app.ui.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.quavivia.R

/** The rows of the operator choice: one operator name a row. */
class MobileOperatorListAdapter(context: Context, operators: List<String>) :
    ArrayAdapter<String>(context, R.layout.list_item_mobile_operator, R.id.mobile_operator_name, operators)
