/*
 * Shows the likers' nicknames after a heart in one text, with each name colored and the ", "
 * separators left in the default color; an empty list shows only the heart.
 */
package com.baidu.xunta.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.List;

/**
 * The names of the users who liked a moment, on one text: "♥ name1, name2".
 */
public class PraiseTextView extends AppCompatTextView {

    private static final int NAME_COLOR = 0xFF576B95;

    public PraiseTextView(Context context) {
        super(context);
    }

    public PraiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PraiseInfo> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder("♥ ");
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // The start is taken after the separator, so only the name itself is colored.
            int start = builder.length();
            builder.append(data.get(i).getNickname());
            // The span is exclusive at both ends, so the ", " appended after it does not take the
            // color.
            builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public static class PraiseInfo {
        private int id;
        private String nickname;

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
