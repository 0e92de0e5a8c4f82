package sk.selsavo.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.helpers.Helper;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.settings.SettingApplication;
import sk.selsavo.framework.ui.components.Content;
import sk.selsavo.framework.ui.components.Form;
import sk.selsavo.framework.ui.components.Headline;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.LinkBlue;
import sk.selsavo.framework.ui.components.Toolbar;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.framework.ui.dialogs.DialogAbout;
import sk.selsavo.framework.ui.dialogs.DialogActions;
import sk.selsavo.framework.ui.dialogs.DialogConfirmExit;
import sk.selsavo.framework.ui.screenforms.ScreenFormChangePassword;
import sk.selsavo.framework.ui.screens.ScreenReplication;
import sk.selsavo.framework.ui.screens.ScreenWelcome;

/**
 * Presentation class for screens. Every screen contains headline,
 * then actions are following and on the end it's content.
 *
 */
public class Screen {

    /**
     * Title put at top of screen.
     */
    protected String title;

    /**
     * Sub title put below title of screen.
     */
    protected String subTitle;

    /**
     * Identificator of a picure in drawable section. When it is -1, then
     * nothing is displayed.
     */
    protected int pictureId = -1;

    /**
     * When picture id is set to picture, this one will be drawn in headline
     * instead of picture id.
     */
    protected Bitmap picture;

    /**
     * List of actions.
     */
    protected ArrayList<Component> actions;

    /**
     * Headline component of a screen.
     */
    protected Headline headline;

    /**
     * Linh for going back.
     */
    protected Link linkBack;

    /**
     * Set to false once the screen has been remembered in history.
     */
    private boolean withoutHistory = true;

    /**
     * Content component.
     */
    public Content content;

    /**
     * Toolbar for containing component like buttons.
     */
    public Toolbar toolbar;

    /**
     * Another toolbar is just sticked to bottom of screen.
     */
    public Toolbar bottomToolbar;
    /**
     * Do show privacy policy.
     */
    protected boolean policy;

    /**
     * History of remembered screens.
     */
    public static ArrayList<Screen> screenHistory = new ArrayList<Screen>();

    /**
     * Current id of screen
     */
    private static int currentId = 0;

    /**
     * Every constructed screen registers itself here, in insertion order. Entries are removed only
     * by goBack and initialise.
     */
    public static LinkedHashMap<Integer, Screen> screensById = new LinkedHashMap<Integer, Screen>();

    /**
     * Ids start at 1 and come from a static counter that initialise does not reset, so ids are
     * never reused.
     */
    private int screenId = ++currentId;

    /**
     * Current screen.
     */
    private static Screen currentScreen;

    /**
     * Y position for scroller
     */
    private int lastScrollY = 0;

    /**
     * Constructor for screen.
     */
    public Screen() {
        // save screen, we need it
        screensById.put(screenId, this);
        // show policy
        policy = true;
    }

    /**
     * Setter for current screen.
     * @param currentScreen
     */
    public static void setCurrentScreen(Screen currentScreen) {
        Screen.currentScreen = currentScreen;
    }

    /**
     * Reset screens, history and views.
     */
    public static void initialise() {
        // History is replaced with a new list rather than cleared. Anyone holding the old list
        // keeps its contents.
        Screen.currentScreen = null;
        Screen.screenHistory = new ArrayList<Screen>();
        View.viewsById.clear();
        Screen.screensById.clear();
    }

    /**
     * Define content of a screen.
     */
    protected void defineContent() {
        // headline always takes place
        headline = new Headline();
        // The title and subtitle are read when content is defined. Setting them after show takes
        // effect only on the next show.
        headline.setText(title);
        headline.setSubText(subTitle);
        headline.setPictureId(pictureId);

        // initialise toolbar
        toolbar = new Toolbar();

        // initialise bottom toolbar
        bottomToolbar = new Toolbar();

        // content is always same
        content = new Content();

        // list of actions
        actions = new ArrayList<Component>();

        // main action is action for opening actions
        headline.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // Back is always added below, so after defineContent the list holds at least one
                // action.
                if (actions != null && actions.size() > 0) {
                    new DialogActions().show();
                }
            }
        });

        // now, add link for going back
        Expression linkBackTitle = new Expression();
        linkBackTitle.setEnglish("Back");
        linkBackTitle.setSlovak("Späť");

        Expression linkBackDescription = new Expression();
        linkBackDescription.setEnglish("close screen...");
        linkBackDescription.setSlovak("zatvoriť obrazovku...");

        linkBack = new Link();
        linkBack.setTitle(linkBackTitle.getValue());
        linkBack.setDescription(linkBackDescription.getValue());
        linkBack.setImageId(R.drawable.icon_back);
        linkBack.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // The dialog is hidden first, because Back may be clicked inside DialogActions.
                Dialog.hide();
                Screen.goBack(true);
            }
        });
        // Added after the list is recreated above. Subclasses that call super first therefore get
        // Back as the first action.
        addAction(linkBack);
    }

    /**
     * Redefines content without drawing it.
     */
    public void redefineContent() {
        defineContent();
    }

    /**
     * Draw yourself. This will be called by whole framework.
     */
    public void draw() {
        // get activity
        ActivityUniverozum activity = ActivityUniverozum.getActivity();
        // define view for screen
        activity.setContentView(ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.layout.screen : R.layout.screen_dark);
        // and now, yourself.
        draw((RelativeLayout) activity.findViewById(R.id.screen));
        // track your screen
        ApplicationUniverozum.trackScreen(ApplicationUniverozum.getApplication().getString(R.string.applicationName) + " - " +getTitle() + " : " + getSubTitle());
        // scroll to position
        this.content.getView().post(new Runnable(){
            // Posting defers the scroll until after layout. The current screen is read when this
            // runs, not now; show sets it only after draw returns.
            public void run() {
                // The catch also covers a content view that is not a ScrollView.
                try {
                    ((ScrollView) Screen.this.content.getView()).smoothScrollTo(0, getCurrentScreen().lastScrollY);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

    }

    /**
     * Method which draws screen into relative layout corretly. Each screen must
     * have relative layout.
     *
     * @param relativeLayout
     */
    protected void draw(RelativeLayout relativeLayout) {
        // get content
        draw((LinearLayout)relativeLayout.findViewById(R.id.screenContent));

        // now, do actions. we need actions only when there are some
        LinearLayout llActions = (LinearLayout)relativeLayout.findViewById(R.id.bottomActions);
        // bottomToolbar is created in defineContent. Links must therefore be added after it, for
        // example in afterDefineContent, or the call fails on null.
        if (bottomToolbar.getChildren().size() > 0) {
            // ok, when we have actions, show toolbar into it
            bottomToolbar.getView(llActions);
        }
    }

    /**
     * Draw screen into linear layout. This is used usually for putting screen
     * into dialog.
     *
     * @param layout
     */
    protected void draw(LinearLayout layout) {
        // lets delete only content and draw it
        layout.removeAllViews();
        // This order gives the vertical order. removeAllViews above keeps a redraw from
        // duplicating the components.
        headline.getView(layout);
        toolbar.getView(layout);
        content.getView(layout);
        // put some animation for content
        // setup animation
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        // Only the content fades in; the headline and toolbar appear immediately.
        content.getView().startAnimation(animation);
    }

    /**
     * Setup current screen as showed.
     */
    public void show() {
        // for sure, hide dialog when some is...
        Dialog.hide();

        // hide keyboard
        android.view.View currentFocus = ActivityUniverozum.getActivity().getCurrentFocus();
        // The keyboard is hidden before the focused view is replaced.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) ActivityUniverozum.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // log shown screen
        Logger.log("Showing " + this.getClass().getSimpleName());

        // fire events on current screen
        if (Screen.getCurrentScreen() != null) {
            // save scroll
            ScrollView scrollView = (ScrollView) ActivityUniverozum.getActivity().findViewById(R.id.scroller);
            // The scroll of the outgoing screen is saved before its content is replaced. Its draw
            // restores it on the next show.
            if (scrollView != null) Screen.getCurrentScreen().lastScrollY = scrollView.getScrollY();
            // onHide runs on the outgoing screen, before setCurrentScreen(this) below.
            Screen.getCurrentScreen().onHide();
        }

        // draw content of a screen
        defineContent();
        // Fixed order: defineContent, afterDefineContent, draw, set as current, shown.
        afterDefineContent();
        draw();

        // save current screen
        Screen.setCurrentScreen(this);
        // call after event
        shown();

    }

    /**
     * Method called after content of page was defined.
     */
    public void afterDefineContent() {
    }

    /**
     * Get privacy policy link.
     *
     * @return instance of link.
     */
    public Link getPrivacyPolicyLink() {
        Expression title = new Expression();
        title.setEnglish("Privacy policy");
        title.setSlovak("Ochrana súkromia");

        LinkBlue link = new LinkBlue();
        link.setImageId(R.drawable.icon_link);
        link.setTitle(title.getValue());

        Expression description = new Expression();
        description.setEnglish("click to show");
        description.setSlovak("klikni pre zobrazenie");

        link.setDescription(description.getValue());

        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                try {
                    // The catch covers, for example, no app being able to open the link.
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.app-author.example/policy.html"));

                    ActivityUniverozum.getActivity().startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return link;
    }

    /**
     * Fires when show method finish.
     */
    protected void shown() {

    }

    /**
     * This method sets screen into last seen screens.
     */
    public void showAndRemember() {
        // A screen is pushed only if it is not already on top. goBack re-shows the top through
        // here without duplicating it.
        if (screenHistory.size() == 0) {
            screenHistory.add(this);
        } else {
            if (screenHistory.size() > 0 && screenHistory.get(screenHistory.size() - 1) != this) screenHistory.add(this);
        }
        // Set even when the screen was already on top.
        withoutHistory = false;
        show();
    }

    /**
     * This method sets screen into last seen screens.
     */
    public void showAndRememberWithCheckingClasses() {
        if (screenHistory.size() == 0) {
            screenHistory.add(this);
        } else {
            // Compares classes rather than instances. A new instance of the same class as the top
            // is shown but not pushed. Back then pops the older instance and returns to the screen
            // before it.
            if (screenHistory.size() > 0 && screenHistory.get(screenHistory.size() - 1).getClass() != this.getClass()) screenHistory.add(this);
        }
        withoutHistory = false;
        show();
    }

    /**
     * This will show last screen which was just hidden.
     */
    public void showLastRemembered() {
        // Does nothing when history is empty, and does not change history.
        if (screenHistory.size() > 0) screenHistory.get(screenHistory.size() - 1).show();
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the subTitle
     */
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * @param subTitle the subTitle to set
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * @return the pictureId
     */
    public int getPictureId() {
        return pictureId;
    }

    /**
     * @param pictureId the pictureId to set
     */
    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    /**
     * Getter for picture id.
     *
     * @return the picture
     */
    public Bitmap getPicture() {
        return picture;
    }

    /**
     * Setter
     * @param picture the picture to set
     */
    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    /**
     * Go one step backward in a screen.
     *
     * @param checkFormEditable says if check forms for changes.
     */
    public static void goBack(boolean checkFormEditable) {
        // hide keyboard
        android.view.View currentFocus = ActivityUniverozum.getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) ActivityUniverozum.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // whether some form on the screen is being edited
        boolean editableForm = false;
        // we need to check forms, if there is some, ask for saving them before returning back
        if (checkFormEditable) {
            // Forms are recognised by layout id, then cast. goBack(false) skips this check.
            for (Component component : Screen.getCurrentScreen().content.getChildren()) {
                if (component.getLayoutId() == R.layout.component_form && ((Form) component).isEditable()) {
                    editableForm = true;
                }
            }
        }
        if (editableForm) {
            // Navigation is left to the confirmation dialog; history is untouched.
            new DialogConfirmExit().show();
        } else {
            if (Screen.screenHistory.size() > 0 && !getCurrentScreen().withoutHistory) {
                // Pops the top entry and unregisters its id. The new top is then shown through
                // showAndRemember, which does not push it again. A screen shown without history
                // leaves it whole, so Back returns to the last remembered screen.
                Screen toBeRemoved = Screen.screenHistory.get(Screen.screenHistory.size() - 1);
                Screen.screensById.remove(toBeRemoved.screenId);
                Screen.screenHistory.remove(toBeRemoved);
            }
            // show forward screen
            if (Screen.screenHistory.size() > 0) {
                Screen.screenHistory.get(Screen.screenHistory.size() - 1).showAndRemember();
            } else {
                // in this case, simply close application
                getCurrentScreen().onHide();
                Screen.currentScreen = null;
                ActivityUniverozum.getActivity().finish();
            }
        }
    }

    /**
     * @return the currentScreen
     */
    public static Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Get class of current screen
     *
     * @return {Class} of current screen or null if not defined
     */
    public static Class<?> getCurrentScreenClass() {
        return currentScreen == null ? null : currentScreen.getClass();
    }

    /**
     * Action adder.
     * @param action action to add
     */
    public void addAction(Component action) {
        // Created lazily so that actions can be added before defineContent. defineContent replaces
        // this list, though, which discards actions added earlier.
        if (this.actions == null) {
            this.actions = new ArrayList<Component>();
        }
        actions.add(action);
    }

    /**
     * @return the actions
     */
    public ArrayList<Component> getActions() {
        return actions;
    }

    /**
     * Add link into bottom toolbar of a screen.
     *
     * @param link link to add
     */
    public void addActionToBottomToolbar(final Link link) {
        bottomToolbar.addChildren(link);
    }

    /**
     * Link for changing workspace of the application.
     *
     * @return {Link}
     */
    public static Link getChangeInstanceLink() {
        Expression title = new Expression();
        title.setEnglish("Change workspace");
        title.setSlovak("Zmena pracovnej plochy");

        Expression description = new Expression();
        description.setEnglish("change workspace of the application...");
        description.setSlovak("zmeniť pracovnú plochu aplikácie...");

        Link link = new Link();
        link.setTitle(title.getValue());
        link.setDescription(description.getValue());
        link.setImageId(R.drawable.icon_instance);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // Drops history, the screen and view registries, and the current screen before the
                // workspace selection is cleared and saved.
                Screen.initialise();
                SettingApplication setting = ApplicationUniverozum.getSettingApplication();
                setting.selectedInstanceId.setValue("");
                setting.save();
                new ScreenWelcome().show();
            }
        });
        return link;
    }

    /**
     * Link for changing user password.
     *
     * @return {Link}
     */
    public static Link getChangePasswordLink() {
        Expression title = new Expression();
        title.setEnglish("Change password");
        title.setSlovak("Zmena hesla");

        Expression description = new Expression();
        description.setEnglish("change access password...");
        description.setSlovak("zmeniť prístupové heslo...");

        Link link = new Link();
        link.setTitle(title.getValue());
        link.setDescription(description.getValue());
        link.setImageId(R.drawable.icon_user);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                new ScreenFormChangePassword().show();
            }
        });
        return link;
    }

    public static Link getSupportMeLink() {
        Expression title = new Expression();
        title.setEnglish("Support");
        title.setSlovak("Podpora");

        Expression description = new Expression();
        description.setEnglish("support author of application...");
        description.setSlovak("podporiť autora aplikácie...");

        LinkBlue link = new LinkBlue();
        link.setTitle(title.getValue());
        link.setDescription(description.getValue());
        link.setImageId(R.drawable.icon_transaction);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                // first, close dialog
                Dialog.hide();
                // show if donater is installed
                if (Helper.appInstalled("sk.selsavo.donater")) {
                    // The installed app is started through its launch intent.
                    Intent intent = ActivityUniverozum.getActivity().getPackageManager().getLaunchIntentForPackage("sk.selsavo.donater");
                    ActivityUniverozum.getActivity().startActivity(intent);
                } else {
                    // when not, open its store page
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=sk.selsavo.donater"));
                    ActivityUniverozum.getActivity().startActivity(browserIntent);
                }

            }
        });
        return link;
    }

    /**
     * Link to about application part.
     *
     * @return {Link}
     */
    public static Link getAboutLink() {
        Expression title = new Expression();
        title.setEnglish("About application");
        title.setSlovak("O aplikácii");

        Expression description = new Expression();
        description.setEnglish("informations about application...");
        description.setSlovak("informácie o aplikácii...");

        Link link = new Link();
        link.setTitle(title.getValue());
        link.setDescription(description.getValue());
        link.setImageId(R.drawable.ic_launcher);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                new DialogAbout().show();
            }
        });
        return link;
    }

    /**
     * Link to replication settings.
     *
     * @return {Link}
     */
    public static Link getReplicationLink() {
        Expression title = new Expression();
        title.setEnglish("Replication");
        title.setSlovak("Replikácia");

        Expression description = new Expression();
        description.setEnglish("data synchronisation settings...");
        description.setSlovak("nastavenia synchronizácie dát...");

        Link link = new Link();
        link.setTitle(title.getValue());
        link.setDescription(description.getValue());
        link.setImageId(R.drawable.icon_refresh);
        link.setAction(new Action() {
            @Override
            public void onExecute(android.view.View view) {
                new ScreenReplication().show();
            }
        });
        return link;
    }

    /**
     * This method return resource id of bubble based on user choice.
     *
     * @return {int}
     */
    public static int getBubbleResourceId() {
        // THEME_LIGHT selects the base drawable; any other value selects the _dark variant.
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.drawable.bubble : R.drawable.bubble_dark;
    }

    /**
     * This method return resource id of red bubble based on user choice.
     *
     * @return {int}
     */
    public static int getBubbleRedResourceId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.drawable.bubble_red : R.drawable.bubble_red_dark;
    }

    /**
     * This method return resource id of green bubble based on user choice.
     *
     * @return {int}
     */
    public static int getBubbleGreenResourceId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.drawable.bubble_green : R.drawable.bubble_green_dark;
    }

    /**
     * This method return resource id of blue bubble based on user choice.
     *
     * @return {int}
     */
    public static int getBubbleBlueResourceId() {
        return ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT ? R.drawable.bubble_blue : R.drawable.bubble_blue_dark;
    }

    /**
     * When screen is hidden, fire onhide method on all components which need this behavior.
     */
    protected void onHide() {
        // This acts on this screen only: a dialog hidden leaves the views of the screen below it.
        if (content == null) return;
        for (Component component : content.getChildren()) {
            // Components are recognised by layout id. Views directly inside a form are destroyed
            // too; deeper nesting is not searched.
            if (component.getLayoutId() == R.layout.component_view) {
                ((View)component).destroy();
            } else if (component.getLayoutId() == R.layout.component_form) {
                // destroy views inside the form
                for (Component child : ((Form)component).getChildren()) {
                    if (child.getLayoutId() == R.layout.component_view) ((View)child).destroy();
                }
            }
        }
    }
}
