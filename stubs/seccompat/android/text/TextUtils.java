package seccompat.android.text;

import android.text.TextPaint;

import java.lang.reflect.Method;

/**
 * Stand-in for the phone maker's text helper: finds the characters of a search word as they are
 * written in a text (for scripts whose typed form differs). It calls the maker's framework method
 * where the phone has one; elsewhere it throws NoSuchMethodError, as the missing method would.
 */
public class TextUtils {
    public static char[] semGetPrefixCharForSpan(TextPaint paint, CharSequence text, char[] prefix) {
        Method method;
        try {
            method = android.text.TextUtils.class.getMethod("semGetPrefixCharForSpan",
                    TextPaint.class, CharSequence.class, char[].class);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("semGetPrefixCharForSpan");
        }
        try {
            return (char[]) method.invoke(null, paint, text, prefix);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
