/*
 * Shows a step-by-step worked solution of a quadratic equation a·x² + b·x + c = 0. The equation
 * text, coefficients and discriminant arrive as Intent extras from MainActivity. onCreate binds
 * the views, reads the extras into the fields a, b, c and disc, and fills the discriminant line
 * and explanation. It then branches on the sign of disc to fill, hide or collapse the formula and
 * answer containers, with showx1 and showx2 rendering the root formulas. showAnswerPane, which
 * runs last, writes the final roots; every helper reads the shared fields, so they must be set
 * first.
 */
package com.example.android.quadratic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Full_Solution extends AppCompatActivity {

    /**
     * Containers for the two root formulas and their computed-value rows; onCreate and
     * showx1/showx2 toggle their visibility or height by the discriminant's sign.
     */
    private LinearLayout x1_layout;
    private LinearLayout x2_layout;
    private LinearLayout x1_layout_res;
    private LinearLayout x2_layout_res;

    /**
     * Parent container of both root formulas, hidden and collapsed when there are no real roots.
     */
    private LinearLayout formulas;

    private AdView mAdView;

    TextView equation_full; //уравнение (по центру пгрвая строка)
    TextView discriminant_solution; //второй шаг (формула дискриминанта, подстановка и результат)
    TextView explanation1;          //третий этап (объяснение с формулами расчета в зависимости от зн. д.)
    TextView x1;
    TextView x1_;               //заголвок первой формулы
    TextView step2_formulas;    //четвертый шаг (ответ объяснение по формулам)
    TextView answer_no_roots;   //дискриминант отрицателен, корней нет
    TextView x1_answer;          // ответ x1
    TextView x2_answer;         // ответ x2


    TextView x1_res;    //второй ответ по первой формуле
    TextView x2_res;    //второй ответ по второй формуле

    /**
     * Filled once from the Intent; disc is used as passed and never recomputed here, so every
     * helper relies on it matching b² − 4ac.
     */
    private double a, b, c, disc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full__solution);
        //создание пустышек для элементов склейки
        equation_full = findViewById(R.id.equation_full);
        discriminant_solution = findViewById(R.id.discriminant_solution);
        explanation1 = findViewById(R.id.explanation1);
        x1 = findViewById(R.id.x1);
        x1_ = findViewById(R.id.x1_);
        x1_answer = findViewById(R.id.x1_answer);
        x2_answer = findViewById(R.id.x2_answer);
        answer_no_roots = findViewById(R.id.answer_no_roots);
        step2_formulas = findViewById(R.id.step2_formulas);
        //получение данных из активити с заданием
        Intent intent = getIntent();       //по этой штуке принимаются данные из основной активити
        //заполнение обычных полей ввода
        equation_full.setText(intent.getStringExtra(MainActivity.EQUATION));
        // Missing extras default to 0; with a = 0 the root divisions by 2*a are double arithmetic
        // and yield infinity or NaN instead of throwing.
        a = intent.getDoubleExtra(MainActivity.VALUE_A, 0);
        b = intent.getDoubleExtra(MainActivity.VALUE_B, 0);
        c = intent.getDoubleExtra(MainActivity.VALUE_C, 0);
        disc = intent.getDoubleExtra(MainActivity.DISCRIMINANT, 0);

        // These lookups must precede the show* calls below, because showx1 and showx2 write to
        // x1_res, x2_res and the result layouts.
        x1_layout = findViewById(R.id.x1_layout);
        x2_layout = findViewById(R.id.x2_layout);
        x1_layout_res = findViewById(R.id.x1_layout_res);
        x2_layout_res = findViewById(R.id.x2_layout_res);
        formulas = findViewById(R.id.formulas);
        x1_res = findViewById(R.id.x1_res);
        x2_res = findViewById(R.id.x2_res);

        showDiscriminant(); //заполнение дискриминанта
        showExplan();   //заполнение объяснения

        // The three separate checks are mutually exclusive for a finite disc, so exactly one
        // layout arrangement is applied.
        if (disc > 0) {
            formulas.setVisibility(View.VISIBLE);
            // false selects the real-number rendering that uses √disc and computes a numeric value
            // for each root.
            showx1(false); //заполнение первой формулы для дискриминанта больше 0
            showx2(false); //заполнение второй формулы для дискриминанта больше 0
        }
        // Collapsing is done by setting the layout height to 0 rather than only INVISIBLE, because
        // INVISIBLE still reserves the space; requestLayout is needed since editing LayoutParams
        // alone does not trigger a new layout pass.
        if (disc < 0) {
            //убрать все контейнеры
            //скрыть все контейнеры с формулами
                //скрыть формулы
                formulas.setVisibility(View.INVISIBLE);
                formulas.getLayoutParams().height = MainActivity.convertDpToPixel(0);
                formulas.requestLayout();
                //скрыть ответы к формулам
                x1_layout_res.getLayoutParams().height = MainActivity.convertDpToPixel(0);
                x1_layout_res.requestLayout();
                x2_layout_res.getLayoutParams().height = MainActivity.convertDpToPixel(0);
                x2_layout_res.requestLayout();
            //отображение пункта о том что корней нет
            //расширить контейнер в высоту
            answer_no_roots.getLayoutParams().height = MainActivity.convertDpToPixel(30);
            answer_no_roots.requestLayout();
            //коллапсировать контейнер ответа (до 0)
            x1_answer.getLayoutParams().height = MainActivity.convertDpToPixel(0);
            x1_answer.requestLayout();
            x2_answer.getLayoutParams().height = MainActivity.convertDpToPixel(0);
            x2_answer.requestLayout();
        }
        // One repeated root: the x2 formula is only made INVISIBLE, keeping its space, while its
        // result row and answer line are collapsed; headings are relabelled from the indexed form
        // to plain x.
        if (disc == 0) {
            //показать все контейнеры
            //убрать контейнер формулы x2
            formulas.setVisibility(View.VISIBLE);
            x2_layout.setVisibility(View.INVISIBLE);
            //убрать контейнер ответа для x2
            x2_layout_res.getLayoutParams().height = MainActivity.convertDpToPixel(0);
            x2_layout_res.requestLayout();
            //поменять заголовки
            step2_formulas.setText(getResources().getString(R.string.let_s_find_the_root_the_equation_by_the_formula));
            x1.setText("x = ");
            //рассчитать и вывести один ответ в формулу
            showx1(false);
            //добавить один ответ в ответы
            x1_.setText("x = ");
            //убрать ответ для второго корня
            x2_answer.getLayoutParams().height = MainActivity.convertDpToPixel(0);
            x2_answer.requestLayout();
        }



        // The completion listener is empty, and the ad request below is sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Runs after the branches above; for a negative disc it writes nothing, and those answer
        // views are already collapsed.
        showAnswerPane(); //выводит значения корней уравнения (от одного до двух) в зависимости от дискриминанта
    }

    /**
     * Builds a line of the form "D = b² - 4*a*c = b² ± |4ac| = D". For a = 1, b = -3, c = 2 it
     * gives "D = (-3)² - 4*1*2 = 9 - 8 = 1".
     */
    private void showDiscriminant() {
        String disc_string = "";
        // Whole values print without ".0" and negatives are bracketed. The (int) cast equals the
        // value only for whole numbers inside int range; outside it the cast saturates, the check
        // fails and the double form is printed.
        if((this.b) == (int)(this.b) && (int)(this.b) < 0) disc_string = "D = (" + (int)(this.b) + ")\u00B2 - ";
        else if ((this.b) == (int)(this.b) && (int)(this.b) >= 0) disc_string = "D = " + (int)(this.b) + "\u00B2 - ";
        else if ((this.b) < 0) disc_string = "D = (" + (this.b) + ")\u00B2 - ";
        else disc_string = "D = " + this.b + "\u00B2 - ";

        if((this.a) == (int)(this.a) && (int)(this.a) < 0) disc_string = disc_string + "4*(" + (int)(this.a) + ")*";
        else if ((this.a) == (int)(this.a) && (int)(this.a) >= 0) disc_string = disc_string + "4*" + (int)(this.a) + "*";
        else if ((this.a) < 0) disc_string = disc_string + "4*(" + (this.a) + ")*";
        else disc_string = disc_string + "4*" + this.a + "*";

        if((this.c) == (int)(this.c) && (int)(this.c) < 0) disc_string = disc_string + "(" + (int)(this.c) + ") = ";
        else if ((this.c) == (int)(this.c) && (int)(this.c) >= 0) disc_string = disc_string + (int)(this.c) + " = ";
        else if ((this.c) < 0) disc_string = disc_string + "(" + (this.c) + ") = ";
        else disc_string = disc_string + this.c + " = ";

        if (((this.b)*(this.b)) == (int)((this.b)*(this.b))) disc_string = disc_string + (int)((this.b)*(this.b));
        else disc_string = disc_string + ((this.b)*(this.b));

        // When 4ac is negative, the sign flips to "+" and its magnitude is printed. For example, a
        // = 1, c = -3 gives 4ac = -12, shown as "+ 12".
        if ((this.a)*4*(this.c) < 0) disc_string = disc_string + " + ";
        else disc_string = disc_string + " - ";

        if ((this.a)*4*(this.c) < 0 && (int)((this.a)*4*(this.c)) == ((this.a)*4*(this.c))) {
            disc_string = disc_string + (int)((this.a)*(-4)*(this.c));
        }
        else if((this.a)*4*(this.c) < 0) {
            disc_string = disc_string + ((this.a)*(-4)*(this.c));
        }
        else if ((this.a)*4*(this.c) >= 0 && (int)((this.a)*4*(this.c)) == ((this.a)*4*(this.c))) {
            disc_string = disc_string +(int)((this.a)*4*(this.c));
        }
        else if ((this.a)*4*(this.c) >= 0) {
            disc_string = disc_string + ((this.a)*4*(this.c));
        }

        // A whole D prints as an int. Otherwise its Double.toString form is kept if it has at most
        // 5 characters, else rounded to three decimals: 2.25 stays "2.25", while 0.123456 becomes
        // "0.123". String.format uses the default locale, so the separator may be a comma. The
        // same rule formats every root.
        if ((disc) == (int)(disc)) disc_string = disc_string + " = " + (int)disc;
        else {
            String search = "" + (disc);
            if(search.length() > 5) disc_string = disc_string + " = " + String.format("%.3f", disc);
            else disc_string = disc_string + " = " + disc;
        }

        discriminant_solution.setText(disc_string);

    }

    /**
     * Picks one of three explanation strings by the sign of disc.
     */
    private void showExplan() {
        if (disc > 0) explanation1.setText(getResources().getString(R.string.disc_more_zero));
        else if (disc == 0) explanation1.setText(getResources().getString(R.string.disc_zero));
        else explanation1.setText(getResources().getString(R.string.disc_less_zero));
    }

    /**
     * Fills the x1 formula as numerator "-b + √D" over denominator "2*a", then the value (-b +
     * √D)/(2a). For a = 1, b = -3, D = 1 it shows "3 + √1" over "2*1" and " = 2".
     */
    private void showx1 (boolean isComplexx1) {
        TextView numerator_res = findViewById(R.id.numerator_x1_res);
        TextView denominator_res = findViewById(R.id.denominator_x1_res);

        String expx1_1 = "";
        // The initial "2*" is replaced in both branches below.
        String expx1_2 = "2*";

        // The numerator starts with -b, so a negative b shows as its magnitude. For example,
        // b = -3 gives "3", b = -2.5 gives "2.5" and b = 0 gives "0".
        if((this.b) <= 0 && (int)(this.b) == (this.b)) expx1_1 = "" + (int)((this.b)*(-1));
        else if ((this.b) > 0 && (int)(this.b) == (this.b)) expx1_1 = "-" + (int)(this.b);
        else expx1_1 = "" + ((this.b)*(-1));

        // Real branch: D is formatted as in showDiscriminant, and a negative a is bracketed, e.g.
        // a = -2 gives "2*(-2)".
        if(!isComplexx1) {
        if ((disc) == (int)(disc)) expx1_1 = expx1_1 + " + \u221A" + (int)(disc);
        else {
            String search = "" + (disc);
            if(search.length() > 5) expx1_1 = expx1_1 + " + \u221A" + String.format("%.3f", disc);
            else expx1_1 = expx1_1 + " + \u221A" + (disc);
        }

        if (((this.a) < 0) && (int)(this.a) == (this.a)) expx1_2 = "2*(" + (int)(this.a) + ")";
        else if ((this.a) < 0) expx1_2 = "2*(" + (this.a) + ")";
        else if (((this.a) >= 0) && (int)(this.a) == (this.a)) expx1_2 = "2*" + (int)(this.a);
        else expx1_2 = "2*" + this.a;
        }

        if (isComplexx1) {
        // Complex branch: −disc prints in raw double form, e.g. disc = -4 gives "√4.0*i", and the
        // denominator is the bare product 2a, e.g. "2.0".
        expx1_1 = expx1_1 + " + \u221A" + (disc*(-1)) + "*i";
        expx1_2 = "" + (2*(this.a));
        }


        numerator_res.setText(expx1_1);
        denominator_res.setText(expx1_2);

        if (!isComplexx1) {
            // Whole roots print as an int; other roots follow the same five-character rule used
            // for D.
            if ((int) (((this.b) * (-1) + Math.sqrt(disc)) / (2 * (this.a))) == (((this.b) * (-1) + Math.sqrt(disc)) / (2 * (this.a)))) {
                x1_res.setText(" = " + (int) (((this.b) * (-1) + Math.sqrt(disc)) / (2 * (this.a))));
            } else {
                String search = "" + (((this.b)*(-1) + Math.sqrt(disc))/(2*(this.a)));
                if(search.length() > 5) x1_res.setText(" = " +  String.format("%.3f", (((this.b)*(-1) + Math.sqrt(disc))/(2*(this.a)))));
                else x1_res.setText(" = " + ((this.b)*(-1) + Math.sqrt(disc))/(2*(this.a)));
            }
        } else x1_res.setVisibility(View.INVISIBLE);

        // Makes the result row visible; in onCreate it is called only when disc ≥ 0.
        x1_layout_res.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showx1 with "−√D", computing (-b − √D)/(2a); for a = 1, b = -3, D = 1 it shows "3
     * - √1" and " = 1".
     */
    private void showx2 (boolean isComplexx2) {
        TextView numerator_res = findViewById(R.id.numerator_x2_res);
        TextView denominator_res = findViewById(R.id.denominator_x2_res);

        String expx2_1 = "";
        String expx2_2 = "2*";

        // As in showx1, the numerator starts with -b, so b = 4 prints "-4" and b = -2.5 prints
        // "2.5".
        if((this.b) <= 0 && (int)(this.b) == (this.b)) expx2_1 = "" + (int)((this.b)*(-1));
        else if ((this.b) > 0 && (int)(this.b) == (this.b)) expx2_1 = "-" + (int)(this.b);
        else expx2_1 = "" + ((this.b)*(-1));

        if(!isComplexx2) {

        if ((disc) == (int)(disc)) expx2_1 = expx2_1 + " - \u221A" + (int)(disc);
        else {
            String search = "" + (disc);
            if(search.length() > 5) expx2_1 = expx2_1 + " - \u221A" + String.format("%.3f", disc);
            else expx2_1 = expx2_1 + " - \u221A" + (disc);
        }
        if (((this.a) < 0) && (int)(this.a) == (this.a)) expx2_2 = "2*(" + (int)(this.a) + ")";
        else if ((this.a) < 0) expx2_2 = "2*(" + (this.a) + ")";
        else if (((this.a) >= 0) && (int)(this.a) == (this.a)) expx2_2 = "2*" + (int)(this.a);
        else expx2_2 = "2*" + this.a;
        }

        if(isComplexx2) {
            expx2_1 = expx2_1 + " - \u221A" + (disc*(-1)) + "*i";
            expx2_2 = "" + (2*(this.a));
        }


        numerator_res.setText(expx2_1);
        denominator_res.setText(expx2_2);

        if (!isComplexx2) {
        if ((int) (((this.b) * (-1) - Math.sqrt(disc)) / (2 * (this.a))) == (((this.b) * (-1) - Math.sqrt(disc)) / (2 * (this.a)))) {
            x2_res.setText(" = " + (int) (((this.b) * (-1) - Math.sqrt(disc)) / (2 * (this.a))));
        } else {
            String search = "" + (((this.b)*(-1) - Math.sqrt(disc))/(2*(this.a)));
            if(search.length() > 5) x2_res.setText(" = " +  String.format("%.3f", (((this.b)*(-1) - Math.sqrt(disc))/(2*(this.a)))));
            else x2_res.setText(" = " + ((this.b)*(-1) - Math.sqrt(disc))/(2*(this.a)));
        }
        } else x2_res.setVisibility(View.INVISIBLE);

        x2_layout_res.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the final answers: one "x = " line when disc is 0, subscripted x₁ and x₂ lines when
     * it is positive, and nothing when negative.
     */
    private void showAnswerPane () {
        if (disc == 0) {
            // With disc = 0, √disc is 0, so the root reduces to -b/(2a); for a = 1, b = -2 it
            // shows "x = 1".
            if ((int) (((b) * (-1) + Math.sqrt(disc)) / (2 * (a))) == (((b) * (-1) + Math.sqrt(disc)) / (2 * (a)))) {
                x1_answer.setText("x = " + (int) ((b * (-1) + Math.sqrt(disc)) / (2 * a)));
            } else {
                // A fractional root such as 1/3 has a long Double.toString form, so it is rounded
                // to "0.333".
                String search = "" + ((b * (-1) + Math.sqrt(disc)) / (2 * a));
                if (search.length() > 5)
                    x1_answer.setText("x = " + String.format("%.3f", (b * (-1) + Math.sqrt(disc)) / (2 * a)));
                else x1_answer.setText("x = " + ((b * (-1) + Math.sqrt(disc)) / (2 * a)));
            }
        }

        if (disc > 0) {
            if ((int) (((b) * (-1) + Math.sqrt(disc)) / (2 * (a))) == (((b) * (-1) + Math.sqrt(disc)) / (2 * (a)))) {
                x1_answer.setText("x\u2081 = " + (int) ((b * (-1) + Math.sqrt(disc)) / (2 * a)));
            } else {
                String search = "" + ((b * (-1) + Math.sqrt(disc)) / (2 * a));
                if (search.length() > 5)
                    x1_answer.setText("x\u2081 = " + String.format("%.3f", (b * (-1) + Math.sqrt(disc)) / (2 * a)));
                else x1_answer.setText("x\u2081 = " + ((b * (-1) + Math.sqrt(disc)) / (2 * a)));
            }

            // x₂ uses −√D, mirroring showx2's value so the answer pane matches the formula rows.
            if ((int) (((b) * (-1) - Math.sqrt(disc)) / (2 * (a))) == (((b) * (-1) - Math.sqrt(disc)) / (2 * (a)))) {
                x2_answer.setText("x\u2082 = " + (int) ((b * (-1) - Math.sqrt(disc)) / (2 * a)));
            } else {
                String search = "" + ((b * (-1) - Math.sqrt(disc)) / (2 * a));
                if (search.length() > 5)
                    x2_answer.setText("x\u2082 = " + String.format("%.3f", (b * (-1) - Math.sqrt(disc)) / (2 * a)));
                else x2_answer.setText("x\u2082 = " + ((b * (-1) - Math.sqrt(disc)) / (2 * a)));
            }
        }
    }


}
