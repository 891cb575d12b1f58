package com.selnolin.triplememorygame.activity;

import android.os.Bundle;

import b.b.k.h;

import com.selnolin.triplememorygame.R;

/**
 * Shows only the activity_test layout, with no other setup.
 */
public class TestActivity extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
