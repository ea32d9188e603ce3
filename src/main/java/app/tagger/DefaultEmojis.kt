/*
 * Supplies the fixed default emoji set: First, Second, Third and Fourth.
 */
package app.tagger

class DefaultEmojis {

    fun defaultEmojis(): Set<Emoji> {
        return setOf(Emoji.First, Emoji.Second, Emoji.Third, Emoji.Fourth)
    }
}
