/*
 * Static about screen. It extends AppCompatActivity directly, so it gets none of BaseActivity's
 * status-bar tint, portrait lock or title-bar wiring. Instead it finds the title views by id,
 * makes the left image act as back, and fills the title and two text views with fixed strings.
 */
package com.cyrarix.waterpower.ui.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrarix.waterpower.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The title views come from the layout and are wired by hand here, since no CustomTitleBar
        // binding happens on this screen.
        findViewById(R.id.title_layout_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = findViewById(R.id.title_layout_midden_text);
        textView.setText("关于我们");
        textView.setVisibility(View.VISIBLE);
        TextView view = findViewById(R.id.user_about_email);
        view.setText("联系方式：contact@mail.example");
        view = findViewById(R.id.user_about_version_name);
        view.setText("当前版本：1.0");
    }
}
