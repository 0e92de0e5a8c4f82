/*
 * Shows one workspace (Instance) document. The heading depends on whether the document is new, and
 * a Basic informations section holds a name field bound to the document's title. When the form is
 * not editable, an open link is added. Its action hides the dialog and stores and saves the
 * workspace id as the selected one in the application settings. It then clears the workspace id on
 * every registered folder's query and only afterwards asks the activity to show the application.
 */
package sk.selsavo.framework.ui.screenforms;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Section;

/**
 * Workspace form: its name; in read mode the workspace can be opened.
 */
public class ScreenFormInstance extends ScreenForm {

    public ScreenFormInstance() {
        super(new Form(new Instance()));
    }

    @Override
    protected void defineContent() {
        // form.isNewDocument picks the heading; only an existing workspace gets its stored title
        // as the subtitle.
        if (form.isNewDocument()) {
            Expression txtTitle = new Expression();
            txtTitle.setEnglish("New workspace");
            txtTitle.setSlovak("Nová pracovná plocha");
            setTitle(txtTitle.getValue());
        } else {
            Expression txtTitle = new Expression();
            txtTitle.setEnglish("Workspace");
            txtTitle.setSlovak("Pracovná plocha");
            setTitle(txtTitle.getValue());
            setSubTitle(form.getDocument().title.getValue());
        }
        setPictureId(R.drawable.icon_instance);

        super.defineContent();

        Expression txtSection = new Expression();
        txtSection.setEnglish("Basic informations");
        txtSection.setSlovak("Základné informácie");
        Section section = new Section();
        section.setName(txtSection.getValue());
        form.addChildren(section);

        Expression txtLabelName = new Expression();
        txtLabelName.setEnglish("Name :");
        txtLabelName.setSlovak("Názov :");
        Expression txtHintName = new Expression();
        txtHintName.setEnglish("enter name of workspace");
        txtHintName.setSlovak("zadaj názov pracovnej plochy");
        // The field edits the document's title, the same value used as the subtitle of an existing
        // workspace.
        section.addChildren(new Field(form, form.getDocument().title, txtLabelName.getValue(), txtHintName.getValue()));

        // a stored workspace in read mode can be opened
        if (!form.isEditable()) {
            Expression txtOpen = new Expression();
            txtOpen.setEnglish("Open workspace");
            txtOpen.setSlovak("Otvoriť pracovnú plochu");
            Expression txtOpenDescription = new Expression();
            txtOpenDescription.setEnglish("work in this workspace...");
            txtOpenDescription.setSlovak("pracovať v tejto pracovnej ploche...");

            Link link = new Link();
            link.setTitle(txtOpen.getValue());
            link.setDescription(txtOpenDescription.getValue());
            link.setImageId(R.drawable.icon_instance);
            link.setAction(new Action() {
                @Override
                public void onExecute(android.view.View view) {
                    // The dialog is hidden before the settings change and the switch of screens.
                    Dialog.hide();
                    SettingApplication setting = ApplicationUniverozum.getSettingApplication();
                    // ScreenWelcome treats an empty selectedInstanceId as no workspace chosen, so
                    // after this save a later Continue goes straight to the application.
                    setting.selectedInstanceId.setValue(form.getDocument().id.getValue());
                    setting.save();
                    // a View keeps the workspace it first used on its folder's query
                    for (Folder folder : Folder.getFolders().values()) {
                        // Clearing runs after the new id is saved and before showApplication, so
                        // views shown afterwards do not find the previous workspace's id still
                        // set.
                        folder.getFolderQuery().setInstanceId(null);
                    }
                    ActivityUniverozum.getActivity().showApplication();
                }
            });
            // among the actions and below the form
            addAction(link);
            content.addChildren(link);
        }
    }
}
