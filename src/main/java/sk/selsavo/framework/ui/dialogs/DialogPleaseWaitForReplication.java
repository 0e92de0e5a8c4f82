package sk.selsavo.framework.ui.dialogs;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.components.Text;

/**
 * Asks to wait while replication runs. Showing it starts the replication; the activity replaces
 * it with the workspaces when the replication has finished.
 */
public class DialogPleaseWaitForReplication extends Dialog {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Replication");
        title.setSlovak("Replikácia");
        setTitle(title.getValue());
        setPictureId(R.drawable.icon_refresh);
        super.defineContent();

        Expression wait = new Expression();
        wait.setEnglish("Please wait, your data are being synchronised...");
        wait.setSlovak("Prosím čakaj, tvoje dáta sa synchronizujú...");
        Text text = new Text();
        text.setText(wait.getValue());
        content.addChildren(text);
    }

    @Override
    public void show() {
        super.show();
        ActivityUniverozum.getActivity().processReplication();
    }
}
