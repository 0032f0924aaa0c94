/*
 * Runs a looping demo of the bonus item on the second pager page. An upside-down arrow bobs
 * vertically, the bonus image pulses between double and normal size, then a notation text blinks.
 * A short-lived thread queues the first tick on handler2. From then on, ticks every two seconds
 * read how.flag2 in this fragment's own HowToPlay holder and launch four-step phases half a second
 * apart. onResume arms the counter or parks it at 100 and restores the toggles. onPause parks it,
 * and onDestroyView clears handler2.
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

public class FragmentViewB extends Fragment{

    ImageView funderArrow,backArrow, btnRed, fbonus, fsuperbonus;
    TextView notation;
    /**
     * Holder for flag2 and its toggles; HowToPlay's page listener and back button write flag2
     * through the adapter's fragments array.
     */
    HowToPlay how=new HowToPlay();
    /**
     * Bound to the Looper of the thread that constructs the fragment; all ticks and steps run
     * there.
     */
    Handler handler2=new Handler();
    Thread timeThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewB=inflater.inflate(R.layout.fragment_viewb,container,false);
        funderArrow=viewB.findViewById(R.id.funderArrow);
        // rotation is absolute and is set once here; the arrow then stays turned over while the
        // steps translate it vertically.
        funderArrow.animate().rotation(180);
        backArrow=viewB.findViewById(R.id.fbackArrow);
        btnRed=viewB.findViewById(R.id.fbtnRed);
        fbonus=viewB.findViewById(R.id.fbonus);
        notation=viewB.findViewById(R.id.notation);


        Log.d("myapp",how.page+"");
        return viewB;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only queues the first tick one second out and then ends; onResume starts it once.
        timeThread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Each tick launches the phase how.flag2 points at and reschedules itself in two
                // seconds. A phase takes four steps half a second apart, so the next tick sees 5,
                // 9 or 13. At 100 no case matches and the tick only reschedules.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Steps 1-4 move the arrow, 5-8 pulse the bonus, 9-12 blink the notation
                        switch (how.flag2) {
                            // No break here or at case 5: flag2 1 posts all three runners. The
                            // first runner's step raises flag2 to 2 before the others check, so
                            // they end without acting.
                            case 1:
                                handler2.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler xhandler=new Handler();
                                        xhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(how.flag2<=4) {
                                                    // With yy2=50 the steps move to 50, -50, 50, -50
                                                    // pixels, and yy2 ends back at 50.
                                                    funderArrow.animate().translationY(how.yy2).withLayer();
                                                    how.yy2 = how.yy2 * -1;
                                                    how.flag2++;
                                                    xhandler.postDelayed(this, 500);
                                                }
                                            }
                                        });
                                    }
                                });
                            case 5:
                                handler2.post(new Runnable() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler yhandler=new Handler();
                                        yhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(how.flag2<=8 && how.flag2>4){
                                                    Log.d("myapp","FragmentViewB"+how.flag2);
                                                    // animate() returns the view's one animator, so the
                                                    // scaleX and scaleY calls join into a single
                                                    // animation.
                                                    fbonus.animate().scaleX(how.y2).withLayer();
                                                    fbonus.animate().scaleY(how.y2).withLayer();
                                                    // Swaps y2 and x2 through xx2. From y2=2, x2=1 the
                                                    // steps scale to 2, 1, 2, 1 and leave y2=2, x2=1, so
                                                    // the bonus ends at normal size.
                                                    how.xx2=how.y2;
                                                    how.y2=how.x2;
                                                    how.x2=how.xx2;
                                                    how.flag2++;
                                                    yhandler.postDelayed(this,500);
                                                }
                                            }
                                        });
                                    }
                                });
                            case 9:
                                handler2.post(new Runnable() {
                                    @RequiresApi(api= Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void run() {
                                        Handler imagehandler=new Handler();
                                        imagehandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // image2 starts at 1, so the steps go visible, gone,
                                                // visible, gone, and image2 returns to 1. GONE also
                                                // frees the text's layout space.
                                                if(how.flag2<=12 && how.flag2>8) {
                                                    if (how.image2 > 0) {
                                                        notation.setVisibility(View.VISIBLE);
                                                    } else {
                                                        notation.setVisibility(View.GONE);
                                                    }
                                                    how.image2 *= -1;
                                                    how.flag2++;
                                                    imagehandler.postDelayed(this, 500);
                                                }
                                            }
                                        });
                                    }
                                });
                                break;
                        }

                        // The tick that sees 13 starts nothing and wraps it, so a cycle spans four
                        // ticks, about eight seconds.
                        if(how.flag2==13)
                        {
                            how.flag2=1;
                        }
                        handler2.postDelayed(this,2000);
                    }
                },1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause mid-cycle can leave yy2 negated or y2 and x2 swapped. Restoring them makes each
        // cycle start from the same state.
        // Only the page shown runs, as HowToPlay's onPageSelected sets it; the rest stay parked.
        how.flag2=getUserVisibleHint()?1:100;
        how.image2=1;
        how.y2=2;
        how.yy2=50;
        how.x2=1;
        how.xx2=0;
        // The thread can only be started once; later resumes reuse the running loop
        if (timeThread.getState() == Thread.State.NEW) {
            // setDaemon is only allowed before start.
            timeThread.setDaemon(true);
            timeThread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 100 matches no case or step range, so running steps stop at their next check and ticks
        // only reschedule.
        how.flag2=100;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The outer loop goes with the view, whose next onActivityCreated starts a new one.
        handler2.removeCallbacksAndMessages(null);
    }
}
