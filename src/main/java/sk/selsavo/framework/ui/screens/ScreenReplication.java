/*
 * Builds the replication settings screen on one SettingReplicationGlobal instance shared by both
 * controls. A Selector is bound to replicationFrequency and a CheckBox to initialiseReplication.
 * Each control's onChange saves the setting at once. A frequency change also calls the activity's
 * setReplication after the save, while the checkbox only stores its flag for the next replication
 * to read.
 */
package sk.selsavo.framework.ui.screens;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.helpers.settings.SettingReplicationGlobal;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.CheckBox;
import sk.selsavo.framework.ui.components.Selector;
import sk.selsavo.framework.ui.components.Text;

/**
 * Replication settings: how often to replicate and whether to replicate everything again. Every
 * change is saved at once.
 */
public class ScreenReplication extends Screen {

    @Override
    protected void defineContent() {
        Expression title = new Expression();
        title.setEnglish("Replication");
        title.setSlovak("Replikácia");
        setTitle(title.getValue());
        Expression subTitle = new Expression();
        subTitle.setEnglish("data synchronisation settings...");
        subTitle.setSlovak("nastavenia synchronizácie dát...");
        setSubTitle(subTitle.getValue());
        setPictureId(R.drawable.icon_refresh);
        super.defineContent();

        // Declared final so both anonymous onChange methods can capture the same instance and save
        // it.
        final SettingReplicationGlobal setting = new SettingReplicationGlobal();

        // frequency
        Expression frequency = new Expression();
        frequency.setEnglish("Replication frequency :");
        frequency.setSlovak("Frekvencia replikácie :");
        Text text = new Text();
        text.setText(frequency.getValue());
        content.addChildren(text);

        Selector selector = new Selector(setting.replicationFrequency, true) {
            @Override
            public void onChange() {
                // saved first: setReplication reads the stored settings
                setting.save();
                ActivityUniverozum.getActivity().setReplication();
            }
        };
        Expression off = new Expression();
        off.setEnglish("Off");
        off.setSlovak("Vypnutá");
        // Option keys are in seconds, matching the labels: 0 turns replication off, 300 is 5 × 60,
        // 900 is 15 × 60 and 3600 is 60 × 60.
        selector.addOption(0, off.getValue(), null, R.drawable.icon_refresh);
        Expression minutes5 = new Expression();
        minutes5.setEnglish("Every 5 minutes");
        minutes5.setSlovak("Každých 5 minút");
        selector.addOption(300, minutes5.getValue(), null, R.drawable.icon_refresh);
        Expression minutes15 = new Expression();
        minutes15.setEnglish("Every 15 minutes");
        minutes15.setSlovak("Každých 15 minút");
        selector.addOption(900, minutes15.getValue(), null, R.drawable.icon_refresh);
        Expression hour = new Expression();
        hour.setEnglish("Every hour");
        hour.setSlovak("Každú hodinu");
        selector.addOption(3600, hour.getValue(), null, R.drawable.icon_refresh);
        content.addChildren(selector);

        // replicate everything again
        Expression again = new Expression();
        again.setEnglish("Replicate everything again");
        again.setSlovak("Replikovať všetko znova");
        Expression againDescription = new Expression();
        againDescription.setEnglish("the next replication reads all data from the server again...");
        againDescription.setSlovak("ďalšia replikácia znova načíta všetky dáta zo servera...");
        CheckBox checkBox = new CheckBox(setting.initialiseReplication, true) {
            @Override
            public void onChange() {
                // Only stored, because the flag is read by the next replication as its description
                // says; the schedule itself does not change, so setReplication is not called.
                setting.save();
            }
        };
        checkBox.title = again.getValue();
        checkBox.description = againDescription.getValue();
        checkBox.imageId = R.drawable.icon_refresh;
        content.addChildren(checkBox);
    }
}
