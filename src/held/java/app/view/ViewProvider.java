/*
 * Supplies a View, marked non-null, on top of the ViewBase contract.
 */
package app.view;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewProvider extends ViewBase {
	@NotNull
	View getView();
}
