/*
 * Fills the score header once in onCreate, straight from the intent extras, then adds the Info
 * fragment into its container. Nothing here refreshes the header afterwards, so it shows the
 * values as they were when the card was tapped.
 */
package com.renlelin.cricketbold11;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.fragment_live_auto.Info;
import com.renlelin.cricketbold11.utils.HeaderLoader;

/**
 * Match screen of an auto-feed match. The score header shows the names, the scores and overs (when
 * sent) and the live status the card sent as extras; fragment_live_auto.Info below it reads the
 * rest of the extras.
 */
public class Live_auto extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_auto);
        new HeaderLoader().load(findViewById(android.R.id.content), getIntent().getStringExtra("title"), this);

        // With no extras at all, the header views keep their layout defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both callers send the nicknames; only the home feed's card sends scores and overs.
            ((TextView) findViewById(R.id.team1name)).setText(extras.getString("nickname_1_txt"));
            ((TextView) findViewById(R.id.team1score)).setText(extras.getString("team1score"));
            // The overs line is set only when a value was sent, so a missing value leaves the
            // layout's text instead of formatting null into the string.
            if (extras.getString("team1over") != null)
                ((TextView) findViewById(R.id.team1over)).setText(getString(R.string.match_overs_format, extras.getString("team1over")));
            ((TextView) findViewById(R.id.team2name)).setText(extras.getString("nickname_2_txt"));
            ((TextView) findViewById(R.id.team2score)).setText(extras.getString("team2score"));
            if (extras.getString("team2over") != null)
                ((TextView) findViewById(R.id.team2over)).setText(getString(R.string.match_overs_format, extras.getString("team2over")));
            // As on the match cards, only the status "1" is live.
            findViewById(R.id.live_badge).setVisibility("1".equals(extras.getString("live")) ? View.VISIBLE : View.GONE);
        }

        // On recreation the fragment manager restores the Info fragment itself, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.info_container, new Info()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
