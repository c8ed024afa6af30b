/*
 * Collects company profile fields and, when the generate button is pressed, builds a labelled
 * plain-text block for ImageGenerateActivity, sent as DATA_TO_ENCODE with TYPE TEXT_TYPE. Three
 * fields are required and checked in the order the text is built: company name, then mobile, then
 * address. The first failing check shows the empty_message toast, focuses that field and returns
 * without launching anything. Optional fields with no value are left out.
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

public class CompanyActivity extends AppCompatActivity {

    Button generateButton;
    EditText serviceTypeInput, companyNameInput, jobTitleInput, mobileInput, phoneInput, faxInput, emailInput,
            websiteInput, addressInput;
    String serviceType, companyName, jobTitle, mobile, phone, fax, email, website, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_company_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.comtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Company Profile");
        // The up arrow acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        serviceTypeInput = findViewById(R.id.etServiceType);
        companyNameInput = findViewById(R.id.etCompanyName);
        jobTitleInput = findViewById(R.id.etJobTitle);
        mobileInput = findViewById(R.id.etMobile);
        phoneInput = findViewById(R.id.etPhoneNumber);
        faxInput = findViewById(R.id.etFax);
        emailInput = findViewById(R.id.etEmail);
        websiteInput = findViewById(R.id.etWebsite);
        addressInput = findViewById(R.id.etAddress);

        generateButton = (Button) findViewById(R.id.onGenerateClick);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Values are read and trimmed fresh on each click.
                serviceType = serviceTypeInput.getText().toString().trim();
                companyName = companyNameInput.getText().toString().trim();
                jobTitle = jobTitleInput.getText().toString().trim();
                mobile = mobileInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                fax = faxInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();
                website = websiteInput.getText().toString().trim();
                address = addressInput.getText().toString().trim();
                String data = "";
                // An empty company name shows a toast and focuses its field, and nothing is sent.
                if (companyName.length() > 0) {
                    data += "Company Name : " + companyName + "\n\n";
                } else {
                    Toast.makeText(CompanyActivity.this, "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
                    companyNameInput.requestFocus();
                    return;
                }
                if (serviceType.length() > 0) {
                    data += "Services : " + serviceType + "\n\n";
                }
                // Mobile must be at least 9 characters long and match Android's phone pattern.
                // "12345678" fails on length alone and stops the click with a toast.
                if (mobile.length() > 8 && InputValidator.isPhone(mobile)) {
                    data += "Mobile : " + mobile + "\n\n";
                } else {
                    Toast.makeText(CompanyActivity.this, "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
                    mobileInput.requestFocus();
                    return;
                }
                // Phone is optional here: below 9 characters it is simply omitted, with no toast.
                if (phone.length() > 8) {
                    data += "Phone : " + phone + "\n\n";
                }
                // Job title is appended after the phone numbers, so the output order is company,
                // services, mobile, phone, job title, fax, email, website, address, which differs
                // from the order the fields are read.
                if (jobTitle.length() > 0) {
                    data += "Job Title : " + jobTitle + "\n\n";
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
                // Address is both required and last, and it ends with a single newline. Because
                // this check runs last, a missing address is reported only after the name and
                // mobile checks pass.
                if (address.length() > 0) {
                    data += "Address : " + address + "\n";
                } else {
                    Toast.makeText(CompanyActivity.this, "" + getResources().getString(R.string.empty_message), Toast.LENGTH_LONG).show();
                    addressInput.requestFocus();
                    return;
                }

                // Example: name "Acme", mobile "5551234567" and address "Hall B" give "Company
                // Name : Acme\n\nMobile : 5551234567\n\nAddress : Hall B\n".
                Intent i = new Intent(CompanyActivity.this, ImageGenerateActivity.class);
                i.putExtra("TYPE", "TEXT_TYPE");
                i.putExtra("DATA_TO_ENCODE", "" + data);
                startActivity(i);
            }
        });

    }
}
