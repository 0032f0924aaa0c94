/*
 * A timed colour-matching game screen. The player presses the colour button that matches the
 * bottom block, ivBlock[7]. A match shifts the column down one place, puts a new block at the top
 * and adds a point; a miss subtracts a point. A level dialog chooses three or four colours, then
 * starts a countdown and two bonus timers, all as runnables posted to main-thread Handlers. The
 * click handlers and those runnables share the fields time, point, choice, stop, bonusstop and
 * bonusIng. onResume creates the sound pools and music player, and onPause releases them.
 */
package com.gmail.candy7manner.minini;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * The activity is itself the click listener for the four colour buttons; the two bonus icons get
 * their own anonymous listeners in onCreate.
 */
public class Start extends AppCompatActivity implements View.OnClickListener{
    AlertDialog.Builder builder;
    Vibrator vibrator;
    MediaPlayer mp;
    /**
     * Holds the two flags copied from the launching intent in onCreate; every sound and vibration
     * call checks them first.
     */
    Option option = new Option();

    TextView tvTime, tvPoint;
    LinearLayout layoutBackground;
    /**
     * The eight column blocks. Index 7 is compared against each button press, and index 0 receives
     * the newly generated block.
     */
    ImageView ivBtnRed, ivBtnGreen, ivBtnBlue, ivBtnYellow, ivBlock[] = new ImageView[8],
            effect1, effect2, effect3, effect4, bonusTime, superBonus;

    /**
     * soundPool plays the hit, miss and bonus-collected sounds, pool plays the loop announcing the
     * time bonus, and pool2 plays the super bonus sounds. Each is created with one stream in
     * onResume and released in onPause.
     */
    SoundPool soundPool, pool, pool2;
    int soundID_OK, soundID_Error, soundID_Bonus, soundID_BonusStart, soundID_SuperBonus, soundID_SuperBonusStart;
    /** What play returned: stop takes these, not the sound IDs. */
    int streamID_BonusStart, streamID_SuperBonus, streamID_SuperBonusStart;
    /**
     * Both arrays are indexed by the colour code that each block stores as a string tag. img
     * serves the three-colour level and img2 the four-colour level; codes 0 to 3 line up with the
     * red, green, blue and yellow buttons in onClick.
     */
    int img[] = {  R.drawable.block_red, R.drawable.block_green, R.drawable.block_blue },
            img2[] = {  R.drawable.block_red, R.drawable.block_green, R.drawable.block_blue, R.drawable.block_yellow };
    /**
     * toXDelta and toYDelta drive the time bonus icon's zig-zag, and bonusMoveY drives the super
     * bonus drift. time is the seconds left. choice is the index into the levels array in
     * selectLevel, so 0 means the four-colour level.
     */
    int fromXDelta = 0, fromYDelta = 0, toXDelta = 60, toYDelta = 60, bonusMoveY = -60, time = 30,
            point = 0, bonusColor = 0, choice, pos;
    /**
     * While stop is true, the time bonus runnable keeps reposting itself once a second; tapping
     * the icon sets it false, which ends that chain. bonusstop plays the same role for the super
     * bonus icon.
     */
    boolean stop = true, bonusstop = true;
    /**
     * Is true for the three seconds after a super bonus tap; during that window onClick fills the
     * top block with bonusColor instead of a random colour.
     */
    boolean bonusIng = false;
    float startX, startY;
    Handler handler = new Handler();
    Handler bonushandler = new Handler();
    @Override
    public void onBackPressed() { time = 0; }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is laid out fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start);

        tvTime = findViewById(R.id.tvTime);
        tvPoint = findViewById(R.id.tvPoint);
        layoutBackground = findViewById(R.id.layoutBackground);
        ivBtnRed = findViewById(R.id.ivBtnRed);
        ivBtnGreen = findViewById(R.id.ivBtnGreen);
        ivBtnBlue = findViewById(R.id.ivBtnBlue);
        ivBtnYellow = findViewById(R.id.ivBtnYellow);
        effect1 = findViewById(R.id.effect1);
        effect2 = findViewById(R.id.effect2);
        effect3 = findViewById(R.id.effect3);
        effect4 = findViewById(R.id.effect4);
        bonusTime = findViewById(R.id.bonusTime);
        superBonus = findViewById(R.id.superBonus);

        ivBlock[0] = findViewById(R.id.ivBlock1);
        ivBlock[1] = findViewById(R.id.ivBlock2);
        ivBlock[2] = findViewById(R.id.ivBlock3);
        ivBlock[3] = findViewById(R.id.ivBlock4);
        ivBlock[4] = findViewById(R.id.ivBlock5);
        ivBlock[5] = findViewById(R.id.ivBlock6);
        ivBlock[6] = findViewById(R.id.ivBlock7);
        ivBlock[7] = findViewById(R.id.ivBlock8);

        Intent i = getIntent();
        // A missing extra defaults to true, so sound and vibration are on unless the caller
        // switched them off.
        option.bgmStatus = i.getBooleanExtra("bgmStatus",true);
        option.vibStatus = i.getBooleanExtra("vibStatus",true);

        // The position is read here, before the level is chosen, and selectLevel copies it into
        // fromXDelta and fromYDelta.
        startX = bonusTime.getX();
        startY = bonusTime.getY();

        // The level dialog is modal and the timers start only from its buttons, so nothing counts
        // down until a level is picked.
        selectLevel();

        bonusTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collecting the time bonus adds ten seconds; the countdown reads the new value on
                // its next tick.
                time += 10;
                if (option.vibStatus == true) vibrator.vibrate(200);
                if (option.bgmStatus == true) {
                    soundPool.play(soundID_Bonus, 1, 1, 0, 0, 1);
                    // stop takes the stream ID saved in BonusThread, which ends the announcement
                    // loop early.
                    pool.stop(streamID_BonusStart);
                }
                bonusTime.setVisibility(View.GONE);
                // The bonus runnable sees this on its next tick and stops reposting.
                stop = false;
                Log.d("myapp","stop");
            }
        });
        superBonus.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                    bonusIng = true;
                    Log.d("myapp","superBonus1");
                    if(option.bgmStatus == true) {
                        pool2.stop(streamID_SuperBonusStart);
                        // The music position is saved so the restore runnable can seek back to it
                        // after the super bonus sound.
                        pos = mp.getCurrentPosition();
                        mp.pause();
                        streamID_SuperBonus = pool2.play(soundID_SuperBonus, 1, 1, 1, 0, 1);
                    }
                    // Every block gets the same random colour from the current palette. For
                    // example, with choice 1 and nextInt(3) returning 2, all eight blocks turn
                    // blue, and while bonusIng holds, each correct blue press refills the top with
                    // blue.
                    switch (choice){
                        case 0:
                            bonusColor =  new Random().nextInt(4);
                            for (int i = 0; i<ivBlock.length;i++) {
                                ivBlock[i].setImageResource(img2[bonusColor]);
                                ivBlock[i].setTag(""+bonusColor);
                            }
                            break;
                        case 1:
                            bonusColor =  new Random().nextInt(3);
                            for (int i = 0; i<ivBlock.length;i++) {
                                ivBlock[i].setImageResource(img[bonusColor]);
                                ivBlock[i].setTag(""+bonusColor);
                            }
                            break;
                    }
                layoutBackground.setBackgroundColor(Color.BLACK);
                // The thread only schedules work on handler, so the restore after 3000 ms runs on
                // the main thread and can touch views.
                Thread thread = new Thread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                     handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing bonusIng makes new top blocks random again; the music
                                // and background are restored in the same step.
                                bonusIng = false;
                                // mp is null while the game is paused; onResume starts a new one.
                                if(option.bgmStatus == true && mp != null) {
                                    pool2.stop(streamID_SuperBonus);
                                    mp.seekTo(pos);
                                    mp.start();
                                }
                                layoutBackground.setBackground(getDrawable(R.drawable.playbg));
                            }
                        }, 3000);
                    }
                });
                thread.setDaemon(true);
                thread.start();

                // The super bonus runnable sees this on its next tick and stops reposting.
                bonusstop = false;
                Log.d("myapp","stop");
            }
        });

        point = 0;
        tvPoint.setText("점수:"+point);

        ivBtnRed.setOnClickListener(this);
        ivBtnGreen.setOnClickListener(this);
        ivBtnBlue.setOnClickListener(this);
        ivBtnYellow.setOnClickListener(this);

    }
    /**
     * Each call animates the icon to the current target and then steps the target. Starting from
     * 60,60, the targets go 160,-60 then 260,60, so the icon moves right by 100 per tick while
     * flipping up and down. fromXDelta and fromYDelta keep the previous target.
     */
    public void bonusTimeEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bonusTime.animate().translationX(toXDelta).withLayer();
            bonusTime.animate().translationY(toYDelta).withLayer();
        }
        fromXDelta = toXDelta;
        fromYDelta = toYDelta;
        toXDelta += 100;
        toYDelta *= -1;
    }

    /**
     * Each call moves the icon to bonusMoveY and then adds 100. After selectLevel sets 100, the
     * positions are 100, 200, 300 and so on, one step per second.
     */
    public void superBonusTimeEffect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            superBonus.animate().translationY(bonusMoveY).withLayer();
            superBonus.animate().translationX(0).withLayer();
            Log.d("myapp","Bonusmove");
        }
        bonusMoveY += 100;
    }
    /**
     * Resets the icon paths and bonus flags for a new round, then shows the level dialog, whose
     * buttons fill the blocks and start the timers.
     */
    public void selectLevel(){
        fromXDelta =  (int)startX;
        fromYDelta = (int)startY;
        toXDelta = 60;
        toYDelta = 60;
        bonusMoveY = 100;
        stop = true;
        bonusstop = true;
        // A gift box still running from the last round no longer colours this round's blocks.
        bonusIng = false;

        builder = new AlertDialog.Builder(
                new ContextThemeWrapper(Start.this, R.style.AlertDialogCustom));
        // The order matters: index 0 is the four-colour level and index 1 the three-colour level,
        // matching the switches on choice throughout the class.
        final String[] levels = {"High","Low",};
        builder.setTitle("난이도를 선택하세요");

        // With -1 nothing is preselected, so if the player confirms without picking, choice keeps
        // its earlier value; on the first round that is the int default 0.
        builder.setSingleChoiceItems(levels, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choice = which;
                Log.d("myapp", ""+choice);
            }
        });

        builder.setPositiveButton("선택완료", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(),
                        levels[choice] + " 를 선택", Toast.LENGTH_LONG).show();
                // The yellow button is shown only for the four-colour level, since only img2
                // produces code 3.
                switch (choice) {
                    case 0:
                        ivBtnYellow.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ivBtnYellow.setVisibility(View.GONE);
                        break;
                }
                // The blocks are filled before the timers start, so onClick always finds a tag on
                // ivBlock[7].
                setting(choice);

                // Each thread object draws its random delay when constructed, so every round gets
                // fresh bonus timings.
                new GameThread().start();
                new BonusThread().start();
                new SuperBonus().start();
            }
        });

        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling forces the three-colour level and starts only the countdown and the
                // time bonus timer; no super bonus is scheduled.
                ivBtnYellow.setVisibility(View.GONE);
                choice = 1;
                setting(choice);
                new GameThread().start();
                new BonusThread().start();
            }
        });

        // The dialog cannot be dismissed without pressing one of its buttons.
        builder.setCancelable(false);

        builder.show();
    }
    /**
     * Shows the given effect view with the wave2 animation for one second, then hides it. The
     * worker thread only posts to handler, so all view changes happen on the main thread.
     */
    public void animationEffect1(final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.wave2);

                        imageView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(anim);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setVisibility(View.INVISIBLE);

                            }
                        }, 1000);
                    }
                });

            }
        }).start();

    }
    /**
     * Gives each block an independent random colour and stores its code as a string tag for
     * onClick to compare. sc 0 uses four colours; 1 and any other value use three.
     */
    public void setting(int sc){
        switch (sc){
            case 0:
                for(int i=0; i<ivBlock.length;i++) {
                    int color = new Random().nextInt(4);
                    ivBlock[i].setImageResource(img2[color]);
                    ivBlock[i].setTag(""+color);
                }
                break;
            case 1:
                for(int i=0; i<ivBlock.length;i++) {
                    int color = new Random().nextInt(3);
                    ivBlock[i].setImageResource(img[color]);
                    ivBlock[i].setTag(""+color);
                }
                break;
            default:
                for(int i=0; i<ivBlock.length;i++) {
                    int color = new Random().nextInt(3);
                    ivBlock[i].setImageResource(img[color]);
                    ivBlock[i].setTag(""+color);
                }
        }
    }
    /**
     * Same as animationEffect1 but with the wave animation; onClick uses it for the blue and
     * yellow buttons.
     */
    public void animationEffect2(final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.wave);

                        imageView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(anim);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                imageView.setVisibility(View.INVISIBLE);

                            }
                        }, 1000);
                    }
                });

            }
        }).start();

    }
    @Override
    public void onClick(View v) {
        // A press counts as a match only when the pressed button's colour code equals the tag on
        // the bottom block.
        boolean blockstatus = false;

        // For example, if the bottom tag is "1", only the green button matches; every other press
        // takes the miss branch.
        switch (v.getId()) {
            case R.id.ivBtnRed :
                if("0".equals(ivBlock[7].getTag().toString())) blockstatus = true;
                break;
            case R.id.ivBtnGreen :
                if("1".equals(ivBlock[7].getTag().toString())) blockstatus = true;
                break;
            case R.id.ivBtnBlue :
                if("2".equals(ivBlock[7].getTag().toString())) blockstatus = true;
                break;
            case R.id.ivBtnYellow :
                if("3".equals(ivBlock[7].getTag().toString())) blockstatus = true;
                break;

        }

        if(blockstatus == true ) {

            switch (v.getId()) {
                case R.id.ivBtnRed:
                    animationEffect1(effect1);
                    break;
                case R.id.ivBtnGreen:
                    animationEffect1(effect3);
                    break;
                case R.id.ivBtnBlue:
                    animationEffect2(effect2);
                    break;
                case R.id.ivBtnYellow:
                    animationEffect2(effect4);
                    break;
            }

            // Copying from index 6 down to 0 moves each block into i+1, and going bottom-up means
            // no block is overwritten before it is copied. Tags a..h become ?,a..g: the matched
            // bottom block h drops out, and index 0 is refilled below.
            for (int i = ivBlock.length-2; i >= 0; i--) {
                int color = Integer.parseInt(ivBlock[i].getTag().toString());
                switch (choice) {
                    // The image comes from the level's palette, while the tag keeps the numeric
                    // code for the next comparison.
                    case 0: ivBlock[i+1].setImageResource(img2[color]); break;
                    case 1: ivBlock[i+1].setImageResource(img[color]); break;
                }
                ivBlock[i+1].setTag("" + color);
            }
            // During the super bonus window, the new top block uses bonusColor so the column fills
            // with one colour.
            if(bonusIng ==true){
                switch (choice){
                    case 0 :
                        ivBlock[0].setImageResource(img2[bonusColor]);
                        ivBlock[0].setTag("" + bonusColor);
                        break;
                    case 1:
                        ivBlock[0].setImageResource(img[bonusColor]);
                        ivBlock[0].setTag("" + bonusColor);
                        break;
                }
            }else{
                switch (choice){
                    case 0 :
                        int color1 = new Random().nextInt(4);
                        ivBlock[0].setImageResource(img2[color1]);
                        ivBlock[0].setTag("" + color1);
                        break;
                    case 1:
                        int color = new Random().nextInt(3);
                        ivBlock[0].setImageResource(img[color]);
                        ivBlock[0].setTag("" + color);
                        break;
                }
            }

            // Each match adds one point and refreshes the label.
            point++;
            tvPoint.setText("점수:"+point);

            if(option.vibStatus == true) vibrator.vibrate(200);
            if(option.bgmStatus == true) soundPool.play(soundID_OK, 1, 1, 0, 0, 1);


        }else{

            // A miss costs one point, so the score can go below zero.
            point--;
            tvPoint.setText("점수:"+point);

            // The pattern alternates 20 ms pauses with 80 ms buzzes, and -1 plays it once without
            // repeating.
            if(option.vibStatus == true) vibrator.vibrate(new long[] { 20, 80, 20, 80,20 ,80}, -1);
            if(option.bgmStatus == true) soundPool.play(soundID_Error, 1, 1, 0, 0, 1);
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        // The vibrator is fetched only when vibration is on, and every vibrate call checks the
        // same flag first.
        if(option.vibStatus == true){vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);}
        if(option.bgmStatus == true){
            Log.d("myapp",""+option.bgmStatus);
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundID_OK = soundPool.load(this, R.raw.gun3, 1);
            soundID_Error = soundPool.load(this, R.raw.error, 1);
            soundID_Bonus = soundPool.load(this, R.raw.bonustime, 1);

            pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundID_BonusStart = pool.load(this, R.raw.bonustart, 1);


            pool2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundID_SuperBonus = pool2.load(this, R.raw.superbonus, 1);
            soundID_SuperBonusStart =pool2.load(this, R.raw.superbonusstart, 1);

            mp = MediaPlayer.create(getApplicationContext(), R.raw.bgm);
            // Looping is off, so the music plays through once.
            mp.setLooping(false);
            mp.start();

        }
    }

    @Override
    protected void onPause(){
        // Release frees the pools and player; mp is set to null so the super bonus restore skips
        // it while paused.
        super.onPause();
        if(soundPool !=null) {
            soundPool.release();
        }
        if(pool2 !=null) {
            pool2.release();
        }
        if(pool !=null) {
            pool.release();
        }
        if(mp !=null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Counts down once a second using handler; the thread exists only to post the first runnable.
     */
    class GameThread extends Thread{
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick shows time, then either opens the time-out dialog at 0 or
                    // decrements and reposts. From 30, the label shows 30 after one second and 0
                    // after thirty-one, and the chain ends there; a time bonus adds ten ticks.
                    if(time >=0){

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvTime.setText("시간:"+time);
                            }
                        });

                        if(time == 0) {

                            new AlertDialog.Builder(Start.this)
                                    .setTitle("타임아웃")
                                    .setMessage("점수:"+point)
                                    .setNegativeButton("그만하기",
                                            new DialogInterface.OnClickListener() {
                                                // NegativeButton 클릭 시 게임 종료 후 점수 기록
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // The trimmed name is capped at six characters by
                                                    // the filter, and together with point it is passed
                                                    // to Record before this screen finishes.
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(Start.this);
                                                    final EditText et = new EditText(Start.this);
                                                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

                                                    alert.setTitle("점수 기록하기")
                                                            .setMessage("이름을 입력해주세요.(최대 5글자)")
                                                            .setView(et)
                                                            .setNegativeButton("취소",
                                                                    new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    finish();
                                                                }
                                                            })
                                                            .setPositiveButton("완료", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            String name = et.getText().toString().trim();
                                                            Intent intent = new Intent(getApplicationContext(), Record.class);
                                                            intent.putExtra("name",name);
                                                            intent.putExtra("score",point);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    })
                                                            .setCancelable(false)
                                                            .show();

                                                }
                                            })
                                    .setPositiveButton("한 번 더!!",
                                            new DialogInterface.OnClickListener() {
                                                // PositiveButton 클릭 시 다시 게임 시작
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                    // selectLevel starts new timers only after a level
                                                    // is chosen, so resetting time and point just after
                                                    // it is still in time for the first tick.
                                                    selectLevel();
                                                    time = 30;
                                                    point = 0;
                                                    tvTime.setText("시간:"+time);
                                                    tvPoint.setText("점수:"+point);

                                                }
                                            })
                                    .setCancelable(false)
                                    .show();
                        }else{
                            time -= 1;
                            handler.postDelayed(this, 1000);
                        }
                    }
                }
            }, 1000);

        }
    }
    class BonusThread extends Thread{
        /**
         * Picks a delay from 18000 to 27000 ms in 1000 ms steps, chosen when the thread object is
         * built.
         */
        int baseTime = new Random().nextInt(10)*1000 + 18000;
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bonusTime.setVisibility(View.VISIBLE);
                    // Loop count 2 means the announcement plays three times in all; the stream ID
                    // is kept so a tap can stop it.
                    if (option.bgmStatus == true) streamID_BonusStart = pool.play(soundID_BonusStart, 1, 1, 1, 2, 1);
                    Log.d("myapp","start");
                    if(time >=0){

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The icon moves once per tick until time reaches 0 or a tap
                                // clears stop; either way it ends hidden.
                                bonusTimeEffect();
                                if(time == 0) {
                                    bonusTime.setVisibility(View.GONE);
                                    Log.d("myapp","stop2");
                                }else if(stop == true){
                                    handler.postDelayed(this, 1000);
                                }else{
                                    bonusTime.setVisibility(View.GONE);
                                    Log.d("myapp","stop3");
                                }
                            }
                        });

                    }
                }
            }, baseTime);
        }
    }
    class SuperBonus extends Thread{
        /**
         * Picks a delay from 5000 to 9000 ms in 1000 ms steps, so the super bonus appears well
         * before the time bonus.
         */
        int baseTime = new Random().nextInt(5)*1000 + 5000;
        @Override
        public void run() {
            bonushandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    superBonus.setVisibility(View.VISIBLE);
                    // The start sound repeats ten times unless the tap handler stops it through
                    // streamID_SuperBonusStart.
                    if (option.bgmStatus == true) streamID_SuperBonusStart = pool2.play(soundID_SuperBonusStart, 1, 1, 1, 10, 1);
                    Log.d("myapp","Bonusstart");
                    if(time >=0){

                        bonushandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Follows the same tick pattern as BonusThread, using bonushandler
                                // and bonusstop.
                                superBonusTimeEffect();
                                if(time == 0) {
                                    superBonus.setVisibility(View.GONE);
                                    Log.d("myapp","Bonusstop2");
                                }else if(bonusstop == true){
                                    bonushandler.postDelayed(this, 1000);
                                }else{
                                    superBonus.setVisibility(View.GONE);
                                    Log.d("myapp","Bonusstop3");
                                }
                            }
                        });

                    }
                }
            }, baseTime);
        }
    }
}
