/*
 * Wraps an inflated TextView in a LinearLayout. Long text is cut to a set number of lines and ends
 * in a "...展开" toggle; when expanded, the whole text shows with " 隐藏" appended. setCollapsibleText
 * only stores the text and sets needsUpdate. The styling is done in onLayout, because only there
 * does the TextView have a computed Layout and line count, and the flag is cleared so the work
 * runs once per request. Both click spans call toggleExpanded, which flips expanded and requests
 * another layout, so the public fields act as state shared between these steps.
 */
package net.welrevex.zhlf.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.welrevex.zhlf.R;

public class CollapsibleTextView extends LinearLayout {
    /**
     * Single span instances, reused for every styled string this view builds.
     */
    public ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(Color.parseColor("#3b76ec")); //辅助文字颜色
    public ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor("#000000")); //正文文字颜色

    public TextView textView;
    public String fullText;
    public int collapsedLines = 1;
    public int fullTextLength;

    /**
     * When true, the next onLayout rebuilds the styled text. It is cleared there so the setText
     * inside onLayout does not trigger the rebuild again.
     */
    public boolean needsUpdate;
    public boolean expanded;
    /**
     * Becomes true once the text has overflowed or been shown expanded. toggleExpanded does
     * nothing while it is false.
     */
    public boolean collapsible;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = (TextView) inflate(context,
                R.layout.layout_collapsible_textview,
                this).findViewById(R.id.mCollapsibleTextView);
        // Without a LinkMovementMethod, the ClickableSpans would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * If the view shows no more than collapsedLines lines, it is collapsed, so expanded becomes
     * true. Otherwise expanded becomes false. For example, with collapsedLines 2, a view showing 2
     * lines expands, and one showing 6 lines collapses.
     */
    public static void toggleExpanded(@NonNull CollapsibleTextView clpsvTv) {
        clpsvTv.needsUpdate = true;
        if (clpsvTv.collapsible) {
            clpsvTv.expanded = !(clpsvTv.textView.getLineCount() > clpsvTv.collapsedLines);
            clpsvTv.requestLayout();
        }
    }

    public void setCollapsibleText(String text, int collapsedLines) {
        fullText = text;
        // Clamped to at least 1, so that getLineEnd(collapsedLines - 1) in onLayout never gets a
        // negative index. A null text throws on length().
        this.collapsedLines = Math.max(collapsedLines, 1);
        fullTextLength = text.length();

        needsUpdate = true;

        if (!collapsible) {
            textView.setMaxLines(collapsedLines);
        }

        textView.setText(text);

        requestLayout();
    }

    /**
     * A spanEnd of 0 styles the whole text as plain body. Otherwise the branch depends on whether
     * the TextView is currently capped at collapsedLines. In the collapsed case, the last 5
     * characters ("...展开") are the toggle; for a line end of 40, the body spans 0–35 and the
     * toggle spans 35–40. In the expanded case, spanEnd is the length of the full text, and the 3
     * characters after it (" 隐藏") are the toggle.
     */
    public final SpannableString createStyledText(int spanEnd, String text) {
        SpannableString spanStr = new SpannableString(text);
        if (spanEnd == 0) {
            spanStr.setSpan(new RelativeSizeSpan(1.0f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ContentClickSpan(), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(textColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (textView.getMaxLines() == collapsedLines) {
                spanStr.setSpan(new RelativeSizeSpan(1.0f), 0, spanEnd - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ContentClickSpan(), 0, spanEnd - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(textColorSpan, 0, spanEnd - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanStr.setSpan(new RelativeSizeSpan(1.1f), spanEnd - 5, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ToggleClickSpan(), spanEnd - 5, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(linkColorSpan, spanEnd - 5, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanStr.setSpan(new RelativeSizeSpan(1.0f), 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ContentClickSpan(), 0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(textColorSpan, 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanStr.setSpan(new RelativeSizeSpan(1.1f), spanEnd, spanEnd + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ToggleClickSpan(), spanEnd, spanEnd + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(linkColorSpan, spanEnd, spanEnd + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanStr;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs first so the child TextView is laid out and has a Layout and line count
        // before they are read.
        super.onLayout(changed, l, t, r, b);

        if (!needsUpdate) {
            return;
        }
        needsUpdate = false;

        //展开了
        if (expanded) {
            // Must come before createStyledText so that getMaxLines no longer equals
            // collapsedLines and the " 隐藏" branch is taken.
            textView.setMaxLines(Integer.MAX_VALUE);
            String text = fullText + " 隐藏";
            SpannableString str = createStyledText(fullTextLength, text);
            textView.setText(str);
            collapsible = true;
            return;
        }

        int lineCount = textView.getLineCount();
        if (lineCount > collapsedLines) {
            textView.setMaxLines(collapsedLines);
            Layout textViewLayout = textView.getLayout();
            // This is the character offset just past the last visible line. It is raised to at
            // least 5 so that substring never gets a negative end.
            int spanEnd = Math.max(textViewLayout.getLineEnd(collapsedLines - 1), 5);
            // Drops 5 characters so that after the 5-character suffix is appended, the text ends
            // exactly at spanEnd, matching the span ranges in createStyledText.
            String tmpStr = fullText.substring(0, spanEnd - 5);
            tmpStr += "...展开";  //注意是自己输入的...而不是"..."
            SpannableString str = createStyledText(spanEnd, tmpStr);
            textView.setText(str);
            collapsible = true;
        } else {
            // The text fits, so the body is styled plainly. A tap still calls toggleExpanded, but
            // that does nothing unless collapsible was set earlier.
            SpannableString str = createStyledText(0, fullText);
            textView.setText(str);
        }
    }

    /**
     * Covers the body text, so a tap anywhere on it toggles the view.
     */
    public class ContentClickSpan extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View view) {
            toggleExpanded(CollapsibleTextView.this);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the link color and an underline; turning the underline off afterward
            // keeps only the color.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Behaves like ContentClickSpan. Only the larger size and link color that createStyledText
     * gives it set the toggle words apart.
     */
    public class ToggleClickSpan extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View view) {
            toggleExpanded(CollapsibleTextView.this);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
