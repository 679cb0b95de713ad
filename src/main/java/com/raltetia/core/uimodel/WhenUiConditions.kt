/*
 * Condition operators: ordered values also allow below and above, others only equality, existence
 * or truth checks.
 */
package com.raltetia.core.uimodel

enum class OrderableWhenUiCondition {
    Is,
    IsNot,
    IsBelow,
    IsAbove,
}

enum class EqualityWhenUiCondition {
    Is,
    IsNot,
}

enum class ExistenceWhenUiCondition {
    Exists,
    NotExists,
}

enum class BooleanWhenUiCondition {
    IsTrue,
    IsFalse,
}
