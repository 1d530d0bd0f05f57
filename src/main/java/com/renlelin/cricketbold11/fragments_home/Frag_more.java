/*
 * onCreateView inflates the menu and wires each entry. Seven rows go through open(), which starts
 * the given activity class, while the rankings row calls back into the hosting MainActivity
 * instead of starting a screen.
 */
package com.renlelin.cricketbold11.fragments_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renlelin.cricketbold11.MainActivity;
import com.renlelin.cricketbold11.Premium_page;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.activities_more.Advertisement;
import com.renlelin.cricketbold11.activities_more.Browse_Series;
import com.renlelin.cricketbold11.activities_more.Feedback;
import com.renlelin.cricketbold11.activities_more.PrivacyPolicy;
import com.renlelin.cricketbold11.activities_more.Settings;
import com.renlelin.cricketbold11.activities_more.TermAndServices;

/**
 * The More tab: entries that open the series list, rankings, premium, settings, feedback,
 * advertising, privacy policy and terms screens.
 */
public class Frag_more extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_more, container, false);
        // Each id must exist in fragment_main_more, since a null from findViewById would make
        // setOnClickListener throw here.
        open(view, R.id.more_series, Browse_Series.class);
        open(view, R.id.more_premium, Premium_page.class);
        open(view, R.id.more_settings, Settings.class);
        open(view, R.id.more_feedback, Feedback.class);
        open(view, R.id.more_advertise, Advertisement.class);
        open(view, R.id.more_privacy, PrivacyPolicy.class);
        open(view, R.id.more_terms, TermAndServices.class);
        // Rankings is a tab fragment of MainActivity, not a screen of its own.
        view.findViewById(R.id.more_rankings).setOnClickListener(new View.OnClickListener() {
            // The click casts the host to MainActivity, so this fragment needs that activity as
            // its host.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showRankings();
            }
        });
        return view;
    }

    /**
     * The class is captured in an anonymous listener, so each row keeps its own target; one call
     * wires one row.
     */
    private void open(View view, int id, final Class<?> screen) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built when the row is tapped, using the fragment's activity at
                // that moment as the context.
                startActivity(new Intent(getActivity(), screen));
            }
        });
    }
}
