/*
 * Enumerates four transition modes as plain constants with no data.
 */
package app.transition

enum class TransitionMode {
    ADD_REMOVE_BRING_TO_FRONT,
    SHOW_HIDE_BRING_TO_FRONT,
    ADD_TO_TOP_REMOVE,
    ADD_REMOVE_SINGLE_TOP
}
