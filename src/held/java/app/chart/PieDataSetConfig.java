/*
 * Narrows the data-set contract to pie charts by re-declaring each inherited method and adding the
 * ones only pie slices use. These are slice space, selection shift, hole radius and shift ratio,
 * plus the value-line color, stroke width and variable length, and the X and Y label positions
 * taken from PieDataSet. Implementations satisfy both interfaces through the same methods.
 */
package app.chart;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;

import app.formatter.ValueFormatter;

import java.util.List;

import app.fill.Fill;

import app.point.Offset;

/**
 * @see PieDataSet
 */
public interface PieDataSetConfig extends DataSetConfig {
	@Override
	void setDrawValues(boolean enabled);

	@Override
	int getValueTextColor();

	@Override
	Offset getIconsOffset();

	@Override
	int getHighlightColor();

	@Override
	void setLabel(String label);

	/**
	 * Pie-only getters start here; setSliceSpace stays in the parent contract, so this getter is
	 * its counterpart.
	 */
	float getSliceSpace();

	int getValueLineColor();

	float getSelectionShift();

	float getValueLineVariableLength();

	PieDataSet.ValuePosition getXValuePosition();

	PieDataSet.ValuePosition getYValuePosition();

	float getValueLineStrokeWidth();

	float getHoleRadius();

	float getShiftRatio();

	@Override
	void setHighlightEnabled(boolean enabled);

	@Override
	void setAxisDependency(YAxis.AxisDependency dependency);

	@Override
	float getFormSize();

	@Override
	float getFormLineWidth();

	@Override
	DashPathEffect getFormLineDashEffect();

	@Override
	Legend.LegendForm getForm();

	@Override
	void setValueTypeface(Typeface tf);

	@Override
	void setValueFormatter(ValueFormatter f);

	@Override
	int getFillColor();

	@Override
	String getLabel();

	@Override
	float getValueTextSize();

	@Override
	Fill getFill();

	@Override
	void setColor(int color);

	@Override
	float getLineWidth();

	@Override
	ValueFormatter getValueFormatter();

	@Override
	float getValueLinePart1Length();

	@Override
	float getValueLinePart2Length();

	@Override
	void setDrawIcons(boolean enabled);

	@Override
	Typeface getValueTypeface();

	@Override
	void setVisible(boolean visible);

	@Override
	void setSliceSpace(float spaceDp);

	/**
	 * The raw List return and parameter types have the same erasure as the parent's List<Integer>
	 * and List<Fill>, so these still override, and callers here get unchecked lists.
	 */
	@Override
	List getColors();

	@Override
	void setIconsOffset(Offset offsetDp);

	@Override
	void setColors(List colors);

	@Override
	List getFillEntries();

	@Override
	float getHighlightLineWidth();

	@Override
	YAxis.AxisDependency getAxisDependency();
}
