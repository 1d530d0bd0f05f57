/*
 * Collects a name, email, number and description, asks for confirmation, and stores them in
 * Firebase Realtime Database before closing the screen. The four fields are checked in order, and
 * only the first empty one is flagged on each tap. Once all are filled, a Yes/No dialog appears.
 * Pressing Yes re-reads the fields and pushes them as a new entry under the "Advertise" node. The
 * back key and the toolbar up arrow both just finish the activity.
 */
package com.renlelin.cricketbold11.activities_more;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.renlelin.cricketbold11.R;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.util.HashMap;
import java.util.Map;

public class Advertisement extends BaseActivity {

    /**
     * Assigned in onCreate and read later by the click listeners, so onCreate must run before any
     * tap is handled.
     */
    private EditText name, email, number, advertise;

    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        View view =  findViewById(android.R.id.content);

        HeaderLoader headerLoader = new HeaderLoader();
        headerLoader.load(view, "Advertise With Us | " + getString(R.string.app_name), this);

        name = findViewById(R.id.nameee);
        email = findViewById(R.id.email);
        number = findViewById(R.id.number);
        advertise = findViewById(R.id.advertise);

        Button submit = findViewById(R.id.submit);
        // Declared final so the anonymous dialog listener can capture it; the same reference is
        // reused for every submission made from this screen.
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Advertise");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is a whole-string regex match, so it is true only for an empty
                // field; a field holding only spaces passes. The else-if chain stops at the first
                // empty field, so a later empty field gets its error only on a later tap.
                if (name.getText().toString().matches("")) { name.setError("Enter Name"); }
                else if (email.getText().toString().matches("")) { email.setError("Enter Email");}
                else if (number.getText().toString().matches("")){ number.setError("Enter Number");}
                else if (advertise.getText().toString().matches("")) { advertise.setError("Enter Description"); }
                else {
                    // One listener serves both dialog buttons and tells them apart by the which
                    // argument.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The values are read again when Yes is pressed, not when
                                    // validation ran, so the stored text is whatever the fields
                                    // hold at that moment.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("name", name.getText().toString());
                                    map.put("email", email.getText().toString());
                                    map.put("number", number.getText().toString());
                                    map.put("description", advertise.getText().toString());
                                    // push() creates a new unique child key, so each submission
                                    // becomes a separate record and never overwrites an earlier
                                    // one. setValue completes asynchronously, and the toast and
                                    // finish() run without waiting for it.
                                    reference.push().setValue(map);
                                    Toast.makeText(getApplicationContext(), "Thank You, We'll Get Back To Soon.", Toast.LENGTH_LONG).show();
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // No only closes the dialog; the typed text stays in the
                                    // fields for editing.
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    new AlertDialog.Builder(Advertisement.this).setMessage("Sure To Submit?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            }
        });
    }

    /**
     * Handles the toolbar up arrow the same way as the back key and returns true to mark the event
     * as consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
