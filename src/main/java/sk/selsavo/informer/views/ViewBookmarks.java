/*
 * Lists bookmarks and inserts a blue header row whenever a bookmark's category differs from the
 * previous row's. The constructor binds the bookmarks folder, form and icon. onRowDisplay tracks
 * the last category in a field and then fills the row with the name and URL.
 */
package sk.selsavo.informer.views;

import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.ui.components.Link;
import sk.selsavo.framework.ui.components.LinkBlue;
import sk.selsavo.framework.ui.components.View;
import sk.selsavo.informer.ApplicationInformer;
import sk.selsavo.informer.R;
import sk.selsavo.informer.documents.Bookmark;
import sk.selsavo.informer.screenforms.ScreenFormBookmark;

public class ViewBookmarks extends View {
	/**
	 * Starts empty, so the first non-empty category gets a header. Rows must arrive grouped by
	 * category: the order A, A, B, A gives the headers A, B, A.
	 */
	private String previousCategory = "";

	public ViewBookmarks() {
		setFolder(ApplicationInformer.FOLDER_BOOKMARKS);
		setFormClass(ScreenFormBookmark.class);
		setPictureId(R.drawable.icon_link);
	}

	@Override
	protected boolean onRowDisplay(Link link, Document document)
	{
		Bookmark bookmark = (Bookmark) document;
		// a category header is inserted whenever the category changes
		if(!bookmark.category.getValue().equals(previousCategory))
		{
			previousCategory = bookmark.category.getValue();

			LinkBlue linkBlue = new LinkBlue();
			linkBlue.setTitle(previousCategory);
			addChildrenAndView(linkBlue);
		}

		// The row shows the bookmark name as its title and the URL below it; the base class
		// decides the returned flag.
		link.setTitle(bookmark.name.getValue());
		link.setDescription(bookmark.url.getValue());
		return super.onRowDisplay(link, document);
	}
}
