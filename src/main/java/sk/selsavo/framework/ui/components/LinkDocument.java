/*
 * Shows a Document as a link row and opens a form for it when tapped. setDocument copies the
 * title, the description and, if showValue is set, the value into the row. setFormClass installs
 * the tap action, which reads the document field only when it runs. setShowValue therefore has an
 * effect only if it is called before setDocument.
 */
package sk.selsavo.framework.ui.components;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.ScreenView;

public class LinkDocument extends Link {

    private Document document;
    private Class<?> formClass;
    private boolean showValue = true;

    public LinkDocument() {
        super();
    }

    public void setFormClass(final ScreenView screenView, Class<?> formClass) {
        this.formClass = formClass;
        setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                try {
                    if (screenView != null) {
                        screenView.lastDocumentId = document.id.getValue();
                    }

                    // The form is built through the class's no-argument constructor. Any failure,
                    // including a class that is not a ScreenForm, is only printed.
                    ScreenForm screenForm = (ScreenForm) LinkDocument.this.formClass.newInstance();
                    screenForm.getForm().setDocument(document);
                    screenForm.showAndRemember();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDocument(Document document) {
        this.document = document;
        setTitle(document.title.getValue());
        setDescription(document.description.getValue());
        if (showValue)
            setValue(document.value.getValue());
    }

    public void setShowValue(boolean value) {
        this.showValue = value;
    }
}
