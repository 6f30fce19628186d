/*
 * Turns a search string and a result's text into styled text that colours the matched parts.
 * highlightText tries the span-based method when DeviceFeatures reports prefix-span support. If
 * that method throws any Error or Exception, it falls back to the HTML method. The HTML method
 * colours and bolds each case-insensitive occurrence of the whole search string. The span method
 * splits the search string on spaces and colours repeated occurrences of each word.
 */
package app.search;

import auth.DeviceFeatures;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import seccompat.android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.text.HtmlCompat;

import image.ImageResolver;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TextHighlightUtil {
    public static Spanned highlightText(Context context, String contrastWord, String originalText) {
        ImageResolver.info("IxsaVio_TextHighlightUtil", "highlightText: search: " + contrastWord + " OriginalText: " + originalText);
        if (DeviceFeatures.isPrefixSpanSupported()) {
            try {
                return highlightTextWithSpans(context, contrastWord, originalText);
            } catch (NoSuchMethodError e) {
                ImageResolver.warn("IxsaVio_TextHighlightUtil", "NoSuchMethodError");
            } catch (Error e2) {
                ImageResolver.warn("IxsaVio_TextHighlightUtil", "highlightTextVendor ERROR");
            } catch (Exception e3) {
                ImageResolver.warn("IxsaVio_TextHighlightUtil", "highlightTextVendor Exception");
            }
        }
        return highlightTextWithHtml(context, contrastWord, originalText);
    }

    public static Spanned highlightTextWithHtml(Context context, String contrastWord, String originalText) {
        ImageResolver.info("IxsaVio_TextHighlightUtil", "highlightTextNonVendor: search: " + contrastWord + " OriginalText: " + originalText);
        // Masking with 0xFFFFFF drops the alpha byte so the colour fits HTML. For example,
        // 0xFF3E91FF becomes 0x3E91FF and is formatted as "#3E91FF".
        int color = (context.getResources().getColor(2131034841) & 16777215);
        String colorToHtml = String.format("#%06X", Integer.valueOf(color));
        // Pattern.quote makes regex characters in the search word literal. "(?i)" matches any
        // case, and each match keeps the text's own casing, so "so" in "Sound" wraps "So".
        // The text outside and inside the tags is HTML-escaped so it is shown literally.
        Matcher matcher = Pattern.compile("(?i)(" + Pattern.quote(contrastWord) + ")").matcher(originalText);
        StringBuilder builder = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            builder.append(android.text.TextUtils.htmlEncode(originalText.substring(last, matcher.start())));
            builder.append("<b><font face='sec-roboto-light' color='" + colorToHtml + "'>").append(android.text.TextUtils.htmlEncode(matcher.group(1))).append("</font></b>");
            last = matcher.end();
        }
        // Appends the text after the last match, or the whole text when nothing matched. fromHtml
        // flag 0 selects legacy HTML parsing.
        builder.append(android.text.TextUtils.htmlEncode(originalText.substring(last)));
        String highlightedText = builder.toString();
        return HtmlCompat.fromHtml(highlightedText, 0);
    }

    public static SpannableString highlightTextWithSpans(Context context, String contrastWord, String originalText) {
        ImageResolver.info("IxsaVio_TextHighlightUtil", "highlightTextVendor: search: " + contrastWord + " OriginalText: " + originalText);
        SpannableString spannableString = new SpannableString(originalText);
        // Splitting on spaces highlights each word separately, so "sound mode" marks "sound" and
        // "mode" wherever they appear.
        StringTokenizer stringTokenizer = new StringTokenizer(contrastWord, " ");
        TextPaint paint = new TextPaint();
        paint.setColor(context.getResources().getColor(2131034848));
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            // Offset of the remaining text within the original text
            int offset = 0;
            String remaining = originalText;
            do {
                // When this returns non-null, its characters replace the token for this search and
                // for later rounds of the loop.
                char[] semGetPrefixCharForSpan = TextUtils.semGetPrefixCharForSpan(paint, remaining, token.toCharArray());
                if (semGetPrefixCharForSpan != null) {
                    token = new String(semGetPrefixCharForSpan);
                }
                String lower = remaining.toLowerCase();
                int startOffset;
                // Lowercasing can change a string's length for some characters, which would
                // misalign indices. In that case the search falls back to a case-sensitive match.
                if (remaining.length() == lower.length()) {
                    startOffset = lower.indexOf(token.toLowerCase());
                } else {
                    startOffset = remaining.indexOf(token);
                }
                int endOffset = startOffset + token.length();
                ImageResolver.info("IxsaVio_TextHighlightUtil", "contrast word: " + contrastWord + " token: " + token + " startOffset: " + startOffset + " endOffset: " + endOffset);
                if (startOffset < 0) {
                    break;
                }
                // startOffset is relative to remaining, so offset maps it back into originalText.
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Example: in "Sound settings", token "s"
                // marks [0,1), then finds index 5 in "ound settings" and marks [6,7).
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131034841)), startOffset + offset, offset + endOffset, 33);
                offset += endOffset;
                remaining = remaining.substring(endOffset);
            } while (remaining.toLowerCase().contains(token.toLowerCase()) && offset < 200);
        }
        return spannableString;
    }
}
