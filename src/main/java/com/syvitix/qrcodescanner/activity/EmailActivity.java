/*
 * Builds a MATMSG email payload from the address, subject and body fields and, when the generate
 * button is pressed, sends it to ImageGenerateActivity as DATA_TO_ENCODE with TYPE TEXT_TYPE. The
 * address must pass InputValidator.isEmail and the body must be at least two characters long. The
 * subject is optional.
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
import com.syvitix.qrcodescanner.InputValidator;

public class EmailActivity extends AppCompatActivity {
    Button generateButton;
    private EditText emailInput, bodyInput, subjectInput;
    private String email, subject, body;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_email);
        Toolbar toolbar = (Toolbar) findViewById(R.id.emailtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Email");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        emailInput = findViewById(R.id.etEmail);
        subjectInput = findViewById(R.id.etSubject);
        bodyInput = findViewById(R.id.etMailDetail);
        generateButton = (Button) findViewById(R.id.onGenerateClick);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = emailInput.getText().toString().trim();
                subject = subjectInput.getText().toString().trim();
                body = bodyInput.getText().toString().trim();
                // The address is checked first. An invalid one shows the toast without moving
                // focus, and the body is never examined.
                if (InputValidator.isEmail(email)) {
                    // The header keeps a space after "TO:", and each part ends with ';'.
                    String data = "MATMSG:TO: " + email + ";";
                    // An empty subject leaves out the SUB: part entirely.
                    if (subject.length() > 0) {
                        data += "SUB:" + subject + ";";
                    }
                    // A single-character body is rejected the same way as an empty one.
                    if (body.length() > 1) {
                        Intent i = new Intent(EmailActivity.this, ImageGenerateActivity.class);
                        i.putExtra("TYPE", "TEXT_TYPE");
                        i.putExtra("DATA_TO_ENCODE", data + "BODY:" + body + ";;");
                        startActivity(i);
                    } else {
                        Toast.makeText(EmailActivity.this, "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
                        // When the body is too short, focus moves to the body field so it can be
                        // filled in.
                        bodyInput.requestFocus();
                    }
                } else {
                    Toast.makeText(EmailActivity.this, "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
