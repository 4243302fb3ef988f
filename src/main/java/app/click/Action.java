package app.click;

/**
 * A retry of a page state: what its retry button runs.
 */
public interface Action {
    void onAction();
}
