/*
 * Wraps a Java class as a declaration container without Kotlin reflection; equality and hashing
 * use only the Java class, so moduleName never affects them.
 */
package util.support

class ClassReferenceImpl(
    jClass: Class<*>,
    private val moduleName: String
) : ClassProvider {
    override val javaClass: Class<*> = jClass
    override val members: Collection<kotlin.reflect.KCallable<*>> get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean =
        other is ClassReferenceImpl && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = javaClass.toString() + " (Kotlin reflection is not available)"
}
