package app.tagger

object KnownTags {
    /**
     * Exposed as a read-only Set. The linked backing keeps insertion order, and the set starts
     * empty.
     */
    val names: Set<String> = linkedSetOf()
}
