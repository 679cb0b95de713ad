package com.raltetia.core.model.layout

/**
 * Root of the domain layout tree built from the network schema. Each node knows the breakpoints it
 * was styled for and its position among its siblings.
 */
abstract class LayoutModel {
    abstract val breakpoints: Map<BreakPointModel, Int>?
    abstract val order: Int
}
