/*
 * Declares the getters and setters a chart data set exposes for its look: value text color, size,
 * typeface and formatter, icons and their offset, highlight color and line width, legend form,
 * fill, line width, colors, visibility, label and the Y axis it depends on. Value-line lengths and
 * slice space belong to it as well, so pie data sets share the same contract.
 */
package app.chart;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;

import app.formatter.ValueFormatter;

import java.util.List;

import app.fill.Fill;

import app.point.Offset;

/**
 * Data set config
 */
public interface DataSetConfig {
	void setDrawValues(boolean enabled);

	int getValueTextColor();

	Offset getIconsOffset();

	int getHighlightColor();

	void setLabel(String label);

	void setHighlightEnabled(boolean enabled);

	void setAxisDependency(YAxis.AxisDependency dependency);

	float getFormSize();

	float getFormLineWidth();

	DashPathEffect getFormLineDashEffect();

	Legend.LegendForm getForm();

	void setValueTypeface(Typeface tf);

	void setValueFormatter(ValueFormatter f);

	int getFillColor();

	String getLabel();

	float getValueTextSize();

	Fill getFill();

	void setColor(int color);

	float getLineWidth();

	ValueFormatter getValueFormatter();

	float getValueLinePart1Length();

	float getValueLinePart2Length();

	void setDrawIcons(boolean enabled);

	Typeface getValueTypeface();

	void setVisible(boolean visible);

	void setSliceSpace(float spaceDp);

	List<Integer> getColors();

	void setIconsOffset(Offset offset);

	void setColors(List<Integer> colors);

	List<Fill> getFillEntries();

	float getHighlightLineWidth();

	YAxis.AxisDependency getAxisDependency();
}
