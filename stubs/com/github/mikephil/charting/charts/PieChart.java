// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): the members the app calls; draws plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/** A pie of the data's entries: one arc per entry, its label beside it, the centre text in the middle. */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    private boolean usePercentValues, drawEntryLabels = true, drawHole = true, drawCenterText = true;
    private boolean rotationEnabled = true, highlightPerTap = true;
    private float dragDecelerationFrictionCoef = 0.9f, rotationAngle = 270f, holeRadius = 50f, transparentCircleRadius = 55f;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE, holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private Typeface entryLabelTypeface, centerTextTypeface;
    private Highlight[] highlighted;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PieData getData() { return data; }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data; the chart draws nothing until new data is set. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    /**
     * The offsets become raw pixel padding of the view, unlike the library, which takes them in dp
     * and moves the chart inside the view.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    public float getDragDecelerationFrictionCoef() { return dragDecelerationFrictionCoef; }

    public void setDragDecelerationFrictionCoef(float f) { dragDecelerationFrictionCoef = f; }

    public float getRotationAngle() { return rotationAngle; }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    public boolean isRotationEnabled() { return rotationEnabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    /** No animation: the chart is drawn at once. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    public void setEntryLabelTypeface(Typeface tf) { entryLabelTypeface = tf; }

    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }

    public boolean isDrawHoleEnabled() { return drawHole; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public float getHoleRadius() { return holeRadius; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public float getTransparentCircleRadius() { return transparentCircleRadius; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setCenterTextTypeface(Typeface tf) { centerTextTypeface = tf; }

    /**
     * The highlights are only stored and no slice is drawn shifted, unlike the library, which
     * pulls a selected slice out.
     */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return highlighted; }

    /**
     * Draws no legend, description or slice values and handles no touch, so the rotation and tap
     * settings have no effect, unlike the library's chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2f, cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        if (r <= 0) return;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextSize(entryLabelTextSize * getResources().getDisplayMetrics().scaledDensity);
        if (data != null && data.getYValueSum() > 0) {
            PieDataSet set = data.getDataSet();
            float angle = rotationAngle, sum = data.getYValueSum();
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                float sweep = 360f * e.getY() / sum;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                if (drawEntryLabels && e.getLabel() != null) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    paint.setColor(entryLabelColor);
                    paint.setTypeface(entryLabelTypeface);
                    canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * r * 0.7f, cy + (float) Math.sin(mid) * r * 0.7f, paint);
                }
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        // The centre text takes the entry label size, unlike the library, which sizes it on its
        // own.
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTypeface(centerTextTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
