/*
 * Application subclass that, on start, attaches English and Slovak descriptions to the three
 * shared folders, picks the app language from the device locale and records a tracking id. Its
 * static members then act as process-wide holders for storage, settings, start screen, theme and
 * debug flags. Storage and application settings are created lazily on first request and reused,
 * while each replication-settings request builds a new object for the given instance id. Screen
 * and event tracking go through one lazily built analytics tracker, so they depend on onCreate
 * having stored the application instance and tracking id first.
 */
package sk.selsavo.framework;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.basics.documents.Share;
import sk.selsavo.framework.basics.documents.User;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.Storager;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.helpers.settings.SettingReplication;
import sk.selsavo.framework.ui.screens.ScreenWelcome;

/**
 * This is the Application class of the Univerozum app.
 */
@SuppressWarnings("all") public class ApplicationUniverozum extends Application {

    /**
     * Logging switches read by other classes; FolderQuery.getQuery logs the built filter only when
     * LOG_LOADING_DOCUMENTS is true.
     */
    public static boolean LOG_READ_LINE_PROCESSING = false;
    public static boolean LOG_LOADING_DOCUMENTS = false;
    public static boolean LOG_REPLICATOR = false;

    // debugging modes

    /**
     * Set the application to debug mode.
     */
    public static final boolean MODE_DEBUG = true;
    /**
     * Set the application to production mode.
     */
    public static final boolean MODE_PRODUCTION = false;
    /**
     * Current mode returned by isDebugMode; it starts as MODE_DEBUG, which is true.
     */
    public static boolean MODE = MODE_DEBUG;

    private static ApplicationUniverozum application;
    private static Storager storager;
    private static SettingApplication settingApplication;
    private static SettingReplication settingReplicator;

    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;

    /**
     * Each named Folder constructor registers the folder in Folder's static registry by name, so
     * these three can be found by Document.getDocumentFromCursor when rows are loaded.
     */
    public static final Folder FOLDER_INSTANCES = new Folder("instances", Instance.class);
    public static final Folder FOLDER_SHARES = new Folder("shares", Share.class);
    public static final Folder FOLDER_USERS = new Folder("users", User.class);

    /**
     * Screen and remember flag are set together by setStartScreen; the defaults are the welcome
     * screen, not remembered.
     */
    private static Class<?> startScreen = ScreenWelcome.class;
    private static boolean rememberStartScreen = false;
    private static int currentTheme = THEME_DARK;

    private Tracker tracker;
    private String trackingId;

    public static String LANGUAGE = "en";
    public static boolean VERSION_NEW;

    /**
     * Upon application start and main data model is being initialised.
     */
    @Override public void onCreate() {
        Expression expression = new Expression();
        expression.setEnglish("Instances");
        expression.setSlovak("Inštancie");
        FOLDER_INSTANCES.setDescription(expression);
        expression = new Expression();
        expression.setEnglish("Shares");
        expression.setSlovak("Zdieľania");
        FOLDER_SHARES.setDescription(expression);
        expression = new Expression();
        expression.setEnglish("Users");
        expression.setSlovak("Používatelia");
        FOLDER_USERS.setDescription(expression);

        // Stored so static helpers such as trackScreen can reach the tracker through
        // getApplication.
        application = this;

        String defaultLanguage = Locale.getDefault().getLanguage();
        // Slovak and Czech locales both map to "sk"; any other language, for example "de", falls
        // back to "en".
        if (defaultLanguage.equals("sk") || defaultLanguage.equals("cs")) {
            LANGUAGE = "sk";
        } else {
            LANGUAGE = "en";
        }
        Logger.log("Default language : " + defaultLanguage);

        setTrackingId("UA-XXXXXXXX-X");

        super.onCreate();
    }

    public static ApplicationUniverozum getApplication() {
        return application;
    }

    public static Storager getStorager() {
        if (storager == null) storager = new Storager();
        return storager;
    }

    public static SettingApplication getSettingApplication() {
        if (settingApplication == null) {
            settingApplication = new SettingApplication();
        }
        return settingApplication;
    }

    /**
     * Builds a new SettingReplication on every call and keeps only the latest one in the static
     * field, so two calls with different ids give independent objects.
     */
    public static SettingReplication getSettingReplicator(String instanceId) {
        settingReplicator = new SettingReplication(instanceId);
        return settingReplicator;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Created once on first use from the id stored by setTrackingId; a later setTrackingId does
     * not change a tracker already built.
     */
    private Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(trackingId);
        }
        return tracker;
    }

    /**
     * Sets the screen name on the tracker and then sends a screen-view hit, which carries that
     * name; any exception, such as the null application before onCreate has run, is printed and
     * not rethrown.
     */
    public static void trackScreen(String screenName) {
        try {
            getApplication().getTracker().setScreenName(screenName); // View name in App Analytics
            getApplication().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an event hit with the category and with the name as the action; failures are printed
     * and not rethrown.
     */
    public static void trackEvent(String eventCategory, String eventName) {
        try {
            getApplication().getTracker().send(
                    new HitBuilders.EventBuilder()
                            .setCategory(eventCategory)
                            .setAction(eventName).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebugMode() {
        return MODE;
    }

    /**
     * Reads the user name from the shared application settings, creating them on the first call.
     */
    public static String getCurrentUserName() {
        return getSettingApplication().userName.getValue();
    }

    public static Class<?> getStartScreen() {
        return startScreen;
    }

    public static void setStartScreen(Class<?> screen, boolean remember) {
        startScreen = screen;
        rememberStartScreen = remember;
    }

    public static boolean isRememberStartScreen() {
        return rememberStartScreen;
    }

    public static int getCurrentTheme() {
        return currentTheme;
    }

    public static void setCurrentTheme(int currentTheme) {
        ApplicationUniverozum.currentTheme = currentTheme;
    }
}
