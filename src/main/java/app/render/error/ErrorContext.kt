package app.render.error

/** What a screen may tell MessageRenderer.renderError about where an error arose; nothing reads it yet. */
interface ErrorContext
