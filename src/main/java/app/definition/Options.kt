package app.definition

/**
 * Options of a definition.
 */
data class Options(
    var isCreatedAtStart: Boolean = false,
    var isOverride: Boolean = false,
    var isExtraDefinition   : Boolean = false
)
