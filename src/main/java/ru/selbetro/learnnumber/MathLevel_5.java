/*
 * Runs one screen of a picture arithmetic quiz. Two rows of equations use pictures in place of
 * values, and the player taps the answer button that holds the value of the picture shown in clip.
 * Each round, checkTaskImage draws two distinct pictures, the asked side and the next of ten fixed
 * templates, and checkTaskNum then fills the four buttons with the correct one at a random
 * position kept in flag. A correct tap reveals the values through imageAnswer, scores a point in
 * checkRule, and checkEnd either starts the next round after a pause or, at 15 points, shows the
 * end dialog. Every exit to another activity releases the shared SoundPool.
 */
package ru.selbetro.learnnumber;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class MathLevel_5 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {
    /**
     * Preferences file "Save"; read once in onCreate, only for the unlocked level count.
     */
    public SharedPreferences save;
    /**
     * Whether the last tap was correct; the onClick_N handlers set it before checkRule reads it.
     */
    public boolean answer;

    /**
     * Equation grid: iv_1 to iv_5 form the first row and iv_6 to iv_10 the second, each as
     * operand, operator, operand, equals sign, result; which of these cells hold pictures depends
     * on template.
     */
    public ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10;
    /**
     * The four answer buttons; onClick_1 to onClick_4 act on iv_21 to iv_24 in that order, and the
     * button at position flag holds the correct value.
     */
    public ImageView iv_21, iv_22, iv_23, iv_24;
    /**
     * Shows the picture whose value is asked this round: figures[rule] when side is 0,
     * figures[rule1] when side is 1.
     */
    public ImageView clip;
    /**
     * Shows a question mark during the round; imageAnswer replaces it with the asked value after a
     * correct tap.
     */
    public ImageView iv_question;
    /**
     * Level selector buttons; checkLevel enables the first levelMath of them, and checkRule
     * disables all five once the score has reached 3.
     */
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;
    /**
     * anim is loaded once and played on all four answer buttons at each new round; animRotate is
     * played on a button that was tapped wrongly.
     */
    public Animation anim, animRotate;
    /**
     * One generator shared by picture, template side, answer position and praise sound choices.
     */
    public Random random = new Random();
    /**
     * One pool for all sound effects; every exit to another activity releases it, so it must not
     * be played after that point.
     */
    public SoundPool sp;
    /**
     * Left and right volume passed to every sp.play call in this class.
     */
    public float volume = 0.8f;
    /**
     * Turns true on the first load completion the pool reports, for any of the six samples and
     * whatever its status; each play call in this class is skipped while it is false.
     */
    private boolean loaded = false;
    public int snd_1, snd_2, snd_3, snd_4, snd_5, snd_6, snd_7, snd_8, snd_9, snd_10;

    /**
     * Number of unlocked levels, read from preferences with 5 as the default; the level buttons
     * open another level only when it is at least that level's number.
     */
    public int levelMath;
    /**
     * Sample ids returned by sp.load: sound plays on a wrong tap, sound0 to sound3 are the four
     * praise sounds playAudio picks from, and fanfar plays when the score reaches 15.
     */
    public int sound, sound0, sound1, sound2, sound3, fanfar;
    /**
     * Index into figures for the first picture; checkTaskImage keeps it away from the last three
     * second pictures.
     */
    public int rule = 0;
    /**
     * Index into figures for the second picture; checkTaskImage keeps it different from rule.
     */
    public int rule1 = 0;
    /**
     * side picks which picture is asked: 0 means figures[rule], 1 means figures[rule1]. template
     * selects one of ten fixed equation templates (0..9). prev, last and past hold the three most
     * recent rule1 values. count is the point total, 0..15.
     */
    public int side, template, prev = 0, last = 0, past = 0, count = 0;
    public int num1, num2;
    /**
     * Position 0 to 3 of the correct answer button, drawn anew by each checkTaskNum; onClick_N
     * accepts a tap only when flag equals N - 1.
     */
    public int flag = 0;
    /**
     * aud is the praise sound index chosen last; checkRule shifts it into aud1, and the previous
     * aud1 into aud2, so playAudio avoids both.
     */
    public int aud, aud1, aud2; // для воспр. звуков

    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed, fails to show or
     * fails to load; onButtonSelected checks it to choose between showing the ad and leaving at
     * once.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Created as a DialogEnd; this activity receives its button choice through onButtonSelected.
     */
    DialogFragment dlg;

    /**
     * Source of the value images: array.images is read here at indexes 0 to 10, and each entry is
     * passed to setImageResource as a drawable id.
     */
    Array array = new Array();

    /**
     * Builds the screen, starts the ad load, prepares sounds and the level bar, then draws the
     * first round; NewApi is suppressed for API calls, and the Build.VERSION check below keeps the
     * AudioAttributes and SoundPool.Builder path to API 21 and up.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // убираем заголовок
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.math_layout);     // указываем какой класс разметки будем использовать
//******************* INTERSTITIAL AD **************************************************
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

            // Both callbacks end the same way: the player lands in MainActivity with the pool
            // released, whether the ad closed normally or never appeared.
            @Override
            public void onAdDismissedFullScreenContent() {
                // An interstitial shows only once, so the reference is dropped here; a later call
                // to onButtonSelected with 2 then leaves directly.
                mInterstitialAd = null;
                // Any exception while leaving is swallowed, so a failure here leaves this screen
                // open instead of ending the app.
                try {
                    Intent intent = new Intent(MathLevel_5.this, MainActivity.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    MathLevel_5.this.finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A show failure is handled as a dismissal, so the return to MainActivity still
                // happens.
                onAdDismissedFullScreenContent();
            }
        };

        // The load runs asynchronously; until onAdLoaded runs, mInterstitialAd stays null and
        // onButtonSelected takes its direct path.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The mInterstitialAd reference will be null until  an ad is loaded.
                mInterstitialAd = ad;
                // The callback can be attached only here, because before a successful load there
                // is no ad object to attach it to.
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Without an ad, ending the level never waits on one.
                mInterstitialAd = null;
            }
        });
        //******************* INTERSTITIAL AD ************************************************

        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate); // анимашка
        // Both animations are loaded once here and reused in every round.
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha); // анимация
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // эти строки нужны для запуска SoundPool на SDK новее 21
            // Game usage with sonification content fits short effect sounds; the builder then
            // creates the pool with these attributes.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {

            // Below API 21 the older constructor is used, with at most 3 streams at once on the
            // music stream and the default quality of 0.
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }


        //********************************* DIALOG ********************************************************************
        dlg = new DialogEnd();
        // Not cancelable, so the back button or a touch outside does not dismiss the end dialog.
        dlg.setCancelable(false);

        //********************************* DIALOG ********************************************************************

        save = getSharedPreferences("Save", MODE_PRIVATE);
        // Defaults to 5 when nothing is saved, so checkLevel then enables all five level buttons.
        levelMath = save.getInt("levelMath", 5);

        // sp.load returns a sample id at once while decoding goes on in the background; a sample
        // played before it has loaded gives no sound, and the loaded flag guards each play.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
        // Registered after the six load calls; any single completion sets loaded, so the others
        // may still be loading when the first sound plays.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // init has to run before checkLevel and the round setup, because both use the view fields
        // it fills.
        init();
        checkLevel();

        // aud also starts at 0, so the first praise sound is never index 0: playAudio then draws
        // from 1 to 3 only.
        aud1 = 0;
        aud2 = 0;

        // Order matters: checkTaskImage sets template and side, and checkTaskNum reads them to fill
        // the options.
        checkTaskImage();
        checkTaskNum();
    }

    /**
     * Looks up each view the rounds use and stores it in a field; it does nothing else, and later
     * code assumes these fields are set.
     */
    private void init() {

        // The ten cells of the two equation rows, in reading order.
        iv_1 = findViewById(R.id.ivMath_1);
        iv_2 = findViewById(R.id.ivMath_2);
        iv_3 = findViewById(R.id.ivMath_3);
        iv_4 = findViewById(R.id.ivMath_4);
        iv_5 = findViewById(R.id.ivMath_5);
        iv_6 = findViewById(R.id.ivMath_6);
        iv_7 = findViewById(R.id.ivMath_7);
        iv_8 = findViewById(R.id.ivMath_8);
        iv_9 = findViewById(R.id.ivMath_9);
        iv_10 = findViewById(R.id.ivMath_10);

        iv_21 = findViewById(R.id.ivMath_21);
        iv_22 = findViewById(R.id.ivMath_22);
        iv_23 = findViewById(R.id.ivMath_23);
        iv_24 = findViewById(R.id.ivMath_24);

        clip = findViewById(R.id.clip);
        iv_question = findViewById(R.id.iv_question);

        levelOne = findViewById(R.id.ivMathLevel_1);
        levelTwo = findViewById(R.id.ivMathLevel_2);
        levelThree = findViewById(R.id.ivMathLevel_3);
        levelFour = findViewById(R.id.ivMathLevel_4);
        levelFive = findViewById(R.id.ivMathLevel_5);
    }

    /**
     * Starts a round: clears the marks of the last round, draws the two pictures and side, moves
     * template to the next value and fills both equation rows and clip; checkTaskNum has to
     * follow, because it reads the template and side set here.
     */
    private void checkTaskImage() {
        // The plain stroke removes the green or red a tap left on a button in the last round.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        // Resource 0 removes any background from the equation cells.
        iv_1.setBackgroundResource(0);
        iv_2.setBackgroundResource(0);
        iv_3.setBackgroundResource(0);
        iv_4.setBackgroundResource(0);
        iv_5.setBackgroundResource(0);
        iv_6.setBackgroundResource(0);
        iv_7.setBackgroundResource(0);
        iv_8.setBackgroundResource(0);
        iv_9.setBackgroundResource(0);
        iv_10.setBackgroundResource(0);

        // The question mark comes back until imageAnswer reveals the value after a correct tap.
        iv_question.setImageResource(R.drawable.question);

        // Draws rule from the 8 pictures while avoiding up to three recent second pictures, so at
        // least five stay open and the loop ends; at start prev, last and past are all 0, so the
        // first rule is never index 0.
        rule = random.nextInt(8);
        while ((rule == prev) || (rule == last) || (rule == past)) rule = random.nextInt(8);
        // rule1 only has to differ from rule; it may repeat a recent second picture.
        rule1 = random.nextInt(8);
        while (rule1 == rule) rule1 = random.nextInt(8);
        // Shifts the history in this order so that nothing is lost: after second pictures 2, then
        // 5, then 7, past is 2, prev is 5 and last is 7, and the next rule can be none of them.
        past = prev;
        prev = last;
        last = rule1;

        // Eight pictures, matching the bound of nextInt(8) above; rule and rule1 are used only as
        // indexes into it.
        int[] figures = {R.drawable.cat, R.drawable.banana, R.drawable.bear,
                R.drawable.hare, R.drawable.rocket, R.drawable.tree, R.drawable.strawberry, R.drawable.samovar};

        // Templates go round in a fixed order. template starts at 0 and is incremented before use, so
        // the first round shows template 1, then 2..9, then 0.
        if (template == 9) template = 0;
        else template = template + 1;
        // Only 0 or 1 can come out; clip below, checkTaskNum and imageAnswer all branch on this
        // value.
        side = random.nextInt(2); // 0 первое действие, 1 второе действие

        // Each template fixes the numbers; the pictures only decorate. Which views hold pictures
        // differs per template, and imageAnswer must overwrite exactly those views for the same
        // template.
        switch (template) {
            // In this template and in templates 1 to 4 and 7, figures[rule] sits in iv_1 and iv_6
            // and figures[rule1] in iv_3 and iv_10, the cells imageAnswer overwrites for them.
            case 0:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[4]);
                iv_6.setImageResource(figures[rule]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(array.images[2]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule1]);
                break;
            case 1:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[10]);
                iv_6.setImageResource(figures[rule]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(array.images[4]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule1]);
                break;
            case 2:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[5]);
                iv_6.setImageResource(figures[rule]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(array.images[1]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule1]);
                break;
            case 3:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[8]);
                iv_6.setImageResource(figures[rule]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(array.images[2]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule1]);
                break;
            case 4:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[10]);
                iv_6.setImageResource(figures[rule]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(array.images[2]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule1]);
                break;
            // The second row swaps the pictures: figures[rule1] in iv_6 and figures[rule] in iv_8,
            // so imageAnswer writes iv_8 instead of iv_10 and iv_10 keeps its value image.
            case 5:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.minus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[4]);
                iv_6.setImageResource(figures[rule1]);
                iv_7.setImageResource(R.drawable.plus);
                iv_8.setImageResource(figures[rule]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(array.images[8]);
                break;
            // Template 6 has figures[rule1] as the result of the first row (iv_5) rather than as
            // an operand. So imageAnswer writes iv_5 instead of iv_3 for this template.
            case 6:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.minus);
                iv_3.setImageResource(array.images[1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(figures[rule1]);
                iv_6.setImageResource(figures[rule1]);
                iv_7.setImageResource(R.drawable.plus);
                iv_8.setImageResource(figures[rule]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(array.images[9]);
                break;
            case 7:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[10]);
                iv_6.setImageResource(figures[rule]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(array.images[8]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule1]);
                break;
            // Same picture cells as template 5: figures[rule] in iv_1 and iv_8, figures[rule1] in
            // iv_3 and iv_6.
            case 8:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.plus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[9]);
                iv_6.setImageResource(figures[rule1]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(figures[rule]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(array.images[5]);
                break;
            // The second row starts with the value images[9], so the pictures sit in iv_8 (rule1)
            // and iv_10 (rule), and imageAnswer leaves iv_6 alone.
            case 9:
                iv_1.setImageResource(figures[rule]);
                iv_2.setImageResource(R.drawable.minus);
                iv_3.setImageResource(figures[rule1]);
                iv_4.setImageResource(R.drawable.equal);
                iv_5.setImageResource(array.images[7]);
                iv_6.setImageResource(array.images[9]);
                iv_7.setImageResource(R.drawable.minus);
                iv_8.setImageResource(figures[rule1]);
                iv_9.setImageResource(R.drawable.equal);
                iv_10.setImageResource(figures[rule]);
                break;
        }

        // side comes from nextInt(2), so one of the two cases always runs and clip always shows
        // one of the round's pictures.
        switch (side){
            case 0:
                clip.setImageResource(figures[rule]);
                break;
            case 1:
                clip.setImageResource(figures[rule1]);
                break;
        }

    }

    /**
     * Fills the four answer buttons from fixed tables indexed by flag, side and template. In every
     * table, the button at position flag must show the image that imageAnswer puts into
     * iv_question for the same side and template, because onClick_N accepts a tap only when flag == N
     * - 1.
     */
    private void checkTaskNum() {

        // Drawn before the tables are read, and it stays fixed until the next round, so a wrong
        // tap can be followed by more tries against the same position.
        flag = random.nextInt(4);

        // Example for template 1, side 0: the correct value is images[7]. flag 0 places it in iv_21,
        // flag 1 in iv_22, flag 2 in iv_23 and flag 3 in iv_24.
        if (flag == 0) {

            // Side 0 tables put the value of figures[rule] at position flag, side 1 tables the
            // value of figures[rule1]; the other three buttons get distractor images.
            switch (side) {
                case 0:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[7]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[0]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[5]);
                            iv_23.setImageResource(array.images[1]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[9]);
                            iv_22.setImageResource(array.images[7]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[8]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                    }

                    break;

                // Example: for template 6 with side 1, imageAnswer shows images[4], and case 6
                // below puts images[4] into iv_21.
                case 1:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[0]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[0]);
                            iv_24.setImageResource(array.images[4]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[0]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[7]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[8]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[2]);
                            break;
                    }

                    break;

            }
        }

        // The four flag blocks are separate ifs, but flag holds one value, so only one of them
        // runs. Here the correct value moves to iv_22: template 9 with side 0 puts images[8]
        // there, the value imageAnswer shows for figures[rule].
        if (flag == 1) {

            switch (side) {
                case 0:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[7]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[0]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[5]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[1]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[5]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[7]);
                            iv_22.setImageResource(array.images[9]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[8]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                    }

                    break;

                case 1:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[0]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[0]);
                            iv_24.setImageResource(array.images[4]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[0]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[7]);
                            iv_23.setImageResource(array.images[8]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[2]);
                            break;
                    }

                    break;

            }
        }

        // Correct value in iv_23: template 7 with side 0 puts images[9] there, and the other
        // buttons get images[2], images[7] and images[6].
        if (flag == 2) {

            switch (side) {
                case 0:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[7]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[0]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[1]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[6]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[5]);
                            iv_23.setImageResource(array.images[6]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[7]);
                            iv_23.setImageResource(array.images[9]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[8]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                    }

                    break;

                case 1:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[1]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[0]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[4]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[1]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[8]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[7]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[1]);
                            iv_24.setImageResource(array.images[2]);
                            break;
                    }

                    break;

            }
        }

        // Correct value in iv_24: template 0 with side 1 puts images[1] there, the value
        // imageAnswer shows for figures[rule1].
        if (flag == 3) {

            switch (side) {
                case 0:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[7]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[5]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[5]);
                            iv_23.setImageResource(array.images[1]);
                            iv_24.setImageResource(array.images[6]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[1]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[5]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[7]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[9]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[2]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[8]);
                            break;
                    }

                    break;

                case 1:

                    switch (template) {

                        case 0:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[5]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 1:
                            iv_21.setImageResource(array.images[0]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[3]);
                            break;
                        case 2:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[0]);
                            iv_23.setImageResource(array.images[4]);
                            iv_24.setImageResource(array.images[2]);
                            break;
                        case 3:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[0]);
                            iv_24.setImageResource(array.images[3]);
                            break;

                        case 4:
                            iv_21.setImageResource(array.images[3]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[0]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 5:
                            iv_21.setImageResource(array.images[5]);
                            iv_22.setImageResource(array.images[1]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[2]);
                            break;
                        case 6:
                            iv_21.setImageResource(array.images[6]);
                            iv_22.setImageResource(array.images[3]);
                            iv_23.setImageResource(array.images[2]);
                            iv_24.setImageResource(array.images[4]);
                            break;
                        case 7:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[2]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                        case 8:
                            iv_21.setImageResource(array.images[4]);
                            iv_22.setImageResource(array.images[6]);
                            iv_23.setImageResource(array.images[8]);
                            iv_24.setImageResource(array.images[7]);
                            break;
                        case 9:
                            iv_21.setImageResource(array.images[2]);
                            iv_22.setImageResource(array.images[4]);
                            iv_23.setImageResource(array.images[3]);
                            iv_24.setImageResource(array.images[1]);
                            break;
                    }

                    break;

            }
        }

        // The fade marks a new set of options on all four buttons at once.
        iv_21.startAnimation(anim);
        iv_22.startAnimation(anim);
        iv_23.startAnimation(anim);
        iv_24.startAnimation(anim);
        // blocked() disabled the buttons after the previous correct tap; they are enabled again
        // only here, once the new options are in place.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);
    }

    /**
     * Picks one of the four praise sounds, never the two chosen most recently, and plays it; both
     * the choice and the play run on a new thread, which also writes aud.
     */
    private void playAudio() {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // aud1 and aud2 exclude at most two of the four values, so the loop ends; for
                // example, with aud1 2 and aud2 0 the draw keeps going until it gets 1 or 3, and
                // when aud1 equals aud2 only one value is excluded.
                aud = random.nextInt(4);

                while ((aud == aud1) || (aud == aud2)) aud = random.nextInt(4);

                // Each index maps to one sample, played once (loop 0) at normal rate 1 and
                // priority 1.
                switch (aud) {
                    case 0:

                        sp.play(sound0, volume, volume, 1, 0, 1);

                        break;

                    case 1:

                        sp.play(sound1, volume, volume, 1, 0, 1);

                        break;
                    case 2:

                        sp.play(sound2, volume, volume, 1, 0, 1);

                        break;
                    case 3:

                        sp.play(sound3, volume, volume, 1, 0, 1);

                        break;
                }
            }
        };
        // The play call runs off the main thread, like the other sound helpers in this class.
        new Thread(r).start(); // запускаем поток
    }

    /**
     * Plays the wrong-tap sound on a new thread, at the same volume as the praise sounds.
     */
    private void playThink() {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(r).start();
    }

    /**
     * Scores a correct tap: plays praise, shifts the sound history, raises count by one up to 15
     * and repaints the point row; the onClick_N handlers call it after blocked() and before
     * checkEnd.
     */
    private void checkRule() {

        // One view per point, fifteen in all, matching the cap on count; the first count of them
        // are painted green.
        int[] pointIds = new int[]{R.id.point1, R.id.point2, R.id.point3,
                R.id.point4, R.id.point5, R.id.point6,
                R.id.point7, R.id.point8, R.id.point9,
                R.id.point10, R.id.point11, R.id.point12,
                R.id.point13, R.id.point14, R.id.point15};

        // Checked before scoring, so the level buttons are disabled on the tap that finds count at
        // 3, which is the fourth correct tap, and nothing in this class enables them again
        // afterwards.
        if (count == 3){
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        // The onClick_N handlers set answer to true right before calling this method on a correct
        // tap.
        if (answer == true) { // если ответ верный то

            // Praise plays only once a sample has loaded; the score below counts either way.
            if (loaded) playAudio();

            // Shifts the history so the next playAudio avoids the two most recent praise sounds:
            // aud1 becomes the newest and aud2 the one before it.
            aud2 = aud1;
            aud1 = aud;
            // count stops at 15, the number of point views and the value checkEnd waits for.
            if (count < 15) {
                count = count + 1;
            }
            TextView tv;

            // Every point is reset first and then the first count are painted green; with count 4,
            // point1 to point4 turn green and point5 to point15 go plain.
            for (int i = 0; i < 15; i++) {
                tv = findViewById(pointIds[i]);
                tv.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                tv = findViewById(pointIds[i]);
                tv.setBackgroundResource(R.drawable.style_points_green);
            }
        } else { // иначе

            if (loaded) playThink();

            if (count > 0) {
                if (count == 1) {
                    count = 0; // чтоб не минусовался
                } else {
                    count = count - 0;
                }
                TextView tv;

                for (int i = 0; i < 14; i++) {
                    tv = findViewById(pointIds[i]);
                    tv.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    tv = findViewById(pointIds[i]);
                    tv.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    /**
     * Keeps the revealed values on screen for 600 ms, then builds the next round; the wait runs on
     * a new thread so the main thread stays free to draw.
     */
    private void fonThread() {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer buttons stay disabled during this pause, because blocked() ran
                    // before this thread started, so no tap can score twice.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // далее идет обновление интерфейса окна методом runOnUiThread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Views may only be changed on the main thread, so the round setup is
                        // posted there, with checkTaskImage again before checkTaskNum.
                        checkTaskImage();
                        checkTaskNum();
                    }
                });
            }
        };
        // A new thread for each round; its only work is the sleep and the post back to the main
        // thread.
        new Thread(r).start();
    }

    /**
     * Runs after each correct tap: at 15 points the level ends with the fanfare and the end dialog
     * and no new round starts, so the answer buttons stay disabled; below 15, the next round is
     * scheduled.
     */
    private void checkEnd() {
        if (count == 15) {

            // The fanfare is skipped when no sample has loaded, but the dialog is still shown.
            if (loaded) {


                Runnable r = new Runnable() {
                    @Override
                    public void run() {

                        // Played on a new thread, like the other sounds in this class.
                        sp.play(fanfar, volume, volume, 1, 0, 1);
                    }
                };
                new Thread(r).start();
            }

            // DialogFragment.show throws if the fragment is already added, so a copy that is still
            // showing is dismissed first.
            if (dlg.isAdded()) dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");

        } else {
            // Below 15 points, the next round starts after the pause in fonThread.
            fonThread();
        }
    }

    /**
     * Disables all four answer buttons so that no further tap scores while the round changes;
     * checkTaskNum enables them again.
     */
    public void blocked(){
        iv_21.setEnabled(false);
        iv_22.setEnabled(false);
        iv_23.setEnabled(false);
        iv_24.setEnabled(false);
    }

    /**
     * Styles and enables the first levelMath level buttons and marks levelFive as the active one;
     * levelIds holds five ids, so levelMath has to be between 0 and 5.
     */
    public void checkLevel() {
        int[] levelIds = new int[]{R.id.ivMathLevel_1, R.id.ivMathLevel_2, R.id.ivMathLevel_3,
                R.id.ivMathLevel_4, R.id.ivMathLevel_5};

        // With levelMath 3, the buttons for levels 1 to 3 get the level style and are enabled, and
        // buttons 4 and 5 keep the state the layout gives them.
        for (int i = 0; i < levelMath; i++) {
            ImageView iv = findViewById(levelIds[i]);
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }
        // Set after the loop, so the active style of levelFive overrides the plain level style the
        // loop may give it.
        levelFive.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * A correct tap on iv_21 turns it green, reveals the values, disables all buttons, scores and
     * moves on; answer has to be set before checkRule reads it, and blocked() has to run before
     * checkEnd starts the next round.
     */
    public void onClick_1(View view) {
        if (flag == 0) {
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
            imageAnswer();
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            // A wrong tap changes neither count nor flag and leaves the buttons enabled, so the
            // player can try again; the red mark stays until checkTaskImage resets it in the next
            // round.
            answer = false;
            if (loaded) playThink();
            iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_21.startAnimation(animRotate);
        }
    }

    /**
     * Same as onClick_1 for iv_22, which is correct when flag is 1.
     */
    public void onClick_2(View view) {
        if (flag == 1) {
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
            imageAnswer();
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_22.startAnimation(animRotate);
        }
    }

    /**
     * Same as onClick_1 for iv_23, which is correct when flag is 2.
     */
    public void onClick_3(View view) {
        if (flag == 2) {
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
            imageAnswer();
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_23.startAnimation(animRotate);
        }
    }

    /**
     * Same as onClick_1 for iv_24, which is correct when flag is 3.
     */
    public void onClick_4(View view) {
        if (flag == 3) {
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
            imageAnswer();
            answer = true;
            blocked();
            checkRule();
            checkEnd();
        } else {
            answer = false;
            if (loaded) playThink();
            iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_24.startAnimation(animRotate);
        }
    }

    /**
     * Replaces every picture in both rows with its value for the current template, and shows the
     * asked value in iv_question. For each template it writes the same views that checkTaskImage
     * filled with figures; a view left out would keep showing its picture.
     */
    public void imageAnswer() {
        // Both side branches write the same cells with the same values for each template; they
        // differ only in iv_question, which shows the value of figures[rule] for side 0 and of
        // figures[rule1] for side 1.
        switch (side) {
            case 0:

                switch (template) {
                    // Template 0, side 0: the pictures become images[3] and images[1], and
                    // iv_question shows images[3], the value of figures[rule].
                    case 0:
                        iv_1.setImageResource(array.images[3]);
                        iv_3.setImageResource(array.images[1]);
                        iv_6.setImageResource(array.images[3]);
                        iv_10.setImageResource(array.images[1]);
                        iv_question.setImageResource(array.images[3]);
                        break;
                    case 1:
                        iv_1.setImageResource(array.images[7]);
                        iv_3.setImageResource(array.images[3]);
                        iv_6.setImageResource(array.images[7]);
                        iv_10.setImageResource(array.images[3]);
                        iv_question.setImageResource(array.images[7]);
                        break;
                    case 2:
                        iv_1.setImageResource(array.images[3]);
                        iv_3.setImageResource(array.images[2]);
                        iv_6.setImageResource(array.images[3]);
                        iv_10.setImageResource(array.images[2]);
                        iv_question.setImageResource(array.images[3]);
                        break;
                    case 3:
                        iv_1.setImageResource(array.images[5]);
                        iv_3.setImageResource(array.images[3]);
                        iv_6.setImageResource(array.images[5]);
                        iv_10.setImageResource(array.images[3]);
                        iv_question.setImageResource(array.images[5]);
                        break;
                    case 4:
                        iv_1.setImageResource(array.images[6]);
                        iv_3.setImageResource(array.images[4]);
                        iv_6.setImageResource(array.images[6]);
                        iv_10.setImageResource(array.images[4]);
                        iv_question.setImageResource(array.images[6]);
                        break;
                    // Here the pictures are in iv_6 and iv_8 of the second row, so iv_8 is written
                    // and iv_10 keeps its value image.
                    case 5:
                        iv_1.setImageResource(array.images[6]);
                        iv_3.setImageResource(array.images[2]);
                        iv_6.setImageResource(array.images[2]);
                        iv_8.setImageResource(array.images[6]);
                        iv_question.setImageResource(array.images[6]);
                        break;
                    case 6:
                        iv_1.setImageResource(array.images[5]);
                        iv_5.setImageResource(array.images[4]);
                        iv_6.setImageResource(array.images[4]);
                        iv_8.setImageResource(array.images[5]);
                        iv_question.setImageResource(array.images[5]);
                        break;
                    case 7:
                        iv_1.setImageResource(array.images[9]);
                        iv_3.setImageResource(array.images[1]);
                        iv_6.setImageResource(array.images[9]);
                        iv_10.setImageResource(array.images[1]);
                        iv_question.setImageResource(array.images[9]);
                        break;
                    // Like template 5: figures[rule1] sits in iv_6 and figures[rule] in iv_8, and
                    // both get their values here.
                    case 8:
                        iv_1.setImageResource(array.images[2]);
                        iv_3.setImageResource(array.images[7]);
                        iv_6.setImageResource(array.images[7]);
                        iv_8.setImageResource(array.images[2]);
                        iv_question.setImageResource(array.images[2]);
                        break;
                    // The second row starts with images[9], so iv_8 and iv_10 are written here and
                    // iv_6 keeps its value image.
                    case 9:
                        iv_1.setImageResource(array.images[8]);
                        iv_3.setImageResource(array.images[1]);
                        iv_8.setImageResource(array.images[1]);
                        iv_10.setImageResource(array.images[8]);
                        iv_question.setImageResource(array.images[8]);
                        break;
                }
                break;

            case 1:

                switch (template) {
                    // For template 0 with side 1, the rows get the same values as with side 0, but
                    // iv_question shows images[1], the value of figures[rule1], which checkTaskNum
                    // put at position flag.
                    case 0:
                        iv_1.setImageResource(array.images[3]);
                        iv_3.setImageResource(array.images[1]);
                        iv_6.setImageResource(array.images[3]);
                        iv_10.setImageResource(array.images[1]);
                        iv_question.setImageResource(array.images[1]);
                        break;
                    case 1:
                        iv_1.setImageResource(array.images[7]);
                        iv_3.setImageResource(array.images[3]);
                        iv_6.setImageResource(array.images[7]);
                        iv_10.setImageResource(array.images[3]);
                        iv_question.setImageResource(array.images[3]);
                        break;
                    case 2:
                        iv_1.setImageResource(array.images[3]);
                        iv_3.setImageResource(array.images[2]);
                        iv_6.setImageResource(array.images[3]);
                        iv_10.setImageResource(array.images[2]);
                        iv_question.setImageResource(array.images[2]);
                        break;
                    case 3:
                        iv_1.setImageResource(array.images[5]);
                        iv_3.setImageResource(array.images[3]);
                        iv_6.setImageResource(array.images[5]);
                        iv_10.setImageResource(array.images[3]);
                        iv_question.setImageResource(array.images[3]);
                        break;
                    case 4:
                        iv_1.setImageResource(array.images[6]);
                        iv_3.setImageResource(array.images[4]);
                        iv_6.setImageResource(array.images[6]);
                        iv_10.setImageResource(array.images[4]);
                        iv_question.setImageResource(array.images[4]);
                        break;
                    case 5:
                        iv_1.setImageResource(array.images[6]);
                        iv_3.setImageResource(array.images[2]);
                        iv_6.setImageResource(array.images[2]);
                        iv_8.setImageResource(array.images[6]);
                        iv_question.setImageResource(array.images[2]);
                        break;
                    // iv_question takes images[4], the value that replaces figures[rule1] in both
                    // iv_5 and iv_6.
                    case 6:
                        iv_1.setImageResource(array.images[5]);
                        iv_5.setImageResource(array.images[4]);
                        iv_6.setImageResource(array.images[4]);
                        iv_8.setImageResource(array.images[5]);
                        iv_question.setImageResource(array.images[4]);
                        break;
                    case 7:
                        iv_1.setImageResource(array.images[9]);
                        iv_3.setImageResource(array.images[1]);
                        iv_6.setImageResource(array.images[9]);
                        iv_10.setImageResource(array.images[1]);
                        iv_question.setImageResource(array.images[1]);
                        break;
                    case 8:
                        iv_1.setImageResource(array.images[2]);
                        iv_3.setImageResource(array.images[7]);
                        iv_6.setImageResource(array.images[7]);
                        iv_8.setImageResource(array.images[2]);
                        iv_question.setImageResource(array.images[7]);
                        break;
                    case 9:
                        iv_1.setImageResource(array.images[8]);
                        iv_3.setImageResource(array.images[1]);
                        iv_8.setImageResource(array.images[1]);
                        iv_10.setImageResource(array.images[8]);
                        iv_question.setImageResource(array.images[1]);
                        break;
                }
                break;
        }
    }

    //****************************************************************************************
    public void onClickMathLevel_1(View v) {
        // Only unlocked levels open: with levelMath 3, taps on levels 1 to 3 switch screens and a
        // tap on 4 does nothing. The pool is released and this screen finished, and any exception
        // while switching is swallowed.
        if (levelMath >= 1) {
            try {
                Intent intent = new Intent(this, MathLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();

            } catch (Exception e) {
            }
        }
    }

    public void onClickMathLevel_2(View v) {
        // Same as level 1, but it needs levelMath of at least 2.
        if (levelMath >= 2) {
            try {

                Intent intent = new Intent(this, MathLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();

            } catch (Exception e) {
            }
        }
    }

    public void onClickMathLevel_3(View v) {
        // Same as level 1, but it needs levelMath of at least 3.
        if (levelMath >= 3) {
            try {
                Intent intent = new Intent(this, MathLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();

            } catch (Exception e) {
            }
        }
    }

    public void onClickMathLevel_4(View v) {
        // Same as level 1, but it needs levelMath of at least 4.
        if (levelMath >= 4) {
            try {
                Intent intent = new Intent(this, MathLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Left empty: the button for this screen's own level opens nothing.
     */
    public void onClickMathLevel_5(View v) {
    }

    /**
     * Takes the end dialog's choice: 1 starts this level again as a new activity, and 2 leaves for
     * MainActivity, through the interstitial when one has loaded; any other value does nothing.
     */
    @Override
    public void onButtonSelected(int button) {
        switch (button) {
            case 1:
                try {
                    // A new instance starts from the field defaults, so count, template, the
                    // picture history and the sound history all start over.
                    Intent intent = new Intent(this, MathLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    MathLevel_5.this.finish();
                } catch (Exception e) {
                }
                break;
            case 2:
                // When an ad is shown, its callback does the release and the move to MainActivity
                // once it is dismissed or fails to show, so nothing else happens here.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    // No ad loaded: leave directly, with the same steps the ad callback takes.
                    try {
                        Intent intent = new Intent(this, MainActivity.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        MathLevel_5.this.finish();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    /**
     * Back opens MainActivity and finishes this screen itself; super.onBackPressed is not called,
     * so the default back handling does not run.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // The pool is released after the next activity has been started; as on every other
            // exit, this happens before finish.
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            MathLevel_5.this.finish();
        } catch (Exception e) {
        }
    }


}
