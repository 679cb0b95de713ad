/*
 * Fills a map bottom sheet with either one location or a list of tapped locations, switching
 * layouts to match. setLocationDetails is the entry point: for one location it shows a single
 * details view and sizes the sheet to fit it; for several it shows a scrolling list with a count
 * header. When every location shares a zone tag or vendor name, that value is shown once at the
 * top, and the list cards are told to leave it out. Expand and collapse events from the single
 * details view trigger the same resize step.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.getAdvertisedLocationNumber
import com.quavivia.parking.appservices.extensions.compatSetColorFilter
import com.quavivia.parking.appservices.services.geolocation.model.GeometryType
import com.quavivia.parking.appservices.utilities.DisplayUtilities
import com.quavivia.paybyphoneparking.appservices.utilities.MapZoneTagColorResolver
import com.quavivia.parking.appservices.utilities.ThemeUtils
import com.quavivia.paybyphoneparking.app.ui.adapters.LocationDetailsRecyclerViewAdapter
import com.quavivia.paybyphoneparking.app.ui.behaviors.GoogleMapsLikeBottomSheetBehavior
import com.quavivia.paybyphoneparking.app.ui.composables.decorations.StandardDividerItemDecoration
import com.quavivia.paybyphoneparking.app.ui.interfaces.ILocationSelected

/**
 * Multicard Google Sheet showing details of either a single location or a list of Locations that were tapped.
 * <code>LocationDetails.OnInfoSizeChangedListener</code> is implemented to resize the bottom sheet accordingly.
 */
class SelectedLocationBottomSheet
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GoogleMapsLikeBottomSheetBehavior.BottomSheetBase(context, attrs, defStyleAttr),
    LocationDetails.OnInfoSizeChangedListener {

    // Kotlin runs init blocks and property initializers in declaration order, so the layout must
    // be inflated here, before the findViewById properties below, or they would not find their
    // views.
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_bottom_sheet_selected_location, this)
    }

    private val tagsLayoutCardTop = findViewById<LinearLayout>(R.id.tagsLayoutCardTop)
    private val vendorNameCardTop = findViewById<TextView>(R.id.vendorNameCardTop)
    private val dragThumbLocations = findViewById<View>(R.id.drag_thumb_locations)
    private val multipleLocationGroup = findViewById<Group>(R.id.multipleLocationGroup)
    private val locationOptionsAvailable = findViewById<TextView>(R.id.locationOptionsAvailable)

    // Registers this sheet to hear expand and collapse events from the single view, which lead to
    // resizeSheetHeight.
    private val locationDetailsSingle: LocationDetails = findViewById<LocationDetails>(R.id.locationDetailsSingle).apply {
        this.setOnInfoSizeChangedListener(this@SelectedLocationBottomSheet)
    }

    private val locationDetailsRecyclerViewAdapter = LocationDetailsRecyclerViewAdapter()
    private val recyclerViewMultipleLocations: RecyclerView = findViewById<RecyclerView>(R.id.recyclerViewMultipleLocations).also {
        it.adapter = locationDetailsRecyclerViewAdapter
        it.layoutManager = LinearLayoutManager(context)
        it.addItemDecoration(StandardDividerItemDecoration(context))
    }

    /**
     * Sets the details of the location or list of locations for the bottom sheet, and configures the sheet with the appropriate
     * UI. For example, for a single location, the view has a resize-able height that expands when more button is tapped on
     * the [LocationDetails]. However, for multiple locations, the view scrolls through the list of locations.
     *
     * Note: When multiple locations are set, a property is passed to the [LocationDetailsRecyclerViewAdapter] to indicate
     * whether to show or hide details of this location card. For example,
     * if there are two locations within the same zone, the zone name tag is not duplicated across each card to reduce redundancy.
     * A similar logic applies for vendor name that is consistent among a list of locations.
     */
    fun setLocationDetails(locationDetailsList: List<Location>): String {
        // Returns the location's advertised number for one location, or the formatted count text
        // for any other size. An empty list takes the multiple branch and shows a count of 0 with
        // no zone tag or vendor name.
        val locationDetailsListSize = locationDetailsList.size
        var pageText = ""
        // Tags from an earlier call are cleared first so they don't build up across calls.
        tagsLayoutCardTop.removeAllViews()
        tagsLayoutCardTop.visibility = View.INVISIBLE
        if (locationDetailsListSize == 1) {
            val location = locationDetailsList[0]
            locationDetailsSingle.setLocationDetails(location)
            // A single location does not scroll; its height is fitted by resizeSheetHeight
            // instead.
            setScrollingEnabled(false)
            dragThumbLocations.visibility = View.INVISIBLE
            locationDetailsSingle.visibility = View.VISIBLE
            multipleLocationGroup.visibility = View.GONE
            vendorNameCardTop.visibility = View.GONE
            pageText = location.getAdvertisedLocationNumber()
            resizeSheetHeight()
        } else {
            locationDetailsSingle.visibility = View.GONE
            multipleLocationGroup.visibility = View.VISIBLE
            dragThumbLocations.visibility = View.VISIBLE
            vendorNameCardTop.visibility = View.GONE
            pageText = resources.getString(R.string.pbp_multi_location_num_options, locationDetailsListSize)
            locationOptionsAvailable.text = pageText

            // Zone tags are matched ignoring case, so tags "A" and "a" produce one tag row at the
            // top.
            val isSameZone = isSameZone(locationDetailsList)
            if (isSameZone) {
                tagsLayoutCardTop.visibility = View.VISIBLE
                addZoneTagToLayout(locationDetailsList)
            }
            val isSameVendor = isSameVendor(locationDetailsList)
            if (isSameVendor) {
                vendorNameCardTop.apply {
                    text = vendorNameForLocationList(locationDetailsList)
                    visibility = View.VISIBLE
                }
            }
            // The flags let each card hide the zone tag or vendor name that the header already
            // shows.
            locationDetailsRecyclerViewAdapter.setLocationDetailsList(locationDetailsList, isSameZone, isSameVendor)

            setScrollingEnabled(true)
        }

        return pageText
    }

    private fun addZoneTagToLayout(locationDetailsList: List<Location>) {
        val label = zoneNameForLocationList(locationDetailsList)
        val prefix = context.resources.getString(R.string.pbp_parking_map_zone_tag_prefix)
        // The same colour is used for text and background: dark mode applies it to the text, light
        // mode tints the background.
        addTagToLayout(
            String.format(prefix, label),
            MapZoneTagColorResolver.fromString(label).toColor(context.resources),
            MapZoneTagColorResolver.fromString(label).toColor(context.resources)
        )
    }

    private fun addTagToLayout(tagName: String, textColor: Int, tagColor: Int) {
        // The tag is inflated without a parent and attached to the tag row at the end.
        val newTag = View.inflate(context, R.layout.maps_cardlayout_tag_layout, null)
        val drawable = ContextCompat.getDrawable(context, R.drawable.maps_cardlayout_tag_background)
        if (ThemeUtils.isDarkMode(context)) {
            drawable?.let { newTag.background = it }
            newTag.findViewById<TextView>(R.id.taglayoutTitleTextView).setTextColor(textColor)
        } else {
            drawable?.let {
                it.compatSetColorFilter(tagColor)
                newTag.background = it
            }
        }

        newTag.findViewById<TextView>(R.id.taglayoutTitleTextView).text = tagName
        tagsLayoutCardTop.addView(newTag)
    }

    fun setLocationGeometryType(geometryType: GeometryType) {
        locationDetailsRecyclerViewAdapter.setLocationGeometryType(geometryType)
        locationDetailsSingle.setLocationGeometryType(geometryType)
    }

    fun setOnParkButtonClickListenerForMultiLocations(onParkButtonClickListener: ILocationSelected): SelectedLocationBottomSheet {
        locationDetailsRecyclerViewAdapter.setOnParkButtonClickListener(onParkButtonClickListener)
        return this
    }

    fun setOnErrorForMultiLocations(block: (e: Exception) -> Unit): SelectedLocationBottomSheet {
        locationDetailsRecyclerViewAdapter.setOnError(block)
        return this
    }

    fun setOnParkButtonListenerForSingleLocation(onSingleLocationParkButtonListener: ILocationSelected): SelectedLocationBottomSheet {
        locationDetailsSingle.setOnParkButtonClickListener(onSingleLocationParkButtonListener)
        return this
    }

    fun setOnErrorForSingleLocation(block: (e: Exception) -> Unit): SelectedLocationBottomSheet {
        locationDetailsSingle.setOnError(block)
        return this
    }

    // Only the first zone tag of each location is compared. For example, zone tags ["B1"], ["b1",
    // "X"] give true, but a location with no tags gives false.
    private fun isSameZone(locationList: List<Location>): Boolean {
        if (locationList.isEmpty()) {
            return false
        }
        var isSame = true
        val zoneName: String
        if (locationList.first().zoneTagList.isEmpty()) {
            return false
        } else {
            zoneName = locationList.first().zoneTagList[0]
        }

        for (location in locationList) {
            if (location.zoneTagList.isEmpty() || !location.zoneTagList[0].equals(zoneName, true)) {
                isSame = false
                break
            }
        }

        return isSame
    }

    // Gives the first location's first zone tag, or "" if there is none; it is called only after
    // isSameZone returned true.
    private fun zoneNameForLocationList(locationList: List<Location>): String {
        if (locationList.isEmpty()) {
            return ""
        }

        if (locationList.first().zoneTagList.isEmpty()) {
            return ""
        }

        return locationList.first().zoneTagList[0]
    }

    // Vendor names are compared ignoring case, so "Acme" and "ACME" count as the same vendor and
    // the header shows the first one's spelling.
    private fun isSameVendor(locationList: List<Location>): Boolean {
        if (locationList.isEmpty()) {
            return false
        }
        var isSame = true
        val vendorName = locationList.first().vendorName

        for (location in locationList) {
            if (!location.vendorName.equals(vendorName, true)) {
                isSame = false
                break
            }
        }

        return isSame
    }

    private fun vendorNameForLocationList(locationList: List<Location>): String {
        if (locationList.isEmpty()) {
            return ""
        }

        return locationList.first().vendorName
    }

    override fun onInfoExpanded() {
        resizeSheetHeight()
    }

    override fun onInfoCollapsed() {
        resizeSheetHeight()
    }

    private fun resizeSheetHeight() {
        // Waits until the next pre-draw pass, when the single view has been measured, and removes
        // itself so it runs only once per request.
        locationDetailsSingle.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                locationDetailsSingle.viewTreeObserver.removeOnPreDrawListener(this)
                val behavior = GoogleMapsLikeBottomSheetBehavior.from(this@SelectedLocationBottomSheet)
                // Example: a measured height of 600px, a peek height of 400px and a margin of 36px
                // give 236. A result of 0 or less leaves the sheet unchanged.
                val difference = locationDetailsSingle.measuredHeight - behavior.peekHeight + SINGLE_SHEET_BOTTOM_MARGIN
                if (difference > 0) {
                    behavior.setTopHeightFromBottomOfScreen(difference)
                }

                return true
            }
        })
    }

    // Gives the id of the multi-location list as the nested scrolling child.
    override fun getActiveNestedScrollingChildId(): Int {
        return R.id.recyclerViewMultipleLocations
    }
    companion object {
        /**
         * 12dp is converted to pixels once, when the companion object is first loaded.
         */
        private val SINGLE_SHEET_BOTTOM_MARGIN = DisplayUtilities.convertDpToPixel(12f)
    }
}
