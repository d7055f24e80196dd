/*
 * Limits an edit field by display length instead of character count, using
 * ZHGlobalString.calcDisplayLength.
 */
package com.renmeren.kaoba.message.chat.util;

import android.text.InputFilter;
import android.text.Spanned;

public class ZHInputFilter implements InputFilter {

    private int maxLength = 0;

    public ZHInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Rebuilds the text that would remain after the edit, with the range dest[dstart, dend)
        // removed and the new text appended at the end; since the length is a sum per character,
        // the position of the new text does not change the result.
        String oldStr= dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        String filterStr= source.subSequence(start, end).toString();

        int length = ZHGlobalString.calcDisplayLength(oldStr + filterStr);
        // Rejects the whole insertion with an empty string instead of truncating it, and null
        // accepts the source unchanged. With maxLength 2 and "ab" present, typing "cd" gives 2 and
        // is kept, while "cde" gives 3 and is dropped.
        if (length > maxLength) {
            return "";
        }

        return null;
    }

}
