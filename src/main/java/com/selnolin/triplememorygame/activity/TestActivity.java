/*
 * Activity that only inflates the activity_test layout when it is created.
 */
package com.selnolin.triplememorygame.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnolin.triplememorygame.R;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
