/*
 * Hamcrest matcher accepting an Integer between min and max, both inclusive; DamageTest uses it
 * through the isInRange factory to check roll results.
 */
package com.telvovio.gurps.damage;

import org.hamcrest.Description;
import org.hamcrest.Factory;
import org.junit.internal.matchers.TypeSafeMatcher;

public class RangeMatcher extends TypeSafeMatcher<Integer> {

    private final Integer max;
    private final Integer min;

    /**
     * Arguments come min first, matching isInRange.
     */
    public RangeMatcher(Integer min, Integer max) {
        this.max = max;
        this.min = min;
    }

    @Override
    public void describeTo(Description description) {
        // The text becomes the expected side of a failed assertThat, listing the bounds as [min,
        // max].
        description.appendText("is not in range [").appendText(Integer.toString(min)).appendText(", ")
                .appendText(Integer.toString(max)).appendText("]");
    }

    @Override
    public boolean matchesSafely(Integer value) {
        if (value.intValue() >= min && value.intValue() <= max) {
            return true;
        }

        return false;
    }

    @Factory
    public static TypeSafeMatcher<Integer> isInRange(Integer min, Integer max) {
        return new RangeMatcher(min, max);
    }
}
