/*
 * Lets the user pick a premium plan and prepares a payment checksum request for it. Tapping one of
 * three plan images stores a month count of 1, 6 or 12 in monthValidity, which later becomes part
 * of the order ID. checkPermission asks for the SMS read and receive permissions with request code
 * 101. It reaches generateCheckSum at once when READ_SMS is already granted, or through
 * onRequestPermissionsResult once the user grants it. generateCheckSum puts the order parameters
 * into a map, getPostDataString turns such a map into a URL-encoded form body, and performPostCall
 * sends that body by POST and reads CHECKSUMHASH from the JSON reply.
 */
package com.renlelin.cricketbold11;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renlelin.cricketbold11.extra_handler.handler_crash.BaseActivity;
import com.renlelin.cricketbold11.utils.HeaderLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Premium_page extends BaseActivity {

    /**
     * The signed-in user, read once in onCreate; generateCheckSum uses its UID both inside the
     * order ID and as the customer ID.
     */
    private FirebaseUser user;
    private DatabaseReference ref, ref_payment;

    private ImageView price_1, price_2, price_3;

    /**
     * Empty until a plan image is tapped, so an order built before any tap has an empty month
     * segment between two underscores in ORDER_ID.
     */
    private String monthValidity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // Requires a signed-in user: getCurrentUser returns null when nobody is signed in, and the
        // getUid calls would then throw.
        user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        ref = database.getReference("Users" + user.getUid());
        ref_payment = database.getReference("Payment");
        View rootView = findViewById(android.R.id.content);
        new HeaderLoader().load(rootView, "Premium_page | CLL", this);

        price_1 = findViewById(R.id.price_1);
        price_2 = findViewById(R.id.price_2);
        price_3 = findViewById(R.id.price_3);
        clicks();
    }

    /**
     * A later tap replaces the earlier choice, so the last tapped plan wins.
     */
    private void clicks() {
        price_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthValidity = "1";
            }
        });
        price_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthValidity = "6";
            }
        });
        price_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthValidity = "12";
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only READ_SMS is checked, though RECEIVE_SMS is requested too; the code 101 must match the
     * one tested in onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 101);
        } else {

            generateCheckSum();
        }
    }

    private void generateCheckSum() {


        // Minute-level stamp; hh is the 12-hour field and the pattern has no AM/PM marker, so the
        // same clock minute in the morning and the evening formats alike.
        String Order_id = new SimpleDateFormat("dd_MM_yyyy_hh-mm", Locale.getDefault()).format(new Date());
        // For plan "6" the ID reads the UID, then _6_, then the stamp.
        String ORDER_ID = user.getUid() + "_" + monthValidity + "_" + Order_id;
        String CUST_ID = user.getUid();
        String MOBILE_NO = "7777777777";
        String EMAIL = "username@emailprovider.example";
        String TXN_AMOUNT = "100";

        // Create an object of HashMap class
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", "YOUR_MERCHANT_ID"); // Merchant ID
        paramMap.put("ORDER_ID", ORDER_ID); // Order ID
        paramMap.put("CUST_ID", CUST_ID); // Cust ID
        paramMap.put("MOBILE_NO", MOBILE_NO); // Mobile Number
        paramMap.put("EMAIL", EMAIL); // Email ID
        paramMap.put("CHANNEL_ID", "WAP"); // Channel ID
        paramMap.put("TXN_AMOUNT", TXN_AMOUNT); // Transaction amount
        paramMap.put("WEBSITE", "WEBSTAGING"); // Website name
        paramMap.put("INDUSTRY_TYPE_ID", "Retail"); // Industry Type ID
    }

    /**
     * Joins entries as key=value pairs separated by &, encoding both sides as UTF-8 form data; the
     * first flag keeps a leading & off. For a=1 and b="x y" the result is a=1&b=x+y, in HashMap
     * iteration order rather than insertion order; an empty map gives an empty string.
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * StandardCharsets, used for the writer, exists only from API 19, hence the KitKat
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void performPostCall(String requestURL, HashMap<String, String> postDataParams, String order_id, String payment_validity)
    {
        // Blocking network I/O that must run off the main thread, where Android throws on network
        // access; any exception, including 15-second timeouts and JSON errors, is caught and only
        // printed.
        try {
            URL url;
            url = new URL(requestURL);

            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);


            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(getPostDataString(postDataParams));

            // The body must be flushed and the stream closed before getResponseCode, which
            // completes the request and waits for the status.
            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String res = "";
                while ((line = br.readLine()) != null)
                {
                    // Lines are joined without separators and the text so far is parsed after each
                    // one, so the reply is expected as JSON with a CHECKSUMHASH key.
                    res += line;
                    JSONObject jsonObject = new JSONObject(res);
                    jsonObject.getString("CHECKSUMHASH");


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, READ_SMS, decides; an empty grantResults array, as when the
        // request is cancelled, shows the toast.
        if (requestCode == 101) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                generateCheckSum();
            } else {
                Toast.makeText(getApplicationContext(), "You've to grant permission, Without that you can't continue.", Toast.LENGTH_SHORT).show();
            }
        }

    }


}
