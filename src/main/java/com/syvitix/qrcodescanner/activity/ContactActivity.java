/*
 * Takes one mobile number and, when it is non-empty after trimming, opens ImageGenerateActivity
 * with TYPE PHONE_TYPE and the number prefixed by "CALLTO:" as DATA_TO_ENCODE. An empty field only
 * shows the empty_message toast.
 */
package com.syvitix.qrcodescanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvitix.qrcodescanner.R;

public class ContactActivity extends AppCompatActivity {

    Button generateButton;
    EditText mobileInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.contoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Contact");
        // The up arrow behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mobileInput = findViewById(R.id.etMobile);
        generateButton = (Button) findViewById(R.id.onGenerateClick);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, with no length or phone-pattern test, so any
                // non-blank text is accepted.
                if (mobileInput.getText().toString().trim().length() > 0) {
                    Intent i = new Intent(ContactActivity.this, ImageGenerateActivity.class);
                    i.putExtra("TYPE", "PHONE_TYPE");
                    // The number is trimmed again here, so the input " 555 1234 " produces
                    // "CALLTO:555 1234".
                    i.putExtra("DATA_TO_ENCODE", "CALLTO:" + mobileInput.getText().toString().trim());
                    startActivity(i);
                } else {
                    // On failure the field is not given focus; only the toast appears.
                    Toast.makeText(ContactActivity.this, "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
