/*
 * Defines the image loader contract and a builder that assembles a default loader. create just
 * runs a fresh ImageLoaderBuilder; its constructor gives every option a default, and build fills
 * any unset part with a memory cache sized from device memory, a lazily built HTTP call factory, a
 * no-op event listener factory and an empty component registry before handing all of them to
 * DefaultImageLoader. The memory cache and the loader share one bitmap pool.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coil.loader

import android.content.Context
import coil.bitmap.BitmapPool
import coil.bitmap.BitmapReferenceCounter
import coil.bitmap.RealBitmapPool
import coil.bitmap.RealBitmapReferenceCounter
import coil.bitmap.EmptyBitmapPool
import coil.bitmap.EmptyBitmapReferenceCounter
import coil.memory.EmptyWeakMemoryCache
import coil.memory.RealMemoryCache
import coil.memory.StrongMemoryCache
import coil.memory.RealWeakMemoryCache
import coil.memory.WeakMemoryCache
import okhttp3.Call
import okhttp3.OkHttpClient
import coil.request.DefaultRequestOptions
import coil.request.ImageRequest
import coil.request.Disposable
import coil.util.CoilUtils
import coil.util.Logger
import coil.util.Utils
import coil.util.ImageLoaderOptions
import coil.util.lazyCallFactory
import coil.EventListener

/**
 * Loads images for [ImageRequest]s.
 */
interface ImageLoader {

    fun enqueue(request: ImageRequest): Disposable

    fun shutdown()

    companion object DefaultFactory {

        /** Create a new [ImageLoader]. */
        fun create(context: Context): ImageLoader = ImageLoaderBuilder(context).build()
    }

    class ImageLoaderBuilder {

        private val appContext: Context

        private var defaults: DefaultRequestOptions

        private var callFactory: Call.Factory?

        private var eventListenerFactory: EventListener.Factory?

        private var componentRegistry: ComponentRegistry?

        private var logger: Logger?

        private var options: ImageLoaderOptions

        private var memoryCache: RealMemoryCache?

        private var memoryCachePercent: Double

        private var bitmapPoolPercent: Double

        private var bitmapPoolEnabled: Boolean

        private var memoryCacheEnabled: Boolean

        /** Create a new [ImageLoaderBuilder]. */
        constructor(context: Context) {
            // Only the application context is kept, so a passed Activity context is not held by
            // the builder or the loader.
            this.appContext = context.applicationContext
            this.defaults = DefaultRequestOptions.INSTANCE
            this.callFactory = null
            this.eventListenerFactory = null
            this.componentRegistry = null
            this.logger = null
            this.options = ImageLoaderOptions()
            this.memoryCache = null
            this.memoryCachePercent = Utils.getDefaultAvailableMemoryPercentage(appContext)
            this.bitmapPoolPercent = Utils.getDefaultBitmapPoolPercentage()
            this.bitmapPoolEnabled = true
            this.memoryCacheEnabled = true
        }

        // The HTTP client is only built when the call factory is first used.
        private fun createCallFactory(): Call.Factory = lazyCallFactory {
            // The client gets its response cache from CoilUtils.createDefaultCache for the
            // application context.
            OkHttpClient.Builder()
                .cache(CoilUtils.createDefaultCache(appContext))
                .build()
        }

        /**
         * Splits one memory budget between the bitmap pool and the strong cache: with a budget of
         * 100,000,000 and bitmapPoolPercent 0.25 the pool gets 25,000,000 and the strong cache
         * 75,000,000; with the pool disabled the pool gets 0 and the cache the whole budget.
         */
        private fun createMemoryCache(): RealMemoryCache {
            val maxMemoryCacheSize = Utils.calculateAvailableMemorySize(appContext, memoryCachePercent)
            val bitmapPoolSize = ((if (bitmapPoolEnabled) bitmapPoolPercent else 0.0) * maxMemoryCacheSize).toInt()
            val memoryCacheSize = (maxMemoryCacheSize - bitmapPoolSize).toInt()

            val bitmapPool: BitmapPool =
                when (bitmapPoolSize) {
                    // A size of zero, from a disabled pool or a zero percent, gets an empty pool
                    // instead of a real one.
                    0 -> EmptyBitmapPool()
                    else -> RealBitmapPool(bitmapPoolSize, logger = logger)
                }

            val weakMemoryCache: WeakMemoryCache =
                when (memoryCacheEnabled) {
                    true -> RealWeakMemoryCache(logger)
                    else -> EmptyWeakMemoryCache
                }

            // Real reference counting is used only when the pool is enabled, and it is tied to
            // both the weak cache and the pool.
            val referenceCounter: BitmapReferenceCounter =
                when (bitmapPoolEnabled) {
                    true -> RealBitmapReferenceCounter(weakMemoryCache, bitmapPool, logger)
                    else -> EmptyBitmapReferenceCounter
                }

            val strongMemoryCache = StrongMemoryCache.invoke(weakMemoryCache, referenceCounter, memoryCacheSize, logger)

            return RealMemoryCache(strongMemoryCache, weakMemoryCache, referenceCounter, bitmapPool)
        }

        fun build(): ImageLoader {
            // A memory cache already set on the builder is used as is, skipping the size
            // calculation.
            val cache = this.memoryCache ?: createMemoryCache()
            return DefaultImageLoader(
                appContext,
                defaults,
                cache.bitmapPool,
                cache,
                callFactory ?: createCallFactory(),
                eventListenerFactory ?: EventListener.Factory.NONE,
                componentRegistry ?: ComponentRegistry(),
                options,
                logger
            )
        }
    }
}
