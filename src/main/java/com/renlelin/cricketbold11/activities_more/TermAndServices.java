/*
 * Shows the terms-of-service layout and installs its toolbar as the support action bar. It extends
 * AppCompatActivity directly and keeps the default back and up behaviour.
 */
package com.renlelin.cricketbold11.activities_more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renlelin.cricketbold11.R;

public class TermAndServices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be looked up after setContentView has inflated the layout, or
        // findViewById finds nothing.
        setSupportActionBar(toolbar);
    }
}
