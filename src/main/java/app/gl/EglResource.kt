package app.gl

/**
 * Runs block between b() and a(); an exception from block propagates before a() runs.
 */
inline fun EglResource.useResource(block: () -> Unit) {
    b()
    block()
    a()
}
