/*
 * Renders a list of CommentInfo as one spannable text, one line per entry, and routes clicks to an
 * OnCommentListener. setData builds the lines: each name gets a coloured span and each whole line
 * a plain span, and every span wraps a ClickAction that calls the listener with the entry's index.
 * LinkMovementMethod delivers span clicks. The view's own click listener reports onOtherClick only
 * when no span was hit, using the spanClicked flag that both paths share.
 */
package com.baidu.xunta.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The comments of a moment, one line each: "name: text", or "name 回复 toName: text" for a reply.
 * The names can be clicked, and a click elsewhere on a line reports that line's list index.
 */
public class CommentsTextView extends AppCompatTextView {

    /**
     * Used only by name spans.
     */
    private static final int NAME_COLOR = 0xFF576B95;

    private OnCommentListener onCommentListener;
    /** Set by a span click, so the view's own click that follows it is not reported as well. */
    private boolean spanClicked;

    public CommentsTextView(Context context) {
        this(context, null);
    }

    public CommentsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod, ClickableSpan.onClick would never fire and the spans would
        // act as plain text.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight that LinkMovementMethod would otherwise draw on a pressed span.
        setHighlightColor(Color.TRANSPARENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The span click is handled during the touch itself, before the view's click, so
                // the flag is already set when a span was hit.
                if (!spanClicked && onCommentListener != null) {
                    onCommentListener.onOtherClick();
                }
                // Cleared on every click so the next click starts unmarked.
                spanClicked = false;
            }
        });
    }

    public void setMaxlines(int maxlines) {
        setMaxLines(maxlines);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    public void setData(List<CommentInfo> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < data.size(); i++) {
            // Final copies, so each anonymous ClickAction keeps this entry's own index and info.
            final int index = i;
            final CommentInfo info = data.get(i);
            // A newline goes before each line after the first, so the text never ends with one.
            if (i > 0) {
                builder.append('\n');
            }
            int lineStart = builder.length();
            appendName(builder, info.nickname, new ClickAction() {
                @Override
                public void run(OnCommentListener l) {
                    l.onNickNameClick(index, info);
                }
            });
            // With a null or empty toNickname, the line is just "name: text".
            if (!TextUtils.isEmpty(info.toNickname)) {
                builder.append(" 回复 ");
                appendName(builder, info.toNickname, new ClickAction() {
                    @Override
                    public void run(OnCommentListener l) {
                        l.onToNickNameClick(index, info);
                    }
                });
            }
            // For nickname A, toNickname B and comment hi, the line reads "A 回复 B: hi"; the line
            // span starts at lineStart, which comes after the newline, so the newline stays
            // outside it.
            builder.append(": ").append(info.comment);
            // Added after the name spans: a touch on a name finds the name's span first.
            builder.setSpan(new CommentSpan(false, new ClickAction() {
                @Override
                public void run(OnCommentListener l) {
                    l.onCommentItemClick(index, info);
                }
            }), lineStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // An empty list gives empty text.
        setText(builder);
    }

    private void appendName(SpannableStringBuilder builder, String name, ClickAction action) {
        int start = builder.length();
        builder.append(name);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later next to the name out of the name's span.
        builder.setSpan(new CommentSpan(true, action), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private interface ClickAction {
        void run(OnCommentListener listener);
    }

    private class CommentSpan extends ClickableSpan {
        private final boolean isName;
        private final ClickAction action;

        CommentSpan(boolean isName, ClickAction action) {
            this.isName = isName;
            this.action = action;
        }

        @Override
        public void onClick(View widget) {
            // Set even when no listener is attached, so the view's click that follows never
            // reports onOtherClick for a span hit.
            spanClicked = true;
            if (onCommentListener != null) {
                action.run(onCommentListener);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Names are coloured; the rest of a line keeps the normal text colour. Nothing is
            // underlined.
            if (isName) {
                ds.setColor(NAME_COLOR);
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * Holds one comment; id is stored, but setData reads only comment, nickname and toNickname.
     */
    public static class CommentInfo {
        private String id;
        private String comment;
        private String nickname;
        private String toNickname;

        public void setId(String id) {
            this.id = id;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }
    }

    public interface OnCommentListener {
        /**
         * id is the entry's position in the list given to setData, not CommentInfo's id.
         */
        void onNickNameClick(int id, CommentInfo commentInfo);

        void onCommentItemClick(int id, CommentInfo commentInfo);

        void onToNickNameClick(int id, CommentInfo commentInfo);

        void onOtherClick();
    }
}
