package validation

/**
 * validation 대상 속성.
 * */
enum class ValidationTag {
    /**
     * Each failure carries one of these so it can be tied to its field.
     */
    Tags,
    Vocal,
    SearchTags,
    /** 이메일 전용. */
    Email,
    /** 비디오 길이 전용. */
    VideoDuration,
    FileSize,
    Video,
}
