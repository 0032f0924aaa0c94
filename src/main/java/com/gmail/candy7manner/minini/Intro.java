/*
 * Shows a full-screen intro for three seconds, then opens Main and closes itself.
 */
package com.gmail.candy7manner.minini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class Intro extends AppCompatActivity{
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.intro);

        // Runs on the Timer's own background thread, not on the main thread; startActivity and
        // finish are called from there.
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                Intent intent=new Intent(getApplicationContext(),Main.class);
                startActivity(intent);
                finish();
            }
        };

        timer=new Timer();
        // One-shot, three seconds from now.
        timer.schedule(task,3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left with Back or recreated by a rotation: this intro's Main is not due any more.
        timer.cancel();
    }
}
