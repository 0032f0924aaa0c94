/*
 * Runs a looping demo of the super bonus on the third pager page. A sideways-turned arrow bobs
 * vertically, the super bonus image pulses between double and normal size, then three blocks
 * switch between blue and red. bonusThread only queues the first tick on handler3. Ticks every two
 * seconds then read how.flag3 in this fragment's own HowToPlay holder and start four-step phases
 * half a second apart. onResume arms or parks the counter and restores its toggles. onPause and
 * HowToPlay's page listener park it at 100, and onDestroyView clears handler3.
 */
package com.gmail.candy7manner.minini;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentViewC extends Fragment{

    ImageView backArrow, fsuperbonus, iv1, iv2, iv3;
    TextView notation;
    /**
     * Bound to the Looper of the thread that constructs the fragment, where all ticks and steps
     * run.
     */
    Handler handler3=new Handler();
    /**
     * Holder for flag3, yy3, y3, x3, xx3 and image3, also written by HowToPlay through the
     * adapter's fragments array.
     */
    HowToPlay how=new HowToPlay();
    Thread bonusThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewC=inflater.inflate(R.layout.fragment_viewc,container,false);
        backArrow=viewC.findViewById(R.id.fbackArrow);
        fsuperbonus=viewC.findViewById(R.id.fsuperbonus);
        iv1=viewC.findViewById(R.id.fimageView1);
        iv2=viewC.findViewById(R.id.fimageView2);
        iv3=viewC.findViewById(R.id.fimageView3);

        // rotation is absolute, so the arrow is turned a quarter turn once. The steps then move it
        // vertically with translationY.
        backArrow.animate().rotation(90);
        Log.d("myapp",how.page+"");
        return viewC;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Its run only queues the first tick one second out; the thread then ends and is started
        // once in onResume.
        bonusThread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Each tick starts the phase how.flag3 points at and reschedules itself in two
                // seconds. Four half-second steps finish within that, leaving 5, 9 or 13 for the
                // next tick. At 100 no case matches and the tick only reschedules.
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Steps 1-4 move the arrow, 5-8 pulse the super bonus, 9-12 recolor the blocks
                        switch (how.flag3) {
                            // Without breaks before case 9, flag3 1 posts all three runners. The
                            // first runner's step moves flag3 to 2 before the others check, so
                            // they end without acting. At 5 the same holds for the last two
                            // runners.
                            case 1:
                                handler3.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler xhandler=new Handler();
                                        xhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(how.flag3<=4) {
                                                    // From yy3=50 the steps go to 50, -50, 50, -50
                                                    // pixels, and yy3 ends back at 50.
                                                    backArrow.animate().translationY(how.yy3).withLayer();
                                                    how.yy3 = how.yy3 * -1;
                                                    how.flag3++;
                                                    xhandler.postDelayed(this, 500);
                                                    // Logged after the increment, so this shows the
                                                    // value the next step will read, 2 to 5.
                                                    Log.d("myapp","FragmentViewC"+how.flag3);
                                                }
                                            }
                                        });
                                    }
                                });
                            case 5:
                                handler3.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler yhandler=new Handler();
                                        yhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(how.flag3<=8 && how.flag3>4){
                                                    // animate() hands back the same animator for the
                                                    // view, so both scale calls form one animation.
                                                    fsuperbonus.animate().scaleX(how.y3).withLayer();
                                                    fsuperbonus.animate().scaleY(how.y3).withLayer();
                                                    // Swaps y3 and x3 via xx3. Starting from y3=2, x3=1
                                                    // the four steps scale to 2, 1, 2, 1 and end with
                                                    // y3=2, x3=1.
                                                    how.xx3=how.y3;
                                                    how.y3=how.x3;
                                                    how.x3=how.xx3;
                                                    how.flag3++;
                                                    yhandler.postDelayed(this,500);
                                                }
                                            }
                                        });
                                    }
                                });
                            case 9:
                                handler3.post(new Runnable() {
                                    @RequiresApi(api= Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler imagehandler=new Handler();
                                        imagehandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The lower bound keeps this runner, queued by the
                                                // fall-through at 1 and 5, idle until the third
                                                // phase.
                                                if(how.flag3<=12 && how.flag3>8) {
                                                    // image3 starts at 1, so the blocks go blue, red,
                                                    // blue, red, ending red with image3 back at 1.
                                                    if (how.image3 > 0) {
                                                        iv1.setImageResource(R.drawable.block_blue);
                                                        iv2.setImageResource(R.drawable.block_blue);
                                                        iv3.setImageResource(R.drawable.block_blue);
                                                    } else {
                                                        iv1.setImageResource(R.drawable.block_red);
                                                        iv2.setImageResource(R.drawable.block_red);
                                                        iv3.setImageResource(R.drawable.block_red);
                                                    }
                                                    how.image3 *= -1;
                                                    how.flag3++;
                                                    imagehandler.postDelayed(this, 500);
                                                }
                                            }
                                        });
                                    }
                                });
                                break;
                        }

                        // The tick that sees 13 starts nothing and wraps it, so one cycle is four
                        // ticks, about eight seconds.
                        if(how.flag3==13)
                        {
                            how.flag3=1;
                        }
                        handler3.postDelayed(this,2000);
                    }
                },1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause mid-cycle can leave yy3 negated, y3 and x3 swapped, or image3 flipped. Restoring
        // all of them gives each cycle the same start.
        // Only the page shown runs, as HowToPlay's onPageSelected sets it; the rest stay parked.
        how.flag3=getUserVisibleHint()?1:100;
        how.image3=1;
        how.y3=2;
        how.yy3=50;
        how.x3=1;
        how.xx3=0;
        // The thread can only be started once; later resumes reuse the running loop
        if (bonusThread.getState() == Thread.State.NEW) {
            // setDaemon is legal only before start, so it sits inside the NEW check.
            bonusThread.setDaemon(true);
            bonusThread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 100 is outside every case and step range; running steps stop and later ticks idle.
        how.flag3=100;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The outer loop goes with the view, whose next onActivityCreated starts a new one.
        handler3.removeCallbacksAndMessages(null);
    }
}
