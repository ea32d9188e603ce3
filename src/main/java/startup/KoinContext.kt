package startup

interface KoinContext {
    /**
     * Implementations receive the qg.b_2 instance handed to a.
     */
    fun a(app: org.koin.core.KoinApplication)

}
