/*
 * Shows the how-to-play screen: a ViewPager of three demo fragments with a dot indicator and an
 * instruction text. Its page listener keeps only the selected page's demo loop running: it sets
 * that fragment's counter to 1 and the other two to 100, and swaps in that page's instructions.
 * The back button parks all three loops before closing. The fragments also create their own
 * HowToPlay objects, using only the counter and toggle fields declared here.
 */
package com.gmail.candy7manner.minini;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import me.relex.circleindicator.CircleIndicator;

public class HowToPlay extends AppCompatActivity{
    /**
     * Each fragment's own HowToPlay uses one set of these. The first page uses flag, x, y and
     * image. The second uses flag2, yy2, y2, x2, xx2 and image2. The third uses flag3 and the
     * other 3-suffixed fields.
     */
    int flag=1;
    /**
     * 1 runs a page's loop from its first phase; 100 parks it.
     */
    int flag2=100, flag3=100;
    int y=50, y2=2, yy2=50, y3=2, yy3=50;
    int x=50,x2=1, xx2=0, x3=1, xx3=0;
    int image=1, image2=1, image3=1;

    TextView textView;

    ViewPager viewPager=null;
    FragmentView fragmentView;
    FragmentViewB fragmentViewB;
    FragmentViewC fragmentViewC;
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.how_to_play);

        Button btn=findViewById(R.id.btnBack);
        // The click handler reads the adapter through viewPager.getAdapter(), because the local
        // adapter is declared further down in onCreate. viewPager is set before any click can
        // arrive.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pager's own pages, whose loops are running
                MyViewPagerAdapter adapter=(MyViewPagerAdapter)viewPager.getAdapter();
                FragmentView fragmentView=(FragmentView)adapter.fragments[0];
                fragmentView.how.flag=100;
                FragmentViewB fragmentViewB=(FragmentViewB)adapter.fragments[1];
                fragmentViewB.how.flag2=100;
                FragmentViewC fragmentViewC=(FragmentViewC)adapter.fragments[2];
                fragmentViewC.how.flag3=100;
                // The loops now only idle; their ticks stop once each fragment's onDestroyView
                // clears its handler.
                finish();
            }
        });

        textView=findViewById(R.id.textView);

        viewPager=findViewById(R.id.viewPager);
        MyViewPagerAdapter adapter=new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        CircleIndicator indicator=findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        // 0 right after the adapter is set.
        page=viewPager.getCurrentItem();

        Log.d("myapp","adapter "+viewPager.getCurrentItem());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same as position.
                page =viewPager.getCurrentItem();
                Log.d("myapp","adapter onPageSelected "+page);

                // Only the selected page's animation runs; the others are parked at 100
                switch (page){
                    case 0:
                        fragmentView=(FragmentView)adapter.fragments[0];
                        fragmentView.how.flag=1;

                        fragmentViewB=(FragmentViewB)adapter.fragments[1];
                        fragmentViewB.how.flag2=100;
                        fragmentViewC=(FragmentViewC)adapter.fragments[2];
                        fragmentViewC.how.flag3=100;
                        // Instructions for the basic rule: find the last block, press the button
                        // of its colour, and lose points for a wrong press.
                        textView.setText(
                                    "1. 가장 마지막 블럭을 확인합니다.\n2. 마지막 블럭과 같은 색의 버튼을\n확인합니다.\n3. 같은 색의 버튼을 눌러줍니다.\n" +
                                    "\t\t\t\t\t\t\t\t※주의\n다른 블럭을 누르면 점수가 차감됩니다.");

                        break;

                    case 1:
                        fragmentView=(FragmentView)adapter.fragments[0];
                        fragmentView.how.flag=100;
                        fragmentViewB=(FragmentViewB)adapter.fragments[1];
                        fragmentViewB.how.flag2=1;
                        fragmentViewC=(FragmentViewC)adapter.fragments[2];
                        fragmentViewC.how.flag3=100;
                        // Instructions for the heart-shaped bonus, which adds ten seconds of game
                        // time.
                        textView.setText("1. 게임 도중 하트 모양의 보너스 아이템을 발견합니다. \n2. 보너스 아이템을 누릅니다. \n3. 게임 시간이 10초 연장됩니다.");

                        break;

                    case 2:
                        fragmentView=(FragmentView)adapter.fragments[0];
                        fragmentView.how.flag=100;
                        fragmentViewB=(FragmentViewB)adapter.fragments[1];
                        fragmentViewB.how.flag2=100;
                        fragmentViewC=(FragmentViewC)adapter.fragments[2];
                        fragmentViewC.how.flag3=1;
                        // Instructions for the gift-box bonus, which turns all blocks one colour
                        // for three seconds.
                        textView.setText("1. 게임 도중 선물상자 모양의 보너스 아이템을 " +
                                "발견합니다. \n2. 보너스 아이템을 누릅니다. \n" +
                                "3. 모든 블록이 1개의 색으로 변합니다.(제한시간 3초)");

                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
