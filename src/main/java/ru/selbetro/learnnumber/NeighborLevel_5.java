/*
 * Runs one level of a number-neighbour quiz. A number from 82 to 99 is shown in the middle slot,
 * and the player must tap, among four buttons, first the image of the number just before it and
 * then the one just after it; the other two buttons carry nearby distractors. onCreate sets up the
 * views, sounds, saved progress and an interstitial ad, then newTask deals the first task by
 * filling the shared fields rule, rule1, rule2, plate1 and plate2, which the four onClick_
 * handlers read along with flag. Each completed task goes through checkRule, which raises count
 * and redraws the dots, and then checkEnd, which either deals the next task after half a second
 * or, at 15, shows the end dialog whose choice arrives in onButtonSelected. The exit paths start
 * another activity, release sp and call finish().
 */
package ru.selbetro.learnnumber;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

/**
 * Implements the end dialog's listener so the dialog can hand the pressed button's number to
 * onButtonSelected.
 */
public class NeighborLevel_5 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * Left and right volume passed to every sp.play call, on SoundPool's 0.0 to 1.0 scale.
     */
    public float volume = 0.8f;
    /**
     * Sample id of the sound played when the right neighbour is found and a task is completed.
     */
    public int fanfar;
    /**
     * aud is the latest praise-sound index, 0..3; aud1 and aud2 hold the two picks before it,
     * which playAudio refuses to repeat.
     */
    public int aud;
    public int aud1;
    public int aud2;
    public SharedPreferences save;
    public ImageView iv_1;
    public ImageView iv_2;
    public ImageView iv_3;
    public ImageView iv_21;
    public ImageView iv_22;
    public ImageView iv_23;
    public ImageView iv_24;
    public ImageView levelOne;
    public ImageView levelTwo;
    public ImageView levelThree;
    public ImageView levelFour;
    public ImageView levelFive;
    public Animation animRotate;
    public Animation animScale;
    public Animation anim;
    public SoundPool sp;
    /**
     * Set by the load listener; every play helper is only called while it is true, so taps made
     * before any sample has loaded stay silent.
     */
    private boolean loaded = false;
    /**
     * The number being asked about, 82..99 once newTask has run; rule - 1 and rule + 1 are the two
     * answers and are used directly as indices into array.images.
     */
    public int rule = 0;
    /**
     * rule1 and rule2 are the button positions (0..3) holding the left and right neighbour; plate1
     * and plate2 are the two remaining positions, which hold distractors.
     */
    public int rule1;
    public int rule2;
    public int plate1;
    public int plate2;
    /**
     * Sample ids returned by sp.load: sound marks a wrong tap, and sound0..sound3 are the four
     * cues playAudio chooses among after a correct left answer.
     */
    public int sound;
    public int sound0;
    public int sound1;
    public int sound2;
    public int sound3;
    /**
     * Number of tasks completed in this session; reaching 15 ends the level.
     */
    public int count = 0;
    /**
     * 0 while the left neighbour is expected, 1 once it has been found and the right neighbour is
     * expected; newTask sets it back to 0.
     */
    public int flag = 0;
    /**
     * Bounds for rule: newTask draws nextInt(max - min), giving 0..18, lifts 0 to 1 and adds min,
     * so rule lands in 82..99. The number 81 is never asked, but it can appear as a left
     * neighbour.
     */
    public int min = 81;
    public int max = 100;
    public int prev, last, past; // последние правила, чтобы задания не повторялись
    /**
     * Highest unlocked level, read from preferences with 5 as the default; it gates the level
     * buttons and decides which of them checkLevel enables.
     */
    public int levelNeigh;
    public Random random = new Random();
    /**
     * End-of-level dialog, created once in onCreate and shown by checkEnd.
     */
    DialogFragment dlg;
    /**
     * Supplies images indexed by number; the indices this class reads range from 81 (rule - 1 for
     * 82) up to 100 (rule + 1 for 99).
     */
    Array array = new Array();

    /**
     * Null until an ad has loaded, and set back to null on load failure or dismissal;
     * onButtonSelected checks it to choose between showing the ad and going straight to
     * MainActivity.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is removed and
        // the fullscreen flag set before the layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.neighbors_layout);

        //Fullscreen ad callback
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            // Dismissing the ad and failing to show it both lead to the same exit to MainActivity,
            // so the player leaves the level either way.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                try {
                    Intent intent = new Intent(NeighborLevel_5.this, MainActivity.class);
                    // The pool is released and nulled before switching activities, since this
                    // activity finishes right after.
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Reuses the dismissal path so a failed ad still leaves the level.
                onAdDismissedFullScreenContent();
            }
        };

        // The ad is requested as soon as the screen opens, so it may be ready by the time the
        // fifteenth task is done.
        AdRequest adRequest = new AdRequest.Builder().build();
        //Load interstitial ad
        InterstitialAd.load(NeighborLevel_5.this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The exit callback is attached only to a successfully loaded ad; without
                        // a loaded ad, onButtonSelected performs the exit itself.
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

        // анимация лев.-прав.
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // animRotate marks a wrong tap, animScale marks a correct left answer, and anim fades in
        // every newly dealt image.
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);


        // SoundPool в зависимости от версии API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices use
            // the constructor with at most three simultaneous streams.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }


        //Инициализация диалога конца уровня
        dlg = new DialogEnd();
        // Not cancelable, so the player has to pick one of its buttons, and the choice is
        // delivered to onButtonSelected.
        dlg.setCancelable(false);



        //загрузка сохранения
        save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        levelNeigh = save.getInt("levelNeigh", 5);

        // Loading is asynchronous: the ids are valid at once, but a sample only plays after it has
        // loaded, which the loaded flag tracks.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The first completed load of any sample sets loaded to true; sampleId and status are not
        // examined.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        // init must run before newTask and checkLevel, because both of them use the views it looks
        // up.
        init();
        newTask();
        checkLevel();

        // Resets the praise history, so the first playAudio call excludes only index 0 and picks
        // from 1, 2 or 3.
        aud1 = 0;
        aud2 = 0;

    }

    /**
     * Looks up iv_1 (left neighbour slot), iv_2 (the asked number), iv_3 (right neighbour slot),
     * the answer buttons iv_21..iv_24 at positions 0..3, and the five level buttons.
     */
    private void init() {
        iv_1 = findViewById(R.id.ivNeig_1);
        iv_2 = findViewById(R.id.ivNeig_2);
        iv_3 = findViewById(R.id.ivNeig_3);
        iv_21 = findViewById(R.id.ivNeig_21);
        iv_22 = findViewById(R.id.ivNeig_22);
        iv_23 = findViewById(R.id.ivNeig_23);
        iv_24 = findViewById(R.id.ivNeig_24);
        levelOne = findViewById(R.id.ivNeigLevel_1);
        levelTwo = findViewById(R.id.ivNeigLevel_2);
        levelThree = findViewById(R.id.ivNeigLevel_3);
        levelFour = findViewById(R.id.ivNeigLevel_4);
        levelFive = findViewById(R.id.ivNeigLevel_5);
    }




    //Генерация нового задания
    private void newTask() {
        // Back to expecting the left neighbour for the new task.
        flag = 0;
        //устанавливаем рандомно правила по которым работает задание тут
        rule = random.nextInt(max - min); // сгенерировали число по которому будет задание
        // nextInt(19) returns 0..18; turning 0 into 1 makes 1 twice as likely, and adding 81 then
        // gives 82..99. For example, a draw of 5 gives 86.
        if (rule == 0) rule = rule + 1;
        rule += min; //увеличиваем правило


        // повторяем, пока правило совпадает с одним из последних
        while (rule == prev || rule == last || rule == past) {
            // prev, last and past start at 0, which lies outside 82..99, so the first task is
            // unconstrained; after that at least 15 of the 18 values stay open, so the redraw loop
            // ends quickly.
            rule = random.nextInt(max - min);
            if (rule == 0) rule = rule + 1;
            rule += min;
        }

        // сгенеруировали задание
        iv_2.setImageResource(array.images[rule]);
        // The asked number is shown in the middle slot.
        iv_2.startAnimation(anim);

        //Текущий шарик ставим в готовность принять правильный ответ
        iv_1.setImageResource(R.drawable.question);
        // Both neighbour slots start as question marks; iv_1 gets the green frame because the left
        // neighbour is asked for first.
        iv_1.startAnimation(anim);

        iv_3.setImageResource(R.drawable.question);
        iv_3.startAnimation(anim);

        // сбрасываем обводку кнопок ответа
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);
        // Clears the green and red frames left on the answer buttons by the previous task.
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        iv_1.setBackgroundResource(R.drawable.style_btn_pur_green);
        iv_2.setBackgroundResource(R.drawable.style_btn_pur_yellow); // текущий
        iv_3.setBackgroundResource(R.drawable.style_btn_pur_yellow);

        // запоминаем три последних правила
        past = prev;
        // Shifts the history by one so the rule just used sits in last and the oldest one drops
        // out.
        prev = last;
        last = rule;

        // Correct taps disable their button, so all four are re-enabled for the new task.
        iv_21.setEnabled(true);
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);

        ImageView[] btn = new ImageView[4]; // создаем массив
        btn[0] = iv_21;
        btn[1] = iv_22;
        btn[2] = iv_23;
        btn[3] = iv_24;

        // Присвоение правила плашке
        rule1 = random.nextInt(4);

        // позиция правого соседа
        rule2 = random.nextInt(4);
        // rule2 is redrawn until it differs from rule1, so the two answers never share a button.
        while (rule2 == rule1) {
            rule2 = random.nextInt(4);
        }

        // For example, rule 86 puts image 85 on btn[rule1] and image 87 on btn[rule2].
        btn[rule1].setImageResource(array.images[rule - 1]);
        btn[rule1].startAnimation(anim);
        btn[rule2].setImageResource(array.images[rule + 1]);
        btn[rule2].startAnimation(anim);

        // Присвоение числа кнопкам
        plate1 = random.nextInt(4);
        // plate1 and plate2 take the two positions left over, so every button gets a fresh image
        // in each task.
        while (plate1 == rule1 || plate1 == rule2) {
            plate1 = random.nextInt(4);
        }

        plate2 = random.nextInt(4);
        while (plate2 == rule1 || plate2 == rule2 || plate2 == plate1) {
            plate2 = random.nextInt(4);
        }

        // Distractors stay within 81..100 and never equal rule ± 1. For 82 or 83 they are rule+3
        // and rule+5 (85 and 87 for 82); for 97..99 they are rule-3 and rule-2 (96 and 97 for 99);
        // otherwise they are rule-2 and rule+2 (88 and 92 for 90).
        if (rule < 84){
            btn[plate1].setImageResource(array.images[rule+3]);
            btn[plate2].setImageResource(array.images[rule+5]);
        } else if (rule > 96){
            btn[plate1].setImageResource(array.images[rule-3]);
            btn[plate2].setImageResource(array.images[rule-2]);
        } else {
            btn[plate1].setImageResource(array.images[rule-2]);
            btn[plate2].setImageResource(array.images[rule+2]);
        }
        btn[plate1].startAnimation(anim);
        btn[plate2].startAnimation(anim);

    }

    // воспроизведение аудио для индикации
    private void playAudio() {
        // Plays one of four praise sounds on a worker thread, never repeating either of the
        // previous two picks. For example, after picks 2 then 3, aud1 is 3 and aud2 is 2, so only
        // 0 or 1 can come next.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                aud = random.nextInt(4);
                // At most two of the four values are excluded, so the redraw always has a value
                // left to land on.
                while(aud == aud1 || aud == aud2){
                    aud = random.nextInt(4);
                }
                switch (aud) {
                    case 0:
                        sp.play(sound0, volume, volume, 1, 0, 1f);
                        break;
                    case 1:
                        sp.play(sound1, volume, volume, 1, 0, 1f);
                        break;
                    case 2:
                        sp.play(sound2, volume, volume, 1, 0, 1f);
                        break;
                    case 3:
                        sp.play(sound3, volume, volume, 1, 0, 1f);
                        break;
                }
                // Shifts the history so the next call excludes this pick and the one before it.
                aud2 = aud1;
                aud1 = aud;
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Wrong-tap cue, played off the UI thread like the other sounds.
     */
    private void playThink() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Played when the right neighbour is found, which completes the task.
     */
    private void playFanfar() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Records one completed task and redraws the fifteen progress dots to match count.
     */
    private void checkRule() {
        int[] points = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5, R.id.point6,
                R.id.point7, R.id.point8, R.id.point9, R.id.point10, R.id.point11, R.id.point12,
                R.id.point13, R.id.point14, R.id.point15};

        // The check runs before the increment, so the level buttons are disabled when the fourth
        // task is completed. They stay disabled for the rest of this activity, because checkLevel
        // runs only in onCreate.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo .setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
       }
        count++; // считаем колличество правильных ответов.

        // Every dot is reset, then the first count dots turn green. count must stay at 15 or
        // below, or points is indexed past its end.
        for (int i = 0; i < 15; i++) {
            TextView point = findViewById(points[i]);
            point.setBackgroundResource(R.drawable.style_points);
        }

        // заполняем точки
        for (int i = 0; i < count; i++) {
            // For example, count 4 colours point1..point4 green and leaves the rest plain.
            TextView point = findViewById(points[i]);
            point.setBackgroundResource(R.drawable.style_points_green);
        }

    }

    /**
     * Waits 500 ms on a worker thread so the completed answer stays visible, then deals the next
     * task on the UI thread, because newTask changes views. During the pause flag is still 1, and
     * the buttons not yet answered stay enabled.
     */
    private void fonThread(){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is only logged, and the next task is still dealt.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // View changes must happen on the UI thread, so newTask is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        newTask();
                    }


                });
            }
        };


        new Thread(runnable).start();

    }

    /**
     * Called after each completed task: at count 15 the end dialog is shown instead of a new task,
     * so no further task is dealt.
     */
    private void checkEnd(){

        if (count == 15){
            // Dismissing first ensures show is not called on a fragment that is already added.
            if (dlg.isAdded()) dlg.dismiss(); // если уже был в бэкстэке
            dlg.show(getSupportFragmentManager(), "dlg"); // выдаем диалоговое окно
            
            
        } else {
            fonThread();
        }
    }


    //Проверка доступных уровней
    public void checkLevel(){
        // Enables level buttons 1..levelNeigh with the normal frame; the buttons above levelNeigh
        // keep whatever state the layout gives them.
        int[] levels ={R.id.ivNeigLevel_1, R.id.ivNeigLevel_2, R.id.ivNeigLevel_3,
                R.id.ivNeigLevel_4, R.id.ivNeigLevel_5};
        // levelNeigh must be 1..5, since levels has five entries. Buttons beyond it keep
        // their layout state.
        for (int i = 0; i<levelNeigh; i++){
            ImageView lev = findViewById(levels[i]);
            lev.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            lev.setEnabled(true);
        }
        // The fifth button gets the active frame whatever levelNeigh is.
        levelFive.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);

    }

    /**
     * Handler for the answer button at position 0 (iv_21). With flag 0 it compares the position
     * against rule1 (left neighbour), and with flag 1 against rule2 (right neighbour).
     */
    public void onClick_1(View view) {
        if (flag == 0) {
            if (rule1 == 0) {
//                Анимация при входе и установка значений и картинки
                iv_1.setImageResource(array.images[rule - 1]);
                // Correct left answer: the left slot shows rule - 1, and the button gets a green
                // frame and a scale animation.
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_21.startAnimation(animScale);

                // Moves the green frame from the left slot to the right slot, showing that the
                // right neighbour is now expected.
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);

                if (loaded) {
                    playAudio();
                }
                // Disabling the button keeps the found answer from being tapped again.
                iv_21.setEnabled(false);
                // From here on, taps are judged against rule2.
                flag = 1;
                ImageView[] btn = new ImageView[4]; // создаем массив
                btn[0] = iv_21;
                btn[1] = iv_22;
                btn[2] = iv_23;
                btn[3] = iv_24;

                // rule2, plate1 and plate2 are the other three positions, so this clears any red
                // frames left there by earlier wrong tries.
                btn[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate2].setBackgroundResource(R.drawable.style_btn_stroke);


            } else {
                // A wrong tap changes no state, so the player can keep trying; only the red frame,
                // the rotation and the sound mark it.
                if (loaded) {
                    playThink();
                }
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);

            }
        } else if (flag == 1) {
            // Correct right answer: the right slot shows rule + 1, which completes the task.
            if (rule2 == 0) {

                iv_3.setImageResource(array.images[rule + 1]);

                if (loaded) {
                    playFanfar();
                }

                iv_21.setEnabled(false);
                // checkRule must run before checkEnd so that count already includes this task when
                // checkEnd compares it with 15.
                checkRule();

                checkEnd();

            } else {
                if (loaded) {
                    playThink();
                }

                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);

            }
        }
    }

    /**
     * Same two-stage check as onClick_1, for position 1 (iv_22).
     */
    public void onClick_2(View view) {
        if (flag == 0) {
            if (rule1 == 1) {

                iv_1.setImageResource(array.images[rule - 1]);
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_22.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);

                if (loaded) {
                    playAudio();
                }
                iv_22.setEnabled(false);

                flag = 1;
                ImageView[] btn = new ImageView[4]; // создаем массив
                btn[0] = iv_21;
                btn[1] = iv_22;
                btn[2] = iv_23;
                btn[3] = iv_24;

                btn[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate2].setBackgroundResource(R.drawable.style_btn_stroke);

            } else {
                if (loaded) {
                    playThink();
                }

                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);

            }
        } else if (flag == 1) {
            if (rule2 == 1) {
                iv_3.setImageResource(array.images[rule + 1]);

                if (loaded) {
                    playFanfar();
                }

                iv_22.setEnabled(false);
                checkRule();

                checkEnd();
            } else {
                if (loaded) {
                    playThink();
                }

                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        }
    }



    /**
     * Same two-stage check as onClick_1, for position 2 (iv_23).
     */
    public void onClick_3(View view) {
        if (flag == 0) {
            if (rule1 == 2) {
//                Анимация при входе и установка значений и картинки
                iv_1.setImageResource(array.images[rule - 1]);
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_23.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);

                if (loaded) {
                    playAudio();
                }
                iv_23.setEnabled(false);

                flag = 1;

                ImageView[] btn = new ImageView[4]; // создаем массив
                btn[0] = iv_21;
                btn[1] = iv_22;
                btn[2] = iv_23;
                btn[3] = iv_24;

                btn[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate2].setBackgroundResource(R.drawable.style_btn_stroke);

            } else {
                if (loaded) {
                    playThink();
                }

                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);

            }
        } else if (flag == 1) {
            if (rule2 == 2) {
                iv_3.setImageResource(array.images[rule + 1]);

                if (loaded) {
                    playFanfar();
                }

                iv_23.setEnabled(false);
                checkRule();

                checkEnd();
            } else {

                if (loaded) {
                    playThink();
                }

                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);

            }
        }

    }



    /**
     * Same two-stage check as onClick_1, for position 3 (iv_24).
     */
    public void onClick_4(View view) {
        if (flag == 0) {
            if (rule1 == 3) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_24.startAnimation(animScale);

                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);

                if (loaded) {
                    playAudio();
                }
                iv_24.setEnabled(false);

                flag = 1;

                ImageView[] btn = new ImageView[4]; // создаем массив
                btn[0] = iv_21;
                btn[1] = iv_22;
                btn[2] = iv_23;
                btn[3] = iv_24;

                btn[rule2].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                btn[plate2].setBackgroundResource(R.drawable.style_btn_stroke);

            } else {
                if (loaded) {
                    playThink();
                }

                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);

            }
        } else if (flag == 1) {
            if (rule2 == 3) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) {
                    playFanfar();
                }

                iv_24.setEnabled(false);
                checkRule();

                checkEnd();

            } else {

                if (loaded) {
                    playThink();
                }

                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);

            }
        }
    }

    /**
     * Opens level 1 only when levelNeigh is at least 1, releasing the sound pool and closing this
     * screen; otherwise the tap is ignored.
     */
    public void onClickNeigLevel_1(View view) {
        if (levelNeigh>=1) {
            try {
                Intent intent = new Intent(NeighborLevel_5.this, NeighborLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens level 2 only when levelNeigh is at least 2.
     */
    public void onClickNeigLevel_2(View view) {
        if (levelNeigh>=2) {
            try {
                Intent intent = new Intent(NeighborLevel_5.this, NeighborLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Opens level 3 only when levelNeigh is at least 3.
     */
    public void onClickNeigLevel_3(View view) {
        if (levelNeigh>=3) {
            try {
                Intent intent = new Intent(NeighborLevel_5.this, NeighborLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens level 4 only when levelNeigh is at least 4.
     */
    public void onClickNeigLevel_4(View view) {
        if (levelNeigh>=4) {
            try {
                Intent intent = new Intent(NeighborLevel_5.this, NeighborLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tapping the fifth level button has no effect.
     */
    public void onClickNeigLevel_5(View view) {

    }


    /**
     * Receives the end dialog's choice. Button 1 relaunches this activity, so count and the dots
     * start again from zero. Button 2 leaves for MainActivity, through the interstitial when one
     * is loaded. Any other value does nothing.
     */
    @Override
    public void onButtonSelected(int button) {

        switch (button) {
            case 1:
                try {
                    Intent intent = new Intent(NeighborLevel_5.this, NeighborLevel_5.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception ignored) {
                }
                break;

            case 2:
                //Есть ли готовая реклама?
                if (mInterstitialAd != null) {
                    // The exit then happens in fullScreenContentCallback, once the ad is dismissed
                    // or fails to show.
                    mInterstitialAd.show(NeighborLevel_5.this);
                } else {
                    try { //Если рекламы не обнаружилось, то переходим на главный экран
                        Intent intent = new Intent(NeighborLevel_5.this, MainActivity.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception ignored) {
                    }
                }
                break;

            default:
                break;
        }


    }

    /**
     * Back opens MainActivity with the fade transition, releases the sound pool and closes this
     * level.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception ignored) {
        }
    }
}
