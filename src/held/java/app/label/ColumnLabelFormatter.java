/*
 * Turns a 1-based index into letters, A to Z and then AA onward, like spreadsheet columns.
 */
package app.label;

/**
 * Format the index as a spreadsheet-like column reference.
 */
public final class ColumnLabelFormatter extends LabelRenderer {

    @Override
    public final String format(Object index) {
        int number = (int) index;
        String result = "";
        while (number > 0) {
            // A remainder of 0 stands for Z; 28 gives B, then 1 gives A, so "AB"; zero or less
            // gives "".
            int remainder = number % 26;
            if (remainder == 0) {
                remainder = 26;
            }
            number = (number - remainder) / 26;
            result = (char) (remainder + 64) + result;
        }
        return result;
    }
}
