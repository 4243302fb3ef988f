package com.welrevex.mvi.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;

public final class SpinnerItemListener2 implements MaterialSpinner.OnItemSelectedListener<Object> {

    public final MaterialSpinner spinner;

    public final QueryConditionDialog dialog;

    public SpinnerItemListener2(MaterialSpinner materialSpinner, QueryConditionDialog queryConditionDialog) {
        this.spinner = materialSpinner;
        this.dialog = queryConditionDialog;
    }

    @Override
    public final void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {
        final MaterialSpinner materialSpinner2 = this.spinner;
        final QueryConditionDialog queryConditionDialog = this.dialog;
        materialSpinner2.setSelectedIndex(position);
        if (position == 5) {
            MaterialSpinner orThrow = queryConditionDialog.getSurveySpinner();
            if (orThrow != null) {
                orThrow.setSelectedIndex(0);
            }
            View orThrow2 = queryConditionDialog.getSurveySpinner();
            if (orThrow2 != null) {
                orThrow2.setClickable(false);
            }
            View orThrow3 = queryConditionDialog.getSurveyLayout();
            if (orThrow3 != null) {
                // GONE, so the layout takes no space.
                orThrow3.setVisibility(View.GONE);
            }
            return;
        }
        // Any other position makes the survey spinner clickable again and shows its layout, which
        // undoes position 5.
        View orThrow4 = queryConditionDialog.getSurveySpinner();
        if (orThrow4 != null) {
            orThrow4.setClickable(true);
        }
        View orThrow5 = queryConditionDialog.getSurveyLayout();
        if (orThrow5 != null) {
            orThrow5.setVisibility(View.VISIBLE);
        }
    }
}
