/*
 * Bookmark document stored in the bookmarks folder; before each save its title is rebuilt from
 * category and name, e.g. "News" and "Daily" give "News/Daily", and an empty category gives
 * "/Daily".
 */
package sk.selsavo.informer.documents;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.informer.ApplicationInformer;

public class Bookmark extends Contact {

  public PropertyText name = new PropertyText(this, "name", "");
  public PropertyText category = new PropertyText(this, "category", "");
  public PropertyText url = new PropertyText(this, "url", "");

  public Bookmark() {
    setFolder(ApplicationInformer.FOLDER_BOOKMARKS);
  }

  public void beforeSave() {
    super.beforeSave();
    title.setValue(category.getValue() + '/' + name.getValue());
  }

}
