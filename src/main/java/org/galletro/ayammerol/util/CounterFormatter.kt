package org.galletro.ayammerol.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shortens counts: thousands as K, millions as M, with at most [decimals] decimals
 * (CounterFormatter(2).format("1234") is "1.23K"); a text that is not a number stays as it is.
 */
class CounterFormatter(private val decimals: Int) {
    fun format(count: String?): String? {
        // Null, blank or non-numeric text comes back unchanged; spaces around a number are
        // ignored.
        val number = count?.trim()?.toBigDecimalOrNull() ?: return count
        val (scaled, suffix) = when {
            // Compared on the absolute value, so negatives get suffixes too: -2500 gives -2.5K.
            number.abs() >= MILLION -> number.divide(MILLION) to "M"
            // Division by a power of ten always terminates, so divide without a scale never
            // throws.
            number.abs() >= THOUSAND -> number.divide(THOUSAND) to "K"
            else -> number to ""
        }
        // stripTrailingZeros plus toPlainString turns 1.20 into 1.2 and 2.00 into 2, with no
        // exponent.
        return scaled.setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + suffix
    }

    private companion object {
        val THOUSAND = BigDecimal(1000)
        val MILLION = BigDecimal(1000000)
    }
}
