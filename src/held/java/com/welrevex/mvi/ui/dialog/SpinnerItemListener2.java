package com.welrevex.mvi.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;

public final class SpinnerItemListener2 implements a3.d_2 {

    public final MaterialSpinner spinner;

    public final QueryConditionDialog dialog;

    public SpinnerItemListener2(MaterialSpinner materialSpinner, QueryConditionDialog queryConditionDialog) {
        this.spinner = materialSpinner;
        this.dialog = queryConditionDialog;
    }

    @Override
    public final void b(MaterialSpinner materialSpinner, int position, Object item) {
        final MaterialSpinner materialSpinner2 = this.spinner;
        final QueryConditionDialog queryConditionDialog = this.dialog;
        materialSpinner2.setSelectedIndex(position);
        if (position == 5) {
            MaterialSpinner orThrow = (MaterialSpinner) queryConditionDialog.surveySpinner.getValue();
            if (orThrow != null) {
                orThrow.setSelectedIndex(0);
            }
            View orThrow2 = (MaterialSpinner) queryConditionDialog.surveySpinner.getValue();
            if (orThrow2 != null) {
                orThrow2.setClickable(false);
            }
            View orThrow3 = (LinearLayout) queryConditionDialog.surveyLayout.getValue();
            if (orThrow3 != null) {
                // 8 is View.GONE, so the layout takes no space.
                orThrow3.setVisibility(8);
            }
            return;
        }
        // Any other position makes the survey spinner clickable again and shows its layout (0 is
        // View.VISIBLE), which undoes position 5.
        View orThrow4 = (MaterialSpinner) queryConditionDialog.surveySpinner.getValue();
        if (orThrow4 != null) {
            orThrow4.setClickable(true);
        }
        View orThrow5 = (LinearLayout) queryConditionDialog.surveyLayout.getValue();
        if (orThrow5 != null) {
            orThrow5.setVisibility(0);
        }
    }
}
