/*
 * A list of documents from a Folder, shown as LinkDocument rows, that also registers every live
 * view by numeric id. getView starts a FolderReader with the folder and this view's id, and
 * getViewById lets code holding only that id reach the view. addDocumentToContent adds one row per
 * document id. loadingFinished appends the empty-list and new-document hints. newSearch clears the
 * rows and reloads using the current search value.
 */
package sk.selsavo.framework.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.LinkedHashMap;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.Folder;
import sk.selsavo.framework.basics.FolderReader;
import sk.selsavo.framework.basics.documents.Instance;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Screen;
import sk.selsavo.framework.ui.ScreenView;

public class View extends HasChildren {

    /**
     * Counts the rows accepted by onRowDisplay since the last newSearch; zero makes
     * loadingFinished add the no-documents message.
     */
    protected int visibleCounter;
    protected int pictureId = -1;
    protected Folder folder;

    private int id;
    /**
     * Every constructed view is registered here and stays until destroy removes it.
     */
    public static LinkedHashMap<Integer, View> viewsById = new LinkedHashMap<Integer, View>();
    private static int currentId;
    private Class<?> formClass;
    public ScreenView screenView;
    public PropertyText searchValue;

    public View() {
        // Ids start at 1 and grow by one with each constructed view.
        currentId++;
        id = currentId;
        viewsById.put(id, this);
    }

    @Override
    public android.view.View getView(ViewGroup parent) {
        super.getView(parent);
        loadDocuments();
        return view;
    }

    private void loadDocuments() {
        // The query's own instance id takes precedence. Folders named instances or instance load
        // with no instance, and any other folder uses the current instance.
        if (getFolder().getFolderQuery().getInstanceId() != null)
            loadDocuments(getFolder().getFolderQuery().getInstanceId());
        else if (getFolder().getName().equals("instances") || getFolder().getName().equals("instance"))
            loadDocuments(null);
        else
            loadDocuments(Instance.getCurrentInstanceId());
    }

    private void loadDocuments(String instanceId) {
        getFolder().getFolderQuery().setInstanceId(instanceId);
        // The search text becomes a title filter on the shared folder query; a view without one
        // clears the filter an earlier view left there.
        getFolder().getFolderQuery().setTitleLike(searchValue == null ? null : searchValue.getValue());
        new FolderReader(getFolder(), getId()).start();
    }

    public int getId() { return this.id; }

    public void setId(int id) { this.id = id; }

    public static View getViewById(int id) { return viewsById.get(id); }

    public void destroy() {
        viewsById.remove(id);
    }

    public int getPictureId() { return pictureId; }

    public void setPictureId(int pictureId) { this.pictureId = pictureId; }

    public Folder getFolder() { return folder; }

    public void setFolder(Folder folder) { this.folder = folder; }

    public Class<?> getFormClass() { return formClass; }

    public void setFormClass(Class<?> formClass) { this.formClass = formClass; }

    public void addDocumentToContent(String documentId) {
        // Ids the folder cannot resolve are skipped without adding a row or counting.
        Document document = folder.getDocumentById(documentId);
        if (document != null) {
            final LinkDocument link = new LinkDocument();
            link.setImageId(getPictureId());
            link.setDocument(document);
            // Subclasses can veto a row through onRowDisplay. A vetoed row is neither added nor
            // counted, yet still gets its tap action below.
            if (onRowDisplay(link, document)) {
                addChildrenAndView(link);
                // recover position in view after navigation
                if (screenView != null && document.id.getValue().equals(screenView.lastDocumentId)) {
                    // The 200 ms delay gives the new row time to be laid out before getTop is
                    // read; errors are only printed.
                    screenView.content.getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((ScrollView) screenView.content.getView()).smoothScrollTo(0, link.getView().getTop());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }
                visibleCounter++;
            }
            link.setFormClass(screenView, this.formClass);
        }
    }

    public void loadingFinished() {
        if (visibleCounter == 0)
            appendNoDocumentsMessage();
        // The new-document hint is appended whether or not any rows were shown.
        appendNewDocumentMessage();
    }

    public void newSearch() {
        // The counter, the remembered scroll target, the child list and the laid-out views are all
        // reset before reloading, so rows from the previous search do not mix with new ones.
        visibleCounter = 0;
        ((ScreenView) Screen.getCurrentScreen()).lastDocumentId = null;
        getChildren().clear();
        ((LinearLayout) getView()).removeAllViews();
        loadDocuments();
    }

    protected boolean onRowDisplay(Link link, Document document) { return true; }

    protected boolean appendNoDocumentsMessage() {
        Expression title = new Expression();
        title.setEnglish("For current selection there are no documents...");
        title.setSlovak("Pre daný výber neexistujú žiadne dokumenty...");
        Text text = new Text();
        text.setText(title.getValue());
        addChildrenAndView(text);
        return true;
    }

    protected boolean appendNewDocumentMessage() {
        Instance instance = Instance.getCurrentInstance();
        // The hint appears only for a current instance where the user is neither a reader nor
        // without access; the return value tells whether it was added.
        if (instance != null && !instance.isReader(ApplicationUniverozum.getCurrentUserName()) && !instance.hasNoAccess(ApplicationUniverozum.getCurrentUserName())) {
            Expression title = new Expression();
            title.setEnglish("You can add new document by clicking on header of screen...");
            title.setSlovak("Nový dokument pridáš kliknutím na lištu obrazovky...");
            Text text = new Text();
            text.setText(title.getValue());
            addChildrenAndView(text);
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.component_view;
    }

    /**
     * Children added before the view exists are only stored in the list.
     */
    public void addChildrenAndView(Component child) {
        addChildren(child);
        if (getView() != null)
            child.getView((LinearLayout) getView());
    }


}
