package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.ui.Component;

/**
 * Form over one document. Its children (sections with fields, texts, views) are drawn one below
 * the other; an editable form lets its fields change the document, and save stores it.
 */
public class Form extends HasChildren {

    private Document document;
    private boolean editable;

    public Form(Document document) {
        super();
        this.document = document;
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        super.getView(parent);
        // children
        for (Component child : children) {
            child.getView((ViewGroup) view);
        }
        return view;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * A document without an id was never saved.
     */
    public boolean isNewDocument() {
        return document.id.getValue() == null;
    }

    /**
     * Reads a saved document again from the store, so the form shows what is stored. A new
     * document, or one the store no longer holds, stays as it is.
     */
    public void reload() {
        if (isNewDocument()) return;
        Document stored = Document.load(document.id.getValue(), document.getClass(), true);
        if (stored != null) document = stored;
    }

    /**
     * Hook run after the fields are stored and before the document is saved.
     */
    public void beforeSave() {
    }

    /**
     * Stores the fields into the document, saves it in the current workspace and replicates its
     * folder.
     */
    public void save() {
        // fields
        for (Component child : children) {
            if (child instanceof Section) ((Section) child).save();
        }
        beforeSave();
        // workspace
        if (document.instance.getValue() == null || document.instance.getValue().equals("")) {
            document.instance.setValue(Instance.getCurrentInstanceId());
        }
        // store and replicate
        document.save(true);
        ActivityUniverozum.getActivity().processReplication(document);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_form;
    }
}
