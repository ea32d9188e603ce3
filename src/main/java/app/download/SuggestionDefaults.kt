package app.download

/**
 * Suggestion shown when the tag source returns no tags.
 */
val defaultSuggestion = Suggestion("./+-*^%", 0, 0)
