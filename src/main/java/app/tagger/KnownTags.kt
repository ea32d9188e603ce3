package app.tagger

object KnownTags {
    /**
     * Uploads add their tags here. The linked backing keeps insertion order, and the set starts
     * empty.
     */
    val names: MutableSet<String> = linkedSetOf()
}
