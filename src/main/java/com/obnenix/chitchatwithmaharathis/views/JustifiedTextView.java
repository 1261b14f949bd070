/*
 * Measuring splits the text into lines and stores them in lines; drawing walks those stored lines,
 * so onDraw relies on an earlier onMeasure at the current width. Setters that can change line
 * breaks request layout as well as a redraw, while setAlignment only redraws because alignment
 * moves words, not breaks.
 */
package com.obnenix.chitchatwithmaharathis.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws text with every line of a paragraph stretched to the full width by widening the spaces
 * between words. The last line of each paragraph is not stretched: it is placed by the alignment.
 */
public class JustifiedTextView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int lineSpacing;
    private Paint.Align alignment = Paint.Align.LEFT;
    private final List<Line> lines = new ArrayList<>();

    private static class Line {
        final List<String> words = new ArrayList<>();
        boolean lastOfParagraph;
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /** Extra space between lines, in pixels. */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
        invalidate();
    }

    public void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /**
     * ascent is negative, so descent minus ascent is the full glyph height; lineSpacing is added
     * to every line, the last included.
     */
    private float lineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent + lineSpacing;
    }

    /**
     * Greedy wrapping: a word starts a new line when a space plus its width would pass width. E.g.
     * width 100, space 5, words 40, 40, 30: 40+5+40=85 fits, 85+5+30=120 does not, so 30 starts
     * line two. A word wider than width still sits alone on a line.
     */
    private void breakLines(float width) {
        lines.clear();
        float space = paint.measureText(" ");
        // split drops trailing empty strings, so newlines at the end add no lines, while an empty
        // paragraph inside the text becomes an empty line; empty text gives one empty line.
        for (String paragraph : text.split("\n")) {
            Line line = new Line();
            float used = 0;
            for (String word : paragraph.trim().split("\\s+")) {
                // An empty paragraph trims and splits to one empty string, which is skipped so its
                // line stays empty.
                if (word.isEmpty()) {
                    continue;
                }
                float wordWidth = paint.measureText(word);
                if (!line.words.isEmpty() && used + space + wordWidth > width) {
                    lines.add(line);
                    line = new Line();
                    used = 0;
                }
                used += (line.words.isEmpty() ? 0 : space) + wordWidth;
                line.words.add(word);
            }
            line.lastOfParagraph = true;
            lines.add(line);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        breakLines(width - getPaddingLeft() - getPaddingRight());
        // E.g. 3 lines of 24.5 px give ceil(73.5) = 74 plus padding; resolveSize then fits this to
        // the parent's constraint.
        int height = (int) Math.ceil(lines.size() * lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = paint.measureText(" ");
        // The first baseline sits the ascent's size below the top padding.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        for (Line line : lines) {
            float wordsWidth = 0;
            for (String word : line.words) {
                wordsWidth += paint.measureText(word);
            }
            float gap;
            float x = getPaddingLeft();
            // Paragraph-final and one-word lines keep normal spaces and follow the alignment; the
            // one-word case also keeps the division below from using zero gaps.
            if (line.lastOfParagraph || line.words.size() < 2) {
                gap = space;
                float lineWidth = wordsWidth + space * Math.max(0, line.words.size() - 1);
                if (alignment == Paint.Align.CENTER) {
                    x += (width - lineWidth) / 2;
                } else if (alignment == Paint.Align.RIGHT) {
                    x += width - lineWidth;
                }
            } else {
                // Leftover width is shared evenly between the gaps, e.g. width 300 and words 50,
                // 60, 70 give (300 - 180) / 2 = 60.
                gap = (width - wordsWidth) / (line.words.size() - 1);
            }
            for (String word : line.words) {
                canvas.drawText(word, x, y, paint);
                x += paint.measureText(word) + gap;
            }
            y += lineHeight();
        }
    }
}
