package sk.selsavo.framework.ui.dialogs;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Picker;
import sk.selsavo.framework.ui.components.Text;

/**
 * Lists the documents of a folder in the current workspace; a tap picks one for a Picker.
 */
public class DialogPicker extends Dialog {

    private Folder folder;
    private Picker picker;
    private PropertyText documentId;
    private PropertyText ignoreDocumentId;

    /**
     * @param folder folder to pick from
     * @param picker picker shown the picked document
     * @param documentId gets the picked document's id
     * @param ignoreDocumentId id left out of the list, may be null
     */
    public DialogPicker(Folder folder, Picker picker, PropertyText documentId, PropertyText ignoreDocumentId) {
        super();
        this.folder = folder;
        this.picker = picker;
        this.documentId = documentId;
        this.ignoreDocumentId = ignoreDocumentId;
    }

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Select");
        title.setSlovak("Vybrať");
        setTitle(title.getValue());
        super.defineContent();

        // A copy with its own query, so the folder's shared query stays as its views left it.
        // -1: loaded at once, without messages to a view.
        Folder documents = folder.getFolder();
        documents.getFolderQuery().setInstanceId(Instance.getCurrentInstanceId());
        documents.loadDocuments(-1);

        // documents
        int shown = 0;
        for (final Document document : documents.getDocuments()) {
            if (ignoreDocumentId != null && document.id.getValue().equals(ignoreDocumentId.getValue())) continue;
            Link link = new Link();
            link.setTitle(document.title.getValue());
            link.setDescription(document.description.getValue());
            link.setImageId(picker.getImageId());
            link.setAction(new Action() {
                @Override
                public void onExecute(android.view.View view) {
                    documentId.setValue(document.id.getValue());
                    picker.setDocumentId(documentId);
                    Dialog.hide();
                }
            });
            content.addChildren(link);
            shown++;
        }

        // nothing to pick
        if (shown == 0) {
            Expression empty = new Expression();
            empty.setEnglish("For current selection there are no documents...");
            empty.setSlovak("Pre daný výber neexistujú žiadne dokumenty...");
            Text text = new Text();
            text.setText(empty.getValue());
            content.addChildren(text);
        }
    }
}
