package sk.selsavo.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.helpers.Sha;

/** J2, J3, J4: the account chosen, registered and logged in through the sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

  @Test
  public void registrationStoresThePasswordsShaAndShowsTheWorkspaces() throws Exception {
    startServer();
    register("anna@example.com", "secret");
    assertEquals("anna@example.com", ApplicationUniverozum.getSettingApplication().userName.getValue());
    assertEquals(Sha.getSha1("secret"), ApplicationUniverozum.getSettingApplication().password.getValue());
    openNewWorkspace("Home");
    assertTrue(texts().toString(), texts().contains("Contacts"));
  }
}
