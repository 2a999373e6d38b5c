/*
 * Runs a drill in which two random numbers from 21 to 39 are shown as images and the player taps
 * less, equal or greater. A correct tap sets answer, then checkRule advances the streak counter
 * and repaints fifteen point markers, and checkEnd either schedules the next pair through a worker
 * thread that sleeps and hops back to the UI thread, or, at fifteen, stores unlock progress, plays
 * a fanfare and shows the end dialog. The dialog reports back through onButtonSelected, which
 * restarts this level or moves to level three, possibly after an interstitial ad. The stored
 * "levelCompare" value decides which level selectors are enabled, and the shared SoundPool is
 * released whenever the activity navigates away.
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
import android.widget.LinearLayout;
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

/**
 * Implementing the dialog's listener interface lets the end dialog call onButtonSelected on this
 * activity.
 */
public class CompareLevel_2 extends AppCompatActivity implements DialogEnd.OnSelectedButtonListener{

    //добавление переменной для доступа к нашим группам кнопок
    public LinearLayout line2;

    //добавление переменных для доступа к нашим картинкам
    public ImageView iv_1, iv_2, iv_3;
    public ImageView iv_4, iv_5, iv_6;
    /**
     * Level selector buttons; checkLevel enables the first levelCompare of them and checkRule
     * disables all of them once a run is under way.
     */
    public ImageView levelOne, levelTwo, levelThree, levelFour, levelFive;

    //добавление переменной для флага ответа
    public boolean answer;

    //сохранение состояний на кнопки
    public SharedPreferences save;

    //переменные для Sound pool
    public SoundPool sp;
    /**
     * Sample ids returned by SoundPool.load: sound is the wrong-answer cue, and sound0 to sound3
     * are the praise clips that playAudio picks by index.
     */
    public int sound, sound0, sound1, sound2, sound3;
    public int fanfar;
    public float volume = 0.8f;//задаем общую громкость для всех аудио
    /**
     * Every playback call checks this flag, so no sound is attempted before a sample has finished
     * loading.
     */
    private boolean loaded = false;

    // переменные для анимаций
    public Animation animScale;
    public Animation animRotate; // для поворота при не правельном ответе
    public Animation anim_min;
    public Animation anim; //анимация при появлении нового числа или знака

    //переменная правила
    public int rule = 0;
    /**
     * Number of green markers, kept between 0 and 15; reaching 15 ends the level in checkEnd.
     */
    public int count = 0;

    //переменная для какого-то флага
    public int flag = 0;

    //рандомер для случайно выбора аудио
    public Random random = new Random();
    /**
     * aud is the index of the praise clip just chosen, and aud1 and aud2 hold the two before it,
     * so playAudio never repeats either of them.
     */
    public int aud, aud1, aud2;

    //переменные для проверки
    public int levelCompare;
    /**
     * Encodes the correct sign for the current pair: 0 for less, 1 for equal, 2 for greater,
     * matched by onClickLess, onClickEqual and onClickMore.
     */
    public int znak;
    public int num1; //первое случайное число
    public int num2; //второе случайное число
    public int min = 21; //минимальное случайное число
    /**
     * checkTask draws nextInt(max - min) = nextInt(19), giving 0 to 18, then adds 21, so each
     * number lands in 21 to 39 and array.images needs at least 40 entries.
     */
    public int max = 40; //граница случайного числа (не включается)

    //добавление переменной для вызова диалогового окна
    DialogFragment dlg;

    //вызов класса Array из которого получаем масив картинок
    Array array = new Array();

    //добавляем переменную рекламы
    public InterstitialAd mInterstitialAd;

    //метод что при создании самой активити
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before setContentView because Android refuses window
        // feature requests once content has been added.
        super.onCreate(savedInstanceState);
        //убираем заголовок приложения
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //убираем статус бар приложения
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //метод для подключения макета
        setContentView(R.layout.compare_layout);

        //создание действий на вызов рекламы и запуска следующего окна
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            // Dropping the reference after dismissal keeps the same ad from being shown again; the
            // activity then releases its sounds and opens level three.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mInterstitialAd = null;

                //по закрытию открываем следующее окно
                try {
                    Intent intent = new Intent(CompareLevel_2.this, CompareLevel_3.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    // Fade-in and fade-out animations replace the default activity transition.
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();

                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // An ad that fails to show takes the same path as a dismissed one, so the player
                // still reaches level three.
                onAdDismissedFullScreenContent();
            }
        };

        //реклама на вызов окна
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded runs, and
        // onButtonSelected navigates directly if the level ends before that.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.

                        mInterstitialAd = interstitialAd;
                        //показ полноэкранной рекламы после завершения уровня
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    // A failed load leaves the reference null, which sends the end dialog's next
                    // button straight to level three.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

        //добавление анимации
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        anim_min = AnimationUtils.loadAnimation(this, R.anim.alpha_min);
        anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        //добавление Sound pool
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and later the pool is built with game and sonification attributes; older
            // devices use the constructor with at most three streams on the music stream.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .build();
        }else {
            // Pre-Lollipop path: max 3 simultaneous streams, music stream, source quality 0.
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        // The dialog cannot be cancelled, so the player has to pick one of its buttons, and the
        // choice arrives in onButtonSelected.
        dlg = new DialogEnd(); //инициализация окна
        dlg.setCancelable(false); // запрет отмены окна

        //выбор файла записи
        save = getSharedPreferences("Save", MODE_PRIVATE);
        //выбор записи по которой загружаем данные
        levelCompare = save.getInt("levelCompare", 2);

        // The returned ids are usable at once, but the samples decode in the background; playback
        // waits on the loaded flag set by the listener below.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        fanfar = sp.load(getApplicationContext(), R.raw.fanfar, 1);

        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The flag becomes true on the first completion reported for any sample; sampleId
                // and status are not inspected.
                loaded = true;
            }
        });

        //связываем переменную с нашей группой кнопок
        line2 = findViewById(R.id.line2);
        // The group of extra buttons is hidden for this level; only the three sign buttons are
        // used.
        line2.setVisibility(LinearLayout.GONE); //прячем группы кнопок

        //связка переменных с картинками (ImageView)
        iv_1 = findViewById(R.id.ivComp_1);
        // ivComp_1, ivComp_3 and ivComp_5 are the left number, the sign slot and the right number;
        // ivComp_21 to ivComp_23 are the less, equal and greater buttons.
        iv_2 = findViewById(R.id.ivComp_3);
        iv_3 = findViewById(R.id.ivComp_5);
        iv_4 = findViewById(R.id.ivComp_21);
        iv_5 = findViewById(R.id.ivComp_22);
        iv_6 = findViewById(R.id.ivComp_23);
        levelOne = findViewById(R.id.ivCompLevel_1);
        levelTwo = findViewById(R.id.ivCompLevel_2);
        levelThree = findViewById(R.id.ivCompLevel_3);
        levelFour = findViewById(R.id.ivCompLevel_4);
        levelFive = findViewById(R.id.ivCompLevel_5);

        // Selectors are set up first and the first pair is drawn straight away, so the screen is
        // never blank.
        checkLevel(); //отображение доступных уровней
        checkTask(); // вызов проверки условий

        // With both history slots at 0, the first praise clip is drawn from indices 1 to 3 only.
        aud1 = 0;
        aud2 = 0;
    }

    /**
     * Enables the first levelCompare selectors, which requires levelCompare to lie between 0 and 5
     * or the array index fails; with the default of 2 only selectors one and two become active.
     */
    public void checkLevel() {
        int[] levels = new int[]{
                R.id.ivCompLevel_1,
                R.id.ivCompLevel_2,
                R.id.ivCompLevel_3,
                R.id.ivCompLevel_4,
                R.id.ivCompLevel_5
        };

        for (int i = 0; i < levelCompare; i++) {
            ImageView ivCurrent = findViewById(levels[i]);
            ivCurrent.setBackgroundResource(R.drawable.style_btn_stroke_lev);
            ivCurrent.setEnabled(true);
        }
        // Level two gets the active style last, so it stands out as the current level even though
        // the loop gave it the plain unlocked style.
        levelTwo.setBackgroundResource(R.drawable.style_btn_stroke_lev_activ);
    }

    //проверочная функция
    public void checkTask() {
        // рандомное создание двух случайных чисел в пределе выбранного уровня
        num1 = random.nextInt(max - min); //первое число
        num2 = random.nextInt(max - min); //второе число
        num1 = num1 + min;
        num2 = num2 + min;

        // Each number is used directly as an index into the picture array, so the image at index n
        // shows the number n.
        iv_1.setImageResource(array.images[num1]);
        iv_1.startAnimation(anim);
        iv_3.setImageResource(array.images[num2]);
        iv_3.startAnimation(anim);
        // The sign slot shows a question mark until a correct tap replaces it with the chosen
        // sign.
        iv_2.setImageResource(R.drawable.question);
        iv_2.startAnimation(anim);

        //подготовка кнопок знаков
        iv_4.setBackgroundResource(R.drawable.style_btn_stroke);
        // Restores the normal style on all three buttons, clearing the red backgrounds left by
        // wrong taps on the previous pair.
        iv_5.setBackgroundResource(R.drawable.style_btn_stroke);
        iv_6.setBackgroundResource(R.drawable.style_btn_stroke);

        //определяем правильный знак сравнения
        if (num1 == num2) {
            // For example, num1 = 27 and num2 = 33 falls to the last branch and gives znak = 0, so
            // only the less button counts as correct.
            znak = 1;
        } else if (num1 > num2) {
            znak = 2;
        } else {
            znak = 0;
        }
        // A correct tap disabled all three buttons and a wrong tap disabled the one pressed, so
        // every button is re-enabled for the new pair.
        iv_4.setEnabled(true);
        iv_5.setEnabled(true);
        iv_6.setEnabled(true);
    }

    //метод проигрывания аудио
    private void playAudio() {
        // Draws one of four clip indices on a worker thread and redraws while it matches either of
        // the last two; at most two values are excluded, so at least two remain and the loop ends.
        Runnable r = () -> {
            aud = random.nextInt(4);
            //выбираем аудио, отличное от двух предыдущих
            while (aud == aud1 || aud == aud2) {
                aud = random.nextInt(4);
            }
            switch (aud) {
                case (0): {
                    sp.play(sound0, volume, volume, 1, 0, 1f);
                    break;
                }
                case (1): {
                    sp.play(sound1, volume, volume, 1, 0, 1f);
                    break;
                }
                case (2): {
                    sp.play(sound2, volume, volume, 1, 0, 1f);
                    break;
                }
                case (3): {
                    sp.play(sound3, volume, volume, 1, 0, 1f);
                    break;
                }
            }
        };
        new Thread(r).start();
    }

    /**
     * Plays the wrong-answer cue on a separate thread at the shared volume, priority 1, no loop,
     * normal rate.
     */
    private void playFalse() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                sp.play(sound, volume, volume, 1, 0, 1f);
            }
        };
        new Thread(r).start();
    }

    //добавляем проверку правилки
    public void checkRule() {
        // The fifteen markers are looked up on every call, in order, so index i is marker i + 1.
        TextView[] points = new TextView[]{
                findViewById(R.id.point1),
                findViewById(R.id.point2),
                findViewById(R.id.point3),
                findViewById(R.id.point4),
                findViewById(R.id.point5),
                findViewById(R.id.point6),
                findViewById(R.id.point7),
                findViewById(R.id.point8),
                findViewById(R.id.point9),
                findViewById(R.id.point10),
                findViewById(R.id.point11),
                findViewById(R.id.point12),
                findViewById(R.id.point13),
                findViewById(R.id.point14),
                findViewById(R.id.point15)
        };

        //после трех ответов блокируем переход между уровнями
        if (count == 3) {
            // The test runs before the increment, so the selectors lock on the fourth correct
            // answer of a run, when count is already 3, and stay locked until the activity is
            // recreated.
            levelOne.setEnabled(false);
            levelTwo.setEnabled(false);
            levelThree.setEnabled(false);
            levelFour.setEnabled(false);
            levelFive.setEnabled(false);
        }

        // Проверка правилки
        if (answer) {

            //проверка загрузки звуков
            if (loaded) playAudio();

            // Shifts the clip history so the next playAudio call avoids the two most recent picks.
            aud2 = aud1;
            aud1 = aud;

            //если правильно + на 1
            if (count < 15) {
                // The cap keeps count at 15 or less, which is the value checkEnd waits for and the
                // marker count.
                count = count + 1;
            }

            //перекрашеваем все пинктограммы
            for (int i = 0; i < 15; i++) {
                // All markers are reset first and then the first count are painted green; for
                // example, count = 4 turns markers one to four green.
                points[i].setBackgroundResource(R.drawable.style_points);
            }
            //красим в зеленый по количеству верных ответов
            for (int i = 0; i < count; i++) {
                points[i].setBackgroundResource(R.drawable.style_points_green);
            }
        } else {
            if (loaded) playFalse();

            if (count > 0) {
                if (count == 1) count = 1;
                else count -= 0;

                //перекрашеваем все пинктограммы
                for (int i = 0; i < 14; i++) {
                    points[i].setBackgroundResource(R.drawable.style_points);
                }
                //красим в зеленый по количеству верных ответов
                for (int i = 0; i < count; i++) {
                    points[i].setBackgroundResource(R.drawable.style_points_green);
                }
            }
        }
    }

    //метод проверки на окончание уровня
    public void checkEnd() {
        // Fifteen correct answers complete the level; any lower count just queues the next pair.
        if (count == 15) {
            // Progress is only raised to 3 when the stored value is 2 or lower, so replaying this
            // level never lowers a higher unlock.
            if (levelCompare <= 2) {
                SharedPreferences.Editor editor = save.edit();
                editor.putInt("levelCompare", 3);
                editor.apply();
            }
            if (loaded) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        sp.play(fanfar, volume, volume, 1, 0, 1f);
                    }
                };
                new Thread(r).start();
            }
            // Dismissing an already-added dialog before show avoids adding the same fragment
            // twice.
            if (dlg.isAdded()) dlg.dismiss();
            dlg.show(getSupportFragmentManager(), "dlg");
        } else fonThread();
    }

    //запуск нового задания с задержкой
    private void fonThread() {
        // A 500 ms pause lets the player see the filled-in sign before the next pair appears;
        // checkTask touches views, so it is posted back with runOnUiThread.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                //пауза перед новым заданием
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkTask();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    //задаем действие на нажатие меньше
    public void onClickLess(View view) {

        // znak 0 means num1 < num2. A correct tap shows the sign, locks all three buttons and
        // scores; a wrong tap only disables and reddens this button and leaves count as it is, so
        // the player can still try another sign.
        if (znak == 0) {
            iv_2.setImageResource(R.drawable.less);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();
        } else {
            iv_4.setEnabled(false);
            answer = false;
            if (loaded) playFalse();
            iv_4.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_4.startAnimation(animRotate);
        }
    }

    //задаем действие на нажатие равно
    public void onClickEqual(View view) {
        // Same flow as onClickLess, with znak 1 meaning the two numbers are equal.
        if (znak == 1) {
            iv_2.setImageResource(R.drawable.equal);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();
        } else {
            iv_5.setEnabled(false);
            answer = false;
            if (loaded) playFalse();
            iv_5.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_5.startAnimation(animRotate);
        }
    }

    //задаем действие на нажатие больше
    public void onClickMore(View view) {
        // Same flow as onClickLess, with znak 2 meaning num1 > num2.
        if (znak == 2) {
            iv_2.setImageResource(R.drawable.more);
            iv_4.setEnabled(false);
            iv_5.setEnabled(false);
            iv_6.setEnabled(false);
            answer = true;
            checkRule();
            checkEnd();
        } else {
            iv_6.setEnabled(false);
            answer = false;
            if (loaded) playFalse();
            iv_6.setBackgroundResource(R.drawable.style_btn_stroke_red);
            iv_6.startAnimation(animRotate);
        }
    }

    //проверка на уровень сложности
    public void onClickCompLevel_1(View view) {
        // A selector opens its level only if stored progress has reached that level, releasing the
        // sound pool before leaving.
        if (levelCompare >= 1){
            try {
                Intent intent = new Intent(this, CompareLevel_1.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Level two is this screen, so its selector does nothing.
     */
    public void onClickCompLevel_2(View view) {}

    public void onClickCompLevel_3(View view) {
        if (levelCompare >= 3){
            try {
                Intent intent = new Intent(this, CompareLevel_3.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickCompLevel_4(View view) {
        if (levelCompare >= 4){
            try {
                Intent intent = new Intent(this, CompareLevel_4.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    public void onClickCompLevel_5(View view) {
        if (levelCompare >= 5){
            try {
                Intent intent = new Intent(this, CompareLevel_5.class);
                sp.release();
                startActivity(intent);
                finish();
            } catch (Exception e) {
            }
        }
    }

    //переопределяем метод для работы диалогового окна
    @Override
    public void onButtonSelected(int button) {
        // The values 1 and 2 are the button codes sent by the end dialog; any other value is
        // ignored.
        switch (button) {

            // Button 1 restarts this level by starting a fresh instance and finishing the current
            // one, which resets count and the markers.
            case (1): {
                try {
                    Intent intent = new Intent(CompareLevel_2.this, CompareLevel_2.class);
                    sp.release();
                    sp = null;
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                } catch (Exception e) {
                }
                break;
            }

            // Button 2 moves on to level 3, through the interstitial ad when one is ready.
            case (2): {
                //проверка на наличие рекламы
                if (mInterstitialAd != null) {
                    // When an ad is shown, navigation is left to the full-screen callbacks set in
                    // onCreate, which open level three once the ad is dismissed or fails to show.
                    mInterstitialAd.show(this);
                }//открытие следующего окна
                else {
                    try {
                        Intent intent = new Intent(CompareLevel_2.this, CompareLevel_3.class);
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
    }

    //переопределяем глобальную кнопку назад
    @Override
    public void onBackPressed() {
        // задаем открытие другого окна
        try {
            // Back goes to the main screen instead of the previous activity, releasing the sound
            // pool and closing this one.
            Intent intent = new Intent(CompareLevel_2.this, MainActivity.class);
            startActivity(intent);
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        } catch (Exception e) {
        }
    }
}
