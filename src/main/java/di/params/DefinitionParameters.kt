package di.params

import androidx.lifecycle.b0_2
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException
import app.session2.a_2

class DefinitionParameters(private val state: b0_2, values: List<Any?>) :
    a_2(values) {
    companion object {
        fun create(state: b0_2, params: a_2): DefinitionParameters {
            return DefinitionParameters(state, params.b())
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(DefinitionParameterException::class)
    override fun <T : Any> a(clazz: KClass<T>): T {
        return when (clazz) {
            // A request for b0_2 gets the held state, not a value from the list. Other classes go
            // to the superclass.
            b0_2::class -> state as T
            else -> super.a(clazz)
        }
    }
}
