/*
 * Abstract base for contact edit screens. It passes its Form to ScreenForm and offers
 * addContactInfo, which appends the shared contact sections to that form. Subclasses call it from
 * defineContent at the point where those sections should appear; ScreenFormCompany calls it after
 * its basic section. Each field is bound to a property inherited from Contact, with its label and
 * hint taken from English and Slovak Expressions.
 */
package sk.selsavo.informer.screenforms;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.ScreenForm;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Section;
import sk.selsavo.informer.documents.Contact;

public abstract class ScreenFormContact extends ScreenForm {

  public ScreenFormContact(Form form) {
    super(form);
  }

  /**
   * Precondition: the form's document must be a Contact, or the cast throws ClassCastException.
   * Three sections are appended in a fixed order (Address, Contact informations, Other), and each
   * holds Fields that read and write the matching Contact property through the form.
   */
  protected void addContactInfo() {
    Contact contact = (Contact) form.getDocument();

    Expression txtAddress = new Expression();
    txtAddress.setEnglish("Address");
    txtAddress.setSlovak("Adresa");
    // The Address section holds street, postal code, city and country, all added without a type
    // being set.
    Section section2 = new Section();
    section2.setName(txtAddress.getValue());
    form.addChildren(section2);

    Expression txtLabelStreet = new Expression();
    txtLabelStreet.setEnglish("Street and number :");
    txtLabelStreet.setSlovak("Ulica a číslo :");

    Expression txtHintStreet = new Expression();
    txtHintStreet.setEnglish("enter street and number");
    txtHintStreet.setSlovak("zadaj ulicu a číslo");
    // Each Field takes the form, the Contact property it is bound to, the label and the hint, in
    // that order.
    section2.addChildren(new Field(form, contact.street, txtLabelStreet.getValue(), txtHintStreet.getValue()));

    Expression txtLabelZip = new Expression();
    txtLabelZip.setEnglish("Postal code :");
    txtLabelZip.setSlovak("PSČ :");

    Expression txtHintZip = new Expression();
    txtHintZip.setEnglish("enter postal code");
    txtHintZip.setSlovak("zadaj PSČ");
    section2.addChildren(new Field(form, contact.zip, txtLabelZip.getValue(), txtHintZip.getValue()));

    Expression txtLabelCity = new Expression();
    txtLabelCity.setEnglish("City :");
    txtLabelCity.setSlovak("Mesto :");

    Expression txtHintCity = new Expression();
    txtHintCity.setEnglish("enter city");
    txtHintCity.setSlovak("zadaj mesto");
    section2.addChildren(new Field(form, contact.city, txtLabelCity.getValue(), txtHintCity.getValue()));

    Expression txtLabelCountry = new Expression();
    txtLabelCountry.setEnglish("Country :");
    txtLabelCountry.setSlovak("Krajina :");

    Expression txtHintCountry = new Expression();
    txtHintCountry.setEnglish("enter country");
    txtHintCountry.setSlovak("zadaj krajinu");
    section2.addChildren(new Field(form, contact.country, txtLabelCountry.getValue(), txtHintCountry.getValue()));

    Expression txtContactInfo = new Expression();
    txtContactInfo.setEnglish("Contact informations");
    txtContactInfo.setSlovak("Kontaktné informácie");
    // The Contact informations section holds three phone fields with type 2, three email fields
    // with type 1 and a web field with type 4, the same type ScreenFormBookmark uses for its url
    // field.
    Section section3 = new Section();
    section3.setName(txtContactInfo.getValue());
    form.addChildren(section3);

    Expression txtLabelPhone1 = new Expression();
    txtLabelPhone1.setEnglish("Telephone number 1 :");
    txtLabelPhone1.setSlovak("Telefónne číslo 1 :");

    Expression txtHintPhone1 = new Expression();
    txtHintPhone1.setEnglish("enter telephone number 1");
    txtHintPhone1.setSlovak("zadaj telefónne číslo 1");
    // Typed fields are held in a variable so setType can be called before the field is added;
    // untyped fields are added directly.
    Field field1 = new Field(form, contact.phoneNumber1, txtLabelPhone1.getValue(), txtHintPhone1.getValue());
    field1.setType(2);
    section3.addChildren(field1);

    Expression txtLabelPhone2 = new Expression();
    txtLabelPhone2.setEnglish("Telephone number 2 :");
    txtLabelPhone2.setSlovak("Telefónne číslo 2 :");

    Expression txtHintPhone2 = new Expression();
    txtHintPhone2.setEnglish("enter telephone number 2");
    txtHintPhone2.setSlovak("zadaj telefónne číslo 2");
    Field field2 = new Field(form, contact.phoneNumber2, txtLabelPhone2.getValue(), txtHintPhone2.getValue());
    field2.setType(2);
    section3.addChildren(field2);

    Expression txtLabelPhone3 = new Expression();
    txtLabelPhone3.setEnglish("Telephone number 3 :");
    txtLabelPhone3.setSlovak("Telefónne číslo 3 :");

    Expression txtHintPhone3 = new Expression();
    txtHintPhone3.setEnglish("enter telephone number 3");
    txtHintPhone3.setSlovak("zadaj telefónne číslo 3");
    Field field3 = new Field(form, contact.phoneNumber3, txtLabelPhone3.getValue(), txtHintPhone3.getValue());
    field3.setType(2);
    section3.addChildren(field3);

    Expression txtLabelEmail1 = new Expression();
    txtLabelEmail1.setEnglish("Email 1 :");
    txtLabelEmail1.setSlovak("Email 1 :");

    Expression txtHintEmail1 = new Expression();
    txtHintEmail1.setEnglish("enter email 1");
    txtHintEmail1.setSlovak("zadaj email 1");
    Field field4 = new Field(form, contact.email1, txtLabelEmail1.getValue(), txtHintEmail1.getValue());
    field4.setType(1);
    section3.addChildren(field4);

    Expression txtLabelEmail2 = new Expression();
    txtLabelEmail2.setEnglish("Email 2 :");
    txtLabelEmail2.setSlovak("Email 2 :");

    Expression txtHintEmail2 = new Expression();
    txtHintEmail2.setEnglish("enter email 2");
    txtHintEmail2.setSlovak("zadaj email 2");
    Field field5 = new Field(form, contact.email2, txtLabelEmail2.getValue(), txtHintEmail2.getValue());
    field5.setType(1);
    section3.addChildren(field5);

    Expression txtLabelEmail3 = new Expression();
    txtLabelEmail3.setEnglish("Email 3 :");
    txtLabelEmail3.setSlovak("Email 3 :");

    Expression txtHintEmail3 = new Expression();
    txtHintEmail3.setEnglish("enter email 3");
    txtHintEmail3.setSlovak("zadaj email 3");
    Field field6 = new Field(form, contact.email3, txtLabelEmail3.getValue(), txtHintEmail3.getValue());
    field6.setType(1);
    section3.addChildren(field6);

    Expression txtLabelWeb = new Expression();
    txtLabelWeb.setEnglish("Web :");
    txtLabelWeb.setSlovak("Web :");

    Expression txtHintWeb = new Expression();
    txtHintWeb.setEnglish("enter web");
    txtHintWeb.setSlovak("zadaj web");
    Field field8 = new Field(form, contact.web, txtLabelWeb.getValue(), txtHintWeb.getValue());
    field8.setType(4);
    section3.addChildren(field8);

    Expression txtOther = new Expression();
    txtOther.setEnglish("Other");
    txtOther.setSlovak("Ďalšie");
    // The Other section holds only the note field, bound to the Contact's note property.
    Section section4 = new Section();
    section4.setName(txtOther.getValue());
    form.addChildren(section4);

    Expression txtLabelNote = new Expression();
    txtLabelNote.setEnglish("Note :");
    txtLabelNote.setSlovak("Poznámka :");

    Expression txtHintNote = new Expression();
    txtHintNote.setEnglish("enter note");
    txtHintNote.setSlovak("zadaj poznámku");
    section4.addChildren(new Field(form, contact.note, txtLabelNote.getValue(), txtHintNote.getValue()));

  }

}
