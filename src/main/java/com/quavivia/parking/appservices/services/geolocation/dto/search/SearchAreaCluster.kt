/*
 * Request payload for a bounding-box search with cluster settings, which Gson writes under each
 * field's SerializedName key: the cluster object nests inside the outer object, and the viewport
 * object nests inside the cluster. Cluster and Viewport compare and hash by value. The outer class
 * keeps reference equality because it overrides neither equals nor hashCode. Passing null for type
 * explicitly replaces the "boundingBox" default.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.search

import com.google.gson.annotations.SerializedName

/**
 * Bounding-box search area, with the map's cluster settings (viewport size and pixel ratio).
 */
class SearchAreaCluster(
    @field:SerializedName("type")                         val type: String? = "boundingBox",
    @field:SerializedName("boundingBox")                  val boundingBox: List<Double>?,
    @field:SerializedName("cluster")                      val cluster: Cluster?
) {

    class Cluster (
        @field:SerializedName("viewport")                 val viewport: Viewport?,
        @field:SerializedName("pixelRatio")               val pixelRatio: Double?
    ) {

        /**
         * Viewport holds width and height as nullable Ints, so either side can be left unset.
         */
        class Viewport (
            @field:SerializedName("width")                val width: Int?,
            @field:SerializedName("height")               val height: Int?
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Viewport) return false

                if (width != other.width) return false
                if (height != other.height) return false

                return true
            }

            /**
             * A null side counts as 0. For example, width 1080 and height 1920 give 31*1080 + 1920
             * = 35400. Viewport(null, 5) and Viewport(0, 5) both hash to 5 but are not equal,
             * because equals compares the nullable values.
             */
            override fun hashCode(): Int {
                var result = width ?: 0
                result = 31 * result + (height ?: 0)
                return result
            }

            override fun toString(): String {
                return "Viewport(width=$width, height=$height)"
            }

        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cluster) return false

            if (viewport != other.viewport) return false
            // A nullable Double is compared with equals(), so NaN equals NaN, 0.0 differs from
            // -0.0, and null only matches null.
            if (pixelRatio != other.pixelRatio) return false

            return true
        }

        override fun hashCode(): Int {
            // A null viewport contributes 0, so the hash then depends on pixelRatio alone.
            var result = viewport?.hashCode() ?: 0
            result = 31 * result + (pixelRatio?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Cluster(viewport=$viewport, pixelRatio=$pixelRatio)"
        }

    }

}
