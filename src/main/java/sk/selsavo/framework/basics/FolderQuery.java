/*
 * Builds the SQL where clause and order-by text that Folder passes to Storager, from filter fields
 * set by callers: folder names, state, parent, instance, title prefix, a raw custom clause and
 * content matches for properties. getQuery recomputes the string on each call from the current
 * fields, so changes take effect on the next load. It also carries two loading controls read by
 * Folder.loadDocuments: max, which caps the number of documents, and finished, which stops a
 * running load.
 */
package sk.selsavo.framework.basics;

import java.util.ArrayList;
import java.util.Locale;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.helpers.Logger;

/**
 * Folder query object representing an extensible query to a folder.
 */
@SuppressWarnings("all") public class FolderQuery {

    public final static int SORTING_TYPE_SORT_AND_TITLE = 0;
    public final static int SORTING_TYPE_MODIFIED = 1;

    public final static int SORTING_DIRECTION_ASC = 0;
    public final static int SORTING_DIRECTION_DESC = 1;

    private Folder folder;
    private String parentId;
    private String instanceId;
    private String titleLike;
    private String customQuery;
    /**
     * Extra folder names OR-ed with the main folder inside the parentheses.
     */
    private ArrayList<String> otherFolders = new ArrayList<String>();
    private boolean allStates = false;
    private int sortingType = SORTING_TYPE_SORT_AND_TITLE;
    private int sortingDirection = SORTING_DIRECTION_ASC;
    private int max = 0;
    /**
     * -9999 means no exact state filter; any other value adds state = value.
     */
    private int state = -9999;
    private ArrayList<Property> propertiesFilter;
    private boolean finished = false;

    public FolderQuery(Folder folder) {
        this.setFolder(folder);
    }

    public String getQuery() {
        String formattedQuery = Document.PROPERTY_NAME_FOLDER + " = '"
                + this.folder.getName() + "'";
        if (this.otherFolders.size() > 0) {
            for (String folder : this.otherFolders) {
                formattedQuery += " OR "
                        + Document.PROPERTY_NAME_FOLDER + " = '"
                        + folder + "'";
            }
        }
        // Parentheses keep the OR of folders from binding with the AND clauses that follow, for
        // example (folder = 'shares' OR folder = 'users') AND state <> -1.
        formattedQuery = "(" + formattedQuery + ")";
        // Deleted rows are excluded by default; setAllStates(true) drops this clause.
        if (!allStates) {
            formattedQuery += " AND "
                    + Document.PROPERTY_NAME_STATE + " <> "
                    + Document.DOCUMENT_STATE_DELETED;
        }
        if (this.state != -9999) {
            formattedQuery += " AND "
                    + Document.PROPERTY_NAME_STATE + " = "
                    + this.state;
        }
        if (this.parentId != null) {
            formattedQuery += " AND "
                    + Document.PROPERTY_NAME_PARENT + " = '"
                    + this.parentId.replace("'", "''") + "'";
        }
        if (this.instanceId != null) {
            formattedQuery += " AND "
                    + Document.PROPERTY_NAME_INSTANCE + " = '"
                    + this.instanceId.replace("'", "''") + "'";
        }
        // Case-insensitive prefix match: a titleLike of ab gives UPPER(title) LIKE 'AB%'.
        if (this.titleLike != null) {
            formattedQuery +=
                    " AND UPPER(" + Document.PROPERTY_NAME_TITLE + ") LIKE '"
                            + this.titleLike.toUpperCase(Locale.getDefault())
                            .replace("'", "''") + "%" + "'";
        }
        // Appended as given, so it must be a valid SQL condition on its own; Folder.pushDocuments
        // sets replicate = 1 here.
        if (this.customQuery != null) {
            formattedQuery += " AND " + this.customQuery;
        }
        if (this.propertiesFilter != null) {
            for (Property property : this.propertiesFilter) {
                // Properties whose text value is null are skipped; each other one adds a substring
                // match on the content column using its storable text.
                if (property.getValueAsText() != null)
                    formattedQuery += " AND "
                            + "content" + " LIKE '%"
                            + String.valueOf(property.getStorableText()).replace("'", "''")
                            + "%'";
            }
        }
        if (ApplicationUniverozum.LOG_LOADING_DOCUMENTS)
            Logger.log("Loading documents with query : " + formattedQuery);
        return formattedQuery;
    }

    public String getCustomQuery() {
        return customQuery;
    }

    public void setCustomQuery(String customQuery) {
        this.customQuery = customQuery;
    }

    /**
     * With the default type and ASC this gives sort ASC, title COLLATE LOCALIZED ASC; with the
     * modified type and DESC it gives modified DESC.
     */
    public String getSorting() {
        String formattedQuery = "";
        if (this.sortingType == SORTING_TYPE_SORT_AND_TITLE) {
            if (this.sortingDirection == SORTING_DIRECTION_ASC)
                formattedQuery += Document.PROPERTY_NAME_SORT + " ASC";
            else formattedQuery += Document.PROPERTY_NAME_SORT + " DESC";
            // The direction added after this applies to the title column, so sort and title share
            // one direction.
            formattedQuery += ", " + Document.PROPERTY_NAME_TITLE + " COLLATE LOCALIZED";
        }
        if (this.sortingType == SORTING_TYPE_MODIFIED) {
            formattedQuery += Document.PROPERTY_NAME_MODIFIED;
        }
        if (this.sortingDirection == SORTING_DIRECTION_ASC)
            formattedQuery += " ASC";
        else
            formattedQuery += " DESC";
        return formattedQuery;
    }

    public boolean isAllStates() {
        return allStates;
    }

    public void setAllStates(boolean allStates) {
        this.allStates = allStates;
    }

    public Folder getFolder() {
        return folder;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void addOtherFolder(String folderName) {
        this.otherFolders.add(folderName);
    }

    public int getSortingType() {
        return sortingType;
    }

    public void setSortingType(int sortingType) {
        this.sortingType = sortingType;
    }

    public int getSortingDirection() {
        return sortingDirection;
    }

    public void setSortingDirection(int sortingDirection) {
        this.sortingDirection = sortingDirection;
    }

    public String getTitleLike() {
        return this.titleLike;
    }

    public void setTitleLike(String titleLike) {
        this.titleLike = titleLike;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 0 means no limit in Folder.loadDocuments.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return this.max;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Checked by Folder.loadDocuments after each row is read; true stops a load without its
     * finished message, and nothing in this class sets it back.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void clearPropertiesFilter() {
        this.propertiesFilter = null;
    }

    public void addPropertyFilter(Property property) {
        if (this.propertiesFilter == null) this.propertiesFilter = new ArrayList<Property>();
        this.propertiesFilter.add(property);
    }

}
