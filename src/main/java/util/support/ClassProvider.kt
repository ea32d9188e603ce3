package util.support

/**
 * Exposes the Java class that backs this declaration container.
 */
interface ClassProvider : vc.f_2 {
    /**
     * ClassReferenceImpl compares and hashes instances by this value.
     */
    val javaClass: Class<*>
}
