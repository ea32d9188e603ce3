package math.rounding

class MathRounding : RoundingHelper() {
    companion object {
        /**
         * Returns the closest int to the argument, with ties rounding to
         * positive infinity.
         *
         * @param   x   a double value.
         * @return  the closest int to `x`.
         */
        fun roundToInt(x: Double): Int {
            // Delegates, so NaN throws and out-of-range values clamp as in RoundingHelper.
            return RoundingHelper.roundToInt(x)
        }
    }
}
