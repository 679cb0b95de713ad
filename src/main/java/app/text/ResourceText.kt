package app.text

import android.content.Context
import androidx.annotation.StringRes

/**
 * A string resource with optional format arguments. The arguments may also be given as one array.
 */
class ResourceText(@StringRes val id: Int, vararg args: Any) : TextValue {

    private val formatArgs: Array<out Any> =
        (args.singleOrNull() as? Array<*>)?.filterNotNull()?.toTypedArray() ?: args

    override fun resolve(context: Context): String =
        if (formatArgs.isEmpty()) context.getString(id) else context.getString(id, *formatArgs)
}
