package app.viewmodel

import app.definition.BeanDefinition

/**
 * Stores the "isViewModel" flag as true in this definition's options.
 */
fun BeanDefinition<*>.markViewModel() {
    this.options.set("isViewModel", true)
}
