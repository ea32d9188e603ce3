package math.rounding

/** The root of the rounding helpers; it holds nothing itself. */
open class RoundingBase
