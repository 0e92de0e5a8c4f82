/*
 * Person contact stored in the people folder and linked to a company through its parent value.
 * Before each save it builds the title from last and first name and, when a Company with the
 * parent id loads, copies that company's name into the description.
 */
package sk.selsavo.informer.documents;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.informer.ApplicationInformer;

public class Person extends Contact {

  public PropertyText titlesBefore = new PropertyText(this, "titlesBefore", "");
  public PropertyText firstName = new PropertyText(this, "firstName", "");
  public PropertyText lastName = new PropertyText(this, "lastName", "");
  public PropertyText companyId = new PropertyText(this, "companyId", "");
  public PropertyText companyName = new PropertyText(this, "companyName", "");
  public PropertyText titlesAfter = new PropertyText(this, "titlesAfter", "");
  public PropertyText privateNumber = new PropertyText(this, "privateNumber", "");

  public Person() {
    setFolder(ApplicationInformer.FOLDER_CONTACTS_PEOPLE);
  }

  public void beforeSave() {
    super.beforeSave();
    // Trimming drops the joining space when a name part is empty: last "Novak" with first "" gives
    // "Novak", and both empty give "".
    title.setValue((lastName.getValue() + ' ' + firstName.getValue()).trim());
    Company company = (Company) Document.load(parent.getValue(), Company.class, true);
    // When the company is found, its name is the description, shown below the person's name.
    if (company != null) {
      description.setValue(company.companyName.getValue());
    }
  }

}
