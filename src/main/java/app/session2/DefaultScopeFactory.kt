package app.session2

import org.koin.core.parameter.ParametersHolder

/**
 * Each call builds a new ParametersHolder; nothing is cached or shared.
 */
fun create(): ParametersHolder = ParametersHolder()
