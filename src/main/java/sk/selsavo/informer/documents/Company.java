/*
 * Company contact stored in the companies folder; before each save, after the base Contact
 * preparation, its title is copied from companyName so the title follows the edited name.
 */
package sk.selsavo.informer.documents;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.informer.ApplicationInformer;

public class Company extends Contact {

  public PropertyText companyName = new PropertyText(this, "companyName", "");
  public PropertyText ico = new PropertyText(this, "ico", "");
  public PropertyText dic = new PropertyText(this, "dic", "");

  public Company() {
    setFolder(ApplicationInformer.FOLDER_CONTACTS_COMPANIES);
  }

  public void beforeSave() {
    super.beforeSave();
    title.setValue(companyName.getValue());
  }

}
