/*
 * Shows the Hindi short-class list layout. onCreate creates the classes list before calling
 * loadClasses, so loadClasses can add to it.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.os.Bundle;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

public class HindiShortClassListActivity extends BaseProgressActivity {
    ArrayList<Object> classes;

    public void loadClasses() {
        // Nothing is loaded yet.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hindi_short_class_list_activity);
        classes = new ArrayList<>();
        loadClasses();
    }
}
