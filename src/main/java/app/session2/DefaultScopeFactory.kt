package app.session2

/**
 * Each call builds a new DiScope; nothing is cached or shared.
 */
fun create(): DiScope = DiScope()
