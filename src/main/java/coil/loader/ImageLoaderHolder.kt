/*
 * Keeps one process-wide ImageLoader, built on first request; get reads it without locking, and
 * the synchronized builder re-checks so a waiting thread returns the loader already built.
 */
package coil.loader

import android.content.Context

internal object ImageLoaderHolder {

    private var imageLoader: ImageLoader? = null
    private var loaderFactory: ImageLoaderFactory? = null

    @JvmStatic
    fun get(context: Context): ImageLoader =
        imageLoader ?: buildImageLoader(context)

    @Synchronized
    private fun buildImageLoader(context: Context): ImageLoader {
        imageLoader?.let { return it }

        // Source order: the stored factory, then an application context that is an
        // ImageLoaderFactory, then the default loader.
        val newLoader =
            loaderFactory?.newImageLoader()
                ?: (context.applicationContext as? ImageLoaderFactory)?.newImageLoader()
                ?: ImageLoader.DefaultFactory.create(context)

        loaderFactory = null

        imageLoader = newLoader
        return newLoader
    }
}
