/*
 * Starts the app and reads the welcome screen's texts in screen order, once with the default
 * English resources and once with the Slovak qualifier, checking the greeting, the feature list
 * and the final hint.
 */
package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The welcome screen, in English and in Slovak. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTest {

  @Test
  public void welcomeInEnglish() {
    start();
    List<String> texts = texts();
    // Later texts are read by offset from the greeting, so the test also pins their order on
    // screen.
    int first = texts.indexOf("Welcome in application Informer");
    assertTrue(texts.toString(), first >= 0);
    assertEquals("- evidence of contacts (companies, people)", texts.get(first + 2));
    assertEquals("- evidence of passwords (crypted)", texts.get(first + 3));
    assertEquals("- evidence of bookmarks (urls)", texts.get(first + 4));
    assertEquals("And don't forget. Options are accessible through title bar...", texts.get(first + 5));
    // The introduction is checked by its start only.
    assertTrue(texts.toString(), texts.get(first + 1).startsWith("Application Informer offers you"));
    assertEquals("Continue", texts.get(first + 6));
  }

  @Test
  @Config(qualifiers = "sk")
  public void welcomeInSlovak() {
    start();
    List<String> texts = texts();
    assertTrue(texts.toString(), texts.contains("Vitaj v aplikácii Informer"));
    assertTrue(texts.toString(), texts.contains("- evidencia hesiel (kryptované)"));
    assertTrue(texts.toString(), texts.contains("A nezabúdaj. Možnosti sú prístupné cez lištu aplikácie..."));
  }
}
