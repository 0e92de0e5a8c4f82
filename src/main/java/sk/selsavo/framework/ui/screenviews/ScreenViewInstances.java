/*
 * Workspace list screen built on ScreenView. defineContent sets the headings and gives the
 * inherited view field a new View on ApplicationUniverozum.FOLDER_INSTANCES, with
 * ScreenFormInstance as its form class. It lets the superclass build the list and then adds an
 * action for creating a workspace.
 */
package sk.selsavo.framework.ui.screenviews;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenView;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.framework.ui.screenforms.ScreenFormInstance;

/**
 * List of the user's workspaces (own and shared); a tap opens one in ScreenFormInstance.
 */
public class ScreenViewInstances extends ScreenView {

    @Override
    protected void defineContent() {
        Expression titleExpression = new Expression();
        titleExpression.setEnglish("Workspaces");
        titleExpression.setSlovak("Pracovné plochy");
        setTitle(titleExpression.getValue());

        Expression subTitleExpression = new Expression();
        subTitleExpression.setEnglish("choose a workspace...");
        subTitleExpression.setSlovak("vyber pracovnú plochu...");
        setSubTitle(subTitleExpression.getValue());
        setPictureId(R.drawable.icon_instance);

        // folder and form class before super.defineContent()
        view = new View();
        view.setFolder(ApplicationUniverozum.FOLDER_INSTANCES);
        // Tapping an entry opens ScreenFormInstance, whose open link makes that workspace the
        // selected one.
        view.setFormClass(ScreenFormInstance.class);
        super.defineContent();

        Expression documentNameExpression = new Expression();
        documentNameExpression.setEnglish("Workspace");
        documentNameExpression.setSlovak("Pracovná plocha");

        Expression documentDescriptionExpression = new Expression();
        documentDescriptionExpression.setEnglish("add new workspace...");
        documentDescriptionExpression.setSlovak("pridať novú pracovnú plochu...");

        // The two values are the new-document action's name and description; the action is added
        // after the superclass has built the list.
        addNewDocumentAction(documentNameExpression.getValue(), documentDescriptionExpression.getValue());
    }
}
