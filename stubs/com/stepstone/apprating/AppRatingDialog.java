// Stand-in for AppRatingDialog (stepstone): a plain dialog with the title, the description, a
// five-star RatingBar whose note names the chosen rating, a comment field and the buttons; a button
// press reaches the host activity, which implements RatingDialogListener.
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {

    private final FragmentActivity activity;
    private final Builder builder;

    private AppRatingDialog(FragmentActivity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * Each call builds a fresh AlertDialog, where the library shows a DialogFragment, so this
     * dialog is not restored after a configuration change.
     */
    public void show() {
        final RatingBar ratingBar = new RatingBar(activity);
        // Always five stars; the library's Builder also lets the caller set the star count.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(builder.defaultRating);
        final TextView noteView = new TextView(activity);
        showNote(noteView, builder.defaultRating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                showNote(noteView, (int) rating);
            }
        });
        final EditText commentView = new EditText(activity);
        commentView.setHint(builder.hint);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(noteView);
        content.addView(commentView);

        // No neutral button is added, so the host's onNeutralButtonClicked is never called here,
        // unlike the library, which offers neutral button text.
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.description)
                .setView(content)
                .setPositiveButton(builder.positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((RatingDialogListener) activity).onPositiveButtonClicked((int) ratingBar.getRating(),
                                commentView.getText().toString());
                    }
                })
                .setNegativeButton(builder.negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((RatingDialogListener) activity).onNegativeButtonClicked();
                    }
                })
                .show();
    }

    private void showNote(TextView noteView, int rating) {
        if (builder.noteDescriptions != null && rating >= 1 && rating <= builder.noteDescriptions.size()) {
            noteView.setText(builder.noteDescriptions.get(rating - 1));
        } else {
            noteView.setText("");
        }
    }

    /**
     * Only these setters exist; the library's Builder also takes the star count, colours, neutral
     * button text and more, which this stub cannot be given.
     */
    public static class Builder {

        private String positiveButtonText;
        private String negativeButtonText;
        private List<String> noteDescriptions;
        private int defaultRating;
        private String title;
        private String description;
        private String hint;

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setNoteDescriptions(List<String> noteDescriptions) {
            this.noteDescriptions = noteDescriptions;
            return this;
        }

        public Builder setDefaultRating(int defaultRating) {
            this.defaultRating = defaultRating;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
