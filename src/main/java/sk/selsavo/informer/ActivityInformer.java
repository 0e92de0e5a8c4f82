/*
 * Android activity for the Informer app. It gives the base activity an informer-specific
 * replicator at creation and again before each replication, opens the home screen once the
 * application is shown, and fills the welcome screen with bilingual text. Each overridden method
 * calls the base implementation and adds its own step before or after it.
 */
package sk.selsavo.informer;

import android.os.Bundle;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.Text;
import sk.selsavo.framework.ui.components.Title;
import sk.selsavo.informer.replicator.ReplicatorInformer;
import sk.selsavo.informer.screens.ScreenHome;

public class ActivityInformer extends ActivityUniverozum {

  /**
   * The replicator is assigned before super.onCreate, so the base activity's creation already
   * finds a ReplicatorInformer in place.
   */
  protected void onCreate(Bundle savedInstanceState) {
    replicator = new ReplicatorInformer();
    super.onCreate(savedInstanceState);
  }

  /**
   * After the base preparation runs, a new ReplicatorInformer replaces the current one, so each
   * replication starts from a fresh instance bound to the "informer" database name.
   */
  public void beforeReplication() {
    super.beforeReplication();
    replicator = new ReplicatorInformer();
  }

  public void showApplication() {
    super.showApplication();

    // ScreenHome is shown and remembered only after the base application display has run.
    new ScreenHome().showAndRemember();
  }

  /**
   * Appends to what the base welcome has already added: a title, an intro line, three feature
   * lines and a closing tip, each taken from an Expression holding English and Slovak text.
   */
  public void defineWelcome(Screen screen) {
    super.defineWelcome(screen);

    Expression txtAppTitle = new Expression();
    txtAppTitle.setEnglish("Welcome in application Informer");
    txtAppTitle.setSlovak("Vitaj v aplikácii Informer");
    Title title1 = new Title();
    title1.setText(txtAppTitle.getValue());
    screen.content.addChildren(title1);

    Expression txtIntro = new Expression();
    txtIntro.setEnglish("Application Informer offers you different evidences of personal type and is targeted for slovak users...");
    txtIntro.setSlovak("Aplikácia Informer ti ponúka rôzne evidencie osobného charakteru a je cielená na slovenských používateľov...");
    Text text1 = new Text();
    text1.setText(txtIntro.getValue());
    screen.content.addChildren(text1);

    Expression txt1 = new Expression();
    txt1.setEnglish("- evidence of contacts (companies, people)");
    txt1.setSlovak("- evidencia kontaktov (spoločnosti, osoby)");
    Text text2 = new Text();
    text2.setText(txt1.getValue());
    screen.content.addChildren(text2);

    Expression txt2 = new Expression();
    txt2.setEnglish("- evidence of passwords (crypted)");
    txt2.setSlovak("- evidencia hesiel (kryptované)");
    Text text3 = new Text();
    text3.setText(txt2.getValue());
    screen.content.addChildren(text3);

    Expression txt3 = new Expression();
    txt3.setEnglish("- evidence of bookmarks (urls)");
    txt3.setSlovak("- evidencia záložiek (url adresy)");
    Text text4 = new Text();
    text4.setText(txt3.getValue());
    screen.content.addChildren(text4);

    Expression txtTip = new Expression();
    txtTip.setEnglish("And don't forget. Options are accessible through title bar...");
    txtTip.setSlovak("A nezabúdaj. Možnosti sú prístupné cez lištu aplikácie...");
    // The empty Text works as a blank line between the feature list and the tip.
    Text textSpace = new Text();
    textSpace.setText("");
    screen.content.addChildren(textSpace);
    Text text5 = new Text();
    text5.setText(txtTip.getValue());
    screen.content.addChildren(text5);

  }
}
