/*
 * Holds one public string value and has no behaviour of its own.
 */
package app.model.tag;

public class Info {
    public String value;
}
