/*
 * Returns false both when the file is missing and when deletion fails.
 */
package app.files

import java.io.File

fun File.deleteIfExists(): Boolean {
    return if (this.exists()) {
        this.delete()
    } else false
}
