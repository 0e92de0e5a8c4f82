/*
 * Edit form for a Company: a basic section with name, IČO and DIČ, the shared address and contact
 * sections, then a list of the company's employees. An "add employee" action saves the company,
 * creates a Person whose parent is the company's id and opens it in an editable ScreenFormPerson.
 * Person.beforeSave later uses that parent to copy the company name into the person's description.
 * The action is hidden when the current user is only a reader or has no access to the current
 * instance.
 */
package sk.selsavo.informer.screenforms;

import android.view.View;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.components.Field;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.Section;
import sk.selsavo.framework.ui.components.Title;
import sk.selsavo.informer.R;
import sk.selsavo.informer.documents.Company;
import sk.selsavo.informer.documents.Person;
import sk.selsavo.informer.views.ViewCompanyEmployees;

public class ScreenFormCompany extends ScreenFormContact {

  public ScreenFormCompany() {
    super(new Form(new Company()));
  }

  protected void defineContent() {
    if (form.isNewDocument()) {
      Expression txtTitle = new Expression();
      txtTitle.setEnglish("New company");
      txtTitle.setSlovak("Nová spoločnosť");

      setTitle(txtTitle.getValue());
    } else {
      Expression txtTitle = new Expression();
      txtTitle.setEnglish("Company");
      txtTitle.setSlovak("Spoločnosť");

      setTitle(txtTitle.getValue());
      // For an existing company the subtitle is the stored title, which Company.beforeSave keeps
      // equal to companyName.
      setSubTitle(form.getDocument().title.getValue());
    }
    setPictureId(R.drawable.icon_group);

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
    txtHintName.setEnglish("enter name of company");
    txtHintName.setSlovak("zadaj názov spoločnosti");
    section1.addChildren(new Field(form, ((Company) form.getDocument()).companyName, txtLabelName.getValue(), txtHintName.getValue()));

    Expression txtLabelIco = new Expression();
    txtLabelIco.setEnglish("IČO :");
    txtLabelIco.setSlovak("IČO :");

    Expression txtHintIco = new Expression();
    txtHintIco.setEnglish("enter IČO of company");
    txtHintIco.setSlovak("zadaj IČO spoločnosti");
    section1.addChildren(new Field(form, ((Company) form.getDocument()).ico, txtLabelIco.getValue(), txtHintIco.getValue()));

    Expression txtLabelDic = new Expression();
    txtLabelDic.setEnglish("DIČ :");
    txtLabelDic.setSlovak("DIČ :");

    Expression txtHintDic = new Expression();
    txtHintDic.setEnglish("enter DIČ of company");
    txtHintDic.setSlovak("zadaj DIČ spoločnosti");
    section1.addChildren(new Field(form, ((Company) form.getDocument()).dic, txtLabelDic.getValue(), txtHintDic.getValue()));

    // Because of where this call sits, the address, contact and note sections come after the basic
    // section and before the employee list.
    addContactInfo();

    Expression txtEmployees = new Expression();
    txtEmployees.setEnglish("Employees");
    txtEmployees.setSlovak("Zamestnanci");
    Title titleEmp = new Title();
    titleEmp.setText(txtEmployees.getValue());
    form.addChildren(titleEmp);

    // A company not yet saved has a null id, so "none" is passed instead and the view always
    // receives a non-null id.
    ViewCompanyEmployees viewCompanyEmployees = new ViewCompanyEmployees( form.getDocument().id.getValue() == null ? "none" : form.getDocument().id.getValue() );
    form.addChildren(viewCompanyEmployees);

    Expression txtEmploye = new Expression();
    txtEmploye.setEnglish("Employee");
    txtEmploye.setSlovak("Zamestnanec");
    Expression txtAddEmploye = new Expression();
    txtAddEmploye.setEnglish("add employee");
    txtAddEmploye.setSlovak("pridať zamestnanca");
    Link link = new Link();
    link.setTitle(txtEmploye.getValue());
    link.setDescription(txtAddEmploye.getValue());
    link.setImageId(R.drawable.icon_new);
    link.setAction(new Action() {
      public void onExecute(View view) {
        // Saving comes first so a new company has its id before it is stored as the person's
        // parent; otherwise the parent would be set from a null id.
        Dialog.hide();
        form.save(); //save form, to be valid also contact id
        Person person = new Person();
        person.parent.setValue(form.getDocument().id.getValue());
        ScreenFormPerson screen = new ScreenFormPerson();
        screen.getForm().setEditable(true);
        // The prepared Person replaces the form's document, so the parent set above reaches the
        // person screen.
        screen.getForm().setDocument(person);
        screen.showAndRemember();
      }
    });
    // Visibility is decided once, while the content is defined: the link is hidden when there is
    // no current instance or the current user is a reader or has no access. It is still registered
    // as an action either way.
    Instance instance = Instance.getCurrentInstance();
    if ((instance == null) || (instance.isReader(ApplicationUniverozum.getCurrentUserName())) || (instance.hasNoAccess(ApplicationUniverozum.getCurrentUserName()))) {
      link.setVisible(false);
    }
    addAction(link);
  }

}
