package startup

/**
 * Passes both arguments straight to a_2.c; koinContext defaults to a_2 itself.
 */
fun a(
    koinContext: KoinContext = a_2,
    appDeclaration: qg.b_2.() -> Unit
): qg.b_2 {
    return a_2.c(koinContext, appDeclaration)
}
