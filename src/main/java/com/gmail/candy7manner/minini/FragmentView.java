/*
 * Runs a looping demo animation on one page of the how-to-play pager. A back arrow slides
 * sideways, then a down arrow slides up and down, then a red button blinks. A background thread
 * only queues the first tick. Every later tick and every animation step runs on the Handler's
 * Looper, driven by the counter how.flag in a HowToPlay object this fragment owns. onResume arms
 * or parks that counter, onPause and HowToPlay's page listener park it at 100, and onDestroyView
 * drops the pending ticks.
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

public class FragmentView extends Fragment {
    ImageView funderArrow,backArrow, btnRed;
    /**
     * Serves only as a holder for the step counter and toggling values. HowToPlay's page listener
     * and back button reach this same object through the adapter's fragments array, so writes from
     * either side meet here.
     */
    HowToPlay how=new HowToPlay();
    /**
     * Created with the fragment, so it posts to the Looper of the thread that constructed it.
     * Ticks and steps run there, never on the thread started below.
     */
    Handler handler=new Handler();
    Thread thread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_view,container,false);

        funderArrow=view.findViewById(R.id.funderArrow);
        backArrow=view.findViewById(R.id.fbackArrow);
        btnRed=view.findViewById(R.id.fbtnRed);

        Log.d("myapp",how.page+"");

        return view;
    }

    /**
     * ViewPropertyAnimator.withLayer() needs API 16 (Jelly Bean), hence this annotation and the
     * ones on the runners.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The thread does nothing but queue the first tick one second out, then ends. onResume
        // starts it, and the ticks keep running after it is gone.
        thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Each tick starts the phase how.flag points at, then queues itself again two
                // seconds out. A phase is four steps half a second apart, so by the next tick it
                // has left how.flag at the next phase start: 5, 9 or 13. At 100, the parked value,
                // no case matches and the tick only reschedules.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Steps 1-4 wiggle the back arrow, 5-8 the down arrow, 9-12 blink the button
                        switch (how.flag) {
                            // There is no break, so flag 1 also posts the case-5 and case-9
                            // runners. All three queue their first step in order. The first step
                            // moves flag to 2, so the other two find flag out of range and stop.
                            // At flag 5 the same happens with the last two runners.
                            case 1:
                                handler.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        // A new Handler on the same Looper for this phase; the
                                        // step reposts itself through it until flag leaves 1 to 4.
                                        Handler xhandler=new Handler();
                                        xhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(how.flag<=4) {
                                                    // translationX is absolute, in pixels, so the arrow
                                                    // jumps between +x and -x. With x=50 the steps go to
                                                    // 50, -50, 50, -50, and the four sign flips leave x
                                                    // at 50 for the next cycle.
                                                    backArrow.animate().translationX(how.x).withLayer();
                                                    how.x = how.x * -1;
                                                    how.flag++;
                                                    xhandler.postDelayed(this, 500);
                                                }
                                            }
                                        });
                                    }
                                });
                            case 5:
                                handler.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler yhandler=new Handler();
                                        yhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The lower bound keeps this runner, posted by the
                                                // fall-through at flag 1, idle during the first
                                                // phase.
                                                if(how.flag<=8 && how.flag>4){
                                                    funderArrow.animate().translationY(how.y).withLayer();
                                                    how.y=how.y*-1;
                                                    how.flag++;
                                                    yhandler.postDelayed(this,500);
                                                }
                                            }
                                        });
                                    }
                                });
                            case 9:
                                handler.post(new Runnable() {
                                    @RequiresApi(api= Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler imagehandler=new Handler();
                                        imagehandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d("myapp","FragmentView"+(how.flag));
                                                if(how.flag<=12 && how.flag>8) {
                                                    // image starts at 1, so the four steps show on, off,
                                                    // on, off. That leaves image back at 1 and the
                                                    // button off.
                                                    if (how.image > 0) {
                                                        btnRed.setImageResource(R.drawable.btn_red_on);
                                                    } else {
                                                        btnRed.setImageResource(R.drawable.btn_red_off);
                                                    }
                                                    how.image *= -1;
                                                    how.flag++;
                                                    imagehandler.postDelayed(this, 500);
                                                }
                                            }
                                        });
                                    }
                                });
                        }

                        // Reached only after the third phase's last step. The tick that sees 13
                        // starts nothing and wraps, so one cycle is four ticks, about eight
                        // seconds, the last one idle.
                        if(how.flag==13)
                        {
                            how.flag=1;
                        }
                        handler.postDelayed(this,2000);
                    }
                },1000);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // 100 is outside every case and step range: a running step stops at its next check and
        // later ticks only reschedule.
        how.flag=100;
        Log.d("myapp","onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause after an odd number of steps leaves x, y or image negated, so they are reset
        // here.
        // Only the page shown runs, as HowToPlay's onPageSelected sets it; the rest stay parked.
        how.flag=getUserVisibleHint()?1:100;
        // The pixel distance each arrow moves to either side.
        how.x=50;
        how.y=50;
        how.image=1;
        // The thread can only be started once; later resumes reuse the running loop
        if (thread.getState() == Thread.State.NEW) {
            // setDaemon must come before start; it is not allowed on a live thread.
            thread.setDaemon(true);
            thread.start();
        }
        Log.d("myapp","onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The outer loop goes with the view, whose next onActivityCreated starts a new one.
        handler.removeCallbacksAndMessages(null);
    }
}
