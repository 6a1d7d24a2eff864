/*
 * Holds a non-null Android Resources instance as a ResourceProvider.
 */
package app.resources;

import android.content.res.Resources;

public class ResourcesHolder implements ResourceProvider {
    public final Resources resources;

    public ResourcesHolder(Resources resources) {
        if (resources == null) {
            // Throwing null raises NullPointerException, so the field is never null.
            throw null;
        }
        this.resources = resources;
    }
    
}
