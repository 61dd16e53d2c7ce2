/*
 * Expiry is read from the query of an image URL, either from the X-Amz-Date and X-Amz-Expires pair
 * or from a "t" timestamp in seconds, and returns 0 when neither is found. isExpired compares that
 * time with the current time less a five-minute margin, and needsRefresh uses it to flag a list
 * with any keyed image whose URL is missing or about to expire.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads expiry metadata from the query of signed image URLs.
 */
public final class RichImageUrl {
    // Safety margin before a signed URL's expiry.
    static final long EXPIRY_SLACK_MS = 5 * 60 * 1000L;

    private RichImageUrl() { }

    /**
     * The X-Amz pair takes precedence over "t". For example, X-Amz-Expires=600 adds 600000 ms to
     * the parsed start.
     */
    static long expiryMillisOf(String url) {
        if (url == null || url.isEmpty()) return 0L;
        String query = queryOf(url);
        if (query.isEmpty()) return 0L;
        String amzDate = null;
        long amzExpires = 0L;
        long fragmentExpires = 0L;
        // The fragment is already removed by queryOf; pairs with no name or no '=' are skipped,
        // and a repeated name keeps its last value.
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals <= 0) continue;
            String name = decode(pair.substring(0, equals));
            String value = decode(pair.substring(equals + 1));
            if ("X-Amz-Date".equals(name)) {
                amzDate = value;
            } else if ("X-Amz-Expires".equals(name)) {
                amzExpires = parseLong(value);
            } else if ("t".equals(name)) {
                fragmentExpires = parseLong(value);
            }
        }
        long start = parseAmzDate(amzDate);
        if (start > 0L && amzExpires > 0L) return start + amzExpires * 1000L;
        // A "t" parameter holding a Unix timestamp in seconds.
        if (fragmentExpires > 1_000_000_000L && fragmentExpires < 10_000_000_000L) {
            return fragmentExpires * 1000L;
        }
        return 0L;
    }

    /**
     * Bad percent escapes leave the text undecoded instead of failing.
     */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            return value;
        }
    }

    public static boolean isExpired(String url, long nowMillis) {
        long expires = expiryMillisOf(url);
        // Unknown expiry never counts as expired. With expiry 1,000,000 ms and now 700,000 ms,
        // 700,000 + 300,000 reaches the expiry, so the URL counts as expired.
        return expires > 0L && nowMillis + EXPIRY_SLACK_MS >= expires;
    }

    public static boolean needsRefresh(List<RichImageSpec> images, long nowMillis) {
        if (images == null || images.isEmpty()) return false;
        for (RichImageSpec image : images) {
            // Entries without a key are skipped; a keyed entry with no URL counts as needing
            // refresh.
            if (image == null || image.key == null || image.key.isEmpty()) continue;
            if (image.url == null || image.url.isEmpty() || isExpired(image.url, nowMillis)) {
                return true;
            }
        }
        return false;
    }

    private static long parseAmzDate(String value) {
        // Only the exact 16-character basic form with the literal 'T' and 'Z' is parsed, in UTC;
        // anything else gives 0.
        if (value == null || value.length() != 16) return 0L;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date parsed = format.parse(value);
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException ignored) {
            return 0L;
        }
    }

    private static long parseLong(String value) {
        try {
            // Text that is not a number gives 0, which callers treat as absent.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    private static String queryOf(String url) {
        int query = url.indexOf('?');
        // A '?' at the very end gives an empty query.
        if (query < 0 || query == url.length() - 1) return "";
        int fragment = url.indexOf('#', query);
        return fragment < 0 ? url.substring(query + 1) : url.substring(query + 1, fragment);
    }
}
