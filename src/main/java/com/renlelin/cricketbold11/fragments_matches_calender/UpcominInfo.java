/*
 * Shows the activity_upcomin_info layout as a screen, with no logic beyond setting its content
 * view.
 */
package com.renlelin.cricketbold11.fragments_matches_calender;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renlelin.cricketbold11.R;

public class UpcominInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomin_info);
    }
}
