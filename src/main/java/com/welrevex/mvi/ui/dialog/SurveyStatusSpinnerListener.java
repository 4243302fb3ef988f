/*
 * On a choice in the status spinner it first sets that index on the spinner, then switches the
 * dialog's survey controls. Position 5 resets the survey spinner to its first entry, makes it
 * unclickable and hides the survey layout. Any other position makes it clickable and shows the
 * layout again, but the reset selection stays.
 */
package com.welrevex.mvi.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;

public final class SurveyStatusSpinnerListener implements MaterialSpinner.OnItemSelectedListener<Object> {

    public final MaterialSpinner spinner;

    public final QueryConditionDialog dialog;

    public SurveyStatusSpinnerListener(MaterialSpinner spinner, QueryConditionDialog dialog) {
        this.spinner = spinner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {
        this.spinner.setSelectedIndex(position);
        if (position == 5) {
            MaterialSpinner surveySpinner = this.dialog.getSurveySpinner();
            if (surveySpinner != null) {
                // The reset comes before the survey controls are disabled, so the hidden spinner
                // keeps no earlier choice.
                surveySpinner.setSelectedIndex(0);
            }
            View spinnerView = this.dialog.getSurveySpinner();
            if (spinnerView != null) {
                spinnerView.setClickable(false);
            }
            View surveyLayout = this.dialog.getSurveyLayout();
            if (surveyLayout != null) {
                // GONE, so the layout takes no space.
                surveyLayout.setVisibility(View.GONE);
            }
            return;
        }
        // Any other position makes the survey spinner clickable again and shows its layout, which
        // undoes position 5.
        View surveySpinner = this.dialog.getSurveySpinner();
        if (surveySpinner != null) {
            surveySpinner.setClickable(true);
        }
        View surveyLayout = this.dialog.getSurveyLayout();
        if (surveyLayout != null) {
            surveyLayout.setVisibility(View.VISIBLE);
        }
    }
}
