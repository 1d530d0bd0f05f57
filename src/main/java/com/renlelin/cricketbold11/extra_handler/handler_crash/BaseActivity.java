package com.renlelin.cricketbold11.extra_handler.handler_crash;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's screens that show a toolbar with an Up arrow.
 */
public class BaseActivity extends AppCompatActivity {
}
