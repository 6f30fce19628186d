/*
 * Builds the dialog text by joining two string resources with two <br> breaks. It then attaches a
 * bold style and a link listener to span groups 0 and 1 through FragmentRef.
 */
package spannable;

import app.setup.agreement.ReAgreeingDialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import logging.Logger2;

import spans.FragmentRef;

/** Builds the styled message shown in the dialog. */
public final class StyledMessageBuilder extends ReAgreeingDialog {

  @Override
  public final SpannableString buildMessage() {
    String input = activity.getString(2131820844);
    String msg = activity.getString(2131821649, "%3$s", "", "%4$s");
    FragmentRef builder = new FragmentRef(Logger2.concat(input, "<br><br>", msg), 2);
    // StyleSpan(1) is bold; group 0 links via pnLinkListener and group 1 via eulaLinkListener.
    builder.addSpan(0, new StyleSpan(1));
    builder.addSpan(0, pnLinkListener);
    builder.addSpan(1, new StyleSpan(1));
    builder.addSpan(1, eulaLinkListener);
    return (SpannableString) builder.text;
  }

  public StyledMessageBuilder(Activity activity, int mode) {
    super(activity, mode);
  }
}
