/*
 * Runs one image-based multiple-choice quiz round: flags, maps or landmarks, chosen by the "quiz"
 * intent extra. initiate binds the views, sets the lives, pulls a question list from the matching
 * DAO and shows the first question. Each load method takes the item at questionNo, fetches three
 * wrong options and spreads the four names over the buttons. answerControl compares the tapped
 * button's text with the current correct name: a right answer advances after a short timer, and a
 * wrong one costs a life. The round ends in GameOverActivity as "passed" or "failed". Lives can be
 * won back through an interstitial ad, and the hearts are redrawn when that ad closes or fails to
 * load.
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
import com.selneren.europequiz.db.FlagsDAO;
import com.selneren.europequiz.db.LandmarksDAO;
import com.selneren.europequiz.db.MapsDAO;
import com.selneren.europequiz.db.QuizDatabase;
import com.selneren.europequiz.helper.CommonHelper;
import com.selneren.europequiz.model.flag;
import com.selneren.europequiz.model.landmark;
import com.selneren.europequiz.model.map;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;

public class ImageQuizActivity extends AppCompatActivity {

    /**
     * Loaded once in initiate, then reused on every advance and started on both question layouts
     * at the same time.
     */
    private Animation nextAnim;
    private TextView textViewQuestionCount, textViewQuestion, textViewTitle;
    private ImageView imageViewFlag, imageViewBack, imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5, imageViewMenu;
    private Button optionA, optionB, optionC, optionD;
    /**
     * Only the list that matches the quiz extra is filled; the other two lists stay null for the
     * whole round.
     */
    private ArrayList<flag> flagQuestionList;
    private ArrayList<landmark> lmQuestionList;
    private ArrayList<map> mapQuestionList;
    private ArrayList<flag> wrongFlagOptionsList;
    private ArrayList<map> wrongMapOptionsList;
    private ArrayList<landmark> wrongLmOptionsList;
    /**
     * The current question's answer; answerControl compares the tapped button's label with its
     * name.
     */
    private flag correctFlag;
    private map correctMap;
    private landmark correctLm;
    private QuizDatabase quizDatabase;
    private ConstraintLayout constraintLayOutMain;
    /**
     * Index into the active question list and also the count of correct answers so far; only the
     * timer's onFinish increments it.
     */
    int questionNo=0;
    /**
     * Reused for every flag question; loadFlagQuestion clears it first so options from the
     * previous question never carry over.
     */
    HashSet<flag> mixFlagOptions=new HashSet<>();
    private ArrayList<flag> flagOptionList=new ArrayList<>();

    HashSet<map> mixMapOptions=new HashSet<>();
    private ArrayList<map>mapOptionList=new ArrayList<>();

    HashSet<landmark> mixLmOptions=new HashSet<>();
    private ArrayList<landmark>lmOptionList=new ArrayList<>();

    private LinearLayout linearLayOutMiddle, linearLayOutFlag,parent_layout2;
    private String quiz;
    private Intent gameOverIntent;
    /**
     * Remaining lives; setLifeLines sets the starting value, a wrong answer lowers it, and an ad
     * credit raises it.
     */
    int lifeLine;
    private CircleImageView imageAddLife;

    /**
     * Replaced with a new instance on every LoadInterstitialAd call; the listener inside refers to
     * whichever instance the field holds when a callback fires.
     */
    InterstitialAd mInterstitialAd;
    AdView mAdView;
    /**
     * Kept as a field so the popup's button listeners can dismiss it; each showPopupAdDialog call
     * overwrites it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                // Window features must be requested before setContentView adds content, otherwise
                // Android throws, so this order is required.
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_quiz);


        // initiate and LoadBannerAd both look up views, so both must run after setContentView.
        initiate();
        LoadBannerAd();
    }

    public void initiate(){
        nextAnim= AnimationUtils.loadAnimation(ImageQuizActivity.this,R.anim.slide_left);

        linearLayOutMiddle=findViewById(R.id.linearLayOutMiddle);
        linearLayOutFlag=findViewById(R.id.linearLayOutFlag);
        constraintLayOutMain=findViewById(R.id.constraintLayOutMain);
        parent_layout2=findViewById(R.id.parent_layout2);
        textViewQuestionCount=findViewById(R.id.textViewQuestionCount);
        textViewQuestion=findViewById(R.id.textViewQuestion);
        textViewTitle=findViewById(R.id.textViewTitle);
        imageViewFlag=findViewById(R.id.imageViewFlag);
        imageViewLife1=findViewById(R.id.imageViewLife1);
        imageViewLife2=findViewById(R.id.imageViewLife2);
        imageViewLife3=findViewById(R.id.imageViewLife3);
        imageViewLife4=findViewById(R.id.imageViewLife4);
        imageViewLife5=findViewById(R.id.imageViewLife5);
        imageViewBack=findViewById(R.id.imageViewBack);
        imageViewMenu=findViewById(R.id.imageViewMenu);
        imageAddLife=findViewById(R.id.imageAddLife);
        optionA=findViewById(R.id.optionA);
        optionB=findViewById(R.id.optionB);
        optionC=findViewById(R.id.optionC);
        optionD=findViewById(R.id.optionD);

        // Every later switch keys on this string; a null extra makes the switch in setLifeLines
        // throw NullPointerException.
        quiz=getIntent().getStringExtra("quiz");
        setLifeLines(quiz);
        animateLifeLines();
        // The database object must exist before the DAO calls below and before every later
        // question load, which reuse it.
        quizDatabase=new QuizDatabase(ImageQuizActivity.this);

        // A name outside these three cases leaves every list null and shows no question;
        // answerControl's own switch then matches nothing, so taps do nothing.
        switch (quiz) {
            case "Flags":
                textViewTitle.setText("Flags Quiz");
                flagQuestionList= new FlagsDAO().GetRandomQuestions(quizDatabase);
                loadFlagQuestion();
                break;

            case "Maps":
                textViewTitle.setText("Maps Quiz");
                mapQuestionList= new MapsDAO().GetRandomQuestions(quizDatabase);
                loadMapQuestion();
                break;

            case "Landmarks":
                textViewTitle.setText("Landmarks Quiz");
                lmQuestionList= new LandmarksDAO().GetRandomQuestions(quizDatabase);
                loadLandmarkQuestion();
                break;

        }



        // Each button passes itself, because answerControl reads the answer from the button's text
        // and recolours that same button.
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


        // Returns to MainActivity and finishes, so the round's progress and lives are dropped.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Opens settings without finishing, so coming back resumes the same question with the same
        // lives.
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        imageAddLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // The button stays disabled until the interstitial closes or fails to load, so
                // repeated taps cannot queue several ads. The life is credited at once, but the
                // hearts are redrawn only then.
                imageAddLife.setClickable(false);
                LoadInterstitialAd();
                lifeLine+=1;
            }
        });

    }

    /**
     * Each heart gets its own Animation instance loaded from the same resource, and all five
     * start, including hearts that are already hidden.
     */
    public void animateLifeLines(){
        Animation heartBeat1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife1.startAnimation(heartBeat1);
        Animation heartBeat2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife2.startAnimation(heartBeat2);
        Animation heartBeat3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife3.startAnimation(heartBeat3);
        Animation heartBeat4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife4.startAnimation(heartBeat4);
        Animation heartBeat5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat);
        imageViewLife5.startAnimation(heartBeat5);

    }

    /**
     * All three known names start with 5 lives; an unknown name leaves lifeLine at its field
     * default of 0, so loadLifeLines shows the add-life button and hides every heart.
     */
    public void setLifeLines(String quizName){

        switch (quizName) {
            case "Flags":
                lifeLine=5;        break;
            case "Maps":
                lifeLine=5;       break;
            case "Landmarks":
                lifeLine=5;    break;
        }
        loadLifeLines(lifeLine);
    }

    /**
     * Only ever hides views: for n lives it hides hearts 1 through 5−n and leaves the rest
     * untouched. For example, 3 hides hearts 1 and 2. It never makes a heart visible again;
     * addLifeLine does that. The add-life button is shown for 0 to 3 lives and hidden for 4 and 5.
     */
    public void loadLifeLines(int lifeLines) {
        switch (lifeLines) {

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
                break;

            case 2:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;

            case 3:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;

            case 4:
                imageAddLife.setVisibility(View.INVISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;

            case 5:
                imageAddLife.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Sets all six views explicitly, so it can redraw correctly from any earlier state. For n
     * lives, hearts 6−n through 5 are visible; for example, 2 shows hearts 4 and 5. The add-life
     * button is visible for 0 to 3 lives.
     */
    public void addLifeLine(int lifeLines) {
        switch (lifeLines) {

            case 5:
                imageAddLife.setVisibility(View.INVISIBLE);
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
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

            case 3:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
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

            case 1:
                imageAddLife.setVisibility(View.VISIBLE);
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;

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

    //function to find the answer
    public void answerControl(final Button selectedOption){
        // The match is a plain text comparison between the button label and the correct item's
        // name, so each of the four labels must differ for the check to pick one button.
        String selectedAnswer=selectedOption.getText().toString();
        switch (quiz) {
            case "Flags":
                if(selectedAnswer.equals(correctFlag.getName())){
                    CommonHelper.CorrectAnswerSound(getApplicationContext());
                    // Locks all four options before the timer starts, so nothing can be tapped
                    // during the half-second wait.
                    disableButtons();

                    // The 500 ms timer delays the advance so the green correct-answer background
                    // stays visible before the next question replaces it.
                    new CountDownTimer(500,500) {
                        @Override
                        public void onTick(long l) {
                            selectedOption.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                        }

                        @Override
                        public void onFinish() {
                            // Only a correct answer moves on; wrong taps stay on the same
                            // question.
                            questionNo+=1;

                            // Interstitials follow the 2nd, 20th and 40th correct answers. Their
                            // close or failure also runs addLifeLine with the current count and
                            // re-enables the add-life button.
                            if(questionNo==2 || questionNo==20 || questionNo==40 ){
                                //show interstitial ad
                                LoadInterstitialAd();
                            }
                            // With 10 questions, questionNo becomes 10 after the tenth correct
                            // answer and the round ends as passed; otherwise the next item loads.
                            if(questionNo>=flagQuestionList.size()){

                                //correct action
                                gameOverIntent=new Intent(getApplicationContext(),GameOverActivity.class);
                                gameOverIntent.putExtra("status","passed");
                                gameOverIntent.putExtra("quiz","Flags");

                                startActivity(gameOverIntent);
                                finish();

                            }else{

                                //load next
                                linearLayOutFlag.startAnimation(nextAnim);
                                linearLayOutMiddle.startAnimation(nextAnim);
                                loadFlagQuestion();

                            }
                        }
                    }.start();

                }else{
                    //wrong action
                    CommonHelper.WrongAnswerSound(getApplicationContext());
                    // The wrong option turns red and stops taking clicks, so the same wrong choice
                    // cannot cost a second life; at most three lives can be lost on one question.
                    selectedOption.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
                    selectedOption.setClickable(false);

                    // Checked before the decrement: starting at 5, wrong taps move lifeLine
                    // 5→4→3→2→1→0, and the sixth wrong tap, made at 0, ends the game as failed.
                    if(lifeLine<=0){
                        //gameover
                        Intent intent=new Intent(ImageQuizActivity.this,GameOverActivity.class);
                        intent.putExtra("status","failed");
                        intent.putExtra("quiz","Flags");
                        startActivity(intent);
                        finish();
                    }else{
                        // Pre-decrement, so the hearts are hidden for the new, lower count.
                        loadLifeLines(--lifeLine);

                        // The ad offer pops up only on the wrong answer that leaves exactly one
                        // life.
                        if(lifeLine==1){
                            showPopupAdDialog();
                        }

                    }
                }

                break;

            case "Maps":
                // Same flow as the flags branch, using the map list and current map item.
                if(selectedAnswer.equals(correctMap.getName())){
                    CommonHelper.CorrectAnswerSound(getApplicationContext());
                    disableButtons();

                    new CountDownTimer(500,500) {
                        @Override
                        public void onTick(long l) {
                            selectedOption.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                        }

                        @Override
                        public void onFinish() {
                            questionNo+=1;

                            if(questionNo==2 || questionNo==20 || questionNo==40 ){
                                //show interstitial ad
                                LoadInterstitialAd();
                            }

                            // Ends as passed once every map question has been answered correctly.
                            if(questionNo>=mapQuestionList.size()){

                                //correct action
                                gameOverIntent=new Intent(getApplicationContext(),GameOverActivity.class);
                                gameOverIntent.putExtra("status","passed");
                                gameOverIntent.putExtra("quiz","Maps");

                                startActivity(gameOverIntent);
                                finish();

                            }else{
                                //load next
                                linearLayOutFlag.startAnimation(nextAnim);
                                linearLayOutMiddle.startAnimation(nextAnim);
                                loadMapQuestion();
                            }
                        }
                    }.start();

                }else{
                    //wrong action
                    CommonHelper.WrongAnswerSound(getApplicationContext());
                    selectedOption.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
                    selectedOption.setClickable(false);

                    // As with flags, a wrong tap made at zero lives ends the map round.
                    if(lifeLine<=0){
                        //gameover
                        gameOverIntent=new Intent(ImageQuizActivity.this,GameOverActivity.class);
                        gameOverIntent.putExtra("status","failed");
                        gameOverIntent.putExtra("quiz","Maps");
                        startActivity(gameOverIntent);
                        finish();
                    }else{
                        loadLifeLines(--lifeLine);

                        if(lifeLine==1){
                            showPopupAdDialog();
                        }

                    }
                }

                break;

            case "Landmarks":
                // Same flow again, using the landmark list and current landmark item.
                if(selectedAnswer.equals(correctLm.getName())){
                    CommonHelper.CorrectAnswerSound(getApplicationContext());
                    disableButtons();

                    new CountDownTimer(500,500) {
                        @Override
                        public void onTick(long l) {
                            selectedOption.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                        }

                        @Override
                        public void onFinish() {
                            questionNo+=1;

                            if(questionNo==2 || questionNo==20 || questionNo==40 ){
                                //show interstitial ad
                                LoadInterstitialAd();

                            }
                            // Ends as passed once every landmark question has been answered
                            // correctly.
                            if(questionNo>=lmQuestionList.size()){

                                //correct action
                                gameOverIntent=new Intent(getApplicationContext(),GameOverActivity.class);
                                gameOverIntent.putExtra("status","passed");
                                gameOverIntent.putExtra("quiz","Landmarks");

                                startActivity(gameOverIntent);
                                finish();

                            }else{
                                //load next
                                linearLayOutFlag.startAnimation(nextAnim);
                                linearLayOutMiddle.startAnimation(nextAnim);
                                loadLandmarkQuestion();

                            }
                        }
                    }.start();

                }else{
                    //wrong action
                    CommonHelper.WrongAnswerSound(getApplicationContext());
                    selectedOption.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
                    selectedOption.setClickable(false);

                    // A wrong tap made at zero lives ends the landmark round as failed.
                    if(lifeLine<=0){
                        //gameover
                        gameOverIntent=new Intent(ImageQuizActivity.this,GameOverActivity.class);
                        gameOverIntent.putExtra("status","failed");
                        gameOverIntent.putExtra("quiz","Landmarks");
                        startActivity(gameOverIntent);
                        finish();
                    }else{
                        loadLifeLines(--lifeLine);

                        if(lifeLine==1){
                            showPopupAdDialog();
                        }

                    }
                }
                break;
        }

    }

    /**
     * Builds a new dialog on every call; OK plays an interstitial and credits a life, and Cancel
     * only closes it.
     */
    public void showPopupAdDialog() {

        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(ImageQuizActivity.this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        // The transparent window background leaves only the popup layout's own drawing on screen
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button buttonOk = dialog.findViewById(R.id.buttonAdOk);
        final Button buttonCancel = dialog.findViewById(R.id.buttonAdCancel);

        dialog.show();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoadInterstitialAd();
                // The life is credited when OK is tapped. The hearts are redrawn only when the
                // interstitial closes or fails to load.
                lifeLine+=1;
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the popup; lifeLine and the hearts stay as they are.
                dialog.dismiss();
            }
        });
    }

    /**
     * resetButtons runs first, clearing the red and green backgrounds and re-enabling every option
     * left from the previous question.
     */
    public void loadFlagQuestion(){
        resetButtons();
        // Shows a one-based position; for example, questionNo 0 in a list of 10 reads "1/10".
        textViewQuestionCount.setText(String.valueOf(questionNo+1)+"/"+String.valueOf(flagQuestionList.size()));
        correctFlag=flagQuestionList.get(questionNo);
        textViewQuestion.setText(correctFlag.getFlag_question());
        // Finds the drawable by the item's image name in lower case, matching Android's rule that
        // resource names are lower case.
        imageViewFlag.setImageResource(getResources().getIdentifier(correctFlag.getFlag_image().toLowerCase(),"drawable",getPackageName()));
        // Three wrong options are fetched from the DAO for the current flag's id on every load.
        wrongFlagOptionsList= new FlagsDAO().GetRandomThreeOptions(quizDatabase,correctFlag.getId());

        // The set gets the correct flag plus three distractors; clearing it first keeps only this
        // question's options.
        mixFlagOptions.clear();
        mixFlagOptions.add(correctFlag);
        mixFlagOptions.add(wrongFlagOptionsList.get(0));
        mixFlagOptions.add(wrongFlagOptionsList.get(1));
        mixFlagOptions.add(wrongFlagOptionsList.get(2));

        flagOptionList.clear();

        // Copies the set into a list so the buttons can be filled by index; the button each name
        // lands on follows the set's iteration order, not the order of the add calls.
        for(flag flag: mixFlagOptions){
            flagOptionList.add(flag);
        }

        // get(3) needs four distinct entries in the set; fewer would make it throw
        // IndexOutOfBoundsException.
        optionA.setText(flagOptionList.get(0).getName());
        optionB.setText(flagOptionList.get(1).getName());
        optionC.setText(flagOptionList.get(2).getName());
        optionD.setText(flagOptionList.get(3).getName());

    }

    /**
     * Same steps as loadFlagQuestion, using the map list, the map image and MapsDAO distractors.
     */
    public void loadMapQuestion(){
        resetButtons();
        textViewQuestionCount.setText(String.valueOf(questionNo+1)+"/"+String.valueOf(mapQuestionList.size()));
        correctMap=mapQuestionList.get(questionNo);
        textViewQuestion.setText(correctMap.getFlag_question());
        imageViewFlag.setImageResource(getResources().getIdentifier(correctMap.getMap_image().toLowerCase(),"drawable",getPackageName()));
        wrongMapOptionsList= new MapsDAO().GetRandomThreeOptions(quizDatabase,correctMap.getId());

        // Cleared and refilled so only this map question's four options reach the buttons.
        mixMapOptions.clear();
        mixMapOptions.add(correctMap);
        mixMapOptions.add(wrongMapOptionsList.get(0));
        mixMapOptions.add(wrongMapOptionsList.get(1));
        mixMapOptions.add(wrongMapOptionsList.get(2));

        mapOptionList.clear();

        for(map map: mixMapOptions){
            mapOptionList.add(map);
        }

        optionA.setText(mapOptionList.get(0).getName());
        optionB.setText(mapOptionList.get(1).getName());
        optionC.setText(mapOptionList.get(2).getName());
        optionD.setText(mapOptionList.get(3).getName());

    }

    /**
     * Same steps again for landmarks, using LandmarksDAO and the landmark image.
     */
    public void loadLandmarkQuestion(){
        resetButtons();
        textViewQuestionCount.setText(String.valueOf(questionNo+1)+"/"+String.valueOf(lmQuestionList.size()));
        correctLm=lmQuestionList.get(questionNo);
        textViewQuestion.setText(correctLm.getLm_question());
        imageViewFlag.setImageResource(getResources().getIdentifier(correctLm.getLm_image().toLowerCase(),"drawable",getPackageName()));
        wrongLmOptionsList= new LandmarksDAO().GetRandomThreeOptions(quizDatabase,correctLm.getId());

        // Cleared and refilled so only this landmark question's four options reach the buttons.
        mixLmOptions.clear();
        mixLmOptions.add(correctLm);
        mixLmOptions.add(wrongLmOptionsList.get(0));
        mixLmOptions.add(wrongLmOptionsList.get(1));
        mixLmOptions.add(wrongLmOptionsList.get(2));

        lmOptionList.clear();

        for(landmark lm: mixLmOptions){
            lmOptionList.add(lm);
        }

        optionA.setText(lmOptionList.get(0).getName());
        optionB.setText(lmOptionList.get(1).getName());
        optionC.setText(lmOptionList.get(2).getName());
        optionD.setText(lmOptionList.get(3).getName());

    }

    /**
     * Undoes both disableButtons and the per-button lock from wrong answers, and restores the
     * neutral background on all four options.
     */
    public void resetButtons(){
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
    public void disableButtons(){
        optionA.setClickable(false);
        optionB.setClickable(false);
        optionC.setClickable(false);
        optionD.setClickable(false);
    }

    public void LoadBannerAd() {
        // The initialisation callback is empty, and the banner request below is sent straight away
        // without waiting for it.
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
        // A new interstitial is built on the application context for each request, replacing the
        // previous one in the field.
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_video_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it arrives, so a request always leads straight to a
                // full-screen ad when one loads.
                mInterstitialAd.show();
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                // Re-enables the add-life button and redraws the hearts from lifeLine, which
                // already includes any life credited when the request was made.
                imageAddLife.setClickable(true);
                addLifeLine(lifeLine);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With no ad to show, onAdClosed never comes, so this does its work.
                onAdClosed();
            }
        });
    }
}
