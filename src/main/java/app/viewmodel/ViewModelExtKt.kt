package app.viewmodel

import app.definition.BeanDefinition

/**
 * Stores the "isViewModel" flag as true in this definition's properties.
 */
fun BeanDefinition<*>.markViewModel() {
    this.properties.setProperty("isViewModel", true)
}
