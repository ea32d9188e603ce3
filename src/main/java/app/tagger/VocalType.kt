package app.tagger

/** The kind of voice in a video; [number] is what the API carries as its gender. */
enum class VocalType(val number: Int) {
    Unspecified(0),
    Lgbt(1),
    Male(2),
    Female(3),
    Other(4);

    companion object {
        /** The types an upload may be tagged with: every one but Unspecified. */
        fun validChoices(): List<VocalType> = values().filter { it != Unspecified }
    }
}
