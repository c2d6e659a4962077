/*
 * Star ratings whose values equal their declaration order, 0 to 5.
 */
package com.talvetor.talriro.common.entity;

/**
 * A rating of 0 (none) to 5 stars.
 */
public enum ScoreStar {
    STAR_NONE(0), STAR_ONE(1), STAR_TWO(2), STAR_THREE(3), STAR_FOUR(4), STAR_FIVE(5);

    private final int value;

    ScoreStar(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A value outside 0..5 gives STAR_NONE.
     */
    public static ScoreStar fromValue(int value) {
        // Linear scan of the six constants: fromValue(4) returns STAR_FOUR, while -1 or 6 fall
        // through to STAR_NONE.
        for (ScoreStar star : values()) {
            if (star.value == value) {
                return star;
            }
        }
        return STAR_NONE;
    }
}
