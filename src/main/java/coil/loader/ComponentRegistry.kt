/*
 * Holds the ordered component lists an image loader uses and builds changed copies of them. A
 * registry is read-only: newBuilder copies each list into a RegistryBuilder, whose add methods
 * append in call order and return the builder for chaining, and build copies the lists again, so
 * later builder changes touch neither registry.
 */
package coil.loader

import coil.decode.Decoder
import coil.fetch.Fetcher
import coil.intercept.Interceptor
import coil.map.Mapper

class ComponentRegistry private constructor(
    val interceptors: List<Interceptor>,
    val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    val fetchers: List<Pair<Fetcher<*>, Class<*>>>,
    val decoders: List<Decoder>
) {

    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList())

    fun newBuilder() = RegistryBuilder(this)

    class RegistryBuilder(registry: ComponentRegistry) {

        private val interceptors: MutableList<Interceptor> = registry.interceptors.toMutableList()

        private val mappers: MutableList<Pair<Mapper<*, *>, Class<*>>> = registry.mappers.toMutableList()

        private val fetchers: MutableList<Pair<Fetcher<*>, Class<*>>> = registry.fetchers.toMutableList()

        private val decoders: MutableList<Decoder> = registry.decoders.toMutableList()

        fun addDecoder(decoder: Decoder) = apply {
            decoders += decoder
        }

        // Each fetcher and mapper is stored with the Class passed in, which the type parameter
        // forces to match the component's input type T.
        fun <T : Any> addFetcher(fetcher: Fetcher<T>, type: Class<T>) = apply {
            fetchers += fetcher to type
        }

        fun <T : Any> addMapper(mapper: Mapper<T, *>, type: Class<T>) = apply {
            mappers += mapper to type
        }

        fun build() = ComponentRegistry(
            interceptors.toList(),
            mappers.toList(),
            fetchers.toList(),
            decoders.toList()
        )
    }
}
