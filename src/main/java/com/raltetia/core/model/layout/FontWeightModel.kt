/*
 * Nine weight singletons from W100 to W900 in steps of 100; a when over the sealed type needs no
 * else branch.
 */
package com.raltetia.core.model.layout

sealed interface FontWeightModel {
    object W100 : FontWeightModel
    object W200 : FontWeightModel
    object W300 : FontWeightModel
    object W400 : FontWeightModel
    object W500 : FontWeightModel
    object W600 : FontWeightModel
    object W700 : FontWeightModel
    object W800 : FontWeightModel
    object W900 : FontWeightModel
}
