package common.module.core.util;

import java.math.BigDecimal;

/**
 * Price arithmetic on decimal strings.
 */
public class PriceUtils {

    /**
     * Sum of the prices; an empty or null entry counts as 0.
     */
    public static BigDecimal sumPrices(String[] prices) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String price : prices) {
            if (price != null && !price.trim().isEmpty()) {
                sum = sum.add(new BigDecimal(price.trim()));
            }
        }
        return sum;
    }

    /**
     * Splits a price for display: {symbol, whole part, "." + two decimals}; a score above 0 goes
     * before the symbol as "score + ", so the last two parts always join to a plain number.
     */
    public static String[] formatPrice(String symbol, String price, String score) {
        BigDecimal value = new BigDecimal(price == null || price.isEmpty() ? "0" : price).setScale(2, BigDecimal.ROUND_HALF_UP);
        String text = value.toPlainString();
        int dot = text.indexOf('.');
        if (score != null && !score.isEmpty() && new BigDecimal(score).compareTo(BigDecimal.ZERO) > 0) {
            symbol = score + " + " + symbol;
        }
        return new String[]{symbol, text.substring(0, dot), text.substring(dot)};
    }
}
