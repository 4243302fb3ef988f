/*
 * Holds the label strings for a pie chart entry formatter, set either from a list or from varargs
 * strings.
 */
package chart.pie;

import com.github.mikephil.charting.data.Entry;

import callback.ValueCallback;

import java.util.Arrays;
import java.util.List;

public final class LabelList extends EntryFormatter {
    public List labels;

    @Override
    public final Entry format(ValueCallback catValueCall) {
        if (getDataSetByIndex(catValueCall.getDataSetIndex()) == null) {
            catValueCall.getValue();
            throw null;
        }

        throw new ClassCastException();
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> list) {
        labels = list;
    }

    /**
     * Arrays.asList wraps the passed array, so this list is fixed-size and shares storage with
     * that array.
     */
    public void setLabels(String... strings) {
        labels = Arrays.asList(strings);
    }
}
