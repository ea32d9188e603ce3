package bitmap

import android.graphics.Bitmap
import coil.size.Size
import coil.bitmap.BitmapPool

/**
 * Suspending transform step that receives a BitmapPool along with the input and target size.
 */
interface BitmapTransformer {
    /** Key that identifies this transformation. */
    fun cacheKey(): String

    /**
     * Transforms the given [input] bitmap for the requested [size].
     */
    suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap
}
