package startup

interface KoinContext {
    /**
     * Implementations receive the KoinApplication instance handed to a.
     */
    fun a(app: org.koin.core.KoinApplication)

}
