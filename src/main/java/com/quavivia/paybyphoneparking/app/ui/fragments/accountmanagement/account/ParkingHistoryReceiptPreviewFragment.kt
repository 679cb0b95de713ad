/*
 * Shows a parking session receipt as HTML in a WebView and exports what the WebView renders as a
 * one-page PDF. On resume the WebView loads the preview HTML. The export button reloads it with
 * the receipt HTML and installs a client whose onPageFinished starts the export. The export type
 * read from the arguments picks the path: a CreateDocument picker that writes to the chosen uri,
 * or a file in the cache "receipts" folder shared through FileProvider. Both paths render through
 * populateFile and writeToPdfDoc and report to the host activity, which must implement
 * OnFragmentInteractionListener.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingHistoryExportTypeEnum
import com.quavivia.parking.appservices.extensions.getParcelableCompat
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.HtmlParkingSessionHistoryReceiptUtility
import com.quavivia.paybyphoneparking.app.ui.widgets.ActualContentHeightWebView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ParkingHistoryReceiptPreviewFragment : Hilt_ParkingHistoryReceiptPreviewFragment(R.layout.fragment_account_management_parking_history_receipt_preview) {

    /**
     * Callbacks to the host activity. The complete callback gets a picker uri for downloads or a
     * FileProvider uri for sharing. Only the picker path ever reports cancellation.
     */
    interface OnFragmentInteractionListener {
        fun exportPDFParkingReceiptComplete(exportType: ParkingHistoryExportTypeEnum, fileUri: Uri)
        fun exportPDFParkingReceiptCancelled(exportType: ParkingHistoryExportTypeEnum)
    }

    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive after detaching are
     * dropped.
     */
    private var mListener: OnFragmentInteractionListener? = null

    private val receiptUtility by lazy { HtmlParkingSessionHistoryReceiptUtility() }

    private lateinit var webView: ActualContentHeightWebView

    /**
     * Built once per instance from the arguments. With no session history argument, both strings
     * are empty and loadDataWithBaseURL returns early.
     */
    private val htmlPreview: String by lazy { parkingSessionHistory?.let { receiptUtility.parkingSessionHistoryToHtmlPreview(it, location) }.orEmpty() }
    private val htmlReceipt: String by lazy { parkingSessionHistory?.let { receiptUtility.parkingSessionHistoryToHtmlReceipt(it, location) }.orEmpty() }
    /**
     * Read lazily, so the arguments must be set first, as createFragmentWithArguments does.
     */
    private val parkingSessionHistory: ParkingSessionHistory? by lazy { arguments?.getParcelableCompat(ARG_HISTORY_ITEM_PARKING_SESSION, ParkingSessionHistory::class.java) }
    private val location: Location? by lazy { arguments?.getParcelableCompat(ARG_LOCATION, Location::class.java) }

    /**
     * Session id 12345 gives "pbp_parking_receipt_12345.pdf". A null history puts the text "null"
     * in place of the id.
     */
    private val fileName by lazy { "$DEFAULT_RECEIPT_FILE_NAME_PREFIX${parkingSessionHistory?.parkingSessionId}$DEFAULT_RECEIPT_FILE_NAME_ADD" }

    /**
     * Recomputed on each access by matching the stored ordinal back to an enum value. Missing
     * arguments or an ordinal with no match give Export_Unknown.
     */
    private val exportType: ParkingHistoryExportTypeEnum
        get() = arguments?.let {
            val exportOrdinal = it.getInt(ARG_EXPORT_TYPE_ORDINAL, ParkingHistoryExportTypeEnum.Export_Unknown.ordinal)
            ParkingHistoryExportTypeEnum.values().firstOrNull { item -> item.ordinal == exportOrdinal }
        } ?: ParkingHistoryExportTypeEnum.Export_Unknown

    /**
     * The picker is limited to PDF documents. Super stores the launch input as the title, and
     * EXTRA_TITLE then overwrites it with fileName. The receipt folder is passed only as the
     * picker's starting location.
     */
    private val contract: ActivityResultContracts.CreateDocument = object : ActivityResultContracts.CreateDocument("application/pdf") {
        override fun createIntent(context: Context, input: String): Intent {
            val intent = super.createIntent(context, input)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_TITLE, fileName)
            getReceiptDir()?.let { dir -> intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.fromFile(dir)) }
            return intent
        }
    }


    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val startCreateLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(contract) { uri ->
            var isComplete = false

            // The cancelled callback fires when the picker returns no uri, when no descriptor can
            // be opened, or when there is no listener. An IOException before completion also
            // leads to the cancelled callback.
            try {
                uri?.let { fileUri ->
                    requireContext().contentResolver.openFileDescriptor(fileUri, "w")?.use {
                        // Draws whatever the WebView shows when the picker returns, which is the
                        // receipt HTML loaded before launch.
                        populateFile(webView, FileOutputStream(it.fileDescriptor))
                        mListener?.let { listener ->
                            listener.exportPDFParkingReceiptComplete(exportType, fileUri)
                            isComplete = true
                        }

                    }
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // Cancellation is reported through the listener too, so with no listener neither
            // callback fires.
            if (!isComplete) {
                mListener?.exportPDFParkingReceiptCancelled(exportType)
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement the listener
        // interface.
        mListener = context as OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)

        setupUserInterface(view)
    }

    private fun setupToolbar(parentView: View) {
        val toolBar = parentView.requireViewById<Toolbar>(R.id.toolbar)
        toolBar.setTitleTextColor(AndroidColor.getColor(requireContext(), R.color.text_tool_bar_title))
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolBar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        toolBar.title = getString(R.string.pbp_fps_fps_receipt_preview_title_text)

        val exportButton = parentView.requireViewById<ImageButton>(R.id.export_parking_receipt_button)
        // Only reloads the WebView with the receipt HTML. The export itself waits for
        // onPageFinished.
        exportButton.setOnClickListener {
            loadDataWithBaseURL(webView, true)
        }

        // Export_Unknown gets no drawable, so the button keeps the image set in the layout.
        when (exportType) {
            ParkingHistoryExportTypeEnum.Export_To_Downloads -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_file_download_18dp,
                null
            )
            ParkingHistoryExportTypeEnum.Export_To_Share -> ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_email_18dp,
                null
            )
            else -> null
        }?.apply {
            exportButton.setImageDrawable(this)
        }
    }

    private fun setupUserInterface(parentView: View) {
        webView = parentView.requireViewById(R.id.webView)
        with(webView) {
            settings
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        with(webView) {
            // Together these zoom the page out so its full width fits the view.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
        }
        loadDataWithBaseURL(webView, false)
    }

    /**
     * The client is assigned right after the load call. Loading finishes asynchronously, so
     * onPageFinished reaches the client set here. The asset base URL lets relative links in the
     * HTML resolve to bundled assets.
     */
    private fun loadDataWithBaseURL(webView: ActualContentHeightWebView, shouldExportReceipt: Boolean) {
        val htmlString = if (shouldExportReceipt) htmlReceipt else htmlPreview
        if (htmlString.isEmpty()) {
            QuaviViaLogger.debugLog("loadDataWithBaseURL - htmlString is empty")
            return
        }
        webView.loadDataWithBaseURL(HTML_ASSET_BASE_PATH, htmlString, HTML_MIME_TYPE, HTML_ENCODING, null)

        // Only the export load gets a finishing hook. The preview load resets to a plain client so
        // that finishing the preview never starts an export.
        if (shouldExportReceipt)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    onWebViewPageFinishedLoading()
                }
            }
        else
            webView.webViewClient = WebViewClient()
    }

    private fun onWebViewPageFinishedLoading() {
        when (exportType) {
            // The empty input is replaced by fileName inside the contract's createIntent.
            ParkingHistoryExportTypeEnum.Export_To_Downloads -> startCreateLauncher.launch("")
            ParkingHistoryExportTypeEnum.Export_To_Share -> createShareableFile()
            else -> {
                // ignore Export_Unknown
            }
        }
    }


    /**
     * On Q and later this is the app-specific Documents folder; earlier versions use the public
     * Documents folder. The result may be null and serves only as the picker's starting location.
     */
    private fun getReceiptDir() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        else
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

    /**
     * Returns early without a context, since the steps below use requireContext and
     * requireActivity. Rewriting the same session overwrites the earlier file of that name. An
     * IOException is only printed, and no cancelled callback follows.
     */
    private fun createShareableFile() {
        if (activity == null) return

        val file = File(requireContext().cacheDir, "receipts")
        try {
            if (!file.exists()) {
                // mkdir creates only the last folder, relying on cacheDir already existing.
                if (!file.mkdir()) {
                    QuaviViaLogger.sendLog(LogTag.DEFAULT, null, "Failed to create $file")
                    return
                }
            }
            val receiptFile = File(file, fileName)
            FileOutputStream(receiptFile).use { fos ->
                populateFile(webView, fos)
            }

            // The authority must match a FileProvider declared by the app, or getUriForFile throws
            // IllegalArgumentException.
            val uriForFile = FileProvider.getUriForFile(requireActivity(), "com.quavivia.provider", receiptFile)

            mListener?.exportPDFParkingReceiptComplete(exportType, uriForFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The caller owns the stream and closes it. The document is closed in finally even if writeTo
     * throws. If the fragment has no context, nothing is written to the stream.
     */
    private fun populateFile(webView: ActualContentHeightWebView, fos: OutputStream) {
        val pdfDocument: PdfDocument = writeToPdfDoc(webView)

        try {
            context?.run {
                pdfDocument.writeTo(fos)  // IOException is thrown here
            }
        } finally {
            pdfDocument.close()
        }
    }


    /**
     * Builds one page, number 1, sized to the WebView's full content width and height. For
     * example, 1080 by 2400 content gives a 1080 by 2400 point page. The background is filled
     * first, then the view is drawn at scale 1, so one view pixel maps to one PDF point. Display
     * metrics are read only for debug logging.
     */
    private fun writeToPdfDoc(webView: ActualContentHeightWebView) : PdfDocument {
        val pdfDocument = PdfDocument()

        val contentWidth = webView.contentWidth
        val contentHeight = webView.contentHeight
        val pageInfo = PdfDocument.PageInfo.Builder(contentWidth, contentHeight, 1).create()

        val page = pdfDocument.startPage(pageInfo)

        val canvas: Canvas = page.canvas

        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)

        val height = metrics.heightPixels
        val width = metrics.widthPixels
        val density = metrics.density

        val wvWidth = webView.width
        val wvHeight = webView.height

        val cdensity = canvas.density

        val scaleWidth = 1f
        val scaleHeight = 1f
        canvas.scale(scaleWidth, scaleHeight)

        QuaviViaLogger.debugLog("canvas width:${canvas.height} canvas height:${canvas.width}")
        QuaviViaLogger.debugLog("metrics width:$width metrics height:$height metrics density:$density")
        QuaviViaLogger.debugLog("wvWidth:$wvWidth wvHeight:$wvHeight")
        QuaviViaLogger.debugLog("scaleWidth: $scaleWidth scaleHeight:$scaleHeight cdensity:$cdensity")

        val paint = Paint()
        paint.color = Color.RED
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1F

        canvas.drawColor(AndroidColor.getColor(requireContext(), R.color.account_management_fragment_background_color))

        webView.draw(canvas)
        canvas.scale(1f, 1f)

        // The page must be finished before writeTo, and its canvas is no longer usable afterward.
        pdfDocument.finishPage(page)

        return pdfDocument
    }

    companion object {
        private const val ARG_HISTORY_ITEM_PARKING_SESSION = "HISTORY_ITEM_PARKING_SESSION"
        private const val ARG_LOCATION = "LOCATION"
        private const val ARG_EXPORT_TYPE_ORDINAL = "EXPORT_TYPE_ORDINAL"


        /**
         * Stores the export type as its ordinal, so reordering the enum changes how saved
         * arguments decode. Location may be null, and parkingSessionHistoryToHtmlPreview and
         * parkingSessionHistoryToHtmlReceipt both accept a null location.
         */
        fun createFragmentWithArguments(
            historyItem: ParkingSessionHistory,
            location: Location?,
            exportType: ParkingHistoryExportTypeEnum
        ): ParkingHistoryReceiptPreviewFragment {
            val fragment = ParkingHistoryReceiptPreviewFragment()
            val args = Bundle()
            args.putInt(ARG_EXPORT_TYPE_ORDINAL, exportType.ordinal)
            args.putParcelable(ARG_HISTORY_ITEM_PARKING_SESSION, historyItem)
            args.putParcelable(ARG_LOCATION, location)
            fragment.arguments = args
            return fragment
        }

        private const val HTML_ASSET_BASE_PATH = "file:///android_asset/html/ParkingReceipts/"
        private const val HTML_MIME_TYPE = "text/html"
        private const val HTML_ENCODING = "UTF-8"
        private const val DEFAULT_RECEIPT_FILE_NAME_PREFIX = "pbp_parking_receipt_"
        private const val DEFAULT_RECEIPT_FILE_NAME_ADD = ".pdf"
    }
}
