package com.raltetia.core.ui

/**
 * Marks a response option that a button hands to the view model.
 */
interface ResponseOptionProvider
