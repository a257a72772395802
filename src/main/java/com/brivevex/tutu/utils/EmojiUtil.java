/*
 * Removes emoji by walking the string one code point at a time and dropping every code point that
 * falls in a fixed set of Unicode ranges. The set includes the joiner and the variation selectors
 * that bind emoji sequences. A builder is created only at the first dropped code point, so text
 * without emoji comes back as the same instance.
 */
package com.brivevex.tutu.utils;

/**
 * Strips emoji from user input (the server stores comments as plain text). Works on code points, so
 * surrogate pairs are removed whole and other characters, CJK included, are kept.
 */
public final class EmojiUtil {

    public static final EmojiUtil INSTANCE = new EmojiUtil();

    private EmojiUtil() {
    }

    /**
     * The text without its emoji; null stays null. Filtering twice gives the same result.
     */
    public String filterEmoji(String source) {
        if (source == null || source.length() == 0) {
            return source;
        }
        // Stays null until an emoji is found; at that point the untouched prefix is copied in one
        // step.
        StringBuilder result = null;
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            // Advances by two chars for a surrogate pair, so both halves are judged and dropped
            // together.
            int next = i + Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (result == null) {
                    result = new StringBuilder(source.length());
                    // For "ab" followed by U+1F600 and then "c", this copies "ab", and "c" is
                    // appended on a later pass.
                    result.append(source, 0, i);
                }
            } else if (result != null) {
                result.append(source, i, next);
            }
            i = next;
        }
        return result == null ? source : result.toString();
    }

    private static boolean isEmoji(int codePoint) {
        // Ranges are inclusive. Because the joiner and the selectors are also dropped, a
        // multi-part sequence leaves no stray invisible characters behind.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // emoticons, pictographs, flags, cards...
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols and dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows and stars (e.g. U+2B50)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // watch, hourglass, media keys
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag sequences of flags
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || codePoint == 0x200D // zero width joiner
                || codePoint == 0x20E3 // combining keycap
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
