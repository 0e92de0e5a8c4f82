/*
 * Builds the screen form for one stored password entry, with a title, location, login, password
 * and note field in a single section. When an existing entry opens, defineContent decrypts login,
 * password and note in place on the form's document before the fields are bound to those same
 * properties, and reports any field it could not decrypt. On save, the anonymous Form's beforeSave
 * reloads the stored entry by id and encrypts only the fields whose text now differs from what is
 * stored. Both steps read and rewrite the form's document, so decryption on open must happen
 * before saving for unchanged fields to round-trip.
 */
package sk.selsavo.informer.screenforms;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.helpers.AES;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Section;
import sk.selsavo.informer.R;
import sk.selsavo.informer.documents.Password;

/**
 * Obrazovkovy formular hesla.
 */
public class ScreenFormPassword extends ScreenForm {

    /**
     * Inicializuj jednoduchu instanciu.
     */
    public ScreenFormPassword() {
        // The anonymous Form subclass hooks beforeSave, so encryption runs as part of every save
        // through this form.
        super(new Form(new Password()) {

            @Override
            public void beforeSave() {
                // The base form's pre-save steps run first, before the three properties are
                // rewritten with ciphertext.
                super.beforeSave();
                // A field still holding its stored text could not be decrypted when the form
                // opened, so it is kept as stored rather than encrypted a second time.
                Password stored = (Password) Document.load(getDocument().id.getValue(), Password.class, true);
                // The stored copy is loaded fresh by the document's id and is the reference for
                // all three comparisons below; it is null for a new entry, so every field gets
                // encrypted.
                try {
                    // Example: an opened entry whose login decrypted to "alice" no longer equals
                    // the stored ciphertext, so it is encrypted again; a login that failed to
                    // decrypt still equals the stored text and is left alone.
                    if (stored == null || !((Password) getDocument()).login.getValue().equals(stored.login.getValue()))
                        ((Password) getDocument()).login.setValue(AES.encrypt(((Password) getDocument()).login.getValue()));
                } catch (Exception e) {
                    // The exception is only printed and the save continues, so if encryption
                    // throws, this property keeps whatever text it held at that moment.
                    e.printStackTrace();
                }
                try {
                    // Same rule as for login, applied to the password property against the stored
                    // password.
                    if (stored == null || !((Password) getDocument()).password.getValue().equals(stored.password.getValue()))
                        ((Password) getDocument()).password.setValue(AES.encrypt(((Password) getDocument()).password.getValue()));
                } catch (Exception e) {
                    // As with login, a failure here does not stop the note from being processed.
                    e.printStackTrace();
                }
                try {
                    // Same rule again for the note; each of the three fields is decided on its
                    // own, so one may be encrypted while another is kept as stored.
                    if (stored == null || !((Password) getDocument()).note.getValue().equals(stored.note.getValue()))
                        ((Password) getDocument()).note.setValue(AES.encrypt(((Password) getDocument()).note.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void defineContent() {
        // A new entry has nothing stored yet, so only the heading is set and no decryption is
        // attempted; the picture and subtitle are set only for an existing entry.
        if (form.isNewDocument()) {
            Expression title = new Expression();
            title.setEnglish("New password");
            title.setSlovak("Nové heslo");
            setTitle(title.getValue());
            super.defineContent();
        } else {
            Expression title = new Expression();
            title.setEnglish("Password");
            title.setSlovak("Heslo");
            setTitle(title.getValue());
            // The subtitle shows the entry's name, which is stored and displayed as is, without
            // encryption.
            setSubTitle(form.getDocument().title.getValue());
            setPictureId(R.drawable.icon_lock);
            super.defineContent();

            // Decryption runs after super.defineContent() but before the login, password and note
            // Fields are built below, so those fields are bound while holding the decrypted text.
            // A field that cannot be decrypted keeps its stored text, and the user is told.
            boolean undecrypted = false;
            try {
                // Decrypted text is written back into the same document property, and any NUL
                // characters are removed from it before a field shows it.
                Logger.log("Descrypting login...");
                ((Password) form.getDocument()).login.setValue(AES.decrypt(((Password) form.getDocument()).login.getValue()));
                ((Password) form.getDocument()).login.setValue(((Password) form.getDocument()).login.getValue().replace("\0", ""));
            } catch (Exception e) {
                e.printStackTrace();
                // The flag only records the failure; the remaining fields are still attempted,
                // because each has its own try block.
                undecrypted = true;
            }

            try {
                Logger.log("Descrypting password...");
                ((Password) form.getDocument()).password.setValue(AES.decrypt(((Password) form.getDocument()).password.getValue()));
                ((Password) form.getDocument()).password.setValue(((Password) form.getDocument()).password.getValue().replace("\0", ""));
            } catch (Exception e) {
                e.printStackTrace();
                undecrypted = true;
            }

            try {
                Logger.log("Descrypting note...");
                ((Password) form.getDocument()).note.setValue(AES.decrypt(((Password) form.getDocument()).note.getValue()));
                ((Password) form.getDocument()).note.setValue(((Password) form.getDocument()).note.getValue().replace("\0", ""));
            } catch (Exception e) {
                e.printStackTrace();
                undecrypted = true;
            }
            // One message covers any number of failed fields, from one to all three.
            if (undecrypted) {
                Expression error = new Expression();
                error.setEnglish("Some data of this password could not be decrypted, so they are shown as stored...");
                error.setSlovak("Niektoré údaje tohto hesla sa nepodarilo dešifrovať, preto sú zobrazené tak, ako sú uložené...");
                // The error goes through ActivityUniverozum's handler as an ACTION_SHOW_ERROR
                // message, with the localized text as its payload.
                ActivityUniverozum.sendHandlerMessage(ActivityUniverozum.ACTION_SHOW_ERROR, -1, error.getValue());
            }
        }

        // sekcia zakladne info
        Expression sectionBasicInfoTitle = new Expression();
        sectionBasicInfoTitle.setEnglish("Basic informations");
        sectionBasicInfoTitle.setSlovak("Základné informácie");

        // Every field of this form goes into this one section.
        Section sectionBasicInfo = new Section();
        sectionBasicInfo.setName(sectionBasicInfoTitle.getValue());

        // The section is attached to the form before its fields are added.
        form.addChildren(sectionBasicInfo);

        // meno hesla
        Expression titleLabel = new Expression();
        titleLabel.setEnglish("Name of password :");
        titleLabel.setSlovak("Názov hesla :");
        Expression titleHint = new Expression();
        titleHint.setEnglish("enter name of password");
        titleHint.setSlovak("zadaj názov hesla");
        // The name field is bound directly to the document's title property.
        sectionBasicInfo.addChildren(new Field(form, form.getDocument().title, titleLabel.getValue(), titleHint.getValue()));

        // umiestnenie
        Expression locationLabel = new Expression();
        locationLabel.setEnglish("Location of password (url) :");
        locationLabel.setSlovak("Umiestnenie hesla (url) :");
        Expression locationHint = new Expression();
        locationHint.setEnglish("enter location of password");
        locationHint.setSlovak("zadaj umiestnenie hesla");
        // The location is kept in the document's description property; there is no separate
        // location property.
        Field locationField = new Field(form, form.getDocument().description, locationLabel.getValue(), locationHint.getValue());
        locationField.setType(4);
        sectionBasicInfo.addChildren(locationField);

        // login
        Expression loginLabel = new Expression();
        loginLabel.setEnglish("Login :");
        loginLabel.setSlovak("Login :");
        Expression loginHint = new Expression();
        loginHint.setEnglish("enter login");
        loginHint.setSlovak("zadaj login");
        // The field edits the same login property that was decrypted above, which is why
        // beforeSave compares it against a freshly loaded copy rather than against this document.
        sectionBasicInfo.addChildren(new Field(form, ((Password) form.getDocument()).login, loginLabel.getValue(), loginHint.getValue()));

        // heslo
        Expression passwordLabel = new Expression();
        passwordLabel.setEnglish("Password :");
        passwordLabel.setSlovak("Heslo :");
        Expression passwordHint = new Expression();
        passwordHint.setEnglish("enter password");
        passwordHint.setSlovak("zadaj heslo");
        // Bound to the decrypted password property; what the user types here is encrypted by
        // beforeSave when it differs from the stored value.
        sectionBasicInfo.addChildren(new Field(form, ((Password) form.getDocument()).password, passwordLabel.getValue(), passwordHint.getValue()));

        // poznamka
        Expression noteLabel = new Expression();
        noteLabel.setEnglish("Note :");
        noteLabel.setSlovak("Poznámka :");
        Expression noteHint = new Expression();
        noteHint.setEnglish("enter note");
        noteHint.setSlovak("zadaj poznámku");
        // Bound to the decrypted note property and handled on save the same way as login and
        // password.
        sectionBasicInfo.addChildren(new Field(form, ((Password) form.getDocument()).note, noteLabel.getValue(), noteHint.getValue()));
    }
}
