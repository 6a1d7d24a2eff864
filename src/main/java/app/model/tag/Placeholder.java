/*
 * Empty serializable class with no fields and no methods.
 */
package app.model.tag;

import java.io.Serializable;

public class Placeholder implements Serializable {
}
