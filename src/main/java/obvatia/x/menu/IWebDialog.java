package obvatia.x.menu;

/**
 * A dialog of the web client, as a form names it.
 */
public interface IWebDialog {
}
