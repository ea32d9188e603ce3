package di.params

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder

class DefinitionParameters(private val state: SavedStateHandle, values: List<Any?>) :
    ParametersHolder(values.toMutableList()) {
    companion object {
        fun of(state: SavedStateHandle, params: ParametersHolder): DefinitionParameters {
            return DefinitionParameters(state, params.values)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(DefinitionParameterException::class)
    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return when (clazz) {
            // A request for SavedStateHandle gets the held state, not a value from the list. Other classes go
            // to the superclass.
            SavedStateHandle::class -> state as T
            else -> super.getOrNull(clazz)
        }
    }
}
