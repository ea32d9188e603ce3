package app.definition

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * A definition as the copied module builds it: Koin's own definition function plus the options,
 * properties and callbacks that Koin 3.1 no longer keeps in its BeanDefinition. Two definitions
 * are equal when type, qualifier and scope are, so a set holds one per binding.
 */
class BeanDefinition<T> internal constructor(
    val scopeQualifier: Qualifier,
    val primaryType: KClass<*>,
    val qualifier: Qualifier?,
    val definition: Definition<T>,
    internal val kind: InstanceKind,
    val secondaryTypes: List<KClass<*>>,
    val options: Options,
    val properties: Properties = Properties(),
    val callbacks: Callbacks<T> = Callbacks()
) {
    override fun equals(other: Any?): Boolean = other is BeanDefinition<*> && primaryType == other.primaryType &&
        qualifier == other.qualifier && scopeQualifier == other.scopeQualifier

    override fun hashCode(): Int = 31 * (31 * primaryType.hashCode() + (qualifier?.hashCode() ?: 0)) + scopeQualifier.hashCode()

    override fun toString(): String = "[$kind: '${makeKey(primaryType, qualifier)}']"
}
