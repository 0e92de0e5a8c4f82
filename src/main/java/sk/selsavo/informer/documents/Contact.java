/*
 * Declares the text properties shared by documents that carry an address and contact data. There
 * are four address parts, three phone numbers, three emails, a web address and a note, each
 * registered on the document under its own key with an empty default.
 */
package sk.selsavo.informer.documents;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;

/**
 * Base of the documents with an address and contact data (Company, Person, Bookmark).
 */
public class Contact extends Document {

  // address
  public PropertyText street = new PropertyText(this, "street", "");
  public PropertyText zip = new PropertyText(this, "zip", "");
  public PropertyText city = new PropertyText(this, "city", "");
  public PropertyText country = new PropertyText(this, "country", "");

  // contact data
  public PropertyText phoneNumber1 = new PropertyText(this, "phoneNumber1", "");
  /**
   * The numbered slots are separate properties, so each is read and stored on its own; filling
   * phoneNumber1 leaves phoneNumber2 at its empty default.
   */
  public PropertyText phoneNumber2 = new PropertyText(this, "phoneNumber2", "");
  public PropertyText phoneNumber3 = new PropertyText(this, "phoneNumber3", "");
  public PropertyText email1 = new PropertyText(this, "email1", "");
  public PropertyText email2 = new PropertyText(this, "email2", "");
  public PropertyText email3 = new PropertyText(this, "email3", "");
  public PropertyText web = new PropertyText(this, "web", "");
  public PropertyText note = new PropertyText(this, "note", "");

}
