/*
 * Runs a number-learning screen with eleven digit buttons for 0 to 10, working in two modes
 * switched by flag. With flag 0 a tap only plays that button's number sound. Tapping the question
 * button sets flag to 1 and starts a round: number() takes values from one of two fixed orders,
 * stores each in rule and plays it after a pause. Each digit handler compares its own value with
 * rule; a match praises, locks the buttons, advances index through endQuestion and asks the next
 * number, while a miss plays the think sound and rotates the button. The SoundPool, the loaded
 * flag and the counters are shared by the handlers and the short-lived threads that play sounds,
 * and leaving the screen releases the pool and sets it to null.
 */
package ru.selbetro.learnnumber;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class TaskLevel_1 extends AppCompatActivity {

    // Переменные для уровня
    public int past; public int last; public int prev; public int cnt; public int aud;
    /**
     * aud1 and aud2 hold the last two praise choices made by playAudio, so that the next choice
     * can avoid both.
     */
    public int aud1; public int aud2; public ImageView iv1; public ImageView iv2; public ImageView iv3;
    public ImageView iv4; public ImageView iv5; public ImageView iv6; public ImageView iv7;
    public ImageView iv8; public ImageView iv9; public ImageView iv10; public ImageView iv11;
    /**
     * ivFlag is the question button; its icon switches from question to speaker while a round runs
     * and back when the round ends.
     */
    public ImageView iv12; public ImageView ivFlag; public Animation animRotate; public Animation animScale;
    /**
     * Sample IDs for the number sounds, selected by rule 0 to 10 in playNumber; there is no
     * snd_10, so snd_11 and snd_12 serve rule 9 and rule 10.
     */
    public int snd_1; public int snd_2; public int snd_3; public int snd_4; public int snd_5;
    public int snd_6; public int snd_7; public int snd_8; public int snd_9; public int snd_11;
    /**
     * sound is the miss cue played by playThink, and sound0 to sound3 are the four praise clips
     * that playAudio chooses between.
     */
    public int snd_12; public int sound; public int sound0; public int sound1; public int sound2;
    /**
     * loaded gates every play call; the load listener sets it and nothing clears it.
     */
    public int sound3; public SoundPool sp; public float volume = 0.8f; private boolean loaded = false;
    /**
     * flag 0 is free mode and 1 is a running round; rule is the value the current tap or question
     * refers to; index is the position in the round; option picks one of the two question orders.
     */
    public int flag = 0; public int rule = 0; public int index = 0; public int option = 0;
    /**
     * max - min is 10, the last index of a round; number() sets rule = min + cnt, so with min 0
     * rule equals the chosen value.
     */
    public int min = 0; public int max = 10; public Random random = new Random();
    /**
     * The eleven button IDs in value order, skipping iv10; the reset loop in number() reads
     * exactly 11 entries, so the loop bound and this array must change together.
     */
    public int numbers[] = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7,
            R.id.iv8, R.id.iv9, R.id.iv11, R.id.iv12};

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call stays
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.task_layout);
        // Начальная инициализация адмоб
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner request is sent straight after initialize without waiting for its callback,
        // which is empty.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // В переменные вкладываем эффекты
        animRotate = AnimationUtils.loadAnimation(this,R.anim.rotate);
        animScale = AnimationUtils.loadAnimation(this,R.anim.scale);

        //Настройка звуковых потоков в зависимости от версии Андроид
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the pool is built with game and sonification attributes, and
            // the builder's default stream limit is left unchanged.
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            sp = new SoundPool.Builder().setAudioAttributes(aa).build();
        } else {
            // Older devices use the legacy constructor, with up to 3 simultaneous streams on the
            // music stream.
            sp = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }

        // Помещаем звуки в звуковые потоки
        snd_1 = sp.load(getApplicationContext(), R.raw.as000, 1);
        // Each load returns a sample ID at once while decoding continues in the background;
        // sp.play needs these IDs, not the raw resource IDs.
        snd_2 = sp.load(getApplicationContext(), R.raw.as001, 1);
        snd_3 = sp.load(getApplicationContext(), R.raw.as002, 1);
        snd_4 = sp.load(getApplicationContext(), R.raw.as003, 1);
        snd_5 = sp.load(getApplicationContext(), R.raw.as004, 1);
        snd_6 = sp.load(getApplicationContext(), R.raw.as005, 1);
        snd_7 = sp.load(getApplicationContext(), R.raw.as006, 1);
        snd_8 = sp.load(getApplicationContext(), R.raw.as007, 1);
        snd_9 = sp.load(getApplicationContext(), R.raw.as008, 1);
        snd_11 = sp.load(getApplicationContext(), R.raw.as009, 1);
        snd_12 = sp.load(getApplicationContext(), R.raw.as010, 1);
        // think is the miss cue; brick, good, good1 and wtg are praise choices 0 to 3 in
        // playAudio.
        sound = sp.load(getApplicationContext(), R.raw.think, 1);
        sound0 = sp.load(getApplicationContext(), R.raw.brick, 1);
        sound1 = sp.load(getApplicationContext(), R.raw.good, 1);
        sound2 = sp.load(getApplicationContext(), R.raw.good1, 1);
        sound3 = sp.load(getApplicationContext(), R.raw.wtg, 1);

        //При загрузке звука выставляем флаг готовности
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set on the first load-complete callback, whatever sampleId or status it reports.
                loaded = true;
            }
        });

        // Функция инициализации
        init();
        // With both set to 0, the first praise can never be choice 0.
        aud1 = 0;
        aud2 = 0;
    }

    // Процедура инициализации, выставляем цифры на экран
    private void init() {
        // Shows the digit images in value order; iv1 shows 0 and iv12 shows 10.
        iv1 = findViewById(R.id.iv1); iv1.setImageResource(R.drawable.num_0);
        iv2 = findViewById(R.id.iv2); iv2.setImageResource(R.drawable.num_1);
        iv3 = findViewById(R.id.iv3); iv3.setImageResource(R.drawable.num_2);
        iv4 = findViewById(R.id.iv4); iv4.setImageResource(R.drawable.num_3);
        iv5 = findViewById(R.id.iv5); iv5.setImageResource(R.drawable.num_4);
        iv6 = findViewById(R.id.iv6);iv6.setImageResource(R.drawable.num_5);
        iv7 = findViewById(R.id.iv7); iv7.setImageResource(R.drawable.num_6);
        iv8 = findViewById(R.id.iv8); iv8.setImageResource(R.drawable.num_7);
        iv9 = findViewById(R.id.iv9); iv9.setImageResource(R.drawable.num_8);
        // iv10 is hidden and is not in numbers, so it takes no part in the game.
        iv10 = findViewById(R.id.iv10); iv10.setVisibility(View.INVISIBLE);
        // iv11 and iv12 are made visible explicitly and carry values 9 and 10.
        iv11 = findViewById(R.id.iv11); iv11.setVisibility(View.VISIBLE); iv11.setImageResource(R.drawable.num_9);
        iv12 = findViewById(R.id.iv12); iv12.setVisibility(View.VISIBLE); iv12.setImageResource(R.drawable.num_10);
        ivFlag = findViewById(R.id.ivFlag);
    }

    // Похвала
    private void playAudio() {
        Runnable runAudio = () -> {
            // Redraws from 0 to 3 until the value differs from both earlier picks; at most two
            // values are excluded, so the loop ends. For example, aud1 = 2 and aud2 = 0 leaves
            // only 1 or 3.
            aud = random.nextInt(4);
            while ((aud == aud1) || (aud == aud2)) {
                aud = random.nextInt(4);
            }
            switch (aud)
            {
                case 0:
                    sp.play(sound0, volume, volume, 1, 0, 1.0f); break;
                case 1:
                    sp.play(sound1, volume, volume, 1, 0, 1.0f); break;
                case 2:
                    sp.play(sound2, volume, volume, 1, 0, 1.0f); break;
                case 3: sp.play(sound3, volume, volume, 1, 0, 1.0f); break;
            }
            // Это для того, чтоб одно и тоже одобрение не повторялось
            aud2 = aud1;
            // Shifts the history so the two most recent choices are kept for the next call.
            aud1 = aud;
        };
        // Each praise, miss or number sound is played from a new short-lived thread.
        new Thread(runAudio).start();
    }
    // Отрицание
    private void playThink() {
        // Plays the miss cue once, without looping, at the shared volume.
        Runnable runThink = () -> sp.play(sound, volume, volume, 1, 0, 1.0f);
        new Thread(runThink).start();
    }
    // Цифры
    private void playNumber() {
        // Reads rule when the thread runs, not when playNumber is called; 0 to 8 map to snd_1 to
        // snd_9, 9 and 10 map to snd_11 and snd_12, and any other value plays nothing.
        Runnable playRule = () -> {
            switch (rule) {
                case 0:
                    sp.play(snd_1, volume, volume, 1, 0, 1.0f); break;
                case 1:
                    sp.play(snd_2, volume, volume, 1, 0, 1.0f); break;
                case 2:
                    sp.play(snd_3, volume, volume, 1, 0, 1.0f); break;
                case 3:
                    sp.play(snd_4, volume, volume, 1, 0, 1.0f); break;
                case 4:
                    sp.play(snd_5, volume, volume, 1, 0, 1.0f); break;
                case 5:
                    sp.play(snd_6, volume, volume, 1, 0, 1.0f); break;
                case 6:
                    sp.play(snd_7, volume, volume, 1, 0, 1.0f); break;
                case 7:
                    sp.play(snd_8, volume, volume, 1, 0, 1.0f); break;
                case 8:
                    sp.play(snd_9, volume, volume, 1, 0, 1.0f); break;
                case 9:
                    sp.play(snd_11, volume, volume, 1, 0, 1.0f); break;
                case 10:
                    sp.play(snd_12, volume, volume, 1, 0, 1.0f); break;
            }
        };
        new Thread(playRule).start();
    }

    // Обработчики цифр
    public void onClick_iv1(View v)
    {
        // Every digit handler follows this pattern with its own value, here 0; flag decides
        // between free mode and answering a question.
        if (flag == 0 ) {
            if (loaded) {
                // rule is set only when sounds are loaded; starting a round overwrites it from the
                // question order.
                rule = 0;
                playNumber();
            }
            // In free mode the tapped button is marked green and pulses; only number() resets the
            // backgrounds.
            iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv1.startAnimation(animScale);
        }
        else {
            // In a round a tap counts as correct only when rule equals this button's value.
            if (rule == 0) {
                if (loaded) playAudio();
                // Buttons are locked before the next question is scheduled; number() unlocks them
                // on the UI thread after its pause.
                blocked();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv1.startAnimation(animScale);
                // endQuestion must run before number(), because number() reads the advanced index
                // to pick the next value.
                endQuestion();
                number();
            }
            else {
                // A miss leaves rule, index and the enabled buttons unchanged, so the child can
                // try again.
                if (loaded) playThink();
                iv1.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv1.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same pattern as onClick_iv1, for value 1.
     */
    public void onClick_iv2(View v)
    {
        if (flag == 0 ) {
            if (loaded) {
                rule = 1;
                playNumber();
            }
            iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv2.startAnimation(animScale);
        }
        else {
            if (rule == 1) {
                if (loaded) playAudio();
                blocked();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv2.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv2.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv2.startAnimation(animRotate);
            }
        }
    }

    /**
     * Same pattern, for value 2.
     */
    public void onClick_iv3(View v)
    {
        if (flag == 0 ) {
            if (loaded) {
                rule = 2;
                playNumber();
            }
            iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv3.startAnimation(animScale);
        }
        else {
            if (rule == 2) {
                if (loaded) playAudio();
                blocked();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv3.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv3.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv3.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same pattern, for value 3.
     */
    public void onClick_iv4(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 3;
                playNumber();
            }
            iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv4.startAnimation(animScale);
        }
        else {
            if (rule == 3) {
                if (loaded) playAudio();
                blocked();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv4.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv4.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv4.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same pattern, for value 4.
     */
    public void onClick_iv5(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 4;
                playNumber();
            }
            iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv5.startAnimation(animScale);
        }
        else {
            if (rule == 4) {
                if (loaded) playAudio();
                    // blocked() runs whether or not loaded is true; only playAudio depends on it.
                    blocked();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv5.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv5.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv5.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same pattern, for value 5.
     */
    public void onClick_iv6(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 5;
                playNumber();
            }
            iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv6.startAnimation(animScale);
        }
        else {
            if (rule == 5) {
                if (loaded) playAudio();
                blocked();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv6.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv6.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv6.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same pattern, for value 6.
     */
    public void onClick_iv7(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 6;
                playNumber();
            }
            iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv7.startAnimation(animScale);
        }
        else {
            if (rule == 6) {
                if (loaded) playAudio();
                blocked();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv7.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv7.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv7.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same pattern, for value 7.
     */
    public void onClick_iv8(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 7;
                playNumber();
            }
            iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv8.startAnimation(animScale);
        }
        else {
            if (rule == 7) {
                if (loaded) playAudio();
                blocked();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv8.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv8.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv8.startAnimation(animRotate);
            }
        }
    }
    /**
     * Same pattern, for value 8.
     */
    public void onClick_iv9(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 8;
                playNumber();
            }
            iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv9.startAnimation(animScale);
        }
        else {
            if (rule == 8) {
                if (loaded) playAudio();
                blocked();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv9.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv9.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv9.startAnimation(animRotate);
            }
        }
    }
    /**
     * iv11 answers value 9, because the button IDs skip iv10.
     */
    public void onClick_iv11(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 9;
                playNumber();
            }
            iv11.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv11.startAnimation(animScale);
        }
        else {
            if (rule == 9) {
                if (loaded) playAudio();
                blocked();
                iv11.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv11.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv11.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv11.startAnimation(animRotate);
            }
        }
    }
    /**
     * iv12 answers value 10.
     */
    public void onClick_iv12(View v)
    {
        if (flag == 0) {
            if (loaded) {
                rule = 10;
                playNumber();
            }
            iv12.setBackgroundResource(R.drawable.style_btn_stroke_green);
            iv12.startAnimation(animScale);
        }
        else {
            if (rule == 10) {
                if (loaded) playAudio();
                blocked();
                iv12.setBackgroundResource(R.drawable.style_btn_stroke_green);
                iv12.startAnimation(animScale);
                endQuestion();
                number();
            }
            else {
                if (loaded) playThink();
                iv12.setBackgroundResource(R.drawable.style_btn_stroke_red);
                iv12.startAnimation(animRotate);
            }
        }
    }

    // Генератор следующей цифры с задержкой
    private void number() {
        // Waits on a background thread, then does all view work on the UI thread: it resets the
        // buttons, chooses the next value from index and option, plays it and unlocks the buttons.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    // The 1200 ms pause lets the praise sound and the green highlight show before
                    // the buttons reset and the next number plays.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Views may only be changed on the main thread, so the rest of the work is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 11; i++) {
                            ImageView iv = findViewById(numbers[i]);
                            // Установили стили кнопок
                            iv.setBackgroundResource(R.drawable.style_btn_num);
                            }
                        // Выбираем цифру по одному из двух порядков
                        if (option == 0)
                        switch (index) {
                            // Order 0 asks 3, 7, 1, 4, 9, 2, 5, 8, 6, 10, 0; each value from 0 to
                            // 10 appears once per round.
                            case 0: cnt = 3; break; case 1: cnt = 7; break;
                            case 2: cnt = 1; break; case 3: cnt = 4; break;
                            case 4: cnt = 9; break; case 5: cnt = 2; break;
                            case 6: cnt = 5; break; case 7: cnt = 8; break;
                            case 8: cnt = 6; break; case 9: cnt = 10; break;
                            case 10: cnt = 0; break;
                        }
                        else
                            switch (index) {
                                // Order 1 asks 9, 5, 2, 10, 8, 1, 6, 3, 7, 4, 0, again each value
                                // exactly once.
                                case 0: cnt = 9; break; case 1: cnt = 5; break;
                                case 2: cnt = 2; break; case 3: cnt = 10; break;
                                case 4: cnt = 8; break; case 5: cnt = 1; break;
                                case 6: cnt = 6; break; case 7: cnt = 3; break;
                                case 8: cnt = 7; break; case 9: cnt = 4; break;
                                case 10: cnt = 0; break;
                            }
                        // For example, option 0 and index 0 give cnt 3, so rule becomes 3, snd_4
                        // plays and only onClick_iv4 counts as correct.
                        rule = min + cnt;
                        // After the last answer endQuestion leaves index at 11; no case matches,
                        // cnt keeps its old value, and this branch resets index to 0 without
                        // playing anything.
                        if (index > (max - min)) {
                            // Сбрасываем счетчик
                            index = 0;
                        }
                        else {
                            // sp is null once the screen has been left during the pause.
                            if (loaded && sp != null) playNumber();
                        }
                        // Разблокируем кнопки
                        unblocked();
                    }
                });
                }
        };
        // Runs once per question, from the start of a round and after each correct answer.
        new Thread(run).start();
    }

    // Запуск генератора цифр или повтор текущей цифры
    public void onClickQuestion(View v) {
        // While a round is running, the question button replays the current number without
        // changing rule or index.
        if (flag == 1) {
            if (loaded) playNumber();
            ivFlag.startAnimation(animScale);
         }
        // flag is still 1 after the replay branch, so only one of the two branches runs on a tap.
        if (flag != 1 ) {
            flag = 1;
            // Chooses one of the two fixed orders for the whole round.
            option = random.nextInt(2);
            // Buttons stay locked until the first number has been chosen after the pause.
            blocked();
            number();
            ivFlag.setBackgroundResource(R.drawable.style_btn_num);
            ivFlag.setImageResource(R.drawable.speaker);
        }
    }
    // Переход к следующей цифре и остановка генератора после последней
    public void endQuestion() {
        // The answer at index 10 is the last of the round, so free mode returns and the question
        // icon is restored.
        if (index == (max - min)) {
            flag = 0;
            ivFlag.setBackgroundResource(R.drawable.style_btn_stroke);
            ivFlag.setImageResource(R.drawable.question);
        }
        // Incremented even on the last answer, which gives number() the value 11 that triggers its
        // reset.
        index++;
    }
    // Блокировка кнопок во время звучания сигнала
    private void blocked() {
        // Disables the same eleven buttons listed in numbers; iv10 is not touched.
        iv1.setEnabled(false); iv2.setEnabled(false); iv3.setEnabled(false);
        iv4.setEnabled(false); iv5.setEnabled(false); iv6.setEnabled(false);
        iv7.setEnabled(false); iv8.setEnabled(false); iv9.setEnabled(false);
        iv11.setEnabled(false); iv12.setEnabled(false);
    }
    // Разблокировка кнопок
    private void unblocked() {
        // Re-enables the eleven buttons; number() calls this whenever it ends.
        iv1.setEnabled(true); iv2.setEnabled(true); iv3.setEnabled(true);
        iv4.setEnabled(true); iv5.setEnabled(true); iv6.setEnabled(true);
        iv7.setEnabled(true); iv8.setEnabled(true); iv9.setEnabled(true);
        iv11.setEnabled(true); iv12.setEnabled(true);
    }
    // Обработчик на кнопки выбора уровня
    public void onClickLeft(View view) {
        try {
            // Starts the next screen first, then releases the pool and clears the field, so a
            // pending number() sees null and skips playback.
            startActivity(new Intent(this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            // Any exception in this sequence is ignored, and the screen then stays open.
            finish();
        }
        catch (Exception ignored) {}
    }

    // Обработчик на кнопки выбора уровня
    public void onClickRight(View view) {
        try {
            startActivity(new Intent(this, TaskLevel_2.class));
            // Goes forward to the next level, with the same release and transition sequence as
            // onClickLeft.
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception ignored) {}
    }
    // Обработчик кнопки возврата обратно
    @Override
    public void onBackPressed() {
        try {
            // Back returns to MainActivity rather than relying on the default stack handling, and
            // releases the pool in the same way.
            startActivity(new Intent(this, MainActivity.class));
            sp.release();
            sp = null;
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
        catch (Exception ignored) {}
    }
}
