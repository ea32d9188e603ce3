package util.support

/**
 * Exposes the Java class that backs this declaration container.
 */
interface ClassProvider : kotlin.reflect.KDeclarationContainer {
    /**
     * ClassReferenceImpl compares and hashes instances by this value.
     */
    val javaClass: Class<*>
}
