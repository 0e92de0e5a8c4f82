package sk.selsavo.framework.ui;

/**
 * Something to do when a component is tapped. Components take it as an anonymous class.
 */
public interface Action {

    /**
     * Runs the action.
     *
     * @param view the tapped view
     */
    void onExecute(android.view.View view);
}
