package app.tagger

/**
 * A mood a video is tagged with: [number] is what the API carries, [ascii] the text the mood
 * selector shows.
 */
enum class Emoji(val number: Int, val ascii: String) {
    First(1, "😀"),
    Second(2, "😢"),
    Third(3, "😡"),
    Fourth(4, "😍");

    companion object {
        fun fromAscii(ascii: String): Emoji = values().first { it.ascii == ascii }
    }
}
