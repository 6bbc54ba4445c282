/*
 * Runs a four-option capitals quiz: each question shows a country's name and flag, and the player
 * picks its capital from buttons filled from the database. initiate reads the quiz type, sets five
 * lives, loads the question list and shows the first question. Each option tap goes to
 * answerControl, which on a right answer highlights the button for half a second and then loads
 * the next question or opens GameOverActivity as passed, and on a wrong one takes a life or, with
 * none left, opens it as failed. questionNo, lifeLine and correctCapital are the state these
 * methods share. A gained life is counted at once but drawn by addLifeLine only when the requested
 * interstitial closes or fails to load, while loadLifeLines hides hearts as they are lost.
 */
package com.selneren.europequiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selneren.europequiz.db.CapitalsDAO;
import com.selneren.europequiz.db.QuizDatabase;
import com.selneren.europequiz.helper.CommonHelper;
import com.selneren.europequiz.model.capital;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;

public class TextQuizActivity extends AppCompatActivity {

    /**
     * Quiz type from the launching intent's "quiz" extra; answerControl switches on it, and only
     * "Capitals" has a branch, so any other value makes option taps do nothing.
     */
    private String quiz;
    Dialog dialog;
    /**
     * Index of the shown question in capitalQuestionList, raised once per correct answer, so it
     * also counts correct answers; that count decides when interstitials appear and when the quiz
     * is passed.
     */
    int questionNo = 0;
    /**
     * Lives left: starts at 5, drops by one per wrong answer and rises by one whenever an ad is
     * requested for a life; the heart views lag behind it until the ad callback redraws them.
     */
    int lifeLine;

    private ImageView imageViewFlag;

    private ImageView imageViewLife1;
    private ImageView imageViewLife2;
    private ImageView imageViewLife3;
    private ImageView imageViewLife4;
    private ImageView imageViewLife5;

    private ImageView imageViewBack;
    private ImageView imageViewMenu;
    private CircleImageView imageAddLife;

    private Button optionA;
    private Button optionB;
    private Button optionC;
    private Button optionD;

    private TextView textViewQuestionCount;
    private TextView textViewCountry;

    private TextView textViewTitle;
    private Animation nextAnim;
    private LinearLayout linearLayoutTitle, linearLayoutAnswer;
    private ConstraintLayout constraintLayOutMain;

    private QuizDatabase quizDatabase;

    private Intent gameOverIntent;

    private ArrayList<capital> capitalQuestionList;
    private ArrayList<capital> wrongCapitalOptionsList;
    private capital correctCapital;

    /**
     * Holds the four options of one question; a HashSet iterates by hash code, not insertion
     * order, so the correct answer need not land on optionA.
     */
    HashSet<capital> mixCapitalOptions = new HashSet<>();

    /**
     * The set copied into a list so the four buttons can take their texts by index.
     */
    private ArrayList<capital> capitalOptionList = new ArrayList<>();

    AdView mAdView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android throws if a window
        // feature is requested after content is added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text_quiz);

        initiate();
        LoadBannerAd();
    }

    public void initiate() {

        nextAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left);

        linearLayoutTitle = findViewById(R.id.linearLayoutTitle);
        linearLayoutAnswer = findViewById(R.id.linearLayoutAnswer);
        constraintLayOutMain = findViewById(R.id.constraintLayOutMain);

        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);
        textViewCountry = findViewById(R.id.textViewCountry);
        textViewTitle = findViewById(R.id.textViewTitle);

        imageViewFlag = findViewById(R.id.imageViewFlag);

        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        imageAddLife = findViewById(R.id.imageAddLife);

        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);

        textViewTitle.setText("Capitals Quiz");
        // Read before any answer can be given, since answerControl switches on this value.
        quiz = getIntent().getStringExtra("quiz");
        // Has to follow the findViewById calls above, because loadLifeLines changes the heart and
        // add-life views.
        setLifeLines(quiz);
        animateLifeLines();

        quizDatabase = new QuizDatabase(TextQuizActivity.this);

        // This list fixes the quiz length: its size is the counter's denominator and the pass
        // condition in answerControl.
        capitalQuestionList = new CapitalsDAO().GetRandomQuestions(quizDatabase);

        // Needs quizDatabase and capitalQuestionList set first, since it reads the current
        // question from the list and draws wrong options from the same database.
        loadCapitalQuestion();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // finish takes the quiz off the back stack, so Back from MainActivity does not
                // return to it.
                finish();
            }
        });

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonHelper.ButtonClickSound(getApplicationContext());

                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // The quiz is not finished here, so returning from settings resumes the same
                // question and lives.
                startActivity(intent);

            }
        });

        imageAddLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Stays unclickable until the ad closes or fails to load, so repeated taps cannot
                // queue several ads and several extra lives.
                imageAddLife.setClickable(false);
                LoadInterstitialAd();
                // The count rises before any ad is shown, so a wrong answer while the ad is still
                // loading already uses the new life.
                lifeLine = lifeLine + 1;
            }
        });

        // All four options route to answerControl, which judges the tapped button by its text.
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionA);
            }
        });

        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionB);
            }
        });

        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionC);
            }
        });

        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionD);
            }
        });
    }

    public void animateLifeLines() {

        Animation animationHeart = null;

        // A fresh Animation is loaded for every heart so no two views share one Animation instance
        // and its timing state.
        animationHeart = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife1.startAnimation(animationHeart);

        animationHeart = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife2.startAnimation(animationHeart);

        animationHeart = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife3.startAnimation(animationHeart);

        animationHeart = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife4.startAnimation(animationHeart);

        animationHeart = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife5.startAnimation(animationHeart);


    }

    public void setLifeLines(String quiz) {

        // Every quiz type starts with five lives; the argument does not change the count.
        lifeLine = 5;
        loadLifeLines(lifeLine);
    }

    /**
     * Used as lives are lost: hides hearts from imageViewLife1 rightward, so with n lives the last
     * n stay, e.g. 2 hides Life1 to Life3 and leaves Life4 and Life5. It only hides hearts and
     * never shows one, so a gain is drawn by addLifeLine instead. The add-life button is shown at
     * 3 or fewer, hidden at 5 and left as it is at 4; values outside 0 to 5 change nothing.
     */
    public void loadLifeLines(int lifeLine) {

        switch (lifeLine) {
            case 5:
                imageAddLife.setVisibility(View.INVISIBLE);
                break;

            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;

            case 3:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;

            case 2:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;

            case 1:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                break;

            // With zero lives every heart is gone but play goes on; the next wrong answer ends it
            // in answerControl.
            case 0:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;

        }

    }

    /**
     * Sets all six views outright, because hearts hidden by loadLifeLines must become visible
     * again after a gain. With n lives the rightmost n hearts show, e.g. 3 shows Life3 to Life5;
     * the add-life button is hidden at 4 or 5 and shown below that. Values outside 0 to 5 leave
     * the views unchanged.
     */
    public void addLifeLine(int lifeLine) {

        switch (lifeLine) {
            case 0:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;

            case 1:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;

            case 2:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;

            case 3:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;

            case 4:
                imageAddLife.setVisibility(View.INVISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;

            case 5:
                imageAddLife.setVisibility(View.INVISIBLE);
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Relies on loadCapitalQuestion having written each option's getCapital() text into the
     * buttons, since the tap is judged by comparing that text with correctCapital.
     */
    public void answerControl(final Button button) {

        String buttonText = button.getText().toString();

        // A null quiz makes this String switch throw NullPointerException.
        switch (quiz) {

            case "Capitals":

                if (buttonText.equals(correctCapital.getCapital())) {

                    CommonHelper.CorrectAnswerSound(getApplicationContext());
                    disableButtons();

                    // Android's CountDownTimer delivers its first tick almost at once, so with 500
                    // ms for both values the button takes the correct-answer background right away
                    // and onFinish follows about half a second later.
                    new CountDownTimer(500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            button.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);

                        }

                        @Override
                        public void onFinish() {
                            questionNo++;
                            // questionNo now counts correct answers, so an interstitial shows
                            // after the 2nd, 20th and 40th; its close handler then redraws the
                            // hearts at the unchanged count and re-enables the add-life button.
                            if (questionNo == 2 || questionNo == 20 || questionNo == 40) {
                                LoadInterstitialAd();
                            }

                            // Passed once every question is answered: with 10 questions, the 10th
                            // correct answer makes questionNo 10, equal to the size.
                            if (questionNo >= capitalQuestionList.size()) {
                                gameOverIntent = new Intent(getApplicationContext(), GameOverActivity.class);
                                gameOverIntent.putExtra("status", "passed");
                                gameOverIntent.putExtra("quiz", "Capitals");
                                startActivity(gameOverIntent);
                                finish();
                            } else {
                                // The same nextAnim instance runs on both layouts so they slide
                                // together as the next question fills in.
                                linearLayoutTitle.startAnimation(nextAnim);
                                linearLayoutAnswer.startAnimation(nextAnim);
                                loadCapitalQuestion();
                            }
                        }
                    }.start();
                } else {

                    CommonHelper.WrongAnswerSound(getApplicationContext());
                    button.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
                    // The wrong option is disabled so tapping it again cannot cost another life;
                    // the other options stay open, and resetButtons re-enables all on the next
                    // question.
                    button.setClickable(false);

                    // Lives go 5, 4, 3, 2, 1, 0 over five wrong answers; a wrong answer ends the
                    // quiz only when none are left, so without a gained life the sixth mistake
                    // fails it.
                    if (lifeLine > 0) {
                        lifeLine -= 1;
                        loadLifeLines(lifeLine);
                        // The ad offer appears each time the count falls to one, not at zero.
                        if (lifeLine == 1) {
                            showPopupAdDialog();
                        }
                    } else {
                        Intent intent = new Intent(TextQuizActivity.this, GameOverActivity.class);
                        intent.putExtra("status", "failed");
                        intent.putExtra("quiz", "Capitals");
                        startActivity(intent);
                        finish();
                    }

                }
                break;

        }
    }

    /**
     * Builds a new Dialog on each call and keeps it in the dialog field, which both button
     * handlers use to dismiss it.
     */
    public void showPopupAdDialog() {

        CommonHelper.PopupWindowSound(getApplicationContext());

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button okButton = dialog.findViewById(R.id.buttonAdOk);
        final Button cancelButton = dialog.findViewById(R.id.buttonAdCancel);

        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoadInterstitialAd();
                // The life is counted at once; the hearts only show it after the ad closes or
                // fails to load.
                lifeLine = lifeLine + 1;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining changes nothing; the player goes on with one life.
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the screen for the question at index questionNo, which must be below the list size;
     * answerControl checks this before calling it again.
     */
    public void loadCapitalQuestion() {

        resetButtons();

        // Shows a one-based position: questionNo 0 with 10 questions reads "1/10".
        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + "/" + String.valueOf(capitalQuestionList.size()));

        correctCapital = capitalQuestionList.get(questionNo);


        textViewCountry.setText(correctCapital.getName());

        // The flag is found by lowercased name among drawable resources; getIdentifier returns 0
        // when no drawable has that name.
        imageViewFlag.setImageResource(this.getResources().getIdentifier(correctCapital.getFlag_image().toLowerCase(), "drawable", this.getPackageName()));

        // Must return at least three capitals, since indexes 0 to 2 are read below.
        wrongCapitalOptionsList = new CapitalsDAO().GetRandomThreeOptions(quizDatabase, correctCapital.getId());

        // Cleared first so options from the previous question do not linger in the shared set.
        mixCapitalOptions.clear();
        mixCapitalOptions.add(correctCapital);
        mixCapitalOptions.add(wrongCapitalOptionsList.get(0));
        mixCapitalOptions.add(wrongCapitalOptionsList.get(1));
        mixCapitalOptions.add(wrongCapitalOptionsList.get(2));

        capitalOptionList.clear();
        // The buttons read indexes 0 to 3, so the set must hold four entries; if capital's equals
        // treats two options as one, the set shrinks and index 3 is out of range.
        for (capital cap : mixCapitalOptions) {
            capitalOptionList.add(cap);
        }

        optionA.setText(capitalOptionList.get(0).getCapital());
        optionB.setText(capitalOptionList.get(1).getCapital());
        optionC.setText(capitalOptionList.get(2).getCapital());
        optionD.setText(capitalOptionList.get(3).getCapital());

    }

    /**
     * Undoes both disableButtons and a wrong answer's marking, giving every option its default
     * background and clickability before a new question.
     */
    public void resetButtons() {
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);

        optionA.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
        optionB.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
        optionC.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
        optionD.setBackgroundResource(R.drawable.drawable_options_button_backgroud);
    }

    /**
     * Keeps every option unclickable while the right answer shows, so a second tap neither starts
     * another timer nor costs a life; the next question's resetButtons enables them again.
     */
    public void disableButtons() {
        optionA.setClickable(false);
        optionB.setClickable(false);
        optionC.setClickable(false);
        optionD.setClickable(false);
    }

    public void LoadBannerAd() {

        // Initialization is started but not awaited; the banner request below is made straight
        // away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void LoadInterstitialAd() {

        // A new InterstitialAd and listener are built for every request, replacing the previous
        // one in mInterstitialAd.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_video_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads rather than kept loaded for later.
                mInterstitialAd.show();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                imageAddLife.setClickable(true);
                // lifeLine was already raised by whoever asked for the ad. The hearts are redrawn
                // and the add-life button re-enabled only once the interstitial closes, or once
                // it fails to load.
                addLifeLine(lifeLine);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Every failure, whatever its errorCode, takes the same path as a closed ad.
                onAdClosed();
            }
        });

    }

}
