/*
 * Builds a confirmation dialog with a question and two links. "Yes" deletes the document of the
 * form on the current screen, replicates it and leaves the screen. "No" only closes the dialog, so
 * the document is kept.
 */
package sk.selsavo.framework.ui.dialogs;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Text;

/**
 * Asks before the document of the current form screen is deleted.
 */
public class DialogConfirmDelete extends Dialog {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Delete");
        title.setSlovak("Odstrániť");
        setTitle(title.getValue());
        super.defineContent();

        // question
        Expression question = new Expression();
        question.setEnglish("Do you really want to delete this document?");
        question.setSlovak("Naozaj chceš odstrániť tento dokument?");
        Text text = new Text();
        text.setText(question.getValue());
        content.addChildren(text);

        // yes
        Expression yesTitle = new Expression();
        yesTitle.setEnglish("Yes");
        yesTitle.setSlovak("Áno");
        Expression yesDescription = new Expression();
        yesDescription.setEnglish("delete document...");
        yesDescription.setSlovak("odstrániť dokument...");
        // The yes link carries the delete icon and the action below.
        Link yes = new Link();
        yes.setTitle(yesTitle.getValue());
        yes.setDescription(yesDescription.getValue());
        yes.setImageId(R.drawable.icon_delete);
        yes.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // The dialog is hidden first, before the current screen is read and left.
                Dialog.hide();
                // deleted like a save: marked, stored and replicated
                Document document = ((ScreenForm) Screen.getCurrentScreen()).getForm().getDocument();
                document.delete(true);
                ActivityUniverozum.getActivity().processReplication(document);
                // the form is gone, so leave it without asking
                Screen.goBack(false);
            }
        });
        content.addChildren(yes);

        // no
        Expression noTitle = new Expression();
        noTitle.setEnglish("No");
        noTitle.setSlovak("Nie");
        Expression noDescription = new Expression();
        noDescription.setEnglish("keep document...");
        noDescription.setSlovak("ponechať dokument...");
        Link no = new Link();
        no.setTitle(noTitle.getValue());
        no.setDescription(noDescription.getValue());
        // The no link only hides the dialog: the document and the form stay as they were.
        no.setImageId(R.drawable.icon_back);
        no.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                Dialog.hide();
            }
        });
        content.addChildren(no);
    }
}
