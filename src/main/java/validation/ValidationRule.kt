package validation

import text.TextResource

/**
 * [ValidationOutcome.Invalid] 클래스에서 검증에 실패한 이유를 설명하는 데 사용됩니다.
 * */
sealed class ValidationRule {
    /**
     * No function in Validator returns this rule.
     */
    object Unrestricted : ValidationRule()
    /** 공백.*/
    object Blank : ValidationRule()
    /** 아무것도 없다.*/
    object Empty : ValidationRule()
    /** 알파벳. */
    object Letters : ValidationRule()
    /** 0...9.*/
    object Digits : ValidationRule()

    /**
     * String 또는 collection의 길이가 제한을 벗어납니다.
     * */
    data class MinimumItem(val size: Int) : ValidationRule()
    /**
     * Item rules count collection elements.
     */
    data class MaximumItem(val size: Int) : ValidationRule()
    /**
     * Both bounds are kept so one failure can state the whole range, for example 1 to 10.
     */
    data class MinMaxItem(val minSize: Int, val maxSize: Int) : ValidationRule()
    /**
     * Char rules count characters of a string.
     */
    data class MinimumChar(val count: Int) : ValidationRule()
    data class MaximumChar(val count: Int) : ValidationRule()
    /**
     * Both limits are kept together, like MinMaxItem.
     */
    data class MinMaxChar(val minCount: Int, val maxCount: Int) : ValidationRule()

    /** 두 날짜를 비교. [ValidationRule.ThrottleDuration.lastOccurredAt]와 [ValidationRule.ThrottleDuration.minDelay]를 가진다. */
    data class ThrottleDuration(val lastOccurredAt: Long, val minDelay: Long) : ValidationRule()
    /** 값이 최솟값보다 작다. */
    data class MinimumValue<T : Any>(val value: T, val unit: String?) : ValidationRule()
    /** 값이 최댓값보다 크다. */
    data class MaximumValue<T : Any>(val value: T, val unit: String?) : ValidationRule()

    /** 허용된 선택지에 없는 값. */
    data class RestrictedChoice<T>(val choices: Collection<T>) : ValidationRule()
    /** 입력된 텍스트(String)가 형식에 어긋나는 경우. */
    data class RegexFormat(val message: TextResource?) : ValidationRule()
}
