/*
 * Holds a zero constant and a private regex that captures the text inside ${...}.
 */
package app.text;

import java.util.regex.Pattern;

public abstract class PlaceholderPatterns {
    public static final int NONE;

    static {
        NONE = 0;
    }

    // 匹配 ${name} 形式的占位符
    private static final Pattern REGEX_REFERENCE = Pattern.compile("\\$\\{(.*?)\\}");
}
