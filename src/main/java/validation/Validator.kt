/*
 * Default methods that each check one input against one bound or set of values and return Valid,
 * or Invalid carrying the given tag and a rule describing the check that failed; they share no
 * state, so calls can be made in any order.
 */
package validation

/**
 * 기본 검증 함수 모음. 실패하면 [ValidationOutcome.Invalid]를 돌려준다.
 */
interface Validator {
    fun requireNotBlank(tag: ValidationTag, input: String): ValidationOutcome {
        // Empty and whitespace-only strings both fail, so "  " gives Invalid(tag, Blank).
        return if (!input.isBlank()) {
            ValidationOutcome.Valid
        } else {
            ValidationOutcome.Invalid(tag, ValidationRule.Blank)
        }
    }

    fun requireAtLeast(
        tag: ValidationTag,
        number: Long,
        minimum: Long,
        unit: String?,
    ): ValidationOutcome {
        // The bound is inclusive: number 5 with minimum 5 passes, while 4 fails with
        // MinimumValue(5, unit).
        return if (number >= minimum) {
            ValidationOutcome.Valid
        } else {
            ValidationOutcome.Invalid(tag, ValidationRule.MinimumValue(minimum, unit))
        }
    }

    fun requireAtMost(
        tag: ValidationTag,
        number: Long,
        maximum: Long,
        unit: String?,
    ): ValidationOutcome {
        // Also inclusive: number 10 with maximum 10 passes, and 11 fails.
        return if (number <= maximum) {
            ValidationOutcome.Valid
        } else {
            ValidationOutcome.Invalid(tag, ValidationRule.MaximumValue(maximum, unit))
        }
    }

    fun <T> requireNotEmpty(tag: ValidationTag, input: Collection<T>): ValidationOutcome {
        return if (input.isNotEmpty()) {
            ValidationOutcome.Valid
        } else {
            ValidationOutcome.Invalid(tag, ValidationRule.Empty)
        }
    }

    fun requireOneOf(
        tag: ValidationTag,
        input: Any,
        choices: Collection<Any>,
    ): ValidationOutcome {
        // Membership follows the collection's contains, and a failure carries the whole choices
        // collection.
        return if (choices.contains(input)) {
            ValidationOutcome.Valid
        } else {
            ValidationOutcome.Invalid(tag, ValidationRule.RestrictedChoice(choices))
        }
    }
}
