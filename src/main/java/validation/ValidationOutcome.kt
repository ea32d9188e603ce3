package validation

/**
 * 검증 결과. [Valid] 또는 [Invalid].
 * */
sealed class ValidationOutcome {
    /**
     * [ValidationTag]의 속성에 대해 검증을 통과했음을 나타내는 클래스.
     * */
    object Valid : ValidationOutcome()
    /**
     * 검증을 통과하지 못한 결과를 나타냅니다.
     * @property tag 에러가 발생한 속성.
     * @property type [ValidationTag]에 대해 발생한 에러 구체적으로 설명.
     * */
    class Invalid(
        val tag: ValidationTag,
        val type: ValidationRule,
    ) : ValidationOutcome()
}
