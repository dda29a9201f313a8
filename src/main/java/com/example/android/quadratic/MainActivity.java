/*
 * Solves a quadratic equation ax² + bx + c = 0 from three typed coefficients and shows the
 * discriminant and roots, either briefly (showRes) or as worked formulas (calculateDiscriminant,
 * showx1, showx2, show_imagine_roots). Every entry point first calls checkInput, which validates
 * the fields and writes normalized text back into them, so later Double.parseDouble calls read
 * that text. The disc field is shared state: showRes or calculateDiscriminant must set it before
 * showx1, showx2 or viewDetails read it. Root rows are shown or collapsed by setting their height
 * to 30dp or 0 rather than changing visibility, and viewDetails hands the values to Full_Solution,
 * sometimes after an interstitial ad.
 */
package com.example.android.quadratic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.math.BigDecimal;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Extra keys that viewDetails uses to pass the coefficients, discriminant and equation text to
     * Full_Solution.
     */
    public static final String VALUE_A = "VALUE_A";
    public static final String VALUE_B = "VALUE_B";
    public static final String VALUE_C = "VALUE_C";
    public static final String DISCRIMINANT = "DISCRIMINANT";
    public static final String EQUATION = "EQUATION";
    /**
     * Last discriminant b² - 4ac, written by showRes and calculateDiscriminant and read by showx1,
     * showx2 and viewDetails.
     */
    private double disc;

    private EditText inputA;
    private EditText inputB;
    private EditText inputC;

    private TextView discriminantView;
    private TextView x1_res;
    private TextView x2_res;

    private LinearLayout solution;

    private TextView quadratic_equation;
    private TextView im_x;
    private Button view_more_btn;

    private InterstitialAd mInterstitialAd;
    private Intent detailsIntent;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        inputA = findViewById(R.id.a);
        inputB = findViewById(R.id.b);
        inputC = findViewById(R.id.c);

        discriminantView = findViewById(R.id.discriminant);
        x1_res = findViewById(R.id.result1);
        x2_res = findViewById(R.id.result2);
        solution = findViewById(R.id.solution);
        quadratic_equation = findViewById(R.id.quadratic_equation);
        im_x = findViewById(R.id.im_x);
        view_more_btn = findViewById(R.id.view_more_btn);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is loaded here and reloaded in onAdClosed, so isLoaded in viewDetails
        // can already be true at the first tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdClosed() {
                                              // Once the ad is dismissed this opens the details
                                              // screen with the values viewDetails put in its
                                              // intent, then loads the next interstitial so a
                                              // later tap can show one.
                                              startActivity(detailsIntent);
                                              mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                          }
                                      }

        );
    }

    /**
     * Brief solve: validates, prints the equation and discriminant, then shows one or two real
     * roots, or reveals the imaginary-root row when the discriminant is negative.
     */
    public void showRes(View view) {
        hideKeyboard(this);
        if (!checkInput())
            return;

        double a = Double.parseDouble(inputA.getText().toString());
        double b = Double.parseDouble(inputB.getText().toString());
        double c = Double.parseDouble(inputC.getText().toString());
        createEquation(a, b, c);
        disc = b * b - 4 * a * c;
        // intValue truncates toward zero, so the equality below holds only for whole values: D =
        // 25.0 prints "D = 25", D = 0.5 prints "D = 0.5", and D = 2.71828 is longer than five
        // characters and prints "D = 2.718".
        int disc_int = Double.valueOf(disc).intValue();
        String discriminant_text;
        if (disc_int == disc) {
            discriminant_text = "D = " + disc_int;
        } else if((disc+"").length() > 5){
            discriminant_text = "D = " + String.format("%.3f", disc);
        }
        else{
            discriminant_text = "D = " + disc;
        }
        discriminantView.setText(discriminant_text);
        discriminantView.setVisibility(View.VISIBLE);
        // For D > 0 both real-root rows are sized to 30dp; for D == 0 only x1 is, and
        // show_brief_x1 labels it plain "x" because both roots are equal.
        if (disc > 0) {
            show_brief_x1(a, b, disc);
            show_brief_x2(a, b, disc);
            show_roots();
            hide_imagine_roots();
            view_more_btn.setVisibility(View.VISIBLE);
        } else if (disc == 0) {
            show_brief_x1(a, b, disc);
            show_root_x1();
            hide_imagine_roots();
            view_more_btn.setVisibility(View.VISIBLE);
        } else {
            // A negative discriminant collapses both real-root rows to zero height and makes the
            // im_x row visible instead.
            hide_roots();
            im_x.getLayoutParams().height = convertDpToPixel(30);
            im_x.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            im_x.setGravity(Gravity.CENTER);
            im_x.requestLayout();
            view_more_btn.setVisibility(View.VISIBLE);
        }
        solution.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the equation text, leaving out a coefficient of exactly 1 for x² and any zero b or c
     * term; whole numbers lose their ".0". For a = 2, b = 3, c = 0.5 the text is "2x² + 3x + 0.5 =
     * 0", and for a = 1, b = 0, c = 4 it is "x² + 4 = 0".
     */
    public void createEquation(double a, double b, double c) {
        int a_int = Double.valueOf(a).intValue();
        int b_int = Double.valueOf(b).intValue();
        int c_int = Double.valueOf(c).intValue();
        String equation = "";
        if (a_int == a && a_int != 1) {
            equation += a_int;
        } else if (a != 1) {
            equation += a;
        }
        equation += "x² ";

        if (b_int == b && b != 0) {
            equation += "+ " + b_int + "x ";
        } else if (b != 0) {
            equation += "+ " + b + "x ";
        }
        if (c_int == c && c != 0) {
            equation += "+ " + c_int + " ";
        } else if (c != 0) {
            equation += "+ " + c + " ";
        }
        equation += "= 0";
        quadratic_equation.setText(equation);
        quadratic_equation.setVisibility(View.VISIBLE);
    }

    /**
     * Step-by-step discriminant. For a = 1, b = -3, c = 2 it builds "D = b² - 4ac = (-3.0)² -
     * 4*1.0*2.0 = 9.0 - 8.0 = <b>1.0</b>", and Html.fromHtml renders the result in bold.
     */
    public void calculateDiscriminant(View view) {
        if (!checkInput()) {
            return;
        }

        double a = Double.parseDouble(inputA.getText().toString());
        double b = Double.parseDouble(inputB.getText().toString());
        double c = Double.parseDouble(inputC.getText().toString());

        double bSquared = b * b;
        double fourAC = 4 * a * c;

        disc = bSquared - fourAC;

        if(disc> 0){
            hide_imagine_roots();
        }
        String discSteps = "D = b² - 4ac = ";
        // Negative coefficients are put in parentheses so the substituted formula reads correctly,
        // as in "(-3.0)²".
        if (b < 0) {
            discSteps += "(" + b + ")² - ";
        } else {
            discSteps += b + "² - ";
        }
        if (a < 0) {
            discSteps += "4*(" + a + ")*";
        } else {
            discSteps += "4*" + a + "*";
        }
        if (c < 0) {
            discSteps += "(" + c + ") = ";
        } else {
            discSteps += c + " = ";
        }
        // When 4ac is negative the subtraction is shown as an addition of its magnitude: a = 1, c
        // = -2 gives "9.0 + 8.0".
        if (fourAC < 0) {
            discSteps += bSquared + " + " + (a * (-4)) * c;
        } else {
            discSteps += bSquared + " - " + fourAC;
        }
        discSteps += " = <b>" + disc + "</b> ";

        discriminantView.setText(Html.fromHtml(discSteps));
        discriminantView.setVisibility(View.VISIBLE);


        // Only real-root formulas are filled here: both for D > 0, x1 alone for D == 0, and none
        // for D < 0.
        if (disc > 0) {
            showx1(false);
            showx2(false);
        } else if (disc == 0) {
            showx1(false);
        }
    }

    /**
     * Returns false and clears the results when a is missing, unparseable or zero. Empty b or c
     * count as 0, and all three fields are rewritten with normalized text.
     */
    public boolean checkInput(){
        String inputA_str = inputA.getText().toString();
        String inputB_str = inputB.getText().toString();
        String inputC_str = inputC.getText().toString();
        try {
            // BigDecimal parsing works only as a validity test; an empty or malformed value throws
            // and leads to the enter_coefficients toast.
            BigDecimal a = new BigDecimal(inputA_str);
            if (inputB_str.trim().isEmpty())
                inputB_str= "0";
            BigDecimal b = new BigDecimal(inputB_str);

            if (inputC_str.trim().isEmpty())
                inputC_str = "0";
            BigDecimal c = new BigDecimal(inputC_str);

            // compareTo rather than equals, so "0", "0.0" and "-0.00" are all rejected as a zero
            // a.
            if (a.compareTo(BigDecimal.ZERO) == 0) {
                showToast(getString(R.string.differ_from_zero));
                hide_all();
                return false;
            }
        } catch (Exception e) {
            showToast(getString(R.string.enter_coefficients));
            hide_all();
            return false;
        }
        inputA_str = validateValue(inputA_str);
        inputB_str = validateValue(inputB_str);
        inputC_str = validateValue(inputC_str);
        inputA.setText(inputA_str);
        inputB.setText(inputB_str);
        inputC.setText(inputC_str);
        return true;
    }

    // Normalizes a coefficient's text: drops a leading '+', redundant leading zeros and adds a zero before a bare '.'
    private String validateValue(String input_c_str) {
        if (input_c_str.isEmpty()) {
            return "0";
        }
        if (input_c_str.startsWith("+"))
            input_c_str = input_c_str.substring(1);

        if (input_c_str.startsWith("00")) {
            while (input_c_str.startsWith("00")) {
                input_c_str = input_c_str.substring(1);
            }
        }

        if (input_c_str.startsWith("-00")) {
            while (input_c_str.startsWith("-00")) {
                input_c_str =  "-" + input_c_str.substring(2);
            }
        }

        if (input_c_str.startsWith("."))
            input_c_str = "0" + input_c_str;


        // Any value equal to zero returns here, so a string that still starts with "0" or "-0"
        // further down is longer than that, and the charAt(1) and charAt(2) calls have a character
        // to read.
        if (Double.parseDouble(input_c_str) == 0)
            return "0";

        // Leading zeros of a whole number are stripped one at a time, for example "0012" becomes
        // "12"; values with a decimal point are left for the single-character checks below.
        if ((input_c_str.startsWith("0") || input_c_str.startsWith("+0")) && !input_c_str.contains(".")) {
            while (input_c_str.startsWith("0") || input_c_str.startsWith("-0") || input_c_str.startsWith("+0")) {
                input_c_str = input_c_str.substring(1);
            }
        }
        if (input_c_str.startsWith("-0") && !input_c_str.contains(".")) {
            while (input_c_str.startsWith("-0")) {
                input_c_str = "-" + input_c_str.substring(2);
            }
        }

        if (input_c_str.startsWith("-."))
            input_c_str = "-0." + input_c_str.substring(2);

        // Drops a single leading zero that is not followed by a point, for example "01.5" becomes
        // "1.5", while "0.5" is kept.
        if (input_c_str.startsWith("0") && !(input_c_str.charAt(1) + "").equals("."))
            input_c_str = input_c_str.substring(1);

        if (input_c_str.startsWith("-0") && !(input_c_str.charAt(2) + "").equals("."))
            input_c_str = "-" + input_c_str.substring(2);

        return input_c_str;
    }

    /**
     * Computes both roots only to pick the label: equal roots give "x = ", for example a = 1, b =
     * -2, d = 0 gives "x = 1"; otherwise "x₁ = " holds the plus-sign root, so a = 1, b = -5, d = 1
     * gives (5 + 1) / 2 = "x₁ = 3".
     */
    private void show_brief_x1(double a, double b, double d) {
        double this_x1 = (-1.0 * b + Math.sqrt(d)) / (a * 2);
        double this_x2 = (-1.0 * b - Math.sqrt(d)) / (a * 2);
        int x1_int = Double.valueOf(this_x1).intValue();
        if (this_x1 == this_x2) {
            if (x1_int == this_x1){
                x1_res.setText("x = " + x1_int);
            }
            else if((this_x1+"").length() > 5){
                x1_res.setText("x = " + String.format("%.3f", this_x1));
            }
            else{
                x1_res.setText("x = " + this_x1);
            }
        } else {
            if (x1_int == this_x1){
                x1_res.setText("x\u2081 = " + x1_int);
            }
            else if((this_x1+"").length() > 5){
                x1_res.setText("x\u2081 = " + String.format("%.3f", this_x1));
            }
            else{
                x1_res.setText("x\u2081 = " + this_x1);
            }
        }
        x1_res.setVisibility(View.VISIBLE);
    }

    /**
     * Minus-sign root with the same formatting rules: a = 1, b = -5, d = 1 gives (5 - 1) / 2 = "x₂
     * = 2", and 1/3 prints as "0.333".
     */
    private void show_brief_x2(double a, double b, double d) {
        double this_x2 = (-1.0 * b - Math.sqrt(d)) / (a * 2);
        int x2_int = Double.valueOf(this_x2).intValue();
        if(x2_int == this_x2){
            x2_res.setText("x\u2082 = " + x2_int);
        }
        else if((this_x2+"").length() > 5){
            x2_res.setText("x\u2082 = " + String.format("%.3f", this_x2));
        }
        else{
            x2_res.setText("x\u2082 = " + this_x2);
        }
        x2_res.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the x1 fraction with unsimplified text. For b = -5, a = 1, disc = 1.0 the numerator is
     * "5.0 + √1.0" and the denominator is "2*1.0"; in the imaginary case disc = -3.0 gives
     * "√3.0*i" over the computed 2a, for example "2.0".
     */
    private void showx1(boolean imaginary){
        TextView x1_numerator = findViewById(R.id.numerator_x1);
        TextView x1_denominator = findViewById(R.id.denominator_x1);

        String numerator = "";
        String denominator = "2*";
        double b = Double.parseDouble(inputB.getText().toString());
        double a = Double.parseDouble(inputA.getText().toString());
        // Writes -b: for a negative b its own minus sign is dropped, so b = -3.0 gives "3.0";
        // 0 - b gives "0.0" for b = 0, not "-0.0".
        if(b < 0){
            numerator+=(b + "").substring(1);
        }
        else{
            numerator += (0 - b);
        }
        if(!imaginary) {
            numerator += " + \u221A" + disc;
            if (a < 0) {
                denominator += "(" + a + ")";
            } else {
                denominator += a;
            }
        }
        if(imaginary){
            numerator += " + \u221A" + (-disc)+"*i";
            denominator = (2*a)+"";
        }
        x1_numerator.setText(numerator);
        x1_denominator.setText(denominator);
    }

    /**
     * Same fraction as showx1 but with a minus before the root, for the second root.
     */
    private void showx2(boolean imaginary){
        TextView x2_numerator = findViewById(R.id.numerator_x2);
        TextView x2_denominator = findViewById(R.id.denominator_x2);

        String numerator = "";
        String denominator = "2*";
        double b = Double.parseDouble(inputB.getText().toString());
        double a = Double.parseDouble(inputA.getText().toString());
        if(b < 0){
            numerator+=(b + "").substring(1);
        }
        else{
            numerator += (0 - b);
        }
        if(!imaginary){
            numerator += " - \u221A" + disc ;
            if (a < 0) {
                denominator += "(" + a + ")";
            } else {
                denominator += a;
            }
        }
        if(imaginary){
            numerator += " - \u221A" + (-disc)+"*i";
            denominator = (2*a)+"";
        }
        x2_numerator.setText(numerator);
        x2_denominator.setText(denominator);
    }

    /**
     * showRes runs before the intent is built so that disc and the equation text match the current
     * fields.
     */
    public void viewDetails(View view) {
        // The fields may have changed since the last solve, so they are checked and solved again.
        if (!checkInput())
            return;
        showRes(view);
        Intent intent = new Intent(this, Full_Solution.class);
        double a = Double.valueOf(inputA.getText().toString());
        double b = Double.valueOf(inputB.getText().toString());
        double c = Double.valueOf(inputC.getText().toString());
        intent.putExtra(VALUE_A, a);
        intent.putExtra(VALUE_B, b);
        intent.putExtra(VALUE_C, c);
        intent.putExtra(DISCRIMINANT, disc);
        intent.putExtra(EQUATION,quadratic_equation.getText().toString());
        // Kept in a field because onAdClosed starts this same intent once the ad is dismissed.
        detailsIntent = intent;
        // Show the interstitial ad only occasionally
        Random random = new Random();
        // n is in 0..6, so a loaded ad is shown on about one tap in seven; otherwise the details
        // screen opens at once.
        int n = random.nextInt(7);
        if (mInterstitialAd.isLoaded() && n== 1) {
            mInterstitialAd.show();
        } else {
            startActivity(intent);
        }
    }


    private void showToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Fills both imaginary-root fractions from the current disc, which showRes must already have
     * set to a negative value for the text to be meaningful.
     */
    public void show_imagine_roots(View view) {
        hide_imagine_roots();
        showx1(true);
        showx2(true);
    }

    /**
     * Scales by densityDpi / 160 using the system display metrics: 30dp at 480 dpi gives 30 * 3 =
     * 90 px, rounded to the nearest whole pixel.
     */
    public static int convertDpToPixel(float dp){
        Resources resources = Resources.getSystem();
        float px = dp * (resources.getDisplayMetrics().densityDpi / 160f);
        return Math.round(px);
    }

    /**
     * Collapses the imaginary-root row by giving it zero height; requestLayout makes the new
     * height take effect.
     */
    public void hide_imagine_roots(){
        im_x.getLayoutParams().height = convertDpToPixel(0);
        im_x.requestLayout();
    }

    /**
     * Resets the result area after invalid input so that results from an earlier solve are not
     * left showing.
     */
    public void hide_all(){
        hide_imagine_roots();
        solution.setVisibility(View.INVISIBLE);
        discriminantView.setText("");
        discriminantView.setVisibility(View.INVISIBLE);
        quadratic_equation.setVisibility(View.INVISIBLE);
        if(x1_res != null)
            x1_res.setVisibility(View.INVISIBLE);
        if(x2_res != null){
            x2_res.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Collapses both real-root rows; show_roots and show_root_x1 restore them to 30dp.
     */
    public void hide_roots(){
        x1_res.getLayoutParams().height = convertDpToPixel(0);
        x1_res.requestLayout();
        x2_res.getLayoutParams().height = convertDpToPixel(0);
        x2_res.requestLayout();
    }

    public void show_roots(){
        x1_res.getLayoutParams().height = convertDpToPixel(30);
        x1_res.requestLayout();
        x2_res.getLayoutParams().height = convertDpToPixel(30);
        x2_res.requestLayout();
    }

    /**
     * Used when D == 0: the x1 row is shown and the x2 row is collapsed, since only one root
     * exists.
     */
    public void show_root_x1(){
        x1_res.getLayoutParams().height = convertDpToPixel(30);
        x1_res.requestLayout();
        x2_res.getLayoutParams().height = convertDpToPixel(0);
        x2_res.requestLayout();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the soft keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
