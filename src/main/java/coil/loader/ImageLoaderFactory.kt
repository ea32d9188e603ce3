package coil.loader

/** Makes the ImageLoader that ImageLoaderHolder keeps, as an Application may do. */
fun interface ImageLoaderFactory {
    fun newImageLoader(): ImageLoader
}
