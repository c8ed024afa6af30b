/*
 * Collects business profile fields from a form and, when the generate button is pressed, builds a
 * labelled plain-text block to encode. Each non-empty trimmed field becomes a "Label : value" line
 * followed by a blank line, in a fixed order ending with the address. The text goes to
 * ImageGenerateActivity as DATA_TO_ENCODE with TYPE set to TEXT_TYPE. No field is required, so an
 * all-empty form still launches it with an empty string.
 */
package com.syvitix.qrcodescanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvitix.qrcodescanner.R;

public class BusinessActivity extends AppCompatActivity {

    Button generateButton;
    EditText businessNameInput, businessTypeInput, timingInput, mobileInput, phoneInput, faxInput, emailInput,
            websiteInput, addressInput;
    String businessName, businessType, timing, mobile, phone, fax, email, website, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_business_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.bustoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Business Profile");
        // The toolbar's up arrow behaves like the back button and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        businessNameInput = findViewById(R.id.etBusinessName);
        businessTypeInput = findViewById(R.id.etBusinessType);
        timingInput = findViewById(R.id.etTiming);
        mobileInput = findViewById(R.id.etMobile);
        phoneInput = findViewById(R.id.etPhoneNumber);
        faxInput = findViewById(R.id.etFax);
        emailInput = findViewById(R.id.etEmail);
        websiteInput = findViewById(R.id.etWebsite);
        addressInput = findViewById(R.id.etAddress);

        generateButton = (Button) findViewById(R.id.onGenerateClick);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read and trimmed on each click, so the strings match the form at that
                // moment and leading or trailing spaces never reach the encoded text.
                businessName = businessNameInput.getText().toString().trim();
                businessType = businessTypeInput.getText().toString().trim();
                timing = timingInput.getText().toString().trim();
                mobile = mobileInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                fax = faxInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();
                website = websiteInput.getText().toString().trim();
                address = addressInput.getText().toString().trim();
                // data starts empty and grows by concatenation. A field with no value adds
                // nothing, not even its label.
                String data = "";
                if (businessName.length() > 0) {
                    data += "Business : " + businessName + "\n\n";
                }

                if (businessType.length() > 0) {
                    data += "Type : " + businessType + "\n\n";
                }
                if (timing.length() > 0) {
                    data += "Timing : " + timing + "\n\n";
                }
                // Mobile and phone need at least 9 characters. Shorter values, such as the 8-digit
                // "12345678", are dropped without any message.
                if (mobile.length() > 8) {
                    data += "Mobile : " + mobile + "\n\n";
                }
                if (phone.length() > 8) {
                    data += "Phone : " + phone + "\n\n";
                }
                if (fax.length() > 0) {
                    data += "Fax : " + fax + "\n\n";
                }
                if (email.length() > 0) {
                    data += "Email : " + email + "\n\n";
                }
                if (website.length() > 0) {
                    data += "Website : " + website + "\n\n";
                }
                if (address.length() > 0) {
                    // The address gets a single newline because it is the last possible entry.
                    data += "Address : " + address + "\n";
                }
                // Example: name "Acme" and website "acme.io", with everything else empty, give
                // "Business : Acme\n\nWebsite : acme.io\n\n".
                Intent i = new Intent(BusinessActivity.this, ImageGenerateActivity.class);
                i.putExtra("TYPE", "TEXT_TYPE");
                i.putExtra("DATA_TO_ENCODE", data + "");
                startActivity(i);
            }
        });

    }
}
