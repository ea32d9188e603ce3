package validation

/** 하나의 [ValidationTag]에 대해 실패한 [ValidationRule] 목록. */
data class InvalidOutcomes(
    val tag: ValidationTag,
    val types: List<ValidationRule>,
)
