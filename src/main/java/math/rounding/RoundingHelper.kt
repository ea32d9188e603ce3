package math.rounding

open class RoundingHelper : RoundingBase() {

    companion object {
        /**
         * Returns the closest int to the argument, with ties rounding to
         * positive infinity. Values outside the int range are clamped.
         *
         * @param   x   a double value.
         * @return  the closest int to `x`.
         */
        fun roundToInt(x: Double): Int {
            if (x.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Clamp before Math.round, whose Long result toInt() would wrap; 3e9 gives
            // Int.MAX_VALUE, -2.5 gives -2.
            return if (x > Int.MAX_VALUE) Int.MAX_VALUE
            else if (x < Int.MIN_VALUE) Int.MIN_VALUE
            else Math.round(x).toInt()
        }
    }
}
