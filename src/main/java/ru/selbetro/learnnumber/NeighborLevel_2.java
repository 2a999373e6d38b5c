/*
 * Runs one level of a neighbor-number drill: a number from 22 to 39 appears in the middle tile,
 * and the player must pick from four buttons first the number just before it, then the number just
 * after it. onCreate sets up the ad, animations, sounds and views, then newTask deals a puzzle by
 * writing the shared fields rule, rule1, rule2, plate1 and plate2. The four onClick handlers read
 * those fields together with flag, and when both answers are found they call checkRule and then
 * checkEnd. checkEnd either schedules the next puzzle half a second later through fonThread or,
 * after 15 solved puzzles, saves progress to SharedPreferences and shows the DialogEnd popup. The
 * popup's choice, the back button and the level icons release the SoundPool and switch to another
 * activity.
 */
package ru.selbetro.learnnumber;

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
 * Implements DialogEnd.OnSelectedButtonListener so the end-of-level popup can report which of its
 * buttons was pressed through onButtonSelected.
 */
public class NeighborLevel_2 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * iv_2 is the middle tile with the given number; iv_1 and iv_3 are the left and right tiles
     * that fill in as answers are found; iv_21 to iv_24 are the answer buttons in slots 0 to 3.
     */
    public ImageView iv_1, iv_2, iv_3, iv_21, iv_22, iv_23, iv_24;
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;//иконки на разделе "Уровни"
    public Animation animRotate;//анимация вращения, при неправильном выборе
    public Animation animScale;//уеличение картинок при правильном выборе
    public Animation anim;//основная анимация
    /**
     * rule is the shown number; rule1 and rule2 are the distinct slots (0..3) holding rule-1 and
     * rule+1; plate1 and plate2 are the two remaining slots, which hold distractors.
     */
    public int rule, plate1, plate2, rule1, rule2;
    public int count = 0;//кол-во правильных ответов(ср.с методом checkRule)
    public int min = 21;//нижний предел числа, которое сгенерируется в newTask
    public int max = 40;//верхний предел
    /**
     * past, prev and last start at 0, which lies outside 22..39, so the first puzzle has no repeat
     * constraint.
     */
    public int prev;//предыдущее число
    public int past;//позапрошлое число
    public int last;//последнее число
    /**
     * Highest unlocked level, read from preferences in onCreate; checkLevel enables that many
     * level icons and the level buttons compare against it.
     */
    public int levelNeigh;//число уровня
    Array array = new Array();//класс с массивом номеров картинок, картинки лежат в папке drawable
    public Random random = new Random();//рандомайзер
    public SharedPreferences save;//файл
    /**
     * 0 while the left neighbor is awaited, 1 once it is found and the right one is awaited; only
     * newTask sets it back to 0.
     */
    public int flag = 0;//флаг для проверки какую кнопку с циферкой нажал пользователь (одна или третья)
    public SoundPool sp;//все эти переменные нужны для звука
    public int sound, sound0, sound1, sound2, sound3, fanfar;
    /**
     * aud1 and aud2 are the last two sound indexes chosen by playAudio.
     */
    public int aud, aud1, aud2;
    public float volume = 0.8f;
    /**
     * Every play call is guarded by this, so taps before any sample has loaded stay silent.
     */
    private boolean loaded = false;//проверка - "загружены ли звуки"
    /**
     * Null until an ad loads, and set back to null on load failure or after the ad is dismissed;
     * onButtonSelected checks it to choose between showing the ad and moving on directly.
     */
    public InterstitialAd mInterstitialAd;//заготовка для рекламы
    DialogFragment dlg;//поппап

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.neighbors_layout);

//регистрируем рекламу
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mInterstitialAd = null;

                try {
                    Intent intent = new Intent(NeighborLevel_2.this, NeighborLevel_3.class);
                    // The pool is released and dropped before switching screens so its loaded
                    // samples are freed.
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Delegating means a display failure still moves the player on to the next level
                // instead of leaving them on this screen.
                onAdDismissedFullScreenContent();
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts at once so the ad may be ready by the end of the level; on success the
        // callback stores it and attaches the navigation callback above.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
// инициализируем анимации
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
// инициализируем звуки.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
        } else sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        dlg = new DialogEnd();//всплывающее окно на финальном экране
        // Not cancelable, so the player has to pick one of its buttons, which arrive in
        // onButtonSelected.
        dlg.setCancelable(false);//окно нельзя просто закрыть
//сохранение результатов пользователя происходит в файл
        save = getSharedPreferences("Save", MODE_PRIVATE);
        // The default of 2 means level 2 and below count as unlocked on first run.
        levelNeigh = save.getInt("levelNeigh", 2);
//загружаем звуки кружочков в память
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);
        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);
// отмечаем, что звуки загружены
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
// инициализируем объекты в методе init
        init();
        newTask();//запускаем нашу игру
        checkLevel();
        // Both start at 0, so playAudio's first pick comes from 1..3.
        aud1=0; aud2=0;//условия для рандома, чтоб не повторял тот же звук
    }
// инициализируем объекты, чтоб их "не привязывать" по несколько раз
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
//генерируем задание и ответ к нему
    private void newTask() {

        flag=0;
        // Trace: nextInt(19) gives 0..18; 0 is bumped to 1, giving 1..18, and adding min 21 gives
        // 22..39. This keeps rule-1 at 21 or more and rule+1 at 40 or less.
        rule = random.nextInt((max - min));
        if (rule == 0) {
            rule++;
        }
        rule = rule + min;
        while (true) { if (rule != prev && rule != last && rule != past) break;
            rule = random.nextInt((max - min)); if (rule == 0) { rule++; } rule = rule + min;
        }
        iv_2.setImageResource(array.images[rule]);
        iv_2.startAnimation(anim);//анимация
        iv_1.setImageResource(R.drawable.question);
        iv_1.startAnimation(anim);//анимация
        iv_3.setImageResource(R.drawable.question);
        iv_3.startAnimation(anim);//анимация
        // Resets all four buttons to the neutral outline, clearing green or red left over from the
        // previous puzzle.
        iv_21.setBackgroundResource(R.drawable.style_btn_stroke);//ставим красивую кнопку в неактивке.
        iv_22.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_23.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_24.setBackgroundResource(R.drawable.style_btn_stroke);

        // Green on iv_1 marks the left neighbor as the one to find first; onClick handlers later
        // move the green to iv_3.
        iv_1.setBackgroundResource(R.drawable.style_btn_pur_green);//ставим красивую кнопку в активке.
        iv_2.setBackgroundResource(R.drawable.style_btn_pur_yellow);
        iv_3.setBackgroundResource(R.drawable.style_btn_pur_yellow);

        // The shift runs after the redraw loop, so that loop compared against the three earlier
        // puzzles and not this one.
        past = prev; prev = last; last = rule;//запоминаем это число, чтобы на следующем задании оно не повторилось
        iv_21.setEnabled(true);//ставим их в активку
        iv_22.setEnabled(true);
        iv_23.setEnabled(true);
        iv_24.setEnabled(true);

        ImageView iv[] = new ImageView[4];
        iv[0] = iv_21;
        iv[1] = iv_22;
        iv[2] = iv_23;
        iv[3] = iv_24;
        // rule2 is redrawn until it differs from rule1, so the two correct answers land in
        // different buttons.
        rule1 = random.nextInt(4);//будущий правильный ответ1 от 0 до 3
        rule2 = random.nextInt(4);//будущий правильный ответ2 от 0 до 3
        while (rule2 == rule1) rule2 = random.nextInt(4);
        // Indexes rule-1 and rule+1 span 21..40, so array.images needs at least 41 entries.
        iv[rule1].setImageResource(array.images[rule - 1]);//добавляем предпоследнее число в картинке
        iv[rule1].startAnimation(anim);//анимация
        iv[rule2].setImageResource(array.images[rule + 1]);//добавляем последнее число в картинке
        iv[rule2].startAnimation(anim);//анимация
        // With rule1 and rule2 taken, plate1 and plate2 are drawn until they hit the two free
        // slots, so the four indexes together cover 0..3 once each.
        plate1 = random.nextInt(4);//цикл для генерации еще двух картинок
        while (true) { if (plate1 != rule1 && plate1 != rule2) break; plate1 = random.nextInt(4); }
        plate2 = random.nextInt(4);//цикл для генерации еще двух картинок
        while (true) {
            if (plate2 != rule1 && plate2 != rule2 && plate2 != plate1) break;
            plate2 = random.nextInt(4);
        }
        // Offsets are chosen so distractors never equal rule-1 or rule+1 and stay within 22..38.
        // Examples: rule 22 gives 25 and 27, rule 39 gives 36 and 37, and rule 30 gives 28 and 32.
        if (rule < 24) {
            iv[plate1].setImageResource(array.images[rule + 3]);//смотрим какое число нам нарисовать, если заданное
            iv[plate2].setImageResource(array.images[rule + 5]);// меньше заданного, и кладем 2 картинки
        } else if (rule > 36) {
            iv[plate1].setImageResource(array.images[rule - 3]);//смотрим какое число нам нарисовать, если заданное
            iv[plate2].setImageResource(array.images[rule - 2]);// больше заданного, и кладем 2 картинки
        } else {
            iv[plate1].setImageResource(array.images[rule - 2]);//смотрим какое число нам нарисовать, если заданное
            iv[plate2].setImageResource(array.images[rule + 2]);// между двумя (последнем и первом), и кладем 2 картинки
        }
        iv[plate1].startAnimation(anim);//анимация
        iv[plate2].startAnimation(anim);
    }

    /**
     * Runs once per solved puzzle. On the fourth solve, when count is still 3 before the
     * increment, it disables the five level icons, so switching levels only works during the first
     * three puzzles.
     */
    private void checkRule() { //отмечаем прогресс
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        count++; //кол-во правильных ответов
// точки на экране, чтоб отслеживать прогресс за задания, зеленый цвет - правильный ответ
        int point[] = {R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10,
                R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15};
        // All 15 dots are reset first, then the first count of them are painted green. For
        // example, count 4 turns dots 1 to 4 green.
        for (int i = 0; i < 15; i++) {
            TextView tv = findViewById(point[i]);
            tv.setBackgroundResource(R.drawable.style_points);
        }
        for (int i = 0; i < count; i++) { // считаем кол-во правильных ответов
            TextView tv = findViewById(point[i]);
            tv.setBackgroundResource(R.drawable.style_points_green);
        }
    }

    /**
     * Waits 500 ms on a background thread so the player sees the filled tiles and hears the
     * fanfare. It then posts newTask to the UI thread, because views may only be changed there.
     */
    private void fonThread() {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() { newTask(); } });
            }
        };
        new Thread(r).start();
    }

    /**
     * At 15, the saved level is raised to 3 unless it is already higher. The in-memory levelNeigh
     * keeps the value read in onCreate.
     */
    private void checkEnd() {
        if (count == 15) { //закончили главу
            if (levelNeigh <= 2) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelNeigh", 3);
                editor.apply();
            }
            // Dismissing first avoids adding the same fragment a second time if it is still
            // attached.
            if (dlg.isAdded()) dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg"); //вызов окна игры
        } else
            fonThread();
    }

    /**
     * Enables the first levelNeigh icons with the unlocked style. With the default 2, levels 1 and
     * 2 are enabled and 3 to 5 keep their layout state. Level 2 is then highlighted as the current
     * one.
     */
    public void checkLevel() { //проверяем уровни
        int levels[] = {R.id.ivNeigLevel_1, R.id.ivNeigLevel_2, R.id.ivNeigLevel_3, R.id.ivNeigLevel_4, R.id.ivNeigLevel_5};
        for (int i = 0; i < levelNeigh; i++) {
            ImageView iv = findViewById(levels[i]);
            iv.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            iv.setEnabled(true);
        }
        levelTwo.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);//выделяем текущий уровень
    }
//метод выбора рандомного элемента
private void playAudio() {
    Runnable r = new Runnable() {
        public void run() {
            aud = random.nextInt(4);//выбираем число от 0 до 3
            while (true) {
                if (aud != aud1 && aud != aud2) break;
                aud = random.nextInt(4);//если сгенерировал повторную цифру, то повторяем генерацию
            }
            switch (aud) {
                case 0:
                    sp.play(sound0, volume, volume, 1, 0, 1); break;
                case 1:
                    sp.play(sound1, volume, volume, 1, 0, 1); break;
                case 2:
                    sp.play(sound2, volume, volume, 1, 0, 1); break;
                case 3:
                    sp.play(sound3, volume, volume, 1, 0, 1); break;
            }
            // Shifting after playing keeps aud1 as the latest pick and aud2 as the one before it.
            aud2 = aud1; aud1 = aud;//запоминаем последний числа - для проверки условий выше
        }
    };
    new Thread(r).start();
}

    /**
     * Plays the "think" sample that marks a wrong pick, off the UI thread.
     */
    private void playThink() {
        Runnable r = new Runnable() {
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(r).start();
    }

    /**
     * Plays the fanfare that marks a completed puzzle, off the UI thread.
     */
    private void playFanfar() {
        Runnable r = new Runnable() {
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1);
            }
        };
        new Thread(r).start();
    }

    /**
     * Handles slot 0. While flag is 0, the right pick reveals rule-1 in iv_1, disables this
     * button, moves the green highlight to iv_3 and sets flag to 1. A wrong pick plays the think
     * sound and spins the button red. While flag is 1, only slot rule2 completes the puzzle.
     */
    public void onClick_1(View view) {
        if (flag == 0) {
            if (rule1 == 0) {
                iv_1.setImageResource(array.images[rule - 1]);// ставим картинку предпоследнего числа
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_green);// зеленим кнопку
                iv_21.startAnimation(animScale);// увеличиваем ее
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);// желтим
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);// зеленим
                if (loaded) playAudio(); // запускаем звук
                iv_21.setEnabled(false);// выключаем кнопку
                flag = 1;//ставим флаг в 1
                ImageView iv[] = new ImageView[4];
                iv[0] = iv_21;
                iv[1] = iv_22;
                iv[2] = iv_23;
                iv[3] = iv_24;

                // The other three buttons go back to neutral, so red marks from wrong first
                // guesses disappear before the second step.
                iv[rule2].setBackgroundResource(R.drawable.style_btn_stroke);//ставим красивую кнопку  в неактивке.
                iv[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                iv[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) { playThink(); }// запускаем звук "пожалуйста, подумайте"
                iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_21.startAnimation(animRotate);
            }
        } else {
            if (flag == 1) {
                if (rule2 == 0) {
                    // The button that held rule-1 was disabled in the first step, so only the
                    // remaining three can reach this branch.
                    iv_3.setImageResource(array.images[rule + 1]);// ставим последнее число
                    if (loaded) { playFanfar(); }// запускаем звук "приятной фанфары"
                    iv_21.setEnabled(false);
                    // checkRule must run before checkEnd, because checkEnd tests the count that
                    // checkRule increments.
                    checkRule();//отмечаем прогресс и проверяем, не набрали ли мы все 15 заданий
                    checkEnd();
                } else {
                    if (loaded) { playThink(); }// запускаем звук "пожалуйста, подумайте"
                    iv_21.setBackgroundResource(R.drawable.style_btn_stroke_red);
                    iv_21.startAnimation(animRotate);
                }
            }
        }
    }

    /**
     * Same two-step logic as onClick_1, for slot 1 (iv_22).
     */
    public void onClick_2(View view) {
        if (flag == 0) {
            if (rule1 == 1) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_22.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) { playAudio(); }
                iv_22.setEnabled(false);
                flag = 1;
                ImageView iv[] = new ImageView[4];
                iv[0] = iv_21;
                iv[1] = iv_22;
                iv[2] = iv_23;
                iv[3] = iv_24;

                iv[rule2].setBackgroundResource(R.drawable.style_btn_stroke);//ставим красивую кнопку  в неактивке.
                iv[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                iv[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) { playThink(); }// запускаем звук "пожалуйста, подумайте"
                iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_22.startAnimation(animRotate);
            }
        } else {
            if (flag == 1) {
                if (rule2 == 1) {
                    iv_3.setImageResource(array.images[rule + 1]);
                    if (loaded) { playFanfar(); }
                    iv_22.setEnabled(false);
                    checkRule();
                    checkEnd();
                } else {
                    if (loaded) { playThink(); }
                    iv_22.setBackgroundResource(R.drawable.style_btn_stroke_red);
                    iv_22.startAnimation(animRotate);
                }
            }
        }
    }

    /**
     * Same two-step logic as onClick_1, for slot 2 (iv_23).
     */
    public void onClick_3(View view) {
        if (flag == 0) {
            if (rule1 == 2) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_23.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) { playAudio(); }
                iv_23.setEnabled(false);
                flag = 1;
                ImageView iv[] = new ImageView[4];
                iv[0] = iv_21;
                iv[1] = iv_22;
                iv[2] = iv_23;
                iv[3] = iv_24;

                iv[rule2].setBackgroundResource(R.drawable.style_btn_stroke);//ставим красивую кнопку  в неактивке.
                iv[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                iv[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) { playThink(); }
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
        } else {
            if (flag == 1) {
            if (rule2 == 2) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) { playFanfar(); }
                iv_23.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) { playThink(); }
                iv_23.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_23.startAnimation(animRotate);
            }
            }
        }
    }

    /**
     * Same two-step logic as onClick_1, for slot 3 (iv_24).
     */
    public void onClick_4(View view) {
        if (flag == 0) {
            if (rule1 == 3) {
                iv_1.setImageResource(array.images[rule - 1]);
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv_24.startAnimation(animScale);
                iv_1.setBackgroundResource(R.drawable.style_btn_pur_yellow);
                iv_3.setBackgroundResource(R.drawable.style_btn_pur_green);
                if (loaded) { playAudio(); }
                iv_24.setEnabled(false);
                flag = 1;
                ImageView iv[] = new ImageView[4];
                iv[0] = iv_21;
                iv[1] = iv_22;
                iv[2] = iv_23;
                iv[3] = iv_24;

                iv[rule2].setBackgroundResource(R.drawable.style_btn_stroke);//ставим красивую кнопку  в неактивке.
                iv[plate1].setBackgroundResource(R.drawable.style_btn_stroke);
                iv[plate2].setBackgroundResource(R.drawable.style_btn_stroke);
            } else {
                if (loaded) { playThink(); }
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
        } else {
            if (flag == 1) {
            if (rule2 == 3) {
                iv_3.setImageResource(array.images[rule + 1]);
                if (loaded) { playFanfar(); }
                iv_24.setEnabled(false);
                checkRule();
                checkEnd();
            } else {
                if (loaded) { playThink(); }
                iv_24.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv_24.startAnimation(animRotate);
            }
            }
        }
    }

    /**
     * Each level button switches only when levelNeigh has reached that level. It releases the
     * pool, starts that level and finishes this one. Any exception is swallowed, which leaves the
     * player on this screen.
     */
    public void onClickNeigLevel_1(View view) {
        if (levelNeigh >= 1) {
            try {
                Intent intent = new Intent(this, NeighborLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Left empty because this is the level already on screen.
     */
    public void onClickNeigLevel_2(View view) {

    }

    /**
     * Opens level 3 only once levelNeigh is 3 or more, which checkEnd writes after 15 solved
     * puzzles here.
     */
    public void onClickNeigLevel_3(View view) {
        if (levelNeigh >= 3)
        try {
            Intent intent = new Intent(this, NeighborLevel_3.class);
            sp.release();
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Opens level 4 only once levelNeigh is 4 or more.
     */
    public void onClickNeigLevel_4(View view) {
        if (levelNeigh >= 4)
        try {
            Intent intent = new Intent(this, NeighborLevel_4.class);
            sp.release();
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Opens level 5 only once levelNeigh is 5 or more.
     */
    public void onClickNeigLevel_5(View view) {
        if (levelNeigh >= 5) {
            try {
                Intent intent = new Intent(this, NeighborLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    @Override//обработчик нажатия в окне
    public void onButtonSelected(int button) {
        switch (button) {
            case 1: //нажали "продолжить"
                try {
                    Intent intent = new Intent(this, NeighborLevel_2.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
                break;
            case 2: //нажали "Следующий раздел"
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(NeighborLevel_2.this); //покажи рекламу, если она загружена
                } else {
                    try {
                        Intent intent = new Intent(this, NeighborLevel_3.class);
                        sp.release();
                        sp = null;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        finish();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {
        }
    }
}
