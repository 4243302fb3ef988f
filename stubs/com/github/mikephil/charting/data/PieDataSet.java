// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only): the members the app calls; draws plainly.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    /**
     * Slice space, selection shift and value-line settings are only stored and the chart here
     * draws none of them, unlike the library.
     */
    private float sliceSpace;
    private float selectionShift = 18f;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() { return entries; }

    public int getEntryCount() { return entries.size(); }

    public PieEntry getEntryForIndex(int i) { return entries.get(i); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** The colour of slice i, the colours used in turn. */
    public int getColor(int i) { return colors.isEmpty() ? 0xFF33B5E5 : colors.get(i % colors.size()); }

    public float getSliceSpace() { return sliceSpace; }

    public void setSliceSpace(float f) { sliceSpace = f; }

    public float getSelectionShift() { return selectionShift; }

    public void setSelectionShift(float f) { selectionShift = f; }

    public float getValueLinePart1OffsetPercentage() { return valueLinePart1OffsetPercentage; }

    public void setValueLinePart1OffsetPercentage(float f) { valueLinePart1OffsetPercentage = f; }

    public float getValueLinePart1Length() { return valueLinePart1Length; }

    public void setValueLinePart1Length(float f) { valueLinePart1Length = f; }

    public float getValueLinePart2Length() { return valueLinePart2Length; }

    public void setValueLinePart2Length(float f) { valueLinePart2Length = f; }

    public ValuePosition getXValuePosition() { return xValuePosition; }

    public void setXValuePosition(ValuePosition p) { xValuePosition = p; }

    public ValuePosition getYValuePosition() { return yValuePosition; }

    public void setYValuePosition(ValuePosition p) { yValuePosition = p; }
}
