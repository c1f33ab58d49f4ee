/*
 * Pairs each chat smile code with its drawable and turns a smile into a Spannable in which the
 * code text is drawn as the image.
 */
package com.elnoren.mobile.chat.util;

import android.content.Context;
import android.text.*;
import android.text.style.ImageSpan;

import com.elnoren.mobile.R;

public class SmileUtils {
    public static class Smile {
        public final String code;
        public final int res;

        /**
         * Package-private, so only this package can define smiles.
         */
        Smile(String code, int res) {
            this.code = code;
            this.res = res;
        }
    }

    // The panel's smiles; "[del]" is its delete key.
    public static final Smile[] SMILES = {new Smile("[微笑]", R.drawable.chat_smile_smile),
            new Smile("[大笑]", R.drawable.chat_smile_laugh), new Smile("[流泪]", R.drawable.chat_smile_cry),
            new Smile("[del]", R.drawable.chat_smile_del)};

    public static Spannable getSmiledText(Context context, Smile smile) {
        Spannable text = new SpannableString(smile.code);
        // The span covers the whole code, from 0 to its length n, so the image stands in for every
        // character of it.
        text.setSpan(new ImageSpan(context, smile.res), 0, text.length(), 0);
        return text;
    }
}
