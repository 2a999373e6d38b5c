/*
 * Maps each number from 0 to 100 to the drawable resource that pictures it, so a number can be
 * turned into the picture that shows it and back again. The level tests index the array by a
 * worked-out answer to find the picture the right tile should show. The Screens.number helper
 * walks the same array in the other direction, from a drawable id to the number it shows.
 */
package ru.selbetro.learnnumber;

/**
 * Number pictures by value: images[n] is the drawable that shows n, for n = 0..100.
 */
public class Array {

    /**
     * Holds 101 entries, with the index equal to the number shown, so images[7] is the picture of
     * 7. The field is an instance field, so each new Array() builds a fresh array. An index below
     * 0 or above 100 throws ArrayIndexOutOfBoundsException, which is how a wrong worked-out answer
     * surfaces in the tests.
     */
    public int[] images = new int[]{
            R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3, R.drawable.num_4,
            R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9,
            R.drawable.num_10, R.drawable.num_11, R.drawable.num_12, R.drawable.num_13, R.drawable.num_14,
            R.drawable.num_15, R.drawable.num_16, R.drawable.num_17, R.drawable.num_18, R.drawable.num_19,
            R.drawable.num_20, R.drawable.num_21, R.drawable.num_22, R.drawable.num_23, R.drawable.num_24,
            R.drawable.num_25, R.drawable.num_26, R.drawable.num_27, R.drawable.num_28, R.drawable.num_29,
            R.drawable.num_30, R.drawable.num_31, R.drawable.num_32, R.drawable.num_33, R.drawable.num_34,
            R.drawable.num_35, R.drawable.num_36, R.drawable.num_37, R.drawable.num_38, R.drawable.num_39,
            R.drawable.num_40, R.drawable.num_41, R.drawable.num_42, R.drawable.num_43, R.drawable.num_44,
            R.drawable.num_45, R.drawable.num_46, R.drawable.num_47, R.drawable.num_48, R.drawable.num_49,
            R.drawable.num_50, R.drawable.num_51, R.drawable.num_52, R.drawable.num_53, R.drawable.num_54,
            R.drawable.num_55, R.drawable.num_56, R.drawable.num_57, R.drawable.num_58, R.drawable.num_59,
            R.drawable.num_60, R.drawable.num_61, R.drawable.num_62, R.drawable.num_63, R.drawable.num_64,
            R.drawable.num_65, R.drawable.num_66, R.drawable.num_67, R.drawable.num_68, R.drawable.num_69,
            R.drawable.num_70, R.drawable.num_71, R.drawable.num_72, R.drawable.num_73, R.drawable.num_74,
            R.drawable.num_75, R.drawable.num_76, R.drawable.num_77, R.drawable.num_78, R.drawable.num_79,
            R.drawable.num_80, R.drawable.num_81, R.drawable.num_82, R.drawable.num_83, R.drawable.num_84,
            R.drawable.num_85, R.drawable.num_86, R.drawable.num_87, R.drawable.num_88, R.drawable.num_89,
            R.drawable.num_90, R.drawable.num_91, R.drawable.num_92, R.drawable.num_93, R.drawable.num_94,
            R.drawable.num_95, R.drawable.num_96, R.drawable.num_97, R.drawable.num_98, R.drawable.num_99,
            R.drawable.num_100};
}
