package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks and formats used across the app.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether an image address is given. */
    public static boolean isPictureSuccess(String url) {
        return isNotEmpty(url);
    }

    /** Counts of 10000 and more as "1.2万". */
    public static String transformNum(String num) {
        try {
            long n = Long.parseLong(num.trim());
            if (n >= 10000) {
                return String.format(java.util.Locale.CHINA, "%.1f万", n / 10000.0);
            }
            return String.valueOf(n);
        } catch (Exception e) {
            return num;
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Whether the text holds an emoji or another character outside the basic plane. */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /** A real name: Chinese characters or letters, with an optional middle dot. */
    public static boolean isOffcialName(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5A-Za-z·]+");
    }

    /** "13812345678" shows as "138****5678"; other texts stay as they are. */
    public static String encodePhoneNum(String s) {
        if (s != null && s.matches("\\d{11}")) {
            return s.substring(0, 3) + "****" + s.substring(7);
        }
        return s;
    }

    /** The src addresses of the img tags of an HTML text. */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher m = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
            while (m.find()) {
                urls.add(m.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }
}
