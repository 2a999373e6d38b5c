/*
 * Runs one level of a true-or-false arithmetic quiz. Each round draws a target number, builds an
 * equation of the form a ± b = c ± d from digit pictures, and secretly makes it true or false. The
 * player's Yes or No tap is scored against that hidden choice, which moves a 15-point progress bar
 * up or down and plays a random praise sound or an error sound. Reaching 15 points stores level 5
 * as unlocked in shared preferences and opens a non-cancelable end dialog. Its buttons either
 * restart this level or move on to TFLevel_5, through an interstitial ad when one has loaded.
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
 * Receives the end dialog's button choice through DialogEnd.OnSelectedButtonListener; all round
 * state lives in fields shared by the click handlers, the task generator and the sound threads.
 */
public class TFLevel_4 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener {

    /**
     * Holds a loaded interstitial, or null until loading succeeds and again after it has been used
     * or has failed; onButtonSelected checks it to choose between showing the ad and going
     * straight to the next level.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Preferences file "Save"; its "levelTF" key holds the highest unlocked level, read in
     * onCreate and raised to 5 by checkEnd when this level is finished.
     */
    public SharedPreferences save;
    //Объявляем значение уровня
    public int levelTF;
    //Создаем переменные для элементов на экране
    public ImageView ivTF, imageYes, imageNo, iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7;
    //заготовка для анимации
    public Animation anim, animScale;
    //создаем SoundPool
    public SoundPool sp;
    //объявляем и задаем громкость звука
    public float volume = 0.8f;
    //все звуки
    public int sound, sound0, sound1, sound2, sound3, fanfar;
    //какой аудио эффект воспроизвести
    public int aud, aud1, aud2;
    //переменная для окна End
    DialogFragment dlg;

    //Уровни
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;

    //разряды чисел, знаки, числа
    public int num1, num2, num3, num4, sign1, sign2;
    //Счетчики правильных ответов
    public int count = 0;

    /**
     * In a true task both sides of the equation equal rule; its value also selects which of three
     * construction ranges checkTask uses.
     */
    public int rule = 0; //проверка выражения

    //определяю минимальное и максимальное значение переменной rule
    public int min = 61, max = 80;

    //переменная для генерации
    public Random random = new Random();

    //предыдущее и последующее значение переменной rule
    public int prev, last, past;

    //применяем метод генерации изображений чисел
    Array array = new Array();

    //Объявляем ответи да или нет
    public boolean answer;

    //флаг
    public int flag = 0;

    //переменная для проверки загрузки аудиофайлов
    private boolean loaded = false;

    /**
     * Sets up the screen, starts the ad load, builds the sound pool and dialog, reads progress and
     * draws the first task. Order matters here: animations are loaded before init starts one on
     * ivTF, and the views exist before checkTask and checkLevel touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //скрываем системную панель
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested before setContentView, which is the only point at which a
        // window feature can still be requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.trufal_layout);

        // Shared by the ad that may load later: whether the ad is closed or cannot be shown, the
        // player is sent on to TFLevel_5.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial can be shown only once, so the used reference is
                        // cleared.
                        mInterstitialAd = null;
                        try {
                            Intent intent = new Intent(TFLevel_4.this, TFLevel_5.class);
                            // The pool is released and nulled just before leaving, so its loaded
                            // samples are freed together with this activity.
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
                        // A failed show is handled exactly like a close, so the move to the next
                        // level still happens.
                        onAdDismissedFullScreenContent();
                    }
                };


        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and choosing
        // the next level in the end dialog skips the ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is attached at load time, so show() in onButtonSelected
                        // needs no further setup.
                        mInterstitialAd.setFullScreenContentCallback(
                                fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        //подгружаем анимации
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha_max);

        // API 21 and later use the builder with game audio attributes; older versions use the
        // deprecated constructor with up to 3 simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // One dialog instance is reused; being non-cancelable, it cannot be closed by Back or by
        // touching outside it.
        dlg = new DialogEnd();
        dlg.setCancelable(false);

        // levelTF, read just below, falls back to 4 when nothing is stored, so reaching this
        // screen counts as having levels 1 to 4 open.
        save = this.getSharedPreferences("Save", Context.MODE_PRIVATE);

        //Получаем данные
        levelTF = save.getInt("levelTF", 4);

        init();

        //Идентификаторы звука
        sound = sp.load(getApplicationContext(), R.raw.incorrect, 1);

        // sound0 to sound3 are the four praise sounds that playAudio chooses by index 0 to 3;
        // sound is the error sound and fanfar the finish sound.
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        // The listener is set after the loads are queued; loaded becomes true on the first
        // completion reported, whatever its status, and until then checkRule and checkEnd play
        // nothing.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                loaded = true;
            }
        });

        //Вызываем функцию выражения возле изображения
        checkTask();
        //функция для загрузки открытых уровней
        checkLevel();

        // Both history slots start at 0, so the first praise sound playAudio picks is never
        // sound0.
        aud1 = 0;
        aud2 = 0;

    }

    /**
     * Binds every view once; the rest of the class assumes these fields are set. ivTF starts with
     * the yes face fading in.
     */
    private void init() {
        //инициализируем идентификаторы изображений цифр
        iv_1 = findViewById(R.id.ivTF_1);
        iv_2 = findViewById(R.id.ivTF_2);
        iv_3 = findViewById(R.id.ivTF_3);
        iv_4 = findViewById(R.id.ivTF_4);
        iv_5 = findViewById(R.id.ivTF_5);
        iv_6 = findViewById(R.id.ivTF_6);
        iv_7 = findViewById(R.id.ivTF_7);
        //инициализируем идентификаторы кнопок ответов
        imageYes = findViewById(R.id.imgTFYes);
        imageNo = findViewById(R.id.imgTFNo);
        //находим изображение ответа
        ivTF = findViewById(R.id.ivTF);
        ivTF.setImageResource(R.drawable.sm_yes);
        ivTF.startAnimation(anim);

        //Уровни
        levelOne = findViewById(R.id.ivTFLevel_1);
        levelTwo = findViewById(R.id.ivTFLevel_2);
        levelThree = findViewById(R.id.ivTFLevel_3);
        levelFour = findViewById(R.id.ivTFLevel_4);
        levelFive = findViewById(R.id.ivTFLevel_5);

    }

    //перемешиваю задание
    private void checkTask() {
        // Draws a new equation num1 sign num2 = num3 sign num4 and then re-enables both answer
        // buttons. flag 0 builds both sides equal to rule, a true statement; flag 1 moves one side
        // off rule so it is false.
        sign1 = random.nextInt(2); //рандомная переменная
        sign2 = random.nextInt(2); //рандомная переменная

        flag = random.nextInt(2); //рандомный переключатель

        iv_1.setImageResource(0);
        iv_2.setImageResource(0);
        iv_3.setImageResource(0);
        iv_4.setImageResource(0);
        iv_5.setImageResource(0);
        iv_6.setImageResource(0);
        iv_7.setImageResource(0);

        // nextInt(max - min) returns 0 to 18, so after adding min the rule lies between 61 and 79.
        rule = random.nextInt(max - min); //получаю рандомное значение из rule
        rule = rule + min;

        // Redraws until rule differs from the three previous rules; prev, last and past start at
        // 0, outside that range, so the first draws are unrestricted, and at least 16 values stay
        // open each time.
        while (rule == prev || rule == last || rule == past) {
            rule = random.nextInt(max - min); //получаю рандомное значение из rule
            rule = rule + min;
        }
        // Shifts the history so past holds the oldest of the three and prev the rule just drawn.
        past = last;
        last = prev;
        prev = rule;

        // shift is 0 or 1, so a false task moves a side by 1 or 2; side chooses which side is
        // moved in the low and high ranges.
        int shift = random.nextInt(2);
        int side = random.nextInt(2);

        //условие построение графика развития для числа rule меньше 65
        if (rule < 65) {
            // Low range 61 to 64, both signs minus: num1 = rule + num2 gives num1 - num2 = rule.
            // Example: rule 62, num2 5, num4 9 shows 67 - 5 = 71 - 9. False with shift 1 and side
            // 0 makes num1 69, so the left side is 64.
            num2 = random.nextInt(15);
            num4 = random.nextInt(15);
            // num4 is redrawn until it differs from num2, so the two sides never show the same
            // pair of numbers.
            while (num4 == num2) {
                num4 = random.nextInt(15);
            }
            if (flag == 0) {
                num1 = rule + num2;
                num3 = rule + num4;

                iv_2.setImageResource(R.drawable.minus);
                iv_6.setImageResource(R.drawable.minus);
            } else if (flag == 1) {
                if (side == 0) {
                    num1 = rule + num2 + shift + 1;
                    num3 = rule + num4;
                } else {
                    num1 = rule + num2;
                    num3 = rule + num4 + shift + 1;
                }
                iv_2.setImageResource(R.drawable.minus);
                iv_6.setImageResource(R.drawable.minus);
            }
            //условие построение графика развития для числа rule больше 75
        } else if (rule > 75) {
            // High range 76 to 79, both signs plus: num1 = rule - num2 gives num1 + num2 = rule.
            // Example: rule 78, num2 3 shows 75 + 3; a false task with shift 0 lowers num1 to 74,
            // so the left side is 77.
            num2 = random.nextInt(15);
            num4 = random.nextInt(15);
            while (num4 == num2) {
                num4 = random.nextInt(15);
            }
            if (flag == 0) {
                num1 = rule - num2;
                num3 = rule - num4;

                iv_2.setImageResource(R.drawable.plus);
                iv_6.setImageResource(R.drawable.plus);
            } else if (flag == 1) {
                if (side == 0) {
                    num1 = rule - num2 - shift - 1;
                    num3 = rule - num4;
                } else {
                    num1 = rule - num2;
                    num3 = rule - num4 - shift - 1;
                }
                iv_2.setImageResource(R.drawable.plus);
                iv_6.setImageResource(R.drawable.plus);
            }
        }
        //условие построение графика развития для числа rule от 65 до 75 условия
        else {
            // Middle range 65 to 75: num2 and num4 come from 0 to 4, and each side takes its own
            // sign from sign1 or sign2. Example: rule 70, sign1 1, num2 2 shows 72 - 2; sign2 0,
            // num4 3 shows 67 + 3.
            num2 = random.nextInt(5);
            num4 = random.nextInt(5);
            while (num4 == num2) {
                num4 = random.nextInt(5);
            }
            if (flag == 0) {
                if (sign1 == 0) {
                    num1 = rule - num2;
                    iv_2.setImageResource(R.drawable.plus);
                } else if (sign1 == 1) {
                    num1 = rule + num2;
                    iv_2.setImageResource(R.drawable.minus);
                }
                if (sign2 == 0) {
                    num3 = rule - num4;
                    iv_6.setImageResource(R.drawable.plus);
                } else if (sign2 == 1) {
                    num3 = rule + num4;
                    iv_6.setImageResource(R.drawable.minus);
                }
            } else if (flag == 1) {
                // In a false task the left side lands shift + 1 below rule when its sign is plus
                // and shift + 1 above rule when it is minus.
                if (sign1 == 0) {
                    num1 = rule - num2 - shift - 1;
                    iv_2.setImageResource(R.drawable.plus);
                } else if (sign1 == 1) {
                    num1 = rule + num2 + shift + 1;
                    iv_2.setImageResource(R.drawable.minus);
                }
                if (sign2 == 0) {
                    // With flag 1 the left side is moved by shift + 1 and the right side by
                    // shift in the direction set by its own sign, so the two sides never
                    // match. With sign1 = 0 and sign2 = 0 the sides differ by exactly 1; with
                    // sign1 = 0 and sign2 = 1 they differ by 2·shift + 1.
                    num3 = rule - num4 - shift;
                    iv_6.setImageResource(R.drawable.plus);
                } else if (sign2 == 1) {
                    num3 = rule + num4 + shift;
                    iv_6.setImageResource(R.drawable.minus);
                }
            }
        }

        // Across all ranges num1 and num3 fall between 59 and 81 and num2 and num4 between 0 and
        // 14; each is used directly as an index into array.images.
        iv_1.setImageResource(array.images[num1]);
        iv_1.startAnimation(anim);
        iv_2.startAnimation(anim);
        iv_3.setImageResource(array.images[num2]);
        iv_3.startAnimation(anim);
        iv_4.setImageResource(R.drawable.equal);
        iv_4.startAnimation(anim);
        iv_5.setImageResource(array.images[num3]);
        iv_5.startAnimation(anim);
        iv_6.startAnimation(anim);
        iv_7.setImageResource(array.images[num4]);
        iv_7.startAnimation(anim);

        //Включаем кнопки да/нет
        imageYes.setEnabled(true);
        imageNo.setEnabled(true);

    }

    //функция воспроизведения рандомно звука
    private void playAudio() {
        // Picks one of four praise sounds at random, never either of the two played just before,
        // which aud1 and aud2 hold. Both the choice and the history update run on a new thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //получаем рандомное значение
                aud = random.nextInt(4);
                //проверка на дублирование и выбора нового, пока не получим уникальное значение
                while (aud == aud1 || aud == aud2) {
                    aud = random.nextInt(4);
                }
                //воспроизводим звук по выбранному значению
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
                    default:
                        break;
                }
                //запоминаем значение
                aud2 = aud1;
                aud1 = aud;
            }
        };
        //запускаем воспроизведение
        new Thread(runnable).start();
    }

    //функция воспроизведения звука неправильного результата
    private void playFalse() {
        // Plays the error sample once on a separate thread at the shared volume, with priority 1,
        // no loop and normal rate.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }

    //функция воспроизведения звука фанфар
    private void playFanfar() {
        // Plays the finish fanfare once on a separate thread with the same settings as the other
        // sounds.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sp.play(fanfar, volume, volume, 1, 0, 1);
            }
        };
        new Thread(runnable).start();
    }

    //функция, которая управляет уровнем, правильности задачи
    private void checkRule() {
        // Scores the answer field: a correct answer raises count by one up to 15, a wrong one
        // lowers it by one down to 0, and the point bar is repainted so the first count points are
        // green.
        TextView textView;
        int[] points = new int[]{
                R.id.point1, R.id.point2, R.id.point3, R.id.point4, R.id.point5,
                R.id.point6, R.id.point7, R.id.point8, R.id.point9, R.id.point10,
                R.id.point11, R.id.point12, R.id.point13, R.id.point14, R.id.point15
        };
        // At exactly 3 points on entry, before this answer is scored, the level buttons are
        // disabled, so switching levels is blocked once play is under way; in this activity only
        // checkLevel in onCreate enables them.
        if (count == 3) {
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }
        if (answer == true) {
            //вызываем функцию звука
            if (loaded)
                playAudio();

            if (count < 15) {
                ++count;
            }

            // Every point is reset before the green ones are painted, so no green is left over
            // from a longer bar. Example: count 6 before a correct answer becomes 7, and points 1
            // to 7 turn green.
            for (int i = 0; i < points.length; i++) {
                textView = findViewById(points[i]);
                textView.setBackgroundResource(R.drawable.style_points);
            }
            for (int i = 0; i < count; i++) {
                textView = findViewById(points[i]);
                textView.setBackgroundResource(R.drawable.style_points_green);
            }

        } else {
            //вызываем функцию звука
            if (loaded)
                playFalse();

            // At 0 points a wrong answer changes neither the count nor the bar.
            if (count > 0) {
                if (count == 0) {
                    count = 0;
                } else {
                    --count;
                }
                for (int i = 0; i < points.length - 1; i++) {
                    textView = findViewById(points[i]);
                    textView.setBackgroundResource(R.drawable.style_points);
                }
                for (int i = 0; i < count; i++) {
                    textView = findViewById(points[i]);
                    textView.setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    //функция, которая вызывает окно "вы закончили уровень"
    private void checkEnd() {
        // Runs after checkRule on each answer, since it reads the updated count: below 15 it draws
        // the next task, at 15 it finishes the level.
        if (count == 15) {
            // Progress is stored only if it is 4 or less, so a higher stored level is kept.
            if (levelTF <= 4) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelTF", 5);
                editor.apply();
            }
            //Воспроизводим фанфары
            if (loaded)
                playFanfar();
            //окно End
            if (dlg.isAdded()) {
                // The same fragment instance cannot be shown while it is still added, so an
                // attached dialog is dismissed first.
                dlg.dismiss();
            }
            // No new task is drawn at 15, so the board and buttons stay as the last tap left them
            // behind the dialog.
            dlg.show(getSupportFragmentManager(), "dlg");
        } else
            checkTask();
    }

    //функция, которая загружает уровни после их прохождения
    public void checkLevel() {
        // Called from onCreate after init; levels lists the button ids in order, so index i is
        // level i + 1.
        ImageView imageView;
        int[] levels = new int[]{
                R.id.ivTFLevel_1, R.id.ivTFLevel_2, R.id.ivTFLevel_3, R.id.ivTFLevel_4,
                R.id.ivTFLevel_5
        };

        // Opens the first levelTF buttons in levels; the loop relies on levelTF not exceeding 5.
        for (int i = 0; i < levelTF; i++) {
            imageView = findViewById(levels[i]);
            imageView.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            imageView.setEnabled(true);
        }
        // Applied after the loop so that the current-level highlight replaces the plain outline
        // given to level four.
        levelFour.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    /**
     * Yes is right only when flag is 0, meaning the shown equation holds. The face in ivTF shows
     * whether the tap was right; then checkRule scores it and checkEnd continues.
     */
    public void onClickYes(View view) {

        // Disabling the pressed button blocks a second tap until checkTask enables it again.
        imageYes.setEnabled(false);

        if (flag == 0) {
            ivTF.setImageResource(R.drawable.sm_yes);
            ivTF.startAnimation(animScale);

            answer = true;

            //функция, которая управляет уровнем правильности задачи
            checkRule();
            //функция, которая вызывает окно "вы закончили уровень"
            checkEnd();
        } else if (flag == 1) {
            answer = false;

            ivTF.setImageResource(R.drawable.sm_no);
            ivTF.startAnimation(animScale);

            //функция, которая управляет уровнем правильности задачи
            checkRule();
            //функция, которая вызывает окно "вы закончили уровень"
            checkEnd();
        }

    }

    /**
     * Mirror of onClickYes: No is right when flag is 1, meaning the equation was built false.
     */
    public void onClickNo(View view) {

        imageNo.setEnabled(false);

        if (flag == 0) {
            answer = false;

            ivTF.setImageResource(R.drawable.sm_no);
            ivTF.startAnimation(animScale);

            //функция, которая управляет уровнем правильности задачи
            checkRule();
            //функция, которая вызывает окно "вы закончили уровень"
            checkEnd();
        } else if (flag == 1) {
            ivTF.setImageResource(R.drawable.sm_yes);
            ivTF.startAnimation(animScale);

            answer = true;

            //функция, которая управляет уровнем правильности задачи
            checkRule();
            //функция, которая вызывает окно "вы закончили уровень"
            checkEnd();
        }
    }

    //функция кнопок уровней
    public void onClickTFLevel_1(View view) {
        // Acts only if stored progress reaches that level; the pool is released because this
        // activity finishes right after starting the next one.
        if (levelTF >= 1) {
            try {
                Intent intent = new Intent(this, TFLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickTFLevel_2(View view) {
        if (levelTF >= 2) {
            try {
                Intent intent = new Intent(this, TFLevel_2.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    public void onClickTFLevel_3(View view) {
        if (levelTF >= 3) {
            try {
                Intent intent = new Intent(this, TFLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Tapping the button of the level already open does nothing.
     */
    public void onClickTFLevel_4(View view) {

    }

    /**
     * Needs levelTF of 5, which checkEnd stores when this level is completed.
     */
    public void onClickTFLevel_5(View view) {
        if (levelTF >= 5) {
            try {
                Intent intent = new Intent(this, TFLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {

            }
        }
    }

    //функция кнопок в окне End: 1 - повторить уровень, 2 - следующий уровень
    @Override
    public void onButtonSelected(int button) {
        // 1 restarts this level as a fresh activity, so count and rule history start over; 2 goes
        // on to TFLevel_5, through the interstitial when one has loaded.
        switch (button) {
            case 1:
                try {
                    Intent intent = new Intent(this, TFLevel_4.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {

                }

                break;
            case 2:

                if (mInterstitialAd != null) {
                    // The ad callback set in onCreate moves to TFLevel_5 once the ad closes or
                    // fails to show, so nothing more is done here.
                    mInterstitialAd.show(TFLevel_4.this);
                } else {
                    try {
                        Intent intent = new Intent(this, TFLevel_5.class);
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

    //функция, которая возвращает нас обратно
    @Override
    public void onBackPressed() {
        // Goes to MainActivity instead of the default back action; the pool is released after the
        // new activity is requested and before this one finishes.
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
