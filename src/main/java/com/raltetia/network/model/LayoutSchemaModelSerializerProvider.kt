/*
 * Supplies kotlinx.serialization with one serializer for the whole LayoutSchemaModel hierarchy,
 * exposed as a no-argument function object. Calling invoke builds a new SealedClassSerializer from
 * a fixed list of subclasses and a parallel list of their generated serializers, then widens it to
 * KSerializer<Any>. When decoding, that serializer reads the class discriminator and hands off to
 * the subclass whose serial name matches. When encoding, it picks the serializer by the value's
 * runtime class. Nothing is cached, so each call allocates a fresh serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * SealedClassSerializer is marked as internal serialization API, so calling its constructor
 * directly needs this opt-in.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
// Builds the polymorphic serializer covering every LayoutSchemaModel subtype.
object LayoutSchemaModelSerializerProvider : () -> KSerializer<Any> {
    /**
     * The cast is unchecked because the built serializer is typed to LayoutSchemaModel. Any value
     * handed to it for encoding must still be one of the subtypes listed below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> {
        // The two arrays are matched by position: the n-th class uses the n-th serializer, and
        // their lengths must be equal or construction throws. Adding a subtype means inserting it
        // into both arrays at the same index. A subclass left out here fails with a
        // SerializationException when encoded or decoded. The first argument becomes the
        // descriptor's serial name.
        return SealedClassSerializer(
            "com.raltetia.network.model.LayoutSchemaModel",
            LayoutSchemaModel::class,
            arrayOf(
                LayoutSchemaModel.AccessibilityGrouped::class,
                LayoutSchemaModel.BasicText::class,
                LayoutSchemaModel.BottomSheet::class,
                LayoutSchemaModel.CarouselDistribution::class,
                LayoutSchemaModel.CloseButton::class,
                LayoutSchemaModel.Column::class,
                LayoutSchemaModel.CreativeResponse::class,
                LayoutSchemaModel.DataIcon::class,
                LayoutSchemaModel.DataImage::class,
                LayoutSchemaModel.GroupedDistribution::class,
                LayoutSchemaModel.OneByOneDistribution::class,
                LayoutSchemaModel.Overlay::class,
                LayoutSchemaModel.ProgressControl::class,
                LayoutSchemaModel.ProgressIndicator::class,
                LayoutSchemaModel.RichText::class,
                LayoutSchemaModel.Row::class,
                LayoutSchemaModel.ScrollableColumn::class,
                LayoutSchemaModel.ScrollableRow::class,
                LayoutSchemaModel.SlideStateTrigger::class,
                LayoutSchemaModel.StaticIcon::class,
                LayoutSchemaModel.StaticImage::class,
                LayoutSchemaModel.StaticLink::class,
                LayoutSchemaModel.When::class,
                LayoutSchemaModel.ZStack::class
            ),
            arrayOf(
                LayoutSchemaModel.AccessibilityGrouped.serializer(),
                LayoutSchemaModel.BasicText.serializer(),
                LayoutSchemaModel.BottomSheet.serializer(),
                LayoutSchemaModel.CarouselDistribution.serializer(),
                LayoutSchemaModel.CloseButton.serializer(),
                LayoutSchemaModel.Column.serializer(),
                LayoutSchemaModel.CreativeResponse.serializer(),
                LayoutSchemaModel.DataIcon.serializer(),
                LayoutSchemaModel.DataImage.serializer(),
                LayoutSchemaModel.GroupedDistribution.serializer(),
                LayoutSchemaModel.OneByOneDistribution.serializer(),
                LayoutSchemaModel.Overlay.serializer(),
                LayoutSchemaModel.ProgressControl.serializer(),
                LayoutSchemaModel.ProgressIndicator.serializer(),
                LayoutSchemaModel.RichText.serializer(),
                LayoutSchemaModel.Row.serializer(),
                LayoutSchemaModel.ScrollableColumn.serializer(),
                LayoutSchemaModel.ScrollableRow.serializer(),
                LayoutSchemaModel.SlideStateTrigger.serializer(),
                LayoutSchemaModel.StaticIcon.serializer(),
                LayoutSchemaModel.StaticImage.serializer(),
                LayoutSchemaModel.StaticLink.serializer(),
                LayoutSchemaModel.When.serializer(),
                LayoutSchemaModel.ZStack.serializer()
            )
        ) as KSerializer<Any>
    }
}
