/*
 * A Link that lets the user choose a document from a folder through a picker dialog. setDocumentId
 * labels the row from the currently chosen id. setFolder installs a tap action that opens
 * DialogPicker with the folder, this link, the chosen-id property and the id to leave out.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.dialogs.DialogPicker;

public class Picker extends Link {

    private PropertyText ignoreDocumentId;
    private PropertyText documentId;
    private Folder folder;

    public void setDocumentId(PropertyText documentId) {
        this.documentId = documentId;
        // An empty id and an id whose document cannot be loaded both fall back to the same
        // bilingual "Select" placeholder.
        if (documentId.getValue().equals("")) {
            Expression title = new Expression();
            title.setEnglish("Select");
            title.setSlovak("Vybrať");
            Expression description = new Expression();
            description.setEnglish("selecting document...");
            description.setSlovak("výber dokumentu...");
            setTitle(title.getValue());
            setDescription(description.getValue());
        } else {
            Document document = Document.load(documentId.getValue(), Document.class, true);
            if (document != null) {
                setTitle(document.title.getValue());
                setDescription(document.description.getValue());
            } else {
                Expression title = new Expression();
                title.setEnglish("Select");
                title.setSlovak("Vybrať");
                Expression description = new Expression();
                description.setEnglish("selecting document...");
                description.setSlovak("výber dokumentu...");
                setTitle(title.getValue());
                setDescription(description.getValue());
            }
        }
    }

    public void setIgnoreDocumentId(PropertyText ignoreDocumentId) {
        this.ignoreDocumentId = ignoreDocumentId;
    }


    public void setFolder(Folder folder) {
        this.folder = folder;
        setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                try {
                    // documentId and ignoreDocumentId are read at tap time, so setter calls made
                    // after setFolder still reach the dialog. An exception from building or
                    // showing the dialog is only printed.
                    new DialogPicker(Picker.this.folder, Picker.this, documentId, ignoreDocumentId).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public Folder getFolder() {
        return folder;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        return super.getView(parent);
    }

}
