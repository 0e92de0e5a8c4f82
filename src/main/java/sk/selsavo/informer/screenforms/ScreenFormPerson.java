/*
 * Builds the screen form for a person contact, on top of ScreenFormContact. It sets the heading,
 * adds a section with four name fields and a company section, then calls addContactInfo from the
 * base class. The person's company is the document's parent id: while the form is editable a
 * picker writes the chosen company into parent, and otherwise a link opens the loaded company in
 * ScreenFormCompany.
 */
package sk.selsavo.informer.screenforms;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.LinkDocument;
import sk.selsavo.framework.ui.components.Picker;
import sk.selsavo.framework.ui.components.Section;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.documents.Company;
import sk.selsavo.informer.documents.Person;

/**
 * Obrazovkovy formular osoby.
 */
public class ScreenFormPerson extends ScreenFormContact {

    /**
     * Inicializuj jednoduchu instanciu.
     */
    public ScreenFormPerson() {
        // The form wraps a fresh Person document and is handed to ScreenFormContact.
        super(new Form(new Person()));
    }

    @Override
    protected void defineContent() {
        // A new person gets only a heading; an existing one also shows its title as the subtitle.
        if (form.isNewDocument()) {
            Expression title = new Expression();
            title.setEnglish("New person");
            title.setSlovak("Nová osoba");
            setTitle(title.getValue());
        } else {
            Expression title = new Expression();
            title.setEnglish("Person");
            title.setSlovak("Osoba");
            setTitle(title.getValue());
            setSubTitle(form.getDocument().title.getValue());
        }
        // The user picture is set in both branches, after the heading and before the base content
        // is defined.
        setPictureId(R.drawable.icon_user);
        super.defineContent();

        // sekcia zakladne info
        Expression sectionBasicInfoTitle = new Expression();
        sectionBasicInfoTitle.setEnglish("Basic informations");
        sectionBasicInfoTitle.setSlovak("Základné informácie");
        Section sectionBasicInfo = new Section();
        sectionBasicInfo.setName(sectionBasicInfoTitle.getValue());
        // The basic section is attached to the form before its fields are added.
        form.addChildren(sectionBasicInfo);

        // tituly pred menom
        Expression titlesBeforeTitle = new Expression();
        titlesBeforeTitle.setEnglish("Titles before name :");
        titlesBeforeTitle.setSlovak("Tituly pred menom :");
        Expression titlesBeforeHint = new Expression();
        titlesBeforeHint.setEnglish("enter titles before name");
        titlesBeforeHint.setSlovak("zadaj tituly pred menom");
        // The first field is bound to the Person-specific titlesBefore property, so the form's
        // document must be a Person.
        sectionBasicInfo.addChildren(new Field(form, ((Person) form.getDocument()).titlesBefore, titlesBeforeTitle.getValue(), titlesBeforeHint.getValue()));

        // meno 
        Expression firstNameTitle = new Expression();
        firstNameTitle.setEnglish("First name :");
        firstNameTitle.setSlovak("Meno :");
        Expression firstNameHint = new Expression();
        firstNameHint.setEnglish("enter first name");
        firstNameHint.setSlovak("zadaj meno");
        // First and last name are separate Person properties, each with its own field.
        sectionBasicInfo.addChildren(new Field(form, ((Person) form.getDocument()).firstName, firstNameTitle.getValue(), firstNameHint.getValue()));

        // priezvisko
        Expression lastNameTitle = new Expression();
        lastNameTitle.setEnglish("Last name :");
        lastNameTitle.setSlovak("Priezvisko :");
        Expression lastNameHint = new Expression();
        lastNameHint.setEnglish("enter last name");
        lastNameHint.setSlovak("zadaj priezvisko");
        sectionBasicInfo.addChildren(new Field(form, ((Person) form.getDocument()).lastName, lastNameTitle.getValue(), lastNameHint.getValue()));

        // tituly za menom
        Expression titlesAfterTitle = new Expression();
        titlesAfterTitle.setEnglish("Titles after name :");
        titlesAfterTitle.setSlovak("Tituly za menom :");
        Expression titlesAfterHint = new Expression();
        titlesAfterHint.setEnglish("enter after before name");
        titlesAfterHint.setSlovak("zadaj tituly za menom");
        // Titles after the name complete the four name fields, in the order they read in a full
        // name.
        sectionBasicInfo.addChildren(new Field(form, ((Person) form.getDocument()).titlesAfter, titlesAfterTitle.getValue(), titlesAfterHint.getValue()));

        // sekcia spolocnost
        Expression sectionCompanyTitle = new Expression();
        sectionCompanyTitle.setEnglish("Company");
        sectionCompanyTitle.setSlovak("Spoločnosť");
        Section sectionCompany = new Section();
        sectionCompany.setName(sectionCompanyTitle.getValue());
        // The company section is always added, even when nothing ends up inside it.
        form.addChildren(sectionCompany);

        // nacitaj firmu, ktoru ma osoba
        Company company = (Company) Document.load(form.getDocument().parent.getValue(), Company.class, true);
        
        // ak je formular v stave upravitelnosti
        if(form.isEditable()) {
        	// vypis picker s moznostou vybrat firmu kam patri
        	Picker pickerCompany = new Picker();
        	// The picker is bound to the parent property itself, so choosing a company changes the
        	// person's parent id, and that id is what the read-only view loads next time.
        	pickerCompany.setDocumentId(form.getDocument().parent);
        	pickerCompany.setImageId(R.drawable.icon_group);
        	// The picker is pointed at the companies folder, so its choices come from there.
        	pickerCompany.setFolder(ApplicationInformer.FOLDER_CONTACTS_COMPANIES);
        	sectionCompany.addChildren(pickerCompany);        	
        } 
        // ak nie je editovatelne a firma skutocne existuje
        else if(company != null) {
        	// vypis tlacitko na zobrazenie informacii o firme
        	LinkDocument linkCompany = new LinkDocument();
        	// This branch runs only in read-only mode with a company found for the parent id; in
        	// read-only mode with no company, the company section stays empty.
        	linkCompany.setDocument(company);
        	// Opening the link shows the company in ScreenFormCompany.
        	linkCompany.setFormClass(null,ScreenFormCompany.class);
        	linkCompany.setImageId(R.drawable.icon_group);
        	sectionCompany.addChildren(linkCompany);        	
        }

        // doplni formular kontaktnymi informaciami
        addContactInfo();
    }
}
