/*
 * Shows one news article on its own screen. onCreate takes the "id" extra as an index into the
 * shared allLists.news_list and fills the title, body, image and time views from that entry,
 * swapping the progress bar for the main layout. The inner AsyncFetch downloads a response as text
 * and, on the UI thread, parses it as JSON with news_info, images and content parts into the same
 * views. It reveals the layout only once parsing gets through. getDate turns a millisecond
 * timestamp into readable text for that path.
 */
package com.renlelin.cricketbold11.news_description;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.lists_holder.allLists;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Description extends BaseActivity {

    private TextView time, content;
    private TextView title, txtViewMore;
    @Nullable private String id, fallbackImageId;
    private ImageView image;
    private ProgressBar progress;
    private LinearLayout main_layout;

    /**
     * Formats milliseconds since the epoch in the device locale and time zone as weekday, day,
     * month name and year, then 12-hour time with an AM/PM marker. Any failure yields "xx"
     * instead.
     */
    private String getDate(final long time) {
        try {
            final String dateFormat = "EEE, dd MMM yyyy · hh:mm a";
            final SimpleDateFormat sdf;
            sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
            final Date netDate = new Date(time);
            return sdf.format(netDate);
        } catch (final Exception e) { return "xx"; }
    }

    @Override
    public void onBackPressed() { finish(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // The extra holds a list position written as decimal text; for example, "3" selects the
        // fourth news entry at the parse below.
        final String id = getIntent().getStringExtra("id");

        new HeaderLoader().load(findViewById(android.R.id.content), "Frag_news | "+getString(R.string.app_name), Description.this);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        image = findViewById(R.id.image);
        main_layout = findViewById(R.id.main_layout);
        progress = findViewById(R.id.progress);
        txtViewMore = findViewById(R.id.txtview);

        txtViewMore.setVisibility(View.GONE);
        final int index = Integer.parseInt(id);
        // With an empty shared list, nothing is filled in, and the progress bar and main layout
        // keep the visibility the layout file gives them.
        if (allLists.news_list.size() > 0) {
            progress.setVisibility(View.GONE); main_layout.setVisibility(View.VISIBLE);
            title.setText(allLists.news_list.get(index).getHeading());
            content.setText(allLists.news_list.get(index).getDescription());

            Glide.with(Description.this).load(allLists.news_list.get(index).getImg()).into(image);
            // publishAt is shown as stored, not passed through getDate.
            time.setText(allLists.news_list.get(index).publishAt);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * doInBackground reads the whole body line by line, adding a newline after each line. It
     * returns null when the URL is malformed or reading fails. The finally block disconnects and
     * closes the reader on both paths.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {

        @Nullable
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder buffer = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                    Log.d("Response: ", "> " + line);
                }
                return buffer.toString();
            }
            catch (MalformedURLException e) { e.printStackTrace(); }
            catch (IOException e1) { e1.printStackTrace(); }
            finally {
                if (conn != null) { conn.disconnect(); }
                try { if (reader != null) { reader.close(); } }
                catch (IOException e) { e.printStackTrace(); }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                // A JSONException anywhere below stops the parse; views already set keep their new
                // text, and the progress bar stays up.
                JSONObject object = new JSONObject(json);
                JSONObject news = object.getJSONObject("news_info");
                title.setText(news.getString("headline"));

                JSONArray image_array = object.getJSONArray("images");
                for (int k = 0; k < image_array.length(); k++) {
                    JSONObject im = image_array.getJSONObject(k);
                    try {
                            String id = im.getString("url");
                            // Every image loads into the same view, so the last entry is the one
                            // shown. An entry without "url" falls back to fallbackImageId when
                            // that is set.
                            Glide.with(getApplicationContext()).load("http://img.cricketcb.com/i/news/fth/{id}".replace("{id}", id)).into(image);

                    } catch (Exception e) { if (fallbackImageId != null) { Glide.with(getApplicationContext()).load("http://img.cricketcb.com/i/news/fth/{id}".replace("{id}", fallbackImageId)).into(image); } }

                }

                try {
                    // The timestamp arrives as text in seconds, so it is scaled to milliseconds:
                    // "1600000000" becomes 1600000000000. A missing or non-numeric value leaves
                    // the time view as it was.
                    long timesstamp = Long.parseLong(news.getString("timestamp")) * 1000; time.setText(getDate(timesstamp));

                } catch (Exception ignored) {}

                JSONArray contnt_array = object.getJSONArray("content");
                // Starting at 1 leaves out the entry at index 0. Each later entry is appended to
                // the existing body text, followed by a blank line.
                for (int p = 1; p < contnt_array.length(); p++) {
                    JSONObject cont = contnt_array.getJSONObject(p);
                    content.append(cont.getString("content") + "\n\n");
                }
                // This line is reached only when every required JSON part parsed, so the layout is
                // revealed only after a complete parse.
                progress.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);

            } catch (JSONException ignored) {}
        }
    }
}
