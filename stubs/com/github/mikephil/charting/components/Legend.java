// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): the members the app calls; draws plainly.
package com.github.mikephil.charting.components;

/**
 * Only holds its settings, and the chart here draws no legend, unlike the library, which lays one
 * out from them.
 */
public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private boolean enabled = true;
    private boolean drawInside;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float yOffset;
    private float textSize = 10f;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }

    public void setVerticalAlignment(LegendVerticalAlignment v) { verticalAlignment = v; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment h) { horizontalAlignment = h; }

    public LegendOrientation getOrientation() { return orientation; }

    public void setOrientation(LegendOrientation o) { orientation = o; }

    public float getXEntrySpace() { return xEntrySpace; }

    public void setXEntrySpace(float f) { xEntrySpace = f; }

    public float getYEntrySpace() { return yEntrySpace; }

    public void setYEntrySpace(float f) { yEntrySpace = f; }

    public float getYOffset() { return yOffset; }

    public void setYOffset(float f) { yOffset = f; }

    public float getTextSize() { return textSize; }

    public void setTextSize(float f) { textSize = f; }

    public boolean isDrawInsideEnabled() { return drawInside; }

    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
}
