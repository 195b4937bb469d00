/* Stand-in for the android.databinding adapters library's TextViewBindingAdapter, which no
 * registry here serves: sets a bound text, leaving the view alone when the text is unchanged. */
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // A Spanned text, old or new, is set again here even when unchanged, whereas the library
        // skips a Spanned text equal to the old one.
        if (text != null && !(text instanceof Spanned) && !(oldText instanceof Spanned)
                && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
