package app.label;

/**
 * Format the index as a number.
 */
public final class NumberLabelFormatter extends LabelRenderer {

    @Override
    public final String format(Object index) {
        // The index must be an Integer; a null index prints as "null".
        return String.valueOf((Integer) index);
    }
}
