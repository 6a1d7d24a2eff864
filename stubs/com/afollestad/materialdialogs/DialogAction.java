// Stand-in for afollestad material-dialogs' DialogAction (see MaterialDialog): which button was hit.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    /**
     * There is no NEUTRAL constant here, unlike the library.
     */
    NEGATIVE
}
