/*
 * Provides static string checks and formatting for the app. The validators match precompiled
 * patterns after a null check, some of them after trimming, and return false instead of throwing.
 * The formatters turn numbers and times into display text, and the digest helpers produce
 * lower-case hex. isEmpty is the shared emptiness test the other utilities rely on, and it treats
 * blank text as empty.
 */
package com.brivevex.tutu.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String checks and formatting used across the app: emptiness, input validation, digests,
 * amounts, distances and relative times.
 */
public class StringUtils {

    /**
     * Eleven digits that start with 1 and have 3 to 9 as the second digit, e.g. "13812345678".
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");
    /** 6-16 characters without whitespace, and not only digits when shorter than 9 characters. */
    private static final Pattern PASSWORD = Pattern.compile("^(?!\\d{6,8}$)\\S{6,16}$");
    private static final Pattern LOGIN_PASSWORD = Pattern.compile("^\\S{6,16}$");
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]{6,15}$");
    /** 1-16 characters, no leading/trailing blank. */
    private static final Pattern NICKNAME = Pattern.compile("^\\S(.{0,14}\\S)?$");
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Labels of up to 63 letters, digits or inner hyphens, ending with a label of at least two
     * letters, so an all-digit ending such as an IP address fails.
     */
    private static final Pattern DOMAIN = Pattern.compile(
            "^([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

    private StringUtils() {
    }

    /** True for null, "" and text made only of whitespace. */
    public static boolean isEmpty(CharSequence text) {
        // trim strips only characters up to the space character, so "  " counts as empty while a
        // non-breaking space does not.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isValidatePhoneNumber(String phone) {
        // Trimmed before matching, so surrounding spaces are accepted.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** A verification code (and a pay password) is six digits. */
    public static boolean isValidateVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code.trim()).matches();
    }

    public static boolean isValidatePassword(String password) {
        // Not trimmed, so leading or trailing spaces make the password invalid. By the pattern,
        // "12345678" fails as all digits under nine characters, while "123456789" and "abc123"
        // pass.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidatePasswordByLogin(String password) {
        // The same 6-16 non-blank rule without the digits-only restriction, so "123456" is
        // accepted at login.
        return password != null && LOGIN_PASSWORD.matcher(password).matches();
    }

    /** An account is 6 to 15 letters or digits. */
    public static boolean isValidateAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    public static boolean isValidateNickname(String nickname) {
        // By the pattern, "a" and "a b" match, while " a" and any 17-character name do not; inner
        // spaces are allowed.
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    /** Two or more Chinese characters, optionally with a middle dot between name parts. */
    public static boolean isChineseName(String name) {
        // The length check rejects a single character, which the pattern alone accepts.
        return name != null && name.length() >= 2 && CHINESE_NAME.matcher(name).matches();
    }

    public static boolean isValidServIP(String addr) {
        return addr != null && IPV4.matcher(addr.trim()).matches();
    }

    public static boolean isValidServPort(int port) {
        // Zero and negative values fail, as do values above 65535.
        return port > 0 && port <= 65535;
    }

    /** A host name such as "shop.example.com" (an IP address is not a domain name). */
    public static boolean isValidDomainName(String addr) {
        return addr != null && DOMAIN.matcher(addr.trim()).matches();
    }

    /** Whether the url carries the app protocol marker (e.g. "HAITAO://" or "pay") anywhere. */
    public static boolean isPPSHProtocol(String url, String protocol) {
        // A plain substring test, so the marker can sit anywhere in the url, not only at the
        // scheme.
        return url != null && protocol != null && url.contains(protocol);
    }

    /** The original text, or the replacement when the original is empty. */
    public static String filterString(String original, String replacement) {
        return isEmpty(original) ? replacement : original;
    }

    /** Shows only the last four digits of a card number, e.g. "**** **** **** 1234". */
    public static String hideCreditNumber(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        // Whitespace is removed first, so "1234 5678 9012 3456" is masked to "**** **** ****
        // 3456"; four digits or fewer come back unmasked.
        String digits = cardNum.replaceAll("\\s", "");
        if (digits.length() <= 4) {
            return digits;
        }
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    /** A unique name for new files (time prefix plus random part, no separators). */
    public static String getUniqueString() {
        // A 13-digit millisecond time followed by eight hex characters from a random UUID.
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /** Rounds half-up to the given number of decimals and always shows them, e.g. (3.5, 2) gives "3.50". */
    public static String formatAmount(double amount, int scale) {
        // Double.toString gives the shortest decimal form, so 2.675 rounds to "2.68"; new
        // BigDecimal(2.675) would see 2.67499... and give "2.67".
        return new BigDecimal(Double.toString(amount)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A distance in metres as "850m", or in kilometres with one decimal, e.g. "1.3km". */
    public static String m2KM(double metres) {
        if (metres < 1000) {
            // Metres are truncated, not rounded, and negative values show as "0m"; for example,
            // 999.9 gives "999m".
            return ((int) Math.max(0, metres)) + "m";
        }
        // Locale.US keeps a dot as the decimal separator; for example, 1340 gives "1.3km".
        return String.format(Locale.US, "%.1fkm", metres / 1000d);
    }

    /**
     * Time of an operation relative to "now" (the server time when known, else the device time):
     * "刚刚", "N分钟前", "N小时前", "昨天", "N天前", or the date for older ones.
     */
    public static String getOperaTime(long now, long time) {
        // A zero or negative now means the server time is unknown, so the device clock is used
        // instead.
        if (now <= 0) {
            now = System.currentTimeMillis();
        }
        long diff = now - time;
        // A time in the future gives a negative diff and also reads as "刚刚".
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Whole days, truncated: 36 hours is 1 day and reads "昨天", and 6 days 23 hours still reads
        // "6天前".
        long days = diff / (24 * 60 * 60 * 1000L);
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        // Seven days or more fall back to the calendar date of the operation time.
        return TimeUtils.getFormatTime(time, "yyyy-MM-dd");
    }

    public static String encodeTomd5(String text) {
        return digest("MD5", text);
    }

    public static String encodeToSHA256(String text) {
        return digest("SHA-256", text);
    }

    /** Lower-case hex digest of the UTF-8 text; null input gives null. */
    private static String digest(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes to two hex digits; for example, -1
                // becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must support MD5, SHA-256 and UTF-8, so these exceptions are not
            // expected; if one occurs it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
