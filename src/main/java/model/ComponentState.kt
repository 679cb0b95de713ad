package model

/**
 * The state a RoktUx component animates between: its resting style or a conditional transition
 * style.
 */
enum class ComponentState {
    Normal,
    Transition,
}
