/*
 * Formats a byte count with the largest binary unit it reaches, dividing by powers of 1024 and
 * keeping at most two decimals.
 */
package com.nortatix.mmydreader.ui.bwad;

import java.text.DecimalFormat;

public class StringUtils {
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    /**
     * Units are tried from TB down to B, and the first divider not above size wins: 1536 gives
     * "1.5 KB" and 500 falls through to B. Sizes below 1 return "0 B", and because the last
     * divider is 1, any positive size gets a result.
     */
    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (size < 1) return "0 B";
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long value, long divider, String unit) {
        double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        return format(result) + " " + unit;
    }

    private static String format(double value) {
        // The pattern drops trailing zeros, so 1048576 gives "1 MB"; DecimalFormat rounds
        // half-even by default and uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }
}
