package app.label;

import app.format.CellFormat;

/**
 * label formatter
 */
public interface LabelFormatter extends CellFormat {}
