// Stand-in for AppRatingDialog's (stepstone) RatingDialogListener: the host activity implements it
// to hear which button of the rating dialog was pressed.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
