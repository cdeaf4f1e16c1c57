/*
 * Shows a three-slide onboarding walkthrough using the AppIntro2 library, each slide built from a
 * title, a string resource, a drawable and a background color. The skip button is hidden, so the
 * user pages through to the done button, which closes the activity.
 */
package com.bravarix.habitapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro2 {

    private String title1, title2, title3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the action bar so only the slides and the status bar show.
        getSupportActionBar().hide();

        title1 = "Set a Habit";
        title2 = "Remind Yourself";
        title3 = "Track & Analyze";

        // Instance AppIntroFragment with some parameters (title, description, image, background-color)
        addSlide(AppIntroFragment.newInstance(title1, getResources().getString(R.string.manual_text_1), R.drawable.icon_create, Color.parseColor("#00BCD4")));
        // Slides appear in the order they are added: create, remind, then track.
        addSlide(AppIntroFragment.newInstance(title2, getResources().getString(R.string.manual_text_2), R.drawable.icon_remind, Color.parseColor("#4CAF50")));
        addSlide(AppIntroFragment.newInstance(title3, getResources().getString(R.string.manual_text_3), R.drawable.icon_track, Color.parseColor("#BB8930")));

        // Only the progress and done button stay on screen.
        showSkipButton(false);
        setProgressButtonEnabled(true);
        showStatusBar(true);
    }

    /**
     * Adds nothing beyond the library behavior.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Closes the intro so back navigation returns to the launching screen rather than the
        // slides.
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

}
