package app.render.error

/** What a screen may tell MessageRenderer.renderError about where an error arose (a parameter that nothing reads). */
interface ErrorContext
