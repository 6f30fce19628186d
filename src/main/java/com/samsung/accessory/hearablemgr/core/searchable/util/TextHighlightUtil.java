/*
 * Highlights the user's search query inside a result text so it can be shown in a list.
 * highlightText picks one of two ways: on Samsung devices it sets colored spans on a
 * SpannableString, matching each space-separated word through the platform helper
 * semGetPrefixCharForSpan. Any Error or Exception from that way falls back to the other way. That
 * one wraps every case-insensitive match of the whole query in HTML bold and font tags, then
 * parses the markup with HtmlCompat. Both return a CharSequence ready for a TextView.
 */
package com.samsung.accessory.hearablemgr.core.searchable.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import seccompat.android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.text.HtmlCompat;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlightUtil {
    private static final String TAG = "IxsaVio_TextHighlightUtil";
    private static final int SEARCH_RESULT_HIGHLIGHT_TEXT_LIMIT = 200;

    public static CharSequence highlightText(Context context, String search, String originalText) {
        SearchLog.i(TAG, "highlightText: search: " + search + " OriginalText: " + originalText);

        // The Samsung way calls a platform-specific TextUtils method, so a device without it
        // raises NoSuchMethodError at runtime. Catching Error and Exception as well means any
        // failure in that way falls back to the HTML way instead of reaching the caller.
        if (Util.isSamsungDevice()) {
            try {
                return highlightTextSamsung(context, search, originalText);
            } catch (NoSuchMethodError e) {
                SearchLog.ew(TAG, "NoSuchMethodError");
                return highlightTextNonSamsung(context, search, originalText);
            } catch (Error e) {
                SearchLog.ew(TAG, "highlightTextSamsung ERROR");
                return highlightTextNonSamsung(context, search, originalText);
            } catch (Exception e) {
                SearchLog.ew(TAG, "highlightTextSamsung Exception");
                return highlightTextNonSamsung(context, search, originalText);
            }
        } else {
            return highlightTextNonSamsung(context, search, originalText);
        }
    }

    private static CharSequence highlightTextNonSamsung(Context context,
                                                        String search,
                                                        String originalText) {
        SearchLog.i(TAG, "highlightTextNonSamsung: search: "
                + search + " OriginalText: " + originalText);
        // The alpha byte is masked off so only RGB is left for the HTML color attribute. For
        // example 0xFF1A73E8 becomes 0x1A73E8 and is formatted as "#1A73E8", six upper-case hex
        // digits.
        final int mHighlightTextColorInt = context.getResources().getColor(
                R.color.search_highlight_color) & 0xffffff;
        final String mHighlightTextColor = String.format("#%06X", mHighlightTextColorInt);
        // The whole search string is matched as one phrase, unlike the Samsung path, which splits
        // on spaces. Pattern.quote makes regex characters in the query match literally, (?i)
        // ignores case, and each match keeps the original casing of the matched text. The text
        // outside and inside the tags is HTML-escaped so it is shown literally.
        final Matcher matcher = Pattern.compile(String.format("(?i)(%s)",
                        Pattern.quote(search))).matcher(originalText);
        // last is the end of the previous match. Each loop turn appends the plain text between
        // that match and the next one, then the tagged match.
        final StringBuilder displayStr = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            displayStr.append(android.text.TextUtils.htmlEncode(originalText.substring(last, matcher.start())));
            displayStr.append(String.format("<b><font face='sec-roboto-light' color='%s'>",
                        mHighlightTextColor)).append(android.text.TextUtils.htmlEncode(matcher.group(1))).append("</font></b>");
            last = matcher.end();
        }
        // Appends the tail after the final match; with no match at all, this is the whole text,
        // escaped and untagged. For example, query "wi" on "Wi-Fi and wind" gives tagged "Wi",
        // then "-Fi and ", then tagged "wi", then "nd".
        displayStr.append(android.text.TextUtils.htmlEncode(originalText.substring(last)));
        return HtmlCompat.fromHtml(displayStr.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    private static SpannableString highlightTextSamsung(Context context,
                                                        String search, String originalText)
            throws NoSuchMethodError {
        SearchLog.i(TAG, "highlightTextSamsung: search: "
                + search + " OriginalText: " + originalText);
        // Spans go on a copy of the full original text, so every offset found in a shortened tail
        // must be shifted back by indexShift.
        final SpannableString displayString = new SpannableString(originalText);
        // Each space-separated word is highlighted on its own. An empty or all-space query yields
        // no tokens and returns the text with no spans.
        final StringTokenizer strSpliter = new StringTokenizer(search, " ");
        // The first occurrence of a word is looked up across the whole text, but no further
        // occurrence is sought once a span has ended at or past offset 200 of the original text.
        final int highlightMaxLength = 200;
        // The paint, set to the normal item text color, is only passed to semGetPrefixCharForSpan.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(R.color.search_item_text_color));
        while (strSpliter.hasMoreTokens()) {
            String contrastWord = strSpliter.nextToken();

            // Per-word state: nextDisplayString is the part of the text not yet scanned, and
            // indexShift is where that part starts in the original text.
            int startOffset = 0;
            int endOffset;
            int indexShift = 0;
            String nextDisplayString = originalText;
            String contrast = contrastWord;
            do {
                char[] mAppChar = TextUtils.semGetPrefixCharForSpan(textPaint,
                        nextDisplayString, contrast.toCharArray());
                // When the helper returns characters, they replace the word being matched for this
                // and later turns of the loop.
                if (mAppChar != null) {
                    contrast = new String(mAppChar);
                }

                // Case-insensitive matching is used only when lowercasing keeps the length;
                // otherwise the lowercase offsets could drift from the original text, so a
                // case-sensitive indexOf is used instead.
                if (nextDisplayString.length() == nextDisplayString.toLowerCase().length()) {
                    startOffset = nextDisplayString.
                            toLowerCase().indexOf(contrast.toLowerCase());
                } else {
                    startOffset = nextDisplayString.indexOf(contrast);
                }
                endOffset = startOffset + contrast.length();
                SearchLog.i(TAG,
                        "contrast word: " + search
                                + " token: " + contrast
                                + " startOffset: " + startOffset
                                + " endOffset: " + endOffset);

                // No further occurrence in the tail, so this word is done.
                if (startOffset < 0) {
                    break;
                }

                ForegroundColorSpan highlightedTextSpan =
                        new ForegroundColorSpan(context.getResources()
                                .getColor(R.color.search_highlight_color));

                // Offsets are relative to the remaining text, shift them back to the original text
                int span_start = startOffset + indexShift;
                int span_end = endOffset + indexShift;
                displayString.setSpan(highlightedTextSpan, span_start, span_end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Trace: text "Sound sound", word "sound". The first match is [0,5), so indexShift
                // becomes 5 and the tail is " sound". The next match is at 1 in the tail, giving
                // span [6,11) and indexShift 11. The empty tail then ends the loop.
                indexShift += endOffset;
                nextDisplayString = nextDisplayString.substring(endOffset);
            } while (nextDisplayString.toLowerCase().contains(contrast.toLowerCase())
                    && indexShift < highlightMaxLength);
        }
        return displayString;
    }
}
