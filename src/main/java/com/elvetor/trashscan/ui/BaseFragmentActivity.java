package com.elvetor.trashscan.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host fragments (the dashboard).
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
