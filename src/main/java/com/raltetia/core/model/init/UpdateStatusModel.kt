/*
 * A two-state flag telling whether a fetched item was updated or not.
 */
package com.raltetia.core.model.init

enum class UpdateStatusModel {
    Updated,
    NotUpdated,
}
