/*
 * Distinguishes two instance kinds for definitions: Single and Factory.
 */
package app.definition

internal enum class InstanceKind{
    Single,
    Factory
}
