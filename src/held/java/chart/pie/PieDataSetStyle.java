/*
 * Stores pie data set styling: slice spacing, selection shift, value-line geometry and colour, and
 * value label positions. The PieDataSetConfig getters expose these fields. Only setSelectionShift
 * and setSliceSpace2 convert their input from dp to pixels through MathUtils.dpToPx; every other
 * setter stores its argument unchanged.
 */
package chart.pie;

import app.chart.PieDataSetConfig;

import com.github.mikephil.charting.data.PieDataSet;

import util.MathUtils;

public final class PieDataSetStyle extends ChartDataSetBase implements PieDataSetConfig {
    public boolean drawValueLines;
    public boolean drawValues;
    /**
     * Pixels, already converted from dp by setSelectionShift.
     */
    public float selectionShift;
    /**
     * Pixels, converted from a dp input that setSliceSpace2 first limits to the range 0 to 20.
     */
    public float sliceSpace;
    public int valueLineColor;
    public float valueLineOffset;
    public float valueLinePart1Length;
    public float valueLinePart2Length;
    public float valueLineWidth;
    public PieDataSet.ValuePosition xValuePosition;
    public PieDataSet.ValuePosition yValuePosition;
    public boolean useSliceColorForValueLine;

    @Override
    public float getHoleRadius() {
        // Returns the pixel slice spacing stored by setSliceSpace2.
        return sliceSpace;
    }

    @Override
    public int getValueLineColor() {
        return valueLineColor;
    }

    @Override
    public float getOffset() {
        // Returns valueLinePart1Length, the same field that getValueLinePart1Length returns.
        return valueLinePart1Length;
    }

    @Override
    public float getShiftRatio() {
        // Returns valueLinePart2Length exactly as setValueLinePart2Length stored it, with no unit
        // conversion.
        return valueLinePart2Length;
    }

    @Override
    public PieDataSet.ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    @Override
    public PieDataSet.ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    @Override
    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    @Override
    public float getValueLineStrokeWidth() {
        return valueLineWidth;
    }

    @Override
    public float getValueLineVariableLength() {
        // Returns valueLineOffset as setValueLineOffset stored it.
        return valueLineOffset;
    }

    public void setUseSliceColorForValueLine(boolean value) {
        this.useSliceColorForValueLine = value;
    }

    public void setSelectionShift(float val) {
        // Unlike the value-line setters, this converts the argument from dp to pixels before
        // storing it.
        this.selectionShift = MathUtils.dpToPx(val);
    }

    /**
     * A NaN input fails both comparisons, so it reaches dpToPx unclamped.
     */
    public void setSliceSpace2(float spaceDp) {
        // clamp to [0, 20] before converting
        if (spaceDp > 20f) {
            spaceDp = 20f;
        }

        if (spaceDp < 0f) {
            spaceDp = 0f;
        }

        // For example, 25 becomes 20 and -3 becomes 0 before conversion, while 8 passes through
        // unchanged.
        this.sliceSpace = MathUtils.dpToPx(spaceDp);
    }

    public void setDrawValues2(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueLineColor(int valueLineColor) {
        this.valueLineColor = valueLineColor;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    public void setValueLineOffset(float valueLineOffset) {
        this.valueLineOffset = valueLineOffset;
    }

    public void setValueLineWidth(float valueLineWidth) {
        this.valueLineWidth = valueLineWidth;
    }

    public void setDrawValueLines(boolean drawValueLines) {
        this.drawValueLines = drawValueLines;
    }

    public void setValueLinePart1Length(float f) {
        valueLinePart1Length = f;
    }

    public void setXValuePosition(PieDataSet.ValuePosition valuePosition) {
        this.xValuePosition = valuePosition;
    }

    public void setYValuePosition(PieDataSet.ValuePosition valuePosition) {
        this.yValuePosition = valuePosition;
    }
}
