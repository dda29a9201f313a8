/*
 * Robolectric tests that drive the app's main screen through its input fields and buttons, and
 * read back the texts, visibilities and row heights it shows. The helper solve types three
 * coefficients and taps Solve. The helper details then taps the details button, takes the intent
 * that MainActivity started and builds Full_Solution from that intent. Each test starts from a
 * fresh MainActivity created in startApp. The details screen is never launched on its own; it only
 * sees values through the captured intent.
 */
package com.example.android.quadratic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Both screens as the app joins them: the layouts, their click wiring and the intent between. */
@RunWith(RobolectricTestRunner.class)
public class QuadraticTest {
    private MainActivity main;

    @Before
    public void startApp() {
        // setup() moves the activity through create, start and resume, so its views are inflated
        // and the click listeners are attached before any test taps them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void solve(String a, String b, String c) {
        ((EditText) main.findViewById(R.id.a)).setText(a);
        ((EditText) main.findViewById(R.id.b)).setText(b);
        ((EditText) main.findViewById(R.id.c)).setText(c);
        main.findViewById(R.id.solve).performClick();
    }

    /**
     * Both screens are involved: the second one is built from the exact intent the first one
     * emitted, so it receives whatever extras MainActivity wrote.
     */
    private Full_Solution details(String a, String b, String c) {
        solve(a, b, c);
        main.findViewById(R.id.view_more_btn).performClick();
        // The shadow returns the queued intent and removes it, so a later call sees only
        // activities started after this one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Full_Solution.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Rows are collapsed by setting their layout height to 0, not by changing their visibility.
     * WRAP_CONTENT is -2 and MATCH_PARENT is -1, so either one counts as non-zero here.
     */
    private static int height(android.app.Activity activity, int id) {
        return activity.findViewById(id).getLayoutParams().height;
    }

    @Test
    public void solveShowsEquationDiscriminantAndTwoRoots() {
        solve("1", "-3", "2");
        // The equation keeps the sign inside the term ("+ -3x") rather than rewriting it as "-
        // 3x".
        assertEquals("x² + -3x + 2 = 0", text(main, R.id.quadratic_equation));
        assertEquals("D = 1", text(main, R.id.discriminant));
        assertEquals("x₁ = 2", text(main, R.id.result1));
        assertEquals("x₂ = 1", text(main, R.id.result2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.solution).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_more_btn).getVisibility());
    }

    @Test
    public void solveWithZeroDiscriminantShowsOneRoot() {
        solve("1", "2", "1");
        assertEquals("D = 0", text(main, R.id.discriminant));
        assertEquals("x = -1", text(main, R.id.result1));
        // With D = 0 only the first result row keeps a non-zero height; the second is collapsed.
        assertNotEquals(0, height(main, R.id.result1));
        assertEquals(0, height(main, R.id.result2));
    }

    @Test
    public void solveWithNegativeDiscriminantShowsComplexRow() {
        solve("1", "2", "5");
        assertEquals("D = -16", text(main, R.id.discriminant));
        assertEquals(0, height(main, R.id.result1));
        assertEquals(0, height(main, R.id.result2));
        assertNotEquals(0, height(main, R.id.im_x));
    }

    @Test
    public void tapOnDiscriminantShowsStepsAndFormulas() {
        solve("1", "-3", "2");
        main.findViewById(R.id.discriminant).performClick();
        // Traced values: (-3)² = 9 and 4*1*2 = 8, so 9 - 8 = 1. The main screen prints every
        // coefficient as a double, such as 1.0.
        assertEquals("D = b² - 4ac = (-3.0)² - 4*1.0*2.0 = 9.0 - 8.0 = 1.0",
                text(main, R.id.discriminant).trim());
        // Each numerator is -b ± √D with -(-3) = 3.0, and each denominator is 2a.
        assertEquals("3.0 + √1.0", text(main, R.id.numerator_x1));
        assertEquals("2*1.0", text(main, R.id.denominator_x1));
        assertEquals("3.0 - √1.0", text(main, R.id.numerator_x2));
        assertEquals("2*1.0", text(main, R.id.denominator_x2));
    }

    @Test
    public void tapOnComplexRowShowsComplexFormulas() {
        solve("1", "2", "5");
        main.findViewById(R.id.im_x).performClick();
        // For D = -16 the formula shows -b = -2.0 and √16.0*i. The denominator appears as the
        // computed value "2.0", not as "2*1.0" like in the real case.
        assertEquals("-2.0 + √16.0*i", text(main, R.id.numerator_x1));
        assertEquals("-2.0 - √16.0*i", text(main, R.id.numerator_x2));
        assertEquals("2.0", text(main, R.id.denominator_x1));
        assertEquals(0, height(main, R.id.im_x));
    }

    @Test
    public void detailsButtonStartsFullSolutionWithTheValues() throws Exception {
        solve("1", "-3", "2");
        main.findViewById(R.id.view_more_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Full_Solution.class.getName(), intent.getComponent().getClassName());
        assertEquals(1.0, intent.getDoubleExtra(MainActivity.VALUE_A, 0), 0);
        assertEquals(-3.0, intent.getDoubleExtra(MainActivity.VALUE_B, 0), 0);
        assertEquals(2.0, intent.getDoubleExtra(MainActivity.VALUE_C, 0), 0);
        assertEquals(1.0, intent.getDoubleExtra(MainActivity.DISCRIMINANT, 0), 0);
        assertEquals("x² + -3x + 2 = 0", intent.getStringExtra(MainActivity.EQUATION));

        // After an interstitial is dismissed, the details screen gets the same values.
        java.lang.reflect.Field ad = MainActivity.class.getDeclaredField("mInterstitialAd");
        // setAccessible lets the test read the field whatever its access modifier is.
        ad.setAccessible(true);
        ((InterstitialAd) ad.get(main)).show();
        assertEquals(-3.0, shadowOf(main).getNextStartedActivity().getDoubleExtra(MainActivity.VALUE_B, 0), 0);

        // A field cleared after solving is checked and solved again before the details open.
        ((EditText) main.findViewById(R.id.b)).setText("");
        main.findViewById(R.id.view_more_btn).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        // The default is 1, so a missing extra fails the check instead of passing as 0.
        assertEquals(0.0, intent.getDoubleExtra(MainActivity.VALUE_B, 1), 0);
        // b is now 0, so D = 0² - 4*1*2 = -8, and the b term is dropped from the equation text.
        assertEquals(-8.0, intent.getDoubleExtra(MainActivity.DISCRIMINANT, 0), 0);
        assertEquals("x² + 2 = 0", intent.getStringExtra(MainActivity.EQUATION));
    }

    @Test
    public void badInputShowsToastAndHidesResult() {
        solve("1", "-3", "2");
        // A successful solve runs first so the test can see the result being hidden again.
        solve("", "1", "1");
        assertEquals(main.getString(R.string.enter_coefficients), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.solution).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.quadratic_equation).getVisibility());
        // "0.00" parses to zero, and a zero a is rejected with its own message.
        solve("0.00", "1", "1");
        assertEquals(main.getString(R.string.differ_from_zero), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts makes the next check depend only on a toast shown by the
        // following solve.
        ShadowToast.reset();
        solve("1", "-", "1");
        assertEquals(main.getString(R.string.enter_coefficients), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputDefaultsAndNormalisationAreWrittenBack() {
        // "+007" is written back as "7" and blank fields as "0". The equation then keeps only the
        // non-zero term: "7x² = 0".
        solve("+007", "", "");
        assertEquals("7", text(main, R.id.a));
        assertEquals("0", text(main, R.id.b));
        assertEquals("0", text(main, R.id.c));
        assertEquals("7x² = 0", text(main, R.id.quadratic_equation));
        solve(".5", "-00.5", "1");
        assertEquals("0.5", text(main, R.id.a));
        assertEquals("-0.5", text(main, R.id.b));
    }

    @Test
    public void detailsForTwoRoots() {
        Full_Solution full = details("1", "-3", "2");
        assertEquals("x² + -3x + 2 = 0", text(full, R.id.equation_full));
        // The details screen drops the trailing ".0" from whole numbers and puts negative b in
        // brackets when squaring it.
        assertEquals("D = (-3)² - 4*1*2 = 9 - 8 = 1", text(full, R.id.discriminant_solution));
        assertEquals(full.getString(R.string.disc_more_zero), text(full, R.id.explanation1));
        assertEquals("3 + √1", text(full, R.id.numerator_x1_res));
        assertEquals("2*1", text(full, R.id.denominator_x1_res));
        // x₁ = (3 + 1) / (2*1) = 2.
        assertEquals(" = 2", text(full, R.id.x1_res));
        assertEquals("3 - √1", text(full, R.id.numerator_x2_res));
        assertEquals(" = 1", text(full, R.id.x2_res));
        assertEquals("x₁ = 2", text(full, R.id.x1_answer));
        assertEquals("x₂ = 1", text(full, R.id.x2_answer));
    }

    @Test
    public void detailsForOneRoot() {
        Full_Solution full = details("1", "2", "1");
        assertEquals(full.getString(R.string.disc_zero), text(full, R.id.explanation1));
        assertEquals("x = ", text(full, R.id.x1));
        // The one-root case still shows the ± form: (-2 + √0) / 2 = -1.
        assertEquals("-2 + √0", text(full, R.id.numerator_x1_res));
        assertEquals("x = -1", text(full, R.id.x1_answer));
        assertEquals(View.INVISIBLE, full.findViewById(R.id.x2_layout).getVisibility());
        assertEquals(0, height(full, R.id.x2_layout_res));
        assertEquals(0, height(full, R.id.x2_answer));
    }

    @Test
    public void detailsForNoRealRoots() {
        Full_Solution full = details("1", "2", "5");
        assertEquals("D = 2² - 4*1*5 = 4 - 20 = -16", text(full, R.id.discriminant_solution));
        assertEquals(full.getString(R.string.disc_less_zero), text(full, R.id.explanation1));
        // When there are no real roots, the no-roots answer takes height, while the formulas block
        // and the first answer collapse and stay empty.
        assertNotEquals(0, height(full, R.id.answer_no_roots));
        assertEquals(0, height(full, R.id.formulas));
        assertEquals(0, height(full, R.id.x1_answer));
        assertEquals("", text(full, R.id.x1_answer));
    }

    @Test
    public void detailsFormatFractionsAndNegativeValues() {
        Full_Solution full = details("2.5", "-2.5", "-1.5");
        // Traced values: 2.5² = 6.25 and -4*2.5*(-1.5) = +15, so D = 21.25; the subtraction is
        // printed as an addition of 15.
        assertEquals("D = (-2.5)² - 4*2.5*(-1.5) = 6.25 + 15 = 21.25",
                text(full, R.id.discriminant_solution));
        assertEquals("2.5 + √21.25", text(full, R.id.numerator_x1_res));
        assertEquals("2.5 - √21.25", text(full, R.id.numerator_x2_res));
        assertEquals("2*2.5", text(full, R.id.denominator_x1_res));
        // √21.25 ≈ 4.6098, so x₁ = (2.5 + 4.6098) / 5 ≈ 1.42196 and x₂ = (2.5 - 4.6098) / 5 ≈
        // -0.42196, both shown to three decimals.
        assertEquals(" = 1.422", text(full, R.id.x1_res));
        assertEquals("x₂ = -0.422", text(full, R.id.x2_answer));
    }
}
