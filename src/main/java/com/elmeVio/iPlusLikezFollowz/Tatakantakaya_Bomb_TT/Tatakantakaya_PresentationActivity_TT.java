/*
 * Shows the static layout tatakantakaya_presentation and nothing else; it keeps no state and reads
 * no intent extras.
 */
package com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elmeVio.iPlusLikezFollowz.R;

/** Intro and privacy page of the follower screen. */
public class Tatakantakaya_PresentationActivity_TT extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tatakantakaya_presentation);
	}

}
