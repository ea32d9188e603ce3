/*
 * Collects two kinds of public static data: int arrays of attribute identifiers, and int constants
 * that give a position inside one of those arrays. A position is read as
 * STYLEABLE_n[STYLEABLE_n_INDEX_p] with the same n on both sides. An index taken from a different
 * number selects an unrelated entry or runs past the end. There are no methods and no instance
 * fields, so all shared state is these static values. The index constants are compile-time
 * constants that the compiler copies into every class reading them, while the arrays are created
 * once, when this class is initialized.
 */
package app.resources;

/**
 * Styleable attribute arrays and the attribute indices into them.
 * Each STYLEABLE_n_INDEX_p constant is position p within STYLEABLE_n.
 */
public final class ResourceIds {

    //Integers 整型
    public static final int STYLEABLE_11_INDEX_0 = 0;
    /**
     * STYLEABLE_11 has eight entries, and this group names every position from 0 to 7, so the
     * whole array is covered. Worked example: STYLEABLE_11[STYLEABLE_11_INDEX_3] reads the fourth
     * element, 2130968990, and STYLEABLE_11_INDEX_7 reaches the last element, 2130969559.
     * Inserting an entry into the middle of STYLEABLE_11 shifts every later element by one place.
     * Each constant after that point would then select a different entry unless it is renumbered
     * as well.
     */
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_11_INDEX_2 = 2;
    public static final int STYLEABLE_11_INDEX_3 = 3;
    public static final int STYLEABLE_11_INDEX_4 = 4;
    public static final int STYLEABLE_11_INDEX_5 = 5;
    public static final int STYLEABLE_11_INDEX_6 = 6;
    public static final int STYLEABLE_11_INDEX_7 = 7;

    /**
     * STYLEABLE_13 holds exactly two entries, so 0 and 1 are its only valid positions, and
     * STYLEABLE_13_INDEX_1 selects 2130969239. An index of 2 or more on this array throws
     * ArrayIndexOutOfBoundsException. The compiler cannot catch that, because array bounds are
     * checked only when the read happens.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_13_INDEX_1 = 1;

    /**
     * STYLEABLE_20 has nine entries. This group starts at position 1, so no constant names
     * position 0, which holds 16843065; positions 1 to 8 map straight through. Example:
     * STYLEABLE_20_INDEX_1 reads 2130969088, and STYLEABLE_20_INDEX_8 reads the final entry,
     * 2130969716. In every constant of this class the numeric suffix equals the value, so a
     * constant's name can be read as the position it selects.
     */
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_20_INDEX_8 = 8;

    /**
     * STYLEABLE_23 holds eighteen entries, but this group stops at position 16, so the final entry
     * at position 17, 2130969503, has no named index here. Example: STYLEABLE_23_INDEX_16 reads
     * 2130969500, and STYLEABLE_23_INDEX_2 reads 2130968656. That same value sits at position 0 of
     * STYLEABLE_21, so a value's position depends on the array it is in, not on the value itself.
     */
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_23_INDEX_2 = 2;
    public static final int STYLEABLE_23_INDEX_3 = 3;
    public static final int STYLEABLE_23_INDEX_4 = 4;
    public static final int STYLEABLE_23_INDEX_5 = 5;
    public static final int STYLEABLE_23_INDEX_6 = 6;
    public static final int STYLEABLE_23_INDEX_7 = 7;
    public static final int STYLEABLE_23_INDEX_8 = 8;
    public static final int STYLEABLE_23_INDEX_9 = 9;
    public static final int STYLEABLE_23_INDEX_10 = 10;
    public static final int STYLEABLE_23_INDEX_11 = 11;
    public static final int STYLEABLE_23_INDEX_12 = 12;
    public static final int STYLEABLE_23_INDEX_13 = 13;
    public static final int STYLEABLE_23_INDEX_14 = 14;
    public static final int STYLEABLE_23_INDEX_15 = 15;
    public static final int STYLEABLE_23_INDEX_16 = 16;

    /**
     * Only position 3 of STYLEABLE_25 is named, although the array holds thirteen entries.
     * STYLEABLE_25_INDEX_3 reads the fourth element, 2130968785; positions 0 to 2 and 4 to 12 have
     * no constant in this class.
     */
    public static final int STYLEABLE_25_INDEX_3 = 3;

    /**
     * STYLEABLE_26 holds forty-two entries, positions 0 to 41. This group names every position
     * except 38. The jump from INDEX_37 to INDEX_39 appears in the values as well as the names, so
     * INDEX_39 still reads position 39, 2130969510, and no constant reads position 38, 2130969503.
     * Example: STYLEABLE_26_INDEX_0 reads 16842804, and STYLEABLE_26_INDEX_41 reads the last
     * entry, 2130969653.
     */
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_26_INDEX_3 = 3;
    public static final int STYLEABLE_26_INDEX_4 = 4;
    public static final int STYLEABLE_26_INDEX_5 = 5;
    public static final int STYLEABLE_26_INDEX_6 = 6;
    public static final int STYLEABLE_26_INDEX_7 = 7;
    public static final int STYLEABLE_26_INDEX_8 = 8;
    public static final int STYLEABLE_26_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_12 = 12;
    public static final int STYLEABLE_26_INDEX_13 = 13;
    public static final int STYLEABLE_26_INDEX_14 = 14;
    public static final int STYLEABLE_26_INDEX_15 = 15;
    public static final int STYLEABLE_26_INDEX_16 = 16;
    public static final int STYLEABLE_26_INDEX_17 = 17;
    public static final int STYLEABLE_26_INDEX_18 = 18;
    public static final int STYLEABLE_26_INDEX_19 = 19;
    public static final int STYLEABLE_26_INDEX_20 = 20;
    public static final int STYLEABLE_26_INDEX_21 = 21;
    public static final int STYLEABLE_26_INDEX_22 = 22;
    public static final int STYLEABLE_26_INDEX_23 = 23;
    public static final int STYLEABLE_26_INDEX_24 = 24;
    public static final int STYLEABLE_26_INDEX_25 = 25;
    public static final int STYLEABLE_26_INDEX_26 = 26;
    public static final int STYLEABLE_26_INDEX_27 = 27;
    public static final int STYLEABLE_26_INDEX_28 = 28;
    public static final int STYLEABLE_26_INDEX_29 = 29;
    public static final int STYLEABLE_26_INDEX_30 = 30;
    public static final int STYLEABLE_26_INDEX_31 = 31;
    public static final int STYLEABLE_26_INDEX_32 = 32;
    public static final int STYLEABLE_26_INDEX_33 = 33;
    public static final int STYLEABLE_26_INDEX_34 = 34;
    public static final int STYLEABLE_26_INDEX_35 = 35;
    public static final int STYLEABLE_26_INDEX_36 = 36;
    public static final int STYLEABLE_26_INDEX_37 = 37;
    /**
     * A class that reads STYLEABLE_26_INDEX_39 gets the literal 39 compiled into its own bytecode,
     * because a static final int with a constant initializer is a compile-time constant. Changing
     * the value here therefore has no effect on a reader that is not recompiled. Reading such a
     * constant also does not trigger initialization of this class; only touching one of the array
     * fields does.
     */
    public static final int STYLEABLE_26_INDEX_39 = 39;
    public static final int STYLEABLE_26_INDEX_40 = 40;
    public static final int STYLEABLE_26_INDEX_41 = 41;

    /**
     * STYLEABLE_27 has seven entries, all named from 0 to 6. STYLEABLE_27_INDEX_4 reads 2130969497
     * and STYLEABLE_27_INDEX_6 reads 2130969528. Both values appear again in STYLEABLE_69, at
     * positions 1 and 2, so these indices must not be reused on that array.
     */
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_27_INDEX_1 = 1;
    public static final int STYLEABLE_27_INDEX_2 = 2;
    public static final int STYLEABLE_27_INDEX_3 = 3;
    public static final int STYLEABLE_27_INDEX_4 = 4;
    public static final int STYLEABLE_27_INDEX_5 = 5;
    public static final int STYLEABLE_27_INDEX_6 = 6;

    /**
     * STYLEABLE_28 has three entries, all named; STYLEABLE_28_INDEX_2 reads the last one,
     * 2130969128.
     */
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_28_INDEX_1 = 1;
    public static final int STYLEABLE_28_INDEX_2 = 2;

    /**
     * STYLEABLE_29 holds two entries; STYLEABLE_29_INDEX_0 reads 2130968846 and
     * STYLEABLE_29_INDEX_1 reads 2130968849.
     */
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_1 = 1;

    /**
     * STYLEABLE_30 holds three entries, all named. STYLEABLE_30_INDEX_1 reads 2130969291, the same
     * value that forms the single entry of STYLEABLE_97 at position 0.
     */
    public static final int STYLEABLE_30_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_2 = 2;

    /**
     * STYLEABLE_31 has twenty entries, and this group covers positions 0 to 19 without gaps.
     * Example: STYLEABLE_31_INDEX_10 reads 2130969024, and STYLEABLE_31_INDEX_19 reads the last
     * entry, 2130969698. Position 11 holds 2130969072, so an off-by-one index silently reads a
     * neighbouring attribute instead of failing.
     */
    public static final int STYLEABLE_31_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_3 = 3;
    public static final int STYLEABLE_31_INDEX_4 = 4;
    public static final int STYLEABLE_31_INDEX_5 = 5;
    public static final int STYLEABLE_31_INDEX_6 = 6;
    public static final int STYLEABLE_31_INDEX_7 = 7;
    public static final int STYLEABLE_31_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_9 = 9;
    public static final int STYLEABLE_31_INDEX_10 = 10;
    public static final int STYLEABLE_31_INDEX_11 = 11;
    public static final int STYLEABLE_31_INDEX_12 = 12;
    public static final int STYLEABLE_31_INDEX_13 = 13;
    public static final int STYLEABLE_31_INDEX_14 = 14;
    public static final int STYLEABLE_31_INDEX_15 = 15;
    public static final int STYLEABLE_31_INDEX_16 = 16;
    public static final int STYLEABLE_31_INDEX_17 = 17;
    public static final int STYLEABLE_31_INDEX_18 = 18;
    public static final int STYLEABLE_31_INDEX_19 = 19;

    /**
     * STYLEABLE_32 has two entries, 2130969173 and 2130969174, both named.
     */
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_1 = 1;

    /**
     * STYLEABLE_44 holds 2130968675 and 2130968676. STYLEABLE_44_INDEX_0 reads the first of these.
     */
    public static final int STYLEABLE_44_INDEX_0 = 0;
    public static final int STYLEABLE_44_INDEX_1 = 1;

    /**
     * STYLEABLE_46 has one entry, 2130968675, the same value as position 0 of STYLEABLE_44. The
     * two arrays are still separate objects, so STYLEABLE_46 == STYLEABLE_44 is false.
     */
    public static final int STYLEABLE_46_INDEX_0 = 0;

    /**
     * STYLEABLE_47 holds two entries; STYLEABLE_47_INDEX_1 reads 2130969249.
     */
    public static final int STYLEABLE_47_INDEX_0 = 0;
    public static final int STYLEABLE_47_INDEX_1 = 1;

    /**
     * STYLEABLE_50 holds three entries, all named; STYLEABLE_50_INDEX_2 reads the last one,
     * 2130969073.
     */
    public static final int STYLEABLE_50_INDEX_0 = 0;
    public static final int STYLEABLE_50_INDEX_1 = 1;
    public static final int STYLEABLE_50_INDEX_2 = 2;

    /**
     * STYLEABLE_63 holds two entries, 2130969122 and 2130969126, both named.
     */
    public static final int STYLEABLE_63_INDEX_0 = 0;
    public static final int STYLEABLE_63_INDEX_1 = 1;

    /**
     * STYLEABLE_67 holds the single value 16843296, so index 0 is its only valid position. The
     * same value sits at position 2 of STYLEABLE_103.
     */
    public static final int STYLEABLE_67_INDEX_0 = 0;

    /**
     * STYLEABLE_68 holds twenty-one entries. This group names 0 to 16 and then 19 and 20, leaving
     * positions 17 (2130969500) and 18 (2130969503) without constants. Example:
     * STYLEABLE_68_INDEX_19 reads 2130969562 and STYLEABLE_68_INDEX_20 reads 2130969563. The
     * missing names do not shift the values; each index still equals its real position.
     */
    public static final int STYLEABLE_68_INDEX_0 = 0;
    public static final int STYLEABLE_68_INDEX_1 = 1;
    public static final int STYLEABLE_68_INDEX_2 = 2;
    public static final int STYLEABLE_68_INDEX_3 = 3;
    public static final int STYLEABLE_68_INDEX_4 = 4;
    public static final int STYLEABLE_68_INDEX_5 = 5;
    public static final int STYLEABLE_68_INDEX_6 = 6;
    public static final int STYLEABLE_68_INDEX_7 = 7;
    public static final int STYLEABLE_68_INDEX_8 = 8;
    public static final int STYLEABLE_68_INDEX_9 = 9;
    public static final int STYLEABLE_68_INDEX_10 = 10;
    public static final int STYLEABLE_68_INDEX_11 = 11;
    public static final int STYLEABLE_68_INDEX_12 = 12;
    public static final int STYLEABLE_68_INDEX_13 = 13;
    public static final int STYLEABLE_68_INDEX_14 = 14;
    public static final int STYLEABLE_68_INDEX_15 = 15;
    public static final int STYLEABLE_68_INDEX_16 = 16;
    public static final int STYLEABLE_68_INDEX_19 = 19;
    public static final int STYLEABLE_68_INDEX_20 = 20;

    /**
     * STYLEABLE_69 has three entries, all named. Its positions 1 and 2 hold the values found at
     * positions 4 and 6 of STYLEABLE_27, which shows why an index is tied to its own array.
     */
    public static final int STYLEABLE_69_INDEX_0 = 0;
    public static final int STYLEABLE_69_INDEX_1 = 1;
    public static final int STYLEABLE_69_INDEX_2 = 2;

    /**
     * STYLEABLE_70 holds ten entries. No constant names position 0 (16843277) or position 5
     * (2130969367). Example: STYLEABLE_70_INDEX_4 reads 2130968950 and STYLEABLE_70_INDEX_6 reads
     * 2130969452, so the step from 4 to 6 passes over one real element.
     */
    public static final int STYLEABLE_70_INDEX_1 = 1;
    public static final int STYLEABLE_70_INDEX_2 = 2;
    public static final int STYLEABLE_70_INDEX_3 = 3;
    public static final int STYLEABLE_70_INDEX_4 = 4;
    public static final int STYLEABLE_70_INDEX_6 = 6;
    public static final int STYLEABLE_70_INDEX_7 = 7;
    public static final int STYLEABLE_70_INDEX_8 = 8;
    public static final int STYLEABLE_70_INDEX_9 = 9;

    /**
     * STYLEABLE_71 has ten entries, all named from 0 to 9. Positions 0 to 3 hold 16843191 to
     * 16843194, the same four values as positions 1 to 4 of STYLEABLE_68. Example:
     * STYLEABLE_71_INDEX_4 reads 2130969134.
     */
    public static final int STYLEABLE_71_INDEX_0 = 0;
    public static final int STYLEABLE_71_INDEX_1 = 1;
    public static final int STYLEABLE_71_INDEX_2 = 2;
    public static final int STYLEABLE_71_INDEX_3 = 3;
    public static final int STYLEABLE_71_INDEX_4 = 4;
    public static final int STYLEABLE_71_INDEX_5 = 5;
    public static final int STYLEABLE_71_INDEX_6 = 6;
    public static final int STYLEABLE_71_INDEX_7 = 7;
    public static final int STYLEABLE_71_INDEX_8 = 8;
    public static final int STYLEABLE_71_INDEX_9 = 9;

    /**
     * STYLEABLE_72 holds twelve entries. This group names 0 to 6 and then 10 and 11, so positions
     * 7, 8 and 9 (2130969472, 2130969500 and 2130969503) have no constants. Example:
     * STYLEABLE_72_INDEX_10 reads 2130969555, and STYLEABLE_72_INDEX_11 reads the last entry,
     * 2130969562.
     */
    public static final int STYLEABLE_72_INDEX_0 = 0;
    public static final int STYLEABLE_72_INDEX_1 = 1;
    public static final int STYLEABLE_72_INDEX_2 = 2;
    public static final int STYLEABLE_72_INDEX_3 = 3;
    public static final int STYLEABLE_72_INDEX_4 = 4;
    public static final int STYLEABLE_72_INDEX_5 = 5;
    public static final int STYLEABLE_72_INDEX_6 = 6;
    public static final int STYLEABLE_72_INDEX_10 = 10;
    public static final int STYLEABLE_72_INDEX_11 = 11;

    /**
     * STYLEABLE_73 and STYLEABLE_74 hold the same two values in the same order, so index 1 on
     * either reads 2130969735. Each array is a separate object created by its own initializer, so
     * a write into one element is not seen through the other.
     */
    public static final int STYLEABLE_73_INDEX_0 = 0;
    public static final int STYLEABLE_73_INDEX_1 = 1;

    public static final int STYLEABLE_74_INDEX_0 = 0;
    public static final int STYLEABLE_74_INDEX_1 = 1;

    /**
     * STYLEABLE_75 holds 2130969500 followed by 2130969503; both positions are named.
     */
    public static final int STYLEABLE_75_INDEX_0 = 0;
    public static final int STYLEABLE_75_INDEX_1 = 1;

    /**
     * STYLEABLE_76 and STYLEABLE_77 both have three entries and share positions 1 and 2 (16844159
     * and 2130969248). They differ only at position 0, which holds 16843958 in STYLEABLE_76 and
     * 16842804 in STYLEABLE_77.
     */
    public static final int STYLEABLE_76_INDEX_0 = 0;
    public static final int STYLEABLE_76_INDEX_1 = 1;
    public static final int STYLEABLE_76_INDEX_2 = 2;

    public static final int STYLEABLE_77_INDEX_0 = 0;
    public static final int STYLEABLE_77_INDEX_1 = 1;
    public static final int STYLEABLE_77_INDEX_2 = 2;

    /**
     * STYLEABLE_79 holds three entries, all named; STYLEABLE_79_INDEX_2 reads 2130969686.
     */
    public static final int STYLEABLE_79_INDEX_0 = 0;
    public static final int STYLEABLE_79_INDEX_1 = 1;
    public static final int STYLEABLE_79_INDEX_2 = 2;

    /**
     * STYLEABLE_97 has one entry, 2130969291, reached with STYLEABLE_97_INDEX_0.
     */
    public static final int STYLEABLE_97_INDEX_0 = 0;

    /**
     * STYLEABLE_102 has one entry, 2130968682, reached with STYLEABLE_102_INDEX_0.
     */
    public static final int STYLEABLE_102_INDEX_0 = 0;

    /**
     * STYLEABLE_104 holds ten entries, all named from 0 to 9. The stored values are not
     * contiguous. STYLEABLE_104_INDEX_4 reads 2130968919 but STYLEABLE_104_INDEX_5 reads
     * 2130968921, so no entry can be derived from its neighbour by arithmetic; each must be read
     * from the array.
     */
    public static final int STYLEABLE_104_INDEX_0 = 0;
    public static final int STYLEABLE_104_INDEX_1 = 1;
    public static final int STYLEABLE_104_INDEX_2 = 2;
    public static final int STYLEABLE_104_INDEX_3 = 3;
    public static final int STYLEABLE_104_INDEX_4 = 4;
    public static final int STYLEABLE_104_INDEX_5 = 5;
    public static final int STYLEABLE_104_INDEX_6 = 6;
    public static final int STYLEABLE_104_INDEX_7 = 7;
    public static final int STYLEABLE_104_INDEX_8 = 8;
    public static final int STYLEABLE_104_INDEX_9 = 9;

    /**
     * STYLEABLE_108 has eight entries, all named. STYLEABLE_108_INDEX_0 reads 16843039, and
     * STYLEABLE_108_INDEX_7 reads 2130969297.
     */
    public static final int STYLEABLE_108_INDEX_0 = 0;
    public static final int STYLEABLE_108_INDEX_1 = 1;
    public static final int STYLEABLE_108_INDEX_2 = 2;
    public static final int STYLEABLE_108_INDEX_3 = 3;
    public static final int STYLEABLE_108_INDEX_4 = 4;
    public static final int STYLEABLE_108_INDEX_5 = 5;
    public static final int STYLEABLE_108_INDEX_6 = 6;
    public static final int STYLEABLE_108_INDEX_7 = 7;

    /**
     * STYLEABLE_118 holds sixteen entries. This group names 0 to 10, 12 and 14, leaving positions
     * 11 (16844165), 13 (2130969070) and 15 (2130969648) unnamed. Example: STYLEABLE_118_INDEX_12
     * reads 2130969061, and STYLEABLE_118_INDEX_14 reads 2130969612.
     */
    public static final int STYLEABLE_118_INDEX_0 = 0;
    public static final int STYLEABLE_118_INDEX_1 = 1;
    public static final int STYLEABLE_118_INDEX_2 = 2;
    public static final int STYLEABLE_118_INDEX_3 = 3;
    public static final int STYLEABLE_118_INDEX_4 = 4;
    public static final int STYLEABLE_118_INDEX_5 = 5;
    public static final int STYLEABLE_118_INDEX_6 = 6;
    public static final int STYLEABLE_118_INDEX_7 = 7;
    public static final int STYLEABLE_118_INDEX_8 = 8;
    public static final int STYLEABLE_118_INDEX_9 = 9;
    public static final int STYLEABLE_118_INDEX_10 = 10;
    public static final int STYLEABLE_118_INDEX_12 = 12;
    public static final int STYLEABLE_118_INDEX_14 = 14;

    /**
     * STYLEABLE_119 holds the single value 2130969646.
     */
    public static final int STYLEABLE_119_INDEX_0 = 0;

    /**
     * STYLEABLE_120 has sixty-five entries, positions 0 to 64. This group names all of them except
     * 55 and 56, which hold 2130969500 and 2130969503; the same unnamed pair appears in
     * STYLEABLE_68 and STYLEABLE_72. Example: STYLEABLE_120_INDEX_54 reads 2130969440,
     * STYLEABLE_120_INDEX_57 reads 2130969547, and STYLEABLE_120_INDEX_64 reads the last entry,
     * 2130969573.
     */
    public static final int STYLEABLE_120_INDEX_0 = 0;
    public static final int STYLEABLE_120_INDEX_1 = 1;
    public static final int STYLEABLE_120_INDEX_2 = 2;
    public static final int STYLEABLE_120_INDEX_3 = 3;
    public static final int STYLEABLE_120_INDEX_4 = 4;
    public static final int STYLEABLE_120_INDEX_5 = 5;
    public static final int STYLEABLE_120_INDEX_6 = 6;
    public static final int STYLEABLE_120_INDEX_7 = 7;
    public static final int STYLEABLE_120_INDEX_8 = 8;
    public static final int STYLEABLE_120_INDEX_9 = 9;
    public static final int STYLEABLE_120_INDEX_10 = 10;
    public static final int STYLEABLE_120_INDEX_11 = 11;
    public static final int STYLEABLE_120_INDEX_12 = 12;
    public static final int STYLEABLE_120_INDEX_13 = 13;
    public static final int STYLEABLE_120_INDEX_14 = 14;
    public static final int STYLEABLE_120_INDEX_15 = 15;
    public static final int STYLEABLE_120_INDEX_16 = 16;
    public static final int STYLEABLE_120_INDEX_17 = 17;
    public static final int STYLEABLE_120_INDEX_18 = 18;
    public static final int STYLEABLE_120_INDEX_19 = 19;
    public static final int STYLEABLE_120_INDEX_20 = 20;
    public static final int STYLEABLE_120_INDEX_21 = 21;
    public static final int STYLEABLE_120_INDEX_22 = 22;
    public static final int STYLEABLE_120_INDEX_23 = 23;
    public static final int STYLEABLE_120_INDEX_24 = 24;
    public static final int STYLEABLE_120_INDEX_25 = 25;
    public static final int STYLEABLE_120_INDEX_26 = 26;
    public static final int STYLEABLE_120_INDEX_27 = 27;
    public static final int STYLEABLE_120_INDEX_28 = 28;
    public static final int STYLEABLE_120_INDEX_29 = 29;
    public static final int STYLEABLE_120_INDEX_30 = 30;
    public static final int STYLEABLE_120_INDEX_31 = 31;
    public static final int STYLEABLE_120_INDEX_32 = 32;
    public static final int STYLEABLE_120_INDEX_33 = 33;
    public static final int STYLEABLE_120_INDEX_34 = 34;
    public static final int STYLEABLE_120_INDEX_35 = 35;
    public static final int STYLEABLE_120_INDEX_36 = 36;
    public static final int STYLEABLE_120_INDEX_37 = 37;
    public static final int STYLEABLE_120_INDEX_38 = 38;
    public static final int STYLEABLE_120_INDEX_39 = 39;
    public static final int STYLEABLE_120_INDEX_40 = 40;
    public static final int STYLEABLE_120_INDEX_41 = 41;
    public static final int STYLEABLE_120_INDEX_42 = 42;
    public static final int STYLEABLE_120_INDEX_43 = 43;
    public static final int STYLEABLE_120_INDEX_44 = 44;
    public static final int STYLEABLE_120_INDEX_45 = 45;
    public static final int STYLEABLE_120_INDEX_46 = 46;
    public static final int STYLEABLE_120_INDEX_47 = 47;
    public static final int STYLEABLE_120_INDEX_48 = 48;
    public static final int STYLEABLE_120_INDEX_49 = 49;
    public static final int STYLEABLE_120_INDEX_50 = 50;
    public static final int STYLEABLE_120_INDEX_51 = 51;
    public static final int STYLEABLE_120_INDEX_52 = 52;
    public static final int STYLEABLE_120_INDEX_53 = 53;
    public static final int STYLEABLE_120_INDEX_54 = 54;
    /**
     * Here the numbering resumes at 57 after INDEX_54. The array must keep at least sixty-five
     * entries, or STYLEABLE_120_INDEX_64 falls outside it.
     */
    public static final int STYLEABLE_120_INDEX_57 = 57;
    public static final int STYLEABLE_120_INDEX_58 = 58;
    public static final int STYLEABLE_120_INDEX_59 = 59;
    public static final int STYLEABLE_120_INDEX_60 = 60;
    public static final int STYLEABLE_120_INDEX_61 = 61;
    public static final int STYLEABLE_120_INDEX_62 = 62;
    public static final int STYLEABLE_120_INDEX_63 = 63;
    public static final int STYLEABLE_120_INDEX_64 = 64;

    /**
     * STYLEABLE_121 has three entries, all named. STYLEABLE_121_INDEX_0 reads 16842804, which is
     * also position 0 of STYLEABLE_16, STYLEABLE_17, STYLEABLE_26, STYLEABLE_77 and STYLEABLE_123.
     */
    public static final int STYLEABLE_121_INDEX_0 = 0;
    public static final int STYLEABLE_121_INDEX_1 = 1;
    public static final int STYLEABLE_121_INDEX_2 = 2;

    //Arrays   数组
    public static final int[] STYLEABLE_1 = new int[]{2130968647, 2130968654, 2130968655, 2130968897, 2130968898,
            2130968899, 2130968900, 2130968901, 2130968902, 2130968942, 2130968961, 2130968962, 2130968990,
            2130969083, 2130969090, 2130969098, 2130969099, 2130969103, 2130969123, 2130969141, 2130969266,
            2130969362, 2130969435, 2130969443, 2130969444, 2130969566, 2130969570, 2130969685, 2130969697};
    /**
     * The array fields are assigned in textual order when the class initializes, and each is a
     * fresh int[]. The final modifier fixes the reference, not the elements, so any code holding
     * an array can still change its entries. STYLEABLE_2 holds the single value 16842931, which
     * also opens STYLEABLE_40 and STYLEABLE_62. This class declares no STYLEABLE_2_INDEX_
     * constant.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};
    public static final int[] STYLEABLE_3 = new int[]{16843071};
    /**
     * STYLEABLE_4 has length 0. A loop over it runs zero times, and any indexed read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = new int[]{2130968647, 2130968654, 2130968857, 2130969083, 2130969570,
            2130969697};
    public static final int[] STYLEABLE_6 = new int[]{2130969012, 2130969129};
    public static final int[] STYLEABLE_7 = new int[]{16842994, 2130968719, 2130968720, 2130969255, 2130969256,
            2130969358, 2130969514, 2130969526};
    /**
     * STYLEABLE_8 has the same six values, in the same order, as STYLEABLE_111, but it is a
     * distinct array object.
     */
    public static final int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * This array pairs with the STYLEABLE_11_INDEX_ group. Its eight entries line up with
     * constants 0 to 7, so the array needs at least eight entries for STYLEABLE_11_INDEX_7 to stay
     * in bounds.
     */
    public static final int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130968990, 2130969013,
            2130969245, 2130969246, 2130969559};
    public static final int[] STYLEABLE_12 = new int[]{2130969553, 2130969554, 2130969556, 2130969557};
    /**
     * STYLEABLE_13 must keep both of its entries, since STYLEABLE_13_INDEX_1 reads position 1.
     */
    public static final int[] STYLEABLE_13 = new int[]{2130969238, 2130969239};
    public static final int[] STYLEABLE_14 = new int[]{16843033, 2130969544, 2130969683, 2130969684};
    public static final int[] STYLEABLE_15 = new int[]{16843074, 2130969678, 2130969679, 2130969680};
    public static final int[] STYLEABLE_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    public static final int[] STYLEABLE_17 = new int[]{16842804, 2130968640, 2130968641, 2130968642, 2130968643,
            2130968644, 2130968970, 2130968971, 2130968972, 2130968973, 2130968975, 2130968976, 2130968977,
            2130968978, 2130968993, 2130969037, 2130969061, 2130969070, 2130969165, 2130969248, 2130969612,
            2130969648};
    /**
     * STYLEABLE_18 starts with two values below 2130968578 and then continues with a long run;
     * this class names none of its positions with index constants.
     */
    public static final int[] STYLEABLE_18 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
            2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968617, 2130968618,
            2130968619, 2130968620, 2130968639, 2130968693, 2130968712, 2130968713, 2130968714, 2130968715,
            2130968716, 2130968722, 2130968723, 2130968806, 2130968815, 2130968865, 2130968866, 2130968867,
            2130968868, 2130968869, 2130968870, 2130968871, 2130968878, 2130968879, 2130968886, 2130968912,
            2130968958, 2130968959, 2130968960, 2130968963, 2130968965, 2130968980, 2130968981, 2130968984,
            2130968985, 2130968986, 2130969098, 2130969116, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969391, 2130969392, 2130969393, 2130969434, 2130969436, 2130969451, 2130969453,
            2130969454, 2130969455, 2130969491, 2130969493, 2130969495, 2130969496, 2130969536, 2130969537,
            2130969579, 2130969623, 2130969625, 2130969626, 2130969627, 2130969629, 2130969630, 2130969631,
            2130969632, 2130969642, 2130969643, 2130969699, 2130969700, 2130969701, 2130969702, 2130969741,
            2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763,
            2130969764, 2130969765};
    public static final int[] STYLEABLE_19 = new int[]{2130968648, 2130968658, 2130968660, 2130969100, 2130969299,
            2130969368, 2130969739};
    /**
     * Position 0 of STYLEABLE_20, 16843065, has no constant, while positions 1 to 8 are named.
     * Adding or removing an entry before position 1 would shift all eight named readings.
     */
    public static final int[] STYLEABLE_20 = new int[]{16843065, 2130969088, 2130969124, 2130969315, 2130969506,
            2130969508, 2130969711, 2130969714, 2130969716};
    public static final int[] STYLEABLE_21 = new int[]{2130968656, 2130968990, 2130969025, 2130969026, 2130969027,
            2130969028, 2130969029, 2130969091, 2130969384, 2130969386, 2130969387};
    public static final int[] STYLEABLE_22 = new int[]{2130969136};
    /**
     * STYLEABLE_23 has eighteen entries, one more than its highest named index of 16 would need.
     */
    public static final int[] STYLEABLE_23 = new int[]{16843039, 16843840, 2130968656, 2130968677, 2130968678,
            2130968679, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130969077, 2130969384,
            2130969386, 2130969387, 2130969390, 2130969500, 2130969503};
    public static final int[] STYLEABLE_24 = new int[]{2130968623};
    /**
     * Of STYLEABLE_25's thirteen entries, only position 3 (2130968785) is named; its first entry,
     * 16843071, is also the only entry of STYLEABLE_3.
     */
    public static final int[] STYLEABLE_25 = new int[]{16843071, 16843072, 2130968784, 2130968785, 2130968786,
            2130968788, 2130968789, 2130968790, 2130968903, 2130968904, 2130968906, 2130968907, 2130968909};
    /**
     * STYLEABLE_26 must keep at least forty-two entries for STYLEABLE_26_INDEX_41 to remain valid.
     * Its order must not change, because thirty-nine named constants depend on fixed positions.
     */
    public static final int[] STYLEABLE_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968809, 2130968810, 2130968813, 2130968814, 2130968816, 2130968817, 2130968818,
            2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968831,
            2130968832, 2130968833, 2130968835, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854,
            2130968855, 2130968856, 2130969004, 2130969089, 2130969104, 2130969108, 2130969472, 2130969500,
            2130969503, 2130969510, 2130969644, 2130969653};
    /**
     * STYLEABLE_27's seven entries line up one to one with STYLEABLE_27_INDEX_0 through
     * STYLEABLE_27_INDEX_6.
     */
    public static final int[] STYLEABLE_27 = new int[]{2130968808, 2130968827, 2130968828, 2130968829, 2130969497,
            2130969527, 2130969528};
    public static final int[] STYLEABLE_28 = new int[]{2130969125, 2130969127, 2130969128};
    public static final int[] STYLEABLE_29 = new int[]{2130968846, 2130968849};
    public static final int[] STYLEABLE_30 = new int[]{2130968847, 2130969291, 2130969498};
    public static final int[] STYLEABLE_31 = new int[]{2130968861, 2130968862, 2130968910, 2130969015, 2130969016,
            2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969024, 2130969072, 2130969303,
            2130969480, 2130969482, 2130969560, 2130969685, 2130969687, 2130969688, 2130969698};
    public static final int[] STYLEABLE_32 = new int[]{2130969173, 2130969174};
    public static final int[] STYLEABLE_33 = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969161};
    public static final int[] STYLEABLE_34 = new int[]{16843015, 2130968717, 2130968724, 2130968725};
    /**
     * STYLEABLE_35 has no index constants in this class. It shares long runs of values with
     * STYLEABLE_36, STYLEABLE_38 and STYLEABLE_60, but at different positions. For example,
     * 2130969175 is at position 54 here and at position 15 of STYLEABLE_60, so a position worked
     * out for one of these arrays does not carry over to another.
     */
    public static final int[] STYLEABLE_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968627, 2130968628, 2130968672, 2130968673, 2130968674, 2130968802, 2130968892,
            2130968893, 2130968969, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
            2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969055,
            2130969056, 2130969057, 2130969058, 2130969059, 2130969175, 2130969176, 2130969177, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
            2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
            2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230,
            2130969231, 2130969232, 2130969233, 2130969236, 2130969240, 2130969352, 2130969353, 2130969399,
            2130969424, 2130969432, 2130969445, 2130969446, 2130969447, 2130969719, 2130969723, 2130969725,
            2130969746};
    public static final int[] STYLEABLE_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968672,
            2130968673, 2130968674, 2130968802, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843,
            2130968889, 2130968892, 2130968893, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045,
            2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969167, 2130969175, 2130969176,
            2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
            2130969217, 2130969218, 2130969219, 2130969220, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969237, 2130969240};
    public static final int[] STYLEABLE_37 = new int[]{2130968895, 2130969428};
    public static final int[] STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968627, 2130968628, 2130968672, 2130968673, 2130968674, 2130968802,
            2130968888, 2130968892, 2130968893, 2130968957, 2130968969, 2130969041, 2130969042, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
            2130969052, 2130969053, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969175,
            2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
            2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969240, 2130969352, 2130969353,
            2130969399, 2130969424, 2130969432, 2130969447, 2130969723, 2130969725};
    public static final int[] STYLEABLE_39 = new int[]{2130969160, 2130969558};
    public static final int[] STYLEABLE_40 = new int[]{16842931, 2130969170, 2130969171, 2130969172, 2130969221,
            2130969234, 2130969235};
    public static final int[] STYLEABLE_41 = new int[]{2130968637, 2130968936, 2130968937, 2130968938, 2130968939,
            2130968940, 2130968941, 2130968943, 2130968944, 2130968945, 2130969313};
    public static final int[] STYLEABLE_42 = new int[]{2130968635, 2130968636, 2130968661, 2130968864, 2130968974,
            2130969076, 2130969535, 2130969660};
    public static final int[] STYLEABLE_43 = new int[]{2130968860, 2130968990, 2130969022, 2130969089, 2130969510,
            2130969524};
    public static final int[] STYLEABLE_44 = new int[]{2130968675, 2130968676};
    public static final int[] STYLEABLE_45 = new int[]{16842766, 2130968656, 2130968657, 2130968692, 2130968990,
            2130969004, 2130969030, 2130969031, 2130969089, 2130969102, 2130969302, 2130969442, 2130969472,
            2130969500, 2130969503, 2130969510, 2130969734};
    public static final int[] STYLEABLE_46 = new int[]{2130968675};
    public static final int[] STYLEABLE_47 = new int[]{2130969150, 2130969249};
    public static final int[] STYLEABLE_48 = new int[]{2130969062, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067, 2130969068};
    public static final int[] STYLEABLE_49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969060,
            2130969069, 2130969070, 2130969071, 2130969730};
    public static final int[] STYLEABLE_50 = new int[]{16843017, 16843264, 2130969073};
    public static final int[] STYLEABLE_51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_52 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_53 = new int[]{2130968626, 2130968686, 2130968710, 2130968911, 2130968933,
            2130969117, 2130969118, 2130969119, 2130969120, 2130969382, 2130969474, 2130969475, 2130969476,
            2130969749};
    public static final int[] STYLEABLE_54 = new int[]{2130969384, 2130969386, 2130969387, 2130969390};
    public static final int[] STYLEABLE_55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969074, 2130969352,
            2130969354, 2130969719, 2130969723, 2130969725};
    public static final int[] STYLEABLE_56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968935, 2130969074, 2130969352, 2130969354, 2130969723,
            2130969725, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755};
    public static final int[] STYLEABLE_57 = new int[]{2130968935, 2130968969, 2130969074, 2130969158, 2130969354,
            2130969399, 2130969401, 2130969402, 2130969403, 2130969404, 2130969529, 2130969723};
    public static final int[] STYLEABLE_58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968935, 2130969074, 2130969352, 2130969354, 2130969723,
            2130969725, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754};
    public static final int[] STYLEABLE_59 = new int[]{2130969074, 2130969354, 2130969355, 2130969356, 2130969370,
            2130969372, 2130969373, 2130969727, 2130969728, 2130969729, 2130969743, 2130969744, 2130969745};
    public static final int[] STYLEABLE_60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968672, 2130968673, 2130968674, 2130968802, 2130968892, 2130968893,
            2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190,
            2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
            2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
            2130969207, 2130969208, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969225, 2130969226, 2130969227,
            2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969240,
            2130969301, 2130969305, 2130969314, 2130969318};
    public static final int[] STYLEABLE_61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968962,
            2130968964, 2130969310, 2130969509};
    public static final int[] STYLEABLE_62 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_63 = new int[]{2130969122, 2130969126};
    public static final int[] STYLEABLE_64 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_65 = new int[]{2130968649, 2130968650, 2130968651, 2130968652};
    public static final int[] STYLEABLE_66 = new int[]{2130969268, 2130969269, 2130969270, 2130969271, 2130969272};
    public static final int[] STYLEABLE_67 = new int[]{16843296};
    /**
     * STYLEABLE_68's twenty-one entries back the constants 0 to 16, 19 and 20; positions 17 and 18
     * are present in the array but unnamed.
     */
    public static final int[] STYLEABLE_68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968656, 2130968657, 2130968920, 2130968990, 2130969103, 2130969105, 2130969106, 2130969107,
            2130969109, 2130969110, 2130969472, 2130969500, 2130969503, 2130969562, 2130969563};
    public static final int[] STYLEABLE_69 = new int[]{2130968807, 2130969497, 2130969528};
    /**
     * STYLEABLE_70 needs all ten entries, since its highest named index is 9 (2130969768).
     */
    public static final int[] STYLEABLE_70 = new int[]{16843277, 2130968947, 2130968948, 2130968949, 2130968950,
            2130969367, 2130969452, 2130969766, 2130969767, 2130969768};
    public static final int[] STYLEABLE_71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969134,
            2130969143, 2130969144, 2130969151, 2130969152, 2130969156};
    /**
     * STYLEABLE_72's twelve entries back the constants 0 to 6, 10 and 11.
     */
    public static final int[] STYLEABLE_72 = new int[]{16843237, 2130968787, 2130968809, 2130968811, 2130968812,
            2130968813, 2130969472, 2130969500, 2130969503, 2130969555, 2130969562, 2130969563};
    /**
     * STYLEABLE_73 equals STYLEABLE_74 element by element, yet the two fields refer to different
     * arrays.
     */
    public static final int[] STYLEABLE_73 = new int[]{2130968724, 2130969735};
    public static final int[] STYLEABLE_74 = new int[]{2130968724, 2130969735};
    public static final int[] STYLEABLE_75 = new int[]{2130969500, 2130969503};
    public static final int[] STYLEABLE_76 = new int[]{16843958, 16844159, 2130969248};
    public static final int[] STYLEABLE_77 = new int[]{16842804, 16844159, 2130969248};
    public static final int[] STYLEABLE_78 = new int[]{2130968848, 2130969159};
    public static final int[] STYLEABLE_79 = new int[]{2130969361, 2130969567, 2130969686};
    public static final int[] STYLEABLE_80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611,
            2130968613, 2130968625, 2130968896, 2130969109, 2130969110, 2130969369, 2130969507, 2130969704};
    public static final int[] STYLEABLE_82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969441, 2130969564};
    public static final int[] STYLEABLE_83 = new int[]{2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328};
    public static final int[] STYLEABLE_84 = new int[]{2130968627, 2130968628, 2130968969, 2130969351, 2130969353,
            2130969399, 2130969445, 2130969446, 2130969447, 2130969723};
    public static final int[] STYLEABLE_85 = new int[]{2130969371, 2130969374};
    public static final int[] STYLEABLE_86 = new int[]{2130968633, 2130968934, 2130969167, 2130969329, 2130969352,
            2130969511};
    public static final int[] STYLEABLE_87 = new int[]{2130968951, 2130969168};
    public static final int[] STYLEABLE_88 = new int[]{2130969609, 2130969610, 2130969611};
    public static final int[] STYLEABLE_89 = new int[]{2130968656, 2130968990, 2130969133, 2130969138, 2130969139,
            2130969142, 2130969154, 2130969155, 2130969156, 2130969164, 2130969311};
    public static final int[] STYLEABLE_90 = new int[]{2130969082, 2130969312};
    public static final int[] STYLEABLE_91 = new int[]{16842964, 16842973, 16843039, 2130968990, 2130969082,
            2130969133, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969153, 2130969156, 2130969311,
            2130969500, 2130969503};
    public static final int[] STYLEABLE_92 = new int[]{2130968845, 2130969608};
    public static final int[] STYLEABLE_93 = new int[]{2130968638, 2130968966, 2130968967, 2130968968, 2130969247,
            2130969296, 2130969304, 2130969357, 2130969365, 2130969376, 2130969473, 2130969539, 2130969540,
            2130969541, 2130969542, 2130969543, 2130969706, 2130969707, 2130969708};
    public static final int[] STYLEABLE_94 = new int[]{16843126, 16843465, 2130969381};
    public static final int[] STYLEABLE_95 = new int[]{2130969552};
    public static final int[] STYLEABLE_96 = new int[]{16842972, 16843551, 2130969209, 2130969352, 2130969746};
    public static final int[] STYLEABLE_97 = new int[]{2130969291};
    public static final int[] STYLEABLE_98 = new int[]{2130969316, 2130969738};
    public static final int[] STYLEABLE_99 = new int[]{2130969383, 2130969389};
    public static final int[] STYLEABLE_100 = new int[]{16842948, 16842987, 16842993, 2130969032, 2130969033,
            2130969034, 2130969035, 2130969036, 2130969169, 2130969467, 2130969534, 2130969545};
    public static final int[] STYLEABLE_101 = new int[]{2130969130};
    public static final int[] STYLEABLE_102 = new int[]{2130968682};
    public static final int[] STYLEABLE_103 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968850,
            2130968887, 2130968952, 2130969078, 2130969111, 2130969166, 2130969448, 2130969449, 2130969489,
            2130969490, 2130969565, 2130969574, 2130969747};
    public static final int[] STYLEABLE_104 = new int[]{2130968915, 2130968916, 2130968917, 2130968918, 2130968919,
            2130968921, 2130968922, 2130968923, 2130968924, 2130968925};
    public static final int[] STYLEABLE_105 = new int[]{2130968903, 2130968904, 2130968905, 2130968906, 2130968907,
            2130968908, 2130968909, 2130969500, 2130969503, 2130969562, 2130969563};
    public static final int[] STYLEABLE_106 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487,
            2130969079, 2130969080, 2130969162, 2130969163, 2130969662, 2130969663, 2130969664, 2130969665,
            2130969666, 2130969675, 2130969676, 2130969677, 2130969681, 2130969711, 2130969712, 2130969713,
            2130969715};
    public static final int[] STYLEABLE_107 = new int[]{2130969531, 2130969532, 2130969533};
    public static final int[] STYLEABLE_108 = new int[]{16843039, 2130968612, 2130968630, 2130968653, 2130968656,
            2130968657, 2130968990, 2130969297};
    public static final int[] STYLEABLE_109 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969435};
    public static final int[] STYLEABLE_110 = new int[]{16842960, 2130968894};
    /**
     * STYLEABLE_111 repeats STYLEABLE_8 value for value, and STYLEABLE_112 that follows holds only
     * 16843161, which is the last entry of STYLEABLE_9.
     */
    public static final int[] STYLEABLE_111 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_112 = new int[]{16843161};
    public static final int[] STYLEABLE_113 = new int[]{2130968953};
    public static final int[] STYLEABLE_114 = new int[]{16843044, 16843045, 16843074, 2130969512, 2130969538,
            2130969577, 2130969578, 2130969580, 2130969667, 2130969668, 2130969669, 2130969710, 2130969717,
            2130969718};
    public static final int[] STYLEABLE_115 = new int[]{2130969735};
    public static final int[] STYLEABLE_116 = new int[]{16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_117 = new int[]{2130969581, 2130969582, 2130969583, 2130969584, 2130969585,
            2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593,
            2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601,
            2130969602, 2130969603, 2130969605, 2130969606, 2130969607};
    public static final int[] STYLEABLE_118 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969061, 2130969070, 2130969612,
            2130969648};
    public static final int[] STYLEABLE_119 = new int[]{2130969646};
    /**
     * STYLEABLE_120 is the largest array that has index constants. Its sixty-five entries are read
     * through the constants 0 to 54 and 57 to 64, so its length and order must stay as they are
     * for those readings to hold.
     */
    public static final int[] STYLEABLE_120 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088,
            2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
            2130968707, 2130968708, 2130968709, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931,
            2130968932, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969014, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969094, 2130969095, 2130969096, 2130969097, 2130969394,
            2130969395, 2130969396, 2130969397, 2130969398, 2130969425, 2130969426, 2130969427, 2130969438,
            2130969439, 2130969440, 2130969500, 2130969503, 2130969547, 2130969548, 2130969549, 2130969550,
            2130969551, 2130969571, 2130969572, 2130969573};
    /**
     * STYLEABLE_121 backs STYLEABLE_121_INDEX_0 to STYLEABLE_121_INDEX_2 exactly, one constant per
     * entry.
     */
    public static final int[] STYLEABLE_121 = new int[]{16842804, 2130969002, 2130969003};
    public static final int[] STYLEABLE_122 = new int[]{16842927, 16843072, 2130968718, 2130968858, 2130968859,
            2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130969266, 2130969267,
            2130969298, 2130969311, 2130969359, 2130969360, 2130969435, 2130969566, 2130969568, 2130969569,
            2130969685, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695,
            2130969696};
    public static final int[] STYLEABLE_123 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968656};
    public static final int[] STYLEABLE_124 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130969719};
    public static final int[] STYLEABLE_125 = new int[]{16842960, 2130968645, 2130968890, 2130968891, 2130968983,
            2130969168, 2130969349, 2130969399, 2130969546, 2130969722, 2130969724};
    public static final int[] STYLEABLE_126 = new int[]{2130968894, 2130969461, 2130969462, 2130969463, 2130969464};
    public static final int[] STYLEABLE_127 = new int[]{16842752, 16842970, 2130969385, 2130969388, 2130969658};
    public static final int[] STYLEABLE_128 = new int[]{16842964, 2130968656, 2130968657};
    public static final int[] STYLEABLE_129 = new int[]{16842948};
    /**
     * STYLEABLE_130 holds three entries. No array numbered above 121 has an index group in this
     * class.
     */
    public static final int[] STYLEABLE_130 = new int[]{16842960, 16842994, 16842995};
}
