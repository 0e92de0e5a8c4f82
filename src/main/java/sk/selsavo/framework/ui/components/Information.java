/*
 * Edits and displays an ordered list of content fragments kept as properties of the form's
 * document. A PropertyInt named propertyName_counter holds the count, and each 1-based slot N
 * keeps its text in propertyName_N, its kind in propertyName_N_type and, when multiLanguage is
 * set, an English text in propertyName_en_N. getView reads those properties into Fragment objects:
 * a read-only form renders them directly, while an editable form wraps each in a Bubble and lets
 * redrawBubbles fill the bubbles. The action bar handlers shift, swap or delete slot properties so
 * slot numbers keep matching list positions, then call storeCounter and redrawBubbles.
 */
package sk.selsavo.framework.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Expression;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.ui.Action;
import sk.selsavo.framework.ui.Component;
import sk.selsavo.framework.ui.Screen;

/**
 * All handlers find the selected fragment's position by an identity search through fragments, so
 * if the same Fragment object were in the list twice they would act on its first occurrence.
 */
public class Information extends Component {
	private String name;
	/**
	 * Supplies the document that holds every slot property and the editable flag that chooses
	 * between edit and read-only rendering.
	 */
	private Form form;
	/**
	 * Prefix of every property key this component reads, writes or removes.
	 */
	private String propertyName;
	/**
	 * When true, the selected bubble's action bar also offers the note, info, notice, warning,
	 * code, link and image types.
	 */
	private boolean additionalFormatters;
	/**
	 * Kept in slot order: list position k belongs to slot k+1. In edit mode, bubbles runs parallel
	 * to it, so entry k of bubbles shows entry k of fragments.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Compared by identity with bubble tags; null means no bubble is open for editing.
	 */
	private Fragment selectedFragment;
	/**
	 * Adds the propertyName_en_N slots to every shift, swap, delete and edit, and turns on the red
	 * highlight for missing English text.
	 */
	private boolean multiLanguage;
	private ArrayList<Bubble> bubbles = new ArrayList<Bubble>();
	/**
	 * Only hides the English input field; while multiLanguage is on, that field and its property
	 * are still created.
	 */
	private boolean showMultiLanguage = true;
	
	public boolean isShowMultiLanguage() {
		return showMultiLanguage;
	}

	public void setShowMultiLanguage(boolean showMultiLanguage) {
		this.showMultiLanguage = showMultiLanguage;
	}

	Title componentTitle;
	
	/**
	 * Stores the settings only; no property is read until getView.
	 */
	public Information(String name, Form form, String propertyName, boolean additionalFormatters) {
		this.name = name;
		this.form = form;
		this.propertyName = propertyName;
		this.additionalFormatters = additionalFormatters;
	}
	
	/**
	 * Reads the counter and slots from the document into fragments, then either renders them or
	 * wraps them in bubbles. In edit mode it adds a button that appends a new fragment.
	 */
	@Override
	public android.view.View getView(ViewGroup parent) {
		LinearLayout view = (LinearLayout)super.getView(parent);
		// The title is shown only on editable forms; read-only forms hide it.
		if (form.isEditable()) {
			TextView title = (TextView)view.findViewById(R.id.title);
			title.setText(name); 
		} else {
			view.findViewById(R.id.title).setVisibility(android.view.View.GONE);
		}
		
		// A missing counter is created as 0, so a document without one starts with no fragments.
		PropertyInt counterProperty = (PropertyInt)form.getDocument().getProperty(propertyName + "_counter");
		if (counterProperty == null) {
			counterProperty = new PropertyInt(form.getDocument(), propertyName + "_counter", 0);
		}
		
		// fragment properties are stored with 1-based indexes
		for (int i = 0; i < counterProperty.getValue(); i++) {
			PropertyText fragmentProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (i+1));
			// Missing text or type properties are created as empty text and TEXT, so a counter
			// larger than the stored slots still yields that many fragments.
			if (fragmentProperty == null) {
				fragmentProperty  = new PropertyText(form.getDocument(), propertyName + "_" + (i+1), "");
			}
			PropertyText typeProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (i+1) + "_type");
			if (typeProperty == null) {
				typeProperty = new PropertyText(form.getDocument(), propertyName + "_" + (i+1) + "_type", "TEXT");
			}
			// Only the exact name IMAGE is decoded. Every other name, including an unknown one,
			// goes through getPropertyType, which falls back to TEXT.
			if (typeProperty.getValue().equals("IMAGE")) {
				// image fragments keep the picture as Base64 text
				// text that is no Base64, such as a text fragment switched to an image, shows no picture
				byte[] imageBytes;
				try {
					imageBytes = Base64.decode(fragmentProperty.getValue(), Base64.DEFAULT);
				} catch (IllegalArgumentException e) {
					imageBytes = new byte[0];
				}
				// BitmapFactory returns null when the bytes are not a decodable image, including
				// the empty array from the catch, so the Fragment can receive a null bitmap.
				Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				fragments.add(new Fragment(image));
			} else {
				fragments.add(new Fragment(getPropertyType(typeProperty.getValue()), 
						fragmentProperty.getValue()));
			}
		}
		
		
		// In edit mode the bubbles start empty. Their content comes from redrawBubbles reading the
		// slot properties again, not from these Fragment objects.
		for (final Fragment fragment : fragments) {
			if (form.isEditable()) {
				Bubble bubble = new Bubble();
				bubble.getView(getFragmentsView());
				bubble.setTag(fragment);
				bubble.setAction(bubbleAction);
				bubbles.add(bubble);
			} else {
				// Read-only forms render each fragment straight into the fragments container and
				// create no bubbles.
				fragment.getView(getFragmentsView());
			}
		}
		
		// With no bubbles, as on a read-only form or with zero fragments, this loops over nothing.
		redrawBubbles();
		
		if (form.isEditable()) {
			// Appends an empty TEXT fragment as the new last slot and opens it for editing.
			// Example: with 3 fragments the new one becomes slot 4 and the counter becomes 4. Its
			// slot properties are created later, when redrawBubbles builds its fields.
			LinkButton button = new LinkButton();
			button.setImageId(R.drawable.icon_add);
			button.getView(view);
			button.setAction(new Action() {
				@Override
				public void onExecute(android.view.View view) {
					Fragment fragment = new Fragment(Fragment.TYPE_TEXT, "");
					selectedFragment = fragment;
					fragments.add(fragment);
					// Must follow the list change, because storeCounter copies fragments.size().
					storeCounter();
					Bubble bubble = new Bubble();
					bubble.getView(getFragmentsView());
					bubble.setTag(fragment);
					bubble.setAction(bubbleAction);
					bubbles.add(bubble);
					redrawBubbles();
				}
			});
		}
		
		return view;
	}
	
	/**
	 * Only extends the in-memory list; it writes no slot property and does not update the counter.
	 */
	public void addFragment(Fragment fragment) {
		this.fragments.add(fragment);
	}
	
	public void setMultiLanguage(boolean multiLanguage) {
		this.multiLanguage = multiLanguage;
	}
	
	public boolean isMultiLanguage() {
		return multiLanguage;
	}
	
	/**
	 * Toggles selection. Tapping the open bubble closes it, and tapping another bubble opens that
	 * one instead. The Fragment is read back from the tapped view's tag, which is expected to be
	 * the one given to Bubble.setTag.
	 */
	private Action bubbleAction = new Action() {
		@Override
		public void onExecute(android.view.View v) {
			Fragment tag = (Fragment)v.getTag();
			if (selectedFragment == tag) {
				selectedFragment = null;
			} else {
				selectedFragment = tag;
			}
			redrawBubbles();
		}
	};
	
	/**
	 * Rebuilds the content of every bubble from the slot properties. The counter i is incremented
	 * before use, so inside the loop it is the bubble's 1-based slot number. Each call removes and
	 * recreates the child views, so input fields are rebuilt after every selection change and
	 * action.
	 */
	private void redrawBubbles() {
		int i = 0;
		for (Bubble bubble : bubbles) {
			i++;
			// Identity test against the tag: only the selected fragment's bubble gets the action
			// bar and input fields.
			if (selectedFragment == bubble.getTag()) {
				bubble.setBackgroundImageId(Screen.getBubbleBlueResourceId());
				bubble.getContentView().removeAllViews();
				Actionbar actionbar = new Actionbar();
				actionbar.getView(bubble.getContentView());
								
				// Inserts an empty TEXT fragment before the selected one; the selected content
				// moves one slot down.
				LinkButton addButton = new LinkButton();
				addButton.setImageId(R.drawable.icon_add);
				addButton.getView(actionbar.getContentView());
				addButton.setAction(new Action() {
					@Override
					public void onExecute(android.view.View view) {
						Fragment newFragment = new Fragment(Fragment.TYPE_TEXT, "");
						// This i is the handler's own 0-based list position, separate from the
						// loop's 1-based slot counter.
						int i = 0;
						for (Fragment fragmentTemp : fragments) {
							if (fragmentTemp == selectedFragment) {
								break;
							}
							i++;
						}
						// shift stored properties one position up to free the slot before the selected fragment
						for (int j = fragments.size(); j > i; j--) {
							// Runs from the last slot downwards so that no value is overwritten
							// before it is copied. Example: 3 fragments with the second selected
							// (i = 1): j = 3 moves slot 3 to 4, then j = 2 moves slot 2 to 3.
							PropertyText propertyNext = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (j+1));
							if (propertyNext == null) {
								propertyNext = new PropertyText(form.getDocument(), propertyName + "_" + (j+1), "");
							}
							PropertyText propertyNextLanguage = null;
							if (isMultiLanguage()) {
								propertyNextLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + (j+1));
								if (propertyNextLanguage == null) {
									propertyNextLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + (j+1), "");
								}
							}
							PropertyText propertyNextType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (j+1) + "_type");
							if (propertyNextType == null) {
								propertyNextType = new PropertyText(form.getDocument(), propertyName + "_" + (j+1) + "_type", "TEXT");
							}
							PropertyText propertyThis = (PropertyText)form.getDocument().getProperty(propertyName + "_" + j);
							if (propertyThis == null) {
								propertyThis = new PropertyText(form.getDocument(), propertyName + "_" + j, "");
							}
							PropertyText propertyThisLanguage = null;
							if (isMultiLanguage()) {
								propertyThisLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + j);
								if (propertyThisLanguage == null) {
									propertyThisLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + j, "");
								}
							}
							PropertyText propertyThisType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + j + "_type");
							if (propertyThisType == null) {
								propertyThisType = new PropertyText(form.getDocument(), propertyName + "_" + j + "_type", "TEXT");
							}
							propertyNext.setValue(propertyThis.getValue());
							if (isMultiLanguage()) {
								propertyNextLanguage.setValue(propertyThisLanguage.getValue());
							}
							// The source slot is reset to empty text. The next iteration refills
							// it from the slot below it, and after the last iteration slot i+1
							// stays empty for the new fragment.
							propertyThis.setValue("");
							if (isMultiLanguage()) {
								propertyThisLanguage.setValue("");
							}
							propertyNextType.setValue(propertyThisType.getValue());
							// The vacated slot's type goes back to TEXT, matching the type of the
							// new fragment.
							propertyThisType.setValue("TEXT");
						}
						// List position i is slot i+1, the slot just emptied. The bubble is
						// inserted at the same position so bubbles stays parallel to fragments.
						fragments.add(i, newFragment);
						selectedFragment = newFragment;
						storeCounter();
						Bubble bubble = new Bubble();
						bubble.getView(i, getFragmentsView());
						bubble.setTag(newFragment);
						bubble.setAction(bubbleAction);
						bubbles.add(i, bubble);
						redrawBubbles();
					}
				});
				
				// Removes the selected fragment and closes the gap after it. selectedFragment
				// still refers to the removed fragment afterwards, so no bubble is drawn as
				// selected.
				LinkButton deleteButton = new LinkButton();
				deleteButton.setImageId(R.drawable.icon_delete);
				deleteButton.getView(actionbar.getContentView());
				deleteButton.setAction(new Action() {
					@Override
					public void onExecute(android.view.View view) {						
						int i = 0;
						for (Fragment fragmentTemp : fragments) {
							if (fragmentTemp == selectedFragment) {
								break;
							}
							i++;
						}						
						// shift stored properties one position down over the deleted fragment
						for (int j = i + 1; j < fragments.size(); j++) {
							// Copies each slot down from the one after it, starting at the deleted
							// slot. Example: 3 fragments with the first selected (i = 0): j = 1
							// takes slot 2, then j = 2 takes slot 3. When the last fragment is
							// selected, the loop does not run.
							PropertyText propertyNext = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (j+1));
							if (propertyNext == null) {
								propertyNext = new PropertyText(form.getDocument(), propertyName + "_" + (j+1), "");
							}
							PropertyText propertyNextLanguage = null;
							if (isMultiLanguage()) {
								propertyNextLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + (j+1));
								if (propertyNextLanguage == null) {
									propertyNextLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + (j+1), "");
								}
							}
							PropertyText propertyNextType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (j+1) + "_type");
							if (propertyNextType == null) {
								propertyNextType = new PropertyText(form.getDocument(), propertyName + "_" + (j+1) + "_type", "TEXT");
							}
							PropertyText propertyThis = (PropertyText)form.getDocument().getProperty(propertyName + "_" + j);
							if (propertyThis == null) {
								propertyThis = new PropertyText(form.getDocument(), propertyName + "_" + j, "");
							}
							PropertyText propertyThisLanguage = null;
							if (isMultiLanguage()) {
								propertyThisLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + j);
								if (propertyThisLanguage == null) {
									propertyThisLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + j, "");
								}
							}
							PropertyText propertyThisType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + j + "_type");
							if (propertyThisType == null) {
								propertyThisType = new PropertyText(form.getDocument(), propertyName + "_" + j + "_type", "TEXT");
							}
							propertyThis.setValue(propertyNext.getValue());
							if (isMultiLanguage()) {
								propertyThisLanguage.setValue(propertyNextLanguage.getValue());
							}
							propertyThisType.setValue(propertyNextType.getValue());
						}
						// fragments.size() is still the old count here, so these calls drop the
						// text, type and English keys of the now surplus last slot. The list
						// shrinks only afterwards. The English key is removed whether or not
						// multiLanguage is set.
						form.getDocument().getProperties().remove(propertyName + "_" + fragments.size());
						form.getDocument().getProperties().remove(propertyName + "_" + fragments.size() + "_type");
						form.getDocument().getProperties().remove(propertyName + "_en_" + fragments.size());
						fragments.remove(selectedFragment);
						storeCounter();
						// bubbles.get(i) is the selected fragment's bubble, because bubbles runs
						// parallel to fragments.
						getFragmentsView().removeView(bubbles.get(i).getView());
						bubbles.remove(bubbles.get(i));
						redrawBubbles();
					}
				});
				
				LinkButton buttonDown = new LinkButton();
				buttonDown.setImageId(R.drawable.icon_arrow_down);
				buttonDown.getView(actionbar.getContentView());
				// Shown only when the bubble is not the last; (i - 1) is its 0-based position.
				// Example: with 3 fragments it shows for slots 1 and 2.
				buttonDown.setVisible((i - 1) < (fragments.size() - 1));
				buttonDown.setAction(new Action() {
					@Override
					public void onExecute(android.view.View view) {
						// index counts from 1, so it ends as the 1-based slot of the selected
						// fragment.
						int index = 1;
						for (Fragment fragmentTemp : fragments) {
							if (fragmentTemp == selectedFragment) {
								break;
							}
							index++;
						}
						// Swaps the text, English text and type of slot index and slot index + 1.
						// The Fragment objects and bubbles keep their places; only slot contents
						// and the selection move.
						PropertyText neighbourProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (index + 1));
						if (neighbourProperty == null) {
							neighbourProperty = new PropertyText(form.getDocument(), propertyName + "_" + (index + 1), "");
						}
						PropertyText neighbourPropertyLanguage = null;
						if (isMultiLanguage()) {
							neighbourPropertyLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + (index + 1));
							if (neighbourPropertyLanguage == null) {
								neighbourPropertyLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + (index + 1), "");
							}
						}
						PropertyText neighbourPropertyType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (index + 1) + "_type");
						if (neighbourPropertyType == null) {
							neighbourPropertyType = new PropertyText(form.getDocument(), propertyName + "_" + (index + 1) + "_type", "TEXT");
						}
						PropertyText selectedProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + index);
						if (selectedProperty == null) {
							selectedProperty = new PropertyText(form.getDocument(), propertyName + "_" + index, "");
						}
						PropertyText selectedPropertyLanguage = null;
						if (isMultiLanguage()) {
							selectedPropertyLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + index);
							if (selectedPropertyLanguage == null) {
								selectedPropertyLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + index, "");
							}
						}
						PropertyText selectedPropertyType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + index + "_type");
						if (selectedPropertyType == null) {
							selectedPropertyType = new PropertyText(form.getDocument(), propertyName + "_" + index + "_type", "TEXT");
						}
						
						String neighbourValue = neighbourProperty.getValue();
						neighbourProperty.setValue(selectedProperty.getValue());
						selectedProperty.setValue(neighbourValue);
						
						if (isMultiLanguage()) {
							String neighbourLanguageValue = neighbourPropertyLanguage.getValue();
							neighbourPropertyLanguage.setValue(selectedPropertyLanguage.getValue());
							selectedPropertyLanguage.setValue(neighbourLanguageValue);
						}

						String neighbourTypeValue = neighbourPropertyType.getValue();
						neighbourPropertyType.setValue(selectedPropertyType.getValue());
						selectedPropertyType.setValue(neighbourTypeValue);
						
						// With a 1-based index, get(index) is the next list entry. The selection
						// follows the moved content to its new position, and each entry takes its
						// slot's type.
						selectedFragment.setType(getPropertyType(selectedPropertyType.getValue()));
						selectedFragment = fragments.get(index);
						selectedFragment.setType(getPropertyType(neighbourPropertyType.getValue()));
						redrawBubbles();
					}
				});
				
				LinkButton buttonUp = new LinkButton();
				buttonUp.setImageId(R.drawable.icon_arrow_up);
				buttonUp.getView(actionbar.getContentView());
				// Shown for every bubble but the first. Example: with 3 fragments it shows for
				// slots 2 and 3.
				buttonUp.setVisible((i - 1) > 0);
				buttonUp.setAction(new Action() {
					@Override
					public void onExecute(android.view.View view) {
						int index = 1;
						for (Fragment fragmentTemp : fragments) {
							if (fragmentTemp == selectedFragment) {
								break;
							}
							index++;
						}
						// Mirrors the down handler using slot index - 1. Example: a fragment
						// selected in slot 3 swaps with slot 2, and the selection moves to list
						// entry 1.
						PropertyText neighbourProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (index - 1));
						if (neighbourProperty == null) {
							neighbourProperty = new PropertyText(form.getDocument(), propertyName + "_" + (index - 1), "");
						}
						PropertyText neighbourPropertyLanguage = null;
						if (isMultiLanguage()) {
							neighbourPropertyLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + (index - 1));
							if (neighbourPropertyLanguage == null) {
								neighbourPropertyLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + (index - 1), "");
							}
						}
						PropertyText neighbourPropertyType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + (index - 1) + "_type");
						if (neighbourPropertyType == null) {
							neighbourPropertyType = new PropertyText(form.getDocument(), propertyName + "_" + (index - 1) + "_type", "TEXT");
						}
						PropertyText selectedProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + index);
						if (selectedProperty == null) {
							selectedProperty = new PropertyText(form.getDocument(), propertyName + "_" + index, "");
						}
						PropertyText selectedPropertyLanguage = null;
						if (isMultiLanguage()) {
							selectedPropertyLanguage = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + index);
							if (selectedPropertyLanguage == null) {
								selectedPropertyLanguage = new PropertyText(form.getDocument(), propertyName + "_en_" + index, "");
							}
						}
						PropertyText selectedPropertyType = (PropertyText)form.getDocument().getProperty(propertyName + "_" + index + "_type");
						if (selectedPropertyType == null) {
							selectedPropertyType = new PropertyText(form.getDocument(), propertyName + "_" + index + "_type", "TEXT");
						}
						
						String neighbourValue = neighbourProperty.getValue();
						neighbourProperty.setValue(selectedProperty.getValue());
						selectedProperty.setValue(neighbourValue);
						
						if (isMultiLanguage()) {
							String neighbourLanguageValue = neighbourPropertyLanguage.getValue();
							neighbourPropertyLanguage.setValue(selectedPropertyLanguage.getValue());
							selectedPropertyLanguage.setValue(neighbourLanguageValue);
						}

						String neighbourTypeValue = neighbourPropertyType.getValue();
						neighbourPropertyType.setValue(selectedPropertyType.getValue());
						selectedPropertyType.setValue(neighbourTypeValue);
						
						// index - 2 converts the 1-based slot above into its 0-based list
						// position. Each entry takes its slot's type.
						selectedFragment.setType(getPropertyType(selectedPropertyType.getValue()));
						selectedFragment = fragments.get(index - 2);
						selectedFragment.setType(getPropertyType(neighbourPropertyType.getValue()));
						redrawBubbles();
					}
				});
				
				// These calls read selectedFragment's type, which is set here because this branch
				// runs only for the selected bubble.
				addFragmentTypeLink(actionbar, R.drawable.icon_section, Fragment.TYPE_SECTION);
				addFragmentTypeLink(actionbar, R.drawable.icon_subsection, Fragment.TYPE_SUBSECTION);
				addFragmentTypeLink(actionbar, R.drawable.icon_text, Fragment.TYPE_TEXT);
				addFragmentTypeLink(actionbar, R.drawable.icon_bold, Fragment.TYPE_BOLD);
				addFragmentTypeLink(actionbar, R.drawable.icon_italic, Fragment.TYPE_ITALIC);
				if (additionalFormatters) {
					addFragmentTypeLink(actionbar, R.drawable.icon_note, Fragment.TYPE_NOTEBOX);
					addFragmentTypeLink(actionbar, R.drawable.icon_information, Fragment.TYPE_INFOBOX);
					addFragmentTypeLink(actionbar, R.drawable.icon_notice, Fragment.TYPE_NOTICEBOX);
					addFragmentTypeLink(actionbar, R.drawable.icon_warning, Fragment.TYPE_WARNINGBOX);
					addFragmentTypeLink(actionbar, R.drawable.icon_code, Fragment.TYPE_CODEBOX);
					addFragmentTypeLink(actionbar, R.drawable.icon_link, Fragment.TYPE_LINK);
					addFragmentTypeLink(actionbar, R.drawable.icon_image, Fragment.TYPE_IMAGE);
				}
				
				// The text, English text and type properties of this bubble's slot. Missing ones
				// are created as empty or TEXT, so opening a new slot writes its keys into the
				// document.
				PropertyText fragmentProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + i);
				if (fragmentProperty == null) {
					fragmentProperty  = new PropertyText(form.getDocument(), propertyName + "_" + i, "");
				}
				PropertyText languageFragmentProperty = null;
				if (isMultiLanguage()) {
					languageFragmentProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + i);
					if (languageFragmentProperty == null) {
						languageFragmentProperty = new PropertyText(form.getDocument(), propertyName + "_en_" + i, "");
					}
				}
				PropertyText typeProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + i + "_type");
				if (typeProperty == null) {
					typeProperty = new PropertyText(form.getDocument(), propertyName + "_" + i + "_type", "TEXT");
				}
				// IMAGE slots get no text field; their bubble shows only the action bar.
				if (!typeProperty.getValue().equals("IMAGE")) {
					Expression expression = new Expression();
					expression.setEnglish("Enter content (sk)");
					expression.setSlovak("Zadaj obsah (sk)");
					// The Field is bound to the slot property itself. Its hint comes from an
					// Expression that holds both language variants.
					Field field = new Field(form, fragmentProperty, null, expression.getValue());
					field.getView(bubble.getContentView());
					
					// Read after getView has added the field to the bubble, so layout params are
					// present. Zeroing the margins places the field edge to edge inside the
					// bubble.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) field.getView().getLayoutParams();
					layoutParams.setMargins(0, 0, 0, 0);
					field.getView().setLayoutParams(layoutParams);
					if (isMultiLanguage()) {
						Expression language = new Expression();
						language.setEnglish("Enter content (en)");
						language.setSlovak("Zadaj obsah (en)");
						Field languageField = new Field(form, languageFragmentProperty, null, language.getValue());
						languageField.getView(bubble.getContentView());
						
						LinearLayout.LayoutParams languageLayoutParams = (LinearLayout.LayoutParams) languageField.getView().getLayoutParams();
						languageLayoutParams.setMargins(0, 0, 0, 0);
						languageField.getView().setLayoutParams(languageLayoutParams);
						if (!isShowMultiLanguage()) {
							languageField.setVisible(false);
						}
					}
				}
			} else {
				// Unselected bubbles lose the selected background and show a preview built freshly
				// from the slot properties.
				bubble.setBackgroundImageId(0);
				bubble.getContentView().removeAllViews();
				PropertyText fragmentProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + i);
				if (fragmentProperty == null) {
					fragmentProperty  = new PropertyText(form.getDocument(), propertyName + "_" + i, "");
				}
				// Unlike the selected branch, this does not create a missing English property;
				// null counts as missing English below.
				PropertyText languageFragmentProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_en_" + i);
				PropertyText typeProperty = (PropertyText)form.getDocument().getProperty(propertyName + "_" + i + "_type");
				if (typeProperty == null) {
					// A missing type is created as an empty string, which getPropertyType maps to
					// TEXT.
					typeProperty = new PropertyText(form.getDocument(), propertyName + "_" + i + "_type", "");
				}
				// IMAGE slots show nothing in an unselected bubble.
				if (!typeProperty.getValue().equals("IMAGE")) {
					Fragment fragment = new Fragment(getPropertyType(typeProperty.getValue()), fragmentProperty.getValue());
					fragment.getView(bubble.getContentView());
					// highlight fragments missing the English text
					if (isMultiLanguage()) {
						if (languageFragmentProperty == null || languageFragmentProperty.getValue().equals("")) {
							bubble.setBackgroundImageId(R.drawable.bubble_red_dark);			
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks up the fragments container inside the inherited view field each time it is called.
	 */
	private LinearLayout getFragmentsView() {
		return (LinearLayout)view.findViewById(R.id.fragments);
	}
	
	/**
	 * Writes the list size into the counter property and creates the property if it is missing.
	 * Each handler that changes the list length calls this afterwards, so getView later reads the
	 * same number of slots.
	 */
	private void storeCounter() {
		PropertyInt counterProperty = (PropertyInt)form.getDocument().getProperty(propertyName + "_counter");
		if (counterProperty == null) {
			counterProperty = new PropertyInt(form.getDocument(), propertyName + "_counter", fragments.size());
		} else {
			counterProperty.setValue(fragments.size());
		}
	}
	
	/**
	 * Maps a stored type name to a Fragment type constant. Matching is exact and case sensitive,
	 * and TEXT, an empty string or any unknown name all give TYPE_TEXT.
	 */
	private int getPropertyType(String value) {	
		if (value.equals("SECTION")) {
			return Fragment.TYPE_SECTION;
		} else if	(value.equals("SUBSECTION")) {
			return Fragment.TYPE_SUBSECTION;
		} else if	(value.equals("BOLD")) {
			return Fragment.TYPE_BOLD;
		} else if	(value.equals("ITALIC")) {
			return Fragment.TYPE_ITALIC;
		} else if	(value.equals("NOTEBOX")) {
			return Fragment.TYPE_NOTEBOX;
		} else if	(value.equals("INFOBOX")) {
			return Fragment.TYPE_INFOBOX;
		} else if	(value.equals("NOTICEBOX")) {
			return Fragment.TYPE_NOTICEBOX;
		} else if	(value.equals("WARNINGBOX")) {
			return Fragment.TYPE_WARNINGBOX;
		} else if	(value.equals("CODEBOX")) {
			return Fragment.TYPE_CODEBOX;
		} else if	(value.equals("LINK")) {
			return Fragment.TYPE_LINK;
		} else if	(value.equals("IMAGE")) {
			return Fragment.TYPE_IMAGE;
		} else {
			return Fragment.TYPE_TEXT;
		}
	}
	
	/**
	 * Inverse of getPropertyType, used when a type property is written. Unknown constants fall
	 * back to TEXT, so every result reads back as a known type.
	 */
	public static String getPropertyTypeName(int type) {
		if (type == Fragment.TYPE_SECTION) {
			return "SECTION";
		} else if	(type == Fragment.TYPE_SUBSECTION) {
			return "SUBSECTION";
		} else if	(type == Fragment.TYPE_BOLD) {
			return "BOLD";
		} else if	(type == Fragment.TYPE_ITALIC) {
			return "ITALIC";
		} else if	(type == Fragment.TYPE_NOTEBOX) {
			return "NOTEBOX";
		} else if	(type == Fragment.TYPE_INFOBOX) {
			return "INFOBOX";
		} else if	(type == Fragment.TYPE_NOTICEBOX) {
			return "NOTICEBOX";
		} else if	(type == Fragment.TYPE_WARNINGBOX) {
			return "WARNINGBOX";
		} else if	(type == Fragment.TYPE_CODEBOX) {
			return "CODEBOX";
		} else if	(type == Fragment.TYPE_LINK) {
			return "LINK";
		} else if	(type == Fragment.TYPE_IMAGE) {
			return "IMAGE";
		} else {
			return "TEXT";
		}
	}
	
	/**
	 * Adds one type button to the action bar. The button is the blue variant when it matches the
	 * selected fragment's current type.
	 */
	private void addFragmentTypeLink(Actionbar actionBar, int image, final int type) {
		Action action = new Action() {
			@Override
			public void onExecute(android.view.View view) {
				// Sets the type on the Fragment and then writes its name to the slot's _type
				// property. i starts at 1, so it ends as the slot number. Example: making the
				// third fragment bold writes BOLD to propertyName_3_type.
				selectedFragment.setType(type);
				int i = 1;
				for (Fragment fragmentTemp : fragments) {
					if (fragmentTemp == selectedFragment) {
						break;
					}
					i++;
				}
				PropertyText property = (PropertyText)form.getDocument().getProperty(propertyName + "_" + i + "_type");
				if (property == null) {
					property = new PropertyText(form.getDocument(), propertyName + "_" + i + "_type", getPropertyTypeName(selectedFragment.getType()));
				} else {
					property.setValue(getPropertyTypeName(selectedFragment.getType()));
				}
				redrawBubbles();
			}
		};
		// The highlight is decided when the bar is built, so it changes only because the action
		// calls redrawBubbles.
		if (selectedFragment.getType() == type) {
			LinkButtonBlue blue = new LinkButtonBlue();
			blue.setImageId(image);
			blue.setAction(action);
			blue.getView(actionBar.getContentView());
		} else {
			LinkButton linkButton = new LinkButton();
			linkButton.setImageId(image);
			linkButton.setAction(action);
			linkButton.getView(actionBar.getContentView());
		}
	}
	
	@Override
	protected int getLayoutId() {
		// THEME_LIGHT uses component_information; any other theme uses the dark layout.
		if (ApplicationUniverozum.getCurrentTheme() == ApplicationUniverozum.THEME_LIGHT) {  
			return R.layout.component_information;
		} else {  
			return R.layout.component_information_dark;
		}
	}
}
