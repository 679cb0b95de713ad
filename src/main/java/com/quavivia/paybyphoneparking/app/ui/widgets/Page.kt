/*
 * Holds a current page number and a next page number.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets

class Page(private val currentPage: Int, private val nextPage: Int)
