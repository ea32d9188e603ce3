/*
 * Holds a fixed array of four attribute resource ids and named positions 0 through 3 into it, all
 * set once in the static initializer.
 */
package app.styleable;

public final class StyleableAttrs {
    public static final int fourthIndex;
    public static final int[] attributes;
    public static final int firstIndex;
    public static final int secondIndex;
    public static final int thirdIndex;

    static {
        firstIndex = 0;
        secondIndex = 1;
        thirdIndex = 2;
        fourthIndex = 3;
        // Entry order must stay aligned with the four index constants.
        attributes = new int[]{16842948, 2130968987, 2130968988, 2130968989};
    }
}
