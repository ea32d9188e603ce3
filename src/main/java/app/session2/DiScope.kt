package app.session2

/** The parameters handed to a definition: Koin's own holder. */
typealias DiScope = org.koin.core.parameter.ParametersHolder
