/*
 * Three shape categories that VideoMetadata.videoOrientation chooses by comparing width and
 * height.
 */
package video

enum class Orientation {
    Landscape,
    Portrait,
    Square,
}
