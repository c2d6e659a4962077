/*
 * Stateless static text helpers: an empty check, plus price and count formatting done in
 * BigDecimal so that decimal text is rounded exactly.
 */
package com.talvetor.talriro.message;

import java.math.BigDecimal;

/**
 * Small text helpers shared by the screens.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A price as the screens show it: two decimals, or none when they are zero ("25", "25.50").
     * Text that is not a number comes back as it is.
     */
    public static String formatPrice(String price) {
        try {
            // Rounds half up to two places first, so "25.505" becomes 25.51 and "25.004" becomes
            // 25.00.
            BigDecimal value = new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Drops the decimals when the cents are zero: 25.00 strips to scale 0 and prints "25",
            // while 25.50 strips to 25.5 and keeps "25.50". "2500" becomes 2500.00 and strips to
            // 2.5E+3, whose scale is negative, so it prints "2500". Zero is caught by signum
            // because stripping zero may keep its scale.
            if (value.signum() == 0 || value.stripTrailingZeros().scale() <= 0) {
                return value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            return value.toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            // A null price also lands here and is returned as null.
            return price;
        }
    }

    /**
     * A count as the lists show it: as is below ten thousand, else in 万 with one decimal
     * (12000 gives "1.2万").
     */
    public static String formatNumber(int number) {
        // Negative counts take this branch too and print unchanged.
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Rounds half up to one decimal, then strips trailing zeros. 15550 gives 1.555, which
        // rounds to 1.6, so "1.6万". 10000 gives 1.0, which prints "1万". 100000 gives 10.0, which
        // strips to 1E+1, and toPlainString prints it as "10".
        return new BigDecimal(number).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * Gives exactly formatNumber's result.
     */
    public static String formatCount(int count) {
        return formatNumber(count);
    }
}
