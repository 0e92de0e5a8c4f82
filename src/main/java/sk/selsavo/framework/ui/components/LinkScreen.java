/*
 * A Link that opens a screen when tapped. setScreenClass stores the class and installs an action
 * that creates a new instance of it on every tap and shows it.
 */
package sk.selsavo.framework.ui.components;

import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Screen;

public class LinkScreen extends Link {

    private Class<?> screenClass;

    public LinkScreen() {
        super();
    }

    public void setScreenClass(Class<?> screenClass) {
        this.screenClass = screenClass;
        setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // Failures, such as a class that is not a Screen, are only printed.
                try {
                    ((Screen) LinkScreen.this.screenClass.newInstance()).showAndRemember();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Class<?> getScreenClass() {
        return screenClass;
    }
}
