package sk.selsavo.framework.ui.components;

/**
 * Heading text, shown bold.
 */
public class Title extends TextBold {
}
