/*
 * Shows the main menu. The two toggles write into one Option, the start button copies its two
 * flags into the intent that opens Start, and the tutorial button opens HowToPlay. The flags reach
 * Start only through those intent extras, read at the moment of the click.
 */
package com.gmail.candy7manner.minini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * Main menu. The toggles keep the settings in option, and the start button hands them to Start.
 */
public class Main extends AppCompatActivity {
    /**
     * Starts with both flags true. The listeners below fire only on a change, so the toggles must
     * start checked for the two to agree. The menu tests turn each setting off with a single
     * click.
     */
    Option option = new Option();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        Button btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Start.class);
                // The extras are read at click time, so a toggle changed after a game has started
                // does not affect that game.
                intent.putExtra("bgmStatus", option.bgmStatus);
                intent.putExtra("vibStatus", option.vibStatus);
                startActivity(intent);
            }
        });

        ToggleButton tbBgm = findViewById(R.id.tbBgm);
        tbBgm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option.bgmStatus = isChecked;
            }
        });

        ToggleButton tbVib = findViewById(R.id.tbVib);
        tbVib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option.vibStatus = isChecked;
            }
        });

        Button btnHowToPlay = findViewById(R.id.btnHowToPlay);
        btnHowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HowToPlay.class));
            }
        });
    }
}
