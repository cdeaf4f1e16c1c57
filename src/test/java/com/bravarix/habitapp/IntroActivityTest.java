/*
 * Builds IntroActivity and checks that it holds three slides and that tapping done on the last
 * slide finishes it.
 */
package com.bravarix.habitapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroActivityTest extends AppTestBase {

    @Test
    public void showsThreeSlidesAndDoneFinishes() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(3, intro.getSlides().size());
        intro.getPager().setCurrentItem(2);
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(intro.isFinishing());
    }
}
