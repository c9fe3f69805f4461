// Stand-in for the Aesthetic theming library's activity (not served): an AppCompatActivity that
// applies the stored Aesthetic colours whenever it comes to the front.
package com.afollestad.aesthetic;

import androidx.appcompat.app.AppCompatActivity;

public class AestheticActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        Aesthetic.resumed(this);
    }
}
