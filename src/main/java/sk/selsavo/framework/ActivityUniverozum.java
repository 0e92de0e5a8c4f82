/*
 * Hosts a screen-based app: it keeps a static reference to itself, routes messages from other
 * threads to the main thread, and schedules repeated replication. onCreate creates the main-looper
 * handler, then instantiates and shows the start screen class supplied by the application.
 * sendHandlerMessage packs an action code, view id and string into a Bundle; the handler unpacks
 * them and calls processHandlerMessage, which shows dialogs, toasts, screens or view updates.
 * onResume picks the language from the locale and calls setReplication, which registers a ping
 * receiver and arms an alarm; each ping re-arms the alarm and starts a replicator unless one is
 * running.
 */
package sk.selsavo.framework;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.Locale;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.helpers.settings.SettingReplicationGlobal;
import sk.selsavo.framework.requester.ReplicatorNew;
import sk.selsavo.framework.ui.Dialog;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.framework.ui.dialogs.DialogPleaseWaitForReplication;
import sk.selsavo.framework.ui.screenforms.ScreenFormLogin;
import sk.selsavo.framework.ui.screenforms.ScreenFormRegistration;
import sk.selsavo.framework.ui.screens.ScreenUserNotFound;
import sk.selsavo.framework.ui.screens.ScreenWelcome;
import sk.selsavo.framework.ui.screenviews.ScreenViewInstances;

public class ActivityUniverozum extends Activity {

    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private BroadcastReceiver brReplicate;
    /**
     * Assigned each time a replication starts here; continueToApplication treats non-null as a
     * replication having been started.
     */
    protected static ReplicatorNew replicator;
    /**
     * Set in onCreate, onStart and onResume and cleared in onStop and onDestroy, so getActivity
     * returns null while the activity is stopped.
     */
    private static ActivityUniverozum activity;
    /**
     * Created on the first ACTION_REPLICATION message and reused afterwards, so repeated progress
     * texts update one toast.
     */
    private Toast toast;
    /**
     * Static and bound to the main looper; each onCreate replaces it with a handler that
     * dispatches to the new instance.
     */
    private static Handler handler;
    /**
     * Converts the replication frequency, kept in seconds, into alarm milliseconds.
     */
    public static final int MILLISECONDS_PER_SECOND = 1000;
    public static final int REQUEST_CODE_ASK_PERMISSION = 1;
    public static final int REQUEST_CODE_ASK_PERMISSION_LOCATION = 2;

    public static final String HANDLER_ACTION = "ACTION";
    public static final String HANDLER_ID = "ID";
    public static final String HANDLER_VIEW_ID = "VIEW_ID";

    public static final int ACTION_REPLICATOR_FINISHED = 1;
    public static final int ACTION_SHOW_ERROR = 2;
    public static final int ACTION_DOCUMENT_LOADED_TO_FOLDER = 3;
    public static final int ACTION_DOCUMENT_LOADING_FINISHED = 4;
    public static final int ACTION_NEW_SEARCH = 5;
    public static final int ACTION_USER_REGISTERED = 6;
    public static final int ACTION_USER_LOGGED_IN = 7;
    public static final int ACTION_PASSWORD_CHANGED = 8;
    public static final int ACTION_BAD_LOGIN = 9;
    /**
     * Handled exactly like ACTION_REPLICATOR_FINISHED.
     */
    public static final int ACTION_REPLICATING_INSTANCES_FINISHED = -1;
    /**
     * The string id of this message is the text shown in the toast.
     */
    public static final int ACTION_REPLICATION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first so getActivity returns this instance while the start screen is built below.
        activity = this;
        Logger.log("Creating activity : " + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Must precede showing the start screen so messages sent from then on have a target.
        initializeHandler();
        Screen.initialise();

        try {
            // The start screen is created reflectively through a no-argument constructor; if that
            // fails, the stack trace is printed and no screen is shown.
            Screen screen = (Screen) ApplicationUniverozum.getStartScreen().newInstance();
            if (ApplicationUniverozum.isRememberStartScreen()) {
                screen.showAndRemember();
            } else {
                screen.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendHandlerMessage(int pAction, int pViewId, String pId){
        try {
            // If onCreate has not run yet, handler is null; the NullPointerException is caught and
            // the message is dropped.
            Message lMessage = handler.obtainMessage();
            Bundle lBundle = new Bundle();
            lBundle.putInt(HANDLER_ACTION, pAction);
            lBundle.putString(HANDLER_ID, pId);
            lBundle.putInt(HANDLER_VIEW_ID, pViewId);
            // Example: sendHandlerMessage(ACTION_DOCUMENT_LOADED_TO_FOLDER, 5, "d1") stores
            // ACTION=3, VIEW_ID=5, ID="d1"; on the main thread processHandlerMessage(3, 5, "d1")
            // adds "d1" to view 5.
            lMessage.setData(lBundle);
            lMessage.sendToTarget();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initializeHandler(){
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // getInt returns 0 for a missing key, and 0 matches no case, so such a message
                // does nothing.
                int lAction = msg.getData().getInt(HANDLER_ACTION);
                String lId = msg.getData().getString(HANDLER_ID);
                int lViewId = msg.getData().getInt(HANDLER_VIEW_ID);

                processHandlerMessage(lAction, lViewId, lId);
                super.handleMessage(msg);
            }
        };
    }

    protected void processHandlerMessage(final int pAction, final int pViewId, final String pId){
        switch (pAction){
            case ACTION_REPLICATOR_FINISHED:
                // Navigates only while the replication wait dialog is current; otherwise the
                // finished replication leaves the current screen as it is.
                if (Dialog.getCurrentDialog() != null && Dialog.getCurrentDialog().getClass() == DialogPleaseWaitForReplication.class){
                    new ScreenViewInstances().showAndRemember();
                }
                break;
            case ACTION_SHOW_ERROR:
                Logger.log("Showing error...");
                Expression lErrorMessage = new Expression();
                lErrorMessage.setEnglish("Error");
                lErrorMessage.setSlovak("Chyba");
                // The string id carries the error text; the title follows the current language.
                Dialog.showMessage(lErrorMessage.getValue(), pId);
                break;
            case ACTION_DOCUMENT_LOADED_TO_FOLDER:
                // The view may be gone by the time the message arrives, so a failed lookup skips
                // the update.
                View lViewLoaded = View.getViewById(pViewId);
                if (lViewLoaded != null){
                    lViewLoaded.addDocumentToContent(pId);
                }
                break;
            case ACTION_REPLICATION:
                if (toast == null){
                    toast = Toast.makeText(this, pId, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast.setText(pId);
                    toast.show();
                }
                break;
            case ACTION_DOCUMENT_LOADING_FINISHED:
                View lView = View.getViewById(pViewId);
                if (lView != null){
                    lView.loadingFinished();
                }
                break;
            // Registration, login and password change all continue the same way.
            case ACTION_USER_REGISTERED:
                continueToApplication();
                break;
            case ACTION_USER_LOGGED_IN:
                continueToApplication();
                break;
            case ACTION_PASSWORD_CHANGED:
                continueToApplication();
                break;
            case ACTION_BAD_LOGIN:
                // A bad login is ignored while a login, registration or user-not-found screen is
                // already current. The screen stack is reset before the user-not-found screen is
                // shown; the error dialog then shows over it (a screen's show hides any dialog).
                if (getActivity() != null && Screen.getCurrentScreenClass() != ScreenFormLogin.class && Screen.getCurrentScreenClass() != ScreenFormRegistration.class && Screen.getCurrentScreenClass() != ScreenUserNotFound.class){
                    Logger.log("Showing bad login...");
                    Screen.initialise();
                    new ScreenUserNotFound().show();
                    Expression lErrorMessageLogin = new Expression();
                    lErrorMessageLogin.setEnglish("Error");
                    lErrorMessageLogin.setSlovak("Chyba");
                    Dialog.showMessage(lErrorMessageLogin.getValue(), pId);
                }
                break;
            case ACTION_REPLICATING_INSTANCES_FINISHED:
                if (Dialog.getCurrentDialog() != null && Dialog.getCurrentDialog().getClass() == DialogPleaseWaitForReplication.class){
                    new ScreenViewInstances().showAndRemember();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        Logger.log("Starting activity : " + getClass().getSimpleName());
        super.onStart();
        activity = this;
    }

    @Override
    protected void onResume() {
        Logger.log("Resuming activity : " + getClass().getSimpleName());
        activity = this;
        super.onResume();
        // Slovak and Czech locales map to "sk", any other to "en"; for example "cs" gives "sk" and
        // "de" gives "en".
        String lLangCode = Locale.getDefault().getLanguage();
        if (lLangCode.equals("sk") || lLangCode.equals("cs")){
            ApplicationUniverozum.LANGUAGE = "sk";
        } else {
            ApplicationUniverozum.LANGUAGE = "en";
        }
        // Runs on every resume because onStop unregisters the receiver and cancels the alarm.
        setReplication();
    }

    @Override
    protected void onPause() {
        Logger.log("Pausing activity : " + getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.log("Stopping activity : " + getClass().getSimpleName());
        activity = null;
        super.onStop();

        // If setReplication never ran, alarmManager is null; in onDestroy right after onStop the
        // receiver is already unregistered. Both exceptions are caught and the frequency check
        // below still runs.
        try {
            alarmManager.cancel(pendingIntent);
            unregisterReceiver(brReplicate);
        } catch (Exception e){
            e.printStackTrace();
        }
        // A non-zero frequency starts one more replication as the activity leaves the foreground;
        // it is skipped if one is running.
        if (new SettingReplicationGlobal().replicationFrequency.getValue() != 0){
            processReplication();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("Destroying activity : " + getClass().getSimpleName());
        activity = null;

        try {
            alarmManager.cancel(pendingIntent);
            unregisterReceiver(brReplicate);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (new SettingReplicationGlobal().replicationFrequency.getValue() != 0){
            processReplication();
        }
    }

    public static ActivityUniverozum getActivity() {
        return activity;
    }

    @Override
    public void onBackPressed() {
        // With no current screen nothing happens, so back never finishes the activity through the
        // default behaviour.
        if (Screen.getCurrentScreen() != null){
            Screen.goBack(true);
        }
    }

    public void processReplication(){
        if (ApplicationUniverozum.LOG_REPLICATOR){
            Logger.log("Processing replication...");
        }

        // The running flag is set before the replicator is built, so a second call made meanwhile
        // starts nothing.
        if (!ReplicatorNew.isRunning()){
            ReplicatorNew.setRunning(true);
            replicator = new ReplicatorNew();
            // A beforeReplication override runs before start; the null check lets it leave
            // replicator null so nothing starts.
            beforeReplication();
            if (replicator != null){
                replicator.start();
            }
        }
    }

    public void processReplication(Document pDocument){
        if (ApplicationUniverozum.LOG_REPLICATOR){
            Logger.log("Processing replication...");
        }

        if (!ReplicatorNew.isRunning()){
            ReplicatorNew.setRunning(true);
            // The folder is looked up with the document's folder value, and the replicator is
            // limited to that folder.
            Folder lFolder = Folder.getFolders().get(pDocument.folder.getValue());
            replicator = new ReplicatorNew(lFolder);
            beforeReplication();
            replicator.setFolderForReplication(lFolder);
            replicator.start();
        }
    }

    public static ReplicatorNew getReplicator(){
        return replicator;
    }

    public void showApplication(){
        Screen.initialise();
    }

    /**
     * Empty hook for subclasses, called after the replicator is created and before it starts.
     */
    public void beforeReplication(){}

    private void continueToApplication(){
        // Without a replicator the instance list is shown directly; otherwise the wait dialog is
        // shown until a finished action replaces it.
        if (getReplicator() == null){
            new ScreenViewInstances().showAndRemember();
        } else {
            new DialogPleaseWaitForReplication().show();
        }
    }

    public void setReplication(){
        final SettingReplicationGlobal settingReplicationGlobal = new SettingReplicationGlobal();
        // Unregistering the previous receiver keeps repeated resumes from stacking receivers;
        // failure when onStop already unregistered it is caught.
        if (brReplicate != null) {
            try {
                unregisterReceiver(brReplicate);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        brReplicate = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A frequency of zero leaves the alarm un-armed, which ends the chain of pings.
                if (settingReplicationGlobal.replicationFrequency.getValue() == 0) {
                } else {
                    // Example: a frequency of 60 arms the next ping at elapsedRealtime + 60000 ms;
                    // the wakeup type fires even when the device sleeps.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (settingReplicationGlobal.replicationFrequency.getValue() * MILLISECONDS_PER_SECOND), pendingIntent);
                    processReplication();
                }
            }};
        // The action is the application class name plus ".PING", so the filter and the alarm
        // intent use the same string.
        registerReceiver(brReplicate, new IntentFilter(ApplicationUniverozum.getApplication().getClass().getName() + ".PING"));
        Intent pingIntent = new Intent(ApplicationUniverozum.getApplication().getClass().getName() + ".PING");
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, pingIntent, 0);
        // The alarm armed just below fires about one millisecond later, so the receiver runs soon
        // and starts the repeating chain.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //here you make a plan...
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+1, pendingIntent);

        // Also starts a replication at once; the replication the alarm triggers is skipped while
        // this one is running.
        if (settingReplicationGlobal.replicationFrequency.getValue() != 0){
            processReplication();
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Empty hook for subclasses.
     */
    public void defineWelcome(Screen pStartScreen){}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account picked in the chooser becomes the saved user name, then the user-not-found
        // screen is shown; data must be non-null on RESULT_OK.
        if (requestCode == ScreenWelcome.REQUEST_CODE_CHOOSE_ACCOUNT && resultCode == RESULT_OK) {
            String lEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            Logger.log(lEmail);
            SettingApplication settingApplication = ApplicationUniverozum.getSettingApplication();
            settingApplication.userName.setValue(lEmail);
            settingApplication.save();
            try {
                new ScreenUserNotFound().show();
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == ScreenWelcome.REQUEST_CODE_CHOOSE_ACCOUNT && resultCode != RESULT_OK){
            // If the REQUEST_CODE_CHOOSE_ACCOUNT result is not OK, the activity finishes.
            finish();
        }
    }
}
