/*
 * Edit form for one Bookmark: the title bar shows whether the document is new, then one section
 * binds name, category and url fields to the bookmark's properties. It extends ScreenFormContact
 * but never calls addContactInfo, so no address or contact sections appear.
 */
package sk.selsavo.informer.screenforms;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Section;
import sk.selsavo.informer.R;
import sk.selsavo.informer.documents.Bookmark;

public class ScreenFormBookmark extends ScreenFormContact {

  /**
   * The Form is created around a fresh Bookmark; defineContent casts the form's document to
   * Bookmark, so any document later set on this form must be a Bookmark.
   */
  public ScreenFormBookmark() {
    super(new Form(new Bookmark()));
  }

  protected void defineContent() {
    if (form.isNewDocument()) {
      Expression txtTitle = new Expression();
      txtTitle.setEnglish("New bookmark");
      txtTitle.setSlovak("Nová záložka");

      setTitle(txtTitle.getValue());
    } else {
      Expression txtTitle = new Expression();
      txtTitle.setEnglish("Bookmark");
      txtTitle.setSlovak("Záložka");

      setTitle(txtTitle.getValue());
      // The subtitle shows the name alone, not the category/name title that beforeSave stores.
      setSubTitle( ((Bookmark) form.getDocument()).name.getValue() );
    }
    setPictureId(R.drawable.icon_link);

    // The bookmark section is added only after the base form content has been defined.
    super.defineContent();

    Expression txtBasicInfo = new Expression();
    txtBasicInfo.setEnglish("Basic informations");
    txtBasicInfo.setSlovak("Základné informácie");
    Section section1 = new Section();
    section1.setName(txtBasicInfo.getValue());
    form.addChildren(section1);

    Expression txtLabelName = new Expression();
    txtLabelName.setEnglish("Name :");
    txtLabelName.setSlovak("Názov :");

    Expression txtHintName = new Expression();
    txtHintName.setEnglish("enter name of bookmark");
    txtHintName.setSlovak("zadaj názov záložky");
    section1.addChildren(new Field(form, ((Bookmark) form.getDocument()).name, txtLabelName.getValue(), txtHintName.getValue()));

    Expression txtCatName = new Expression();
    txtCatName.setEnglish("Category :");
    txtCatName.setSlovak("Kategória :");

    Expression txtHintCatName = new Expression();
    txtHintCatName.setEnglish("enter category of bookmark");
    txtHintCatName.setSlovak("zadaj kategóriu záložky");
    section1.addChildren(new Field(form, ((Bookmark) form.getDocument()).category, txtCatName.getValue(), txtHintCatName.getValue()));

    Expression txtUrlName = new Expression();
    txtUrlName.setEnglish("Url address :");
    txtUrlName.setSlovak("Url adresa :");

    Expression txtHintUrlName = new Expression();
    txtHintUrlName.setEnglish("enter url address of bookmark");
    txtHintUrlName.setSlovak("zadaj url adresu záložky");
    Field field1 = new Field(form, ((Bookmark) form.getDocument()).url, txtUrlName.getValue(), txtHintUrlName.getValue());
    // The url field gets type 4, the same type ScreenFormContact gives its web field.
    field1.setType(4);
    section1.addChildren(field1);

  }

}
