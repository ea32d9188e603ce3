/*
 * Adapts the app's own ImageLoader interface onto Coil's RealImageLoader. The constructor copies
 * each interceptor, mapper, fetcher and decoder of the app's registry into a Coil
 * ComponentRegistry and passes it, with the other parts, to one RealImageLoader. The file-wide
 * suppression lets this package construct Coil's internal classes, and enqueue and shutdown go
 * straight through to that loader.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coil.loader

import android.content.Context
import coil.EventListener
import coil.RealImageLoader
import coil.bitmap.BitmapPool
import coil.fetch.Fetcher
import coil.map.Mapper
import coil.memory.RealMemoryCache
import coil.request.DefaultRequestOptions
import coil.request.ImageRequest
import coil.util.ImageLoaderOptions
import coil.util.Logger
import okhttp3.Call

/**
 * The ImageLoader that the builder makes: Coil's own loader, given the parts the builder chose and
 * the components of [registry].
 */
@Suppress("UNCHECKED_CAST")
internal class DefaultImageLoader(
    context: Context,
    defaults: DefaultRequestOptions,
    bitmapPool: BitmapPool,
    memoryCache: RealMemoryCache,
    callFactory: Call.Factory,
    eventListenerFactory: EventListener.Factory,
    registry: ComponentRegistry,
    options: ImageLoaderOptions,
    logger: Logger?
) : ImageLoader {

    private val loader = RealImageLoader(context, defaults, bitmapPool, memoryCache, callFactory, eventListenerFactory,
        coil.ComponentRegistry.Builder().apply {
            registry.interceptors.forEach { add(it) }
            // Mapper and fetcher entries pair a component with the class it accepts; the casts to
            // Any only widen both so Coil's generic add takes them, and the pairing is kept as
            // given.
            registry.mappers.forEach { (mapper, type) -> add(mapper as Mapper<Any, *>, type as Class<Any>) }
            registry.fetchers.forEach { (fetcher, type) -> add(fetcher as Fetcher<Any>, type as Class<Any>) }
            registry.decoders.forEach { add(it) }
        }.build(), options, logger)

    override fun enqueue(request: ImageRequest) = loader.enqueue(request)

    override fun shutdown() = loader.shutdown()
}
