/*
 * Serves as the main menu. Each of its six game buttons plays a scale animation, opens the first
 * level of its section and finishes the menu, so levels return by starting the menu again, as
 * CompareLevel_5 does. Pressing back here needs two presses within two seconds to exit.
 */
package ru.selbetro.learnnumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    public Animation animScale;
    private long backPressedTime;
    /**
     * Unused by the shown code.
     */
    private int flag = 0;

    private ImageView btnAccount, btnNeighbors, btnTalkNum, btnMath, btnTruFal, btnCompare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // One scale animation is shared and replayed on whichever button is tapped.
        animScale = AnimationUtils.loadAnimation(this, R.anim.scale);

        init();

    }

    /**
     * Caches the buttons so the click handlers can animate them.
     */
    private void init() {
        btnAccount = findViewById(R.id.btnAccount);
        btnNeighbors = findViewById(R.id.btnNeighbors);
        btnTalkNum = findViewById(R.id.btnTalkNum);
        btnMath = findViewById(R.id.btnMath);
        btnTruFal = findViewById(R.id.btnTruFal);
        btnCompare = findViewById(R.id.btnCompare);
    }

    public void onClickTalk(View view) {
        btnTalkNum.startAnimation(animScale);
        // Finishing after the start removes the menu from the back stack; the other handlers
        // follow the same pattern.
        try {
            Intent intent = new Intent(MainActivity.this, TaskLevel_1.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        };
    }

    public void onClickAccount(View view) {
        btnAccount.startAnimation(animScale);
        try {
            Intent intent = new Intent(MainActivity.this, AccountLevel_1.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        };
    }

    public void onClickNeighbors(View view) {
        btnNeighbors.startAnimation(animScale);
        try {
            Intent intent = new Intent(MainActivity.this, NeighborLevel_1.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        };
    }

    public void onClickMath(View view) {
        btnMath.startAnimation(animScale);
        try {
            Intent intent = new Intent(MainActivity.this, MathLevel_1.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
        ;
    }

    public void onClickTruFal(View view) {
        btnTruFal.startAnimation(animScale);
        try {
            Intent intent = new Intent(MainActivity.this, TFLevel_1.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
        ;
    }

    public void onClickCompare(View view) {
        btnCompare.startAnimation(animScale);
        try {
            Intent intent = new Intent(MainActivity.this, CompareLevel_1.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
        }
        ;
    }

    /**
     * The first press stores the time and shows a short prompt to press again. A second press less
     * than 2000 ms later exits through the default handling. Example: presses at 10000 and 11500
     * ms exit, while a second press at 12500 ms only shows the prompt again and restarts the
     * window. backPressedTime starts at 0, so the first press always shows the prompt.
     */
    @Override
    public void onBackPressed() {

        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), "Нажмите ещё раз чтобы выйти", Toast.LENGTH_SHORT).show();

            backPressedTime = System.currentTimeMillis();
        }
    }
}
