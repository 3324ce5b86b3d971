package com.TelbeLio.app.ui.Guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.TelbeLio.app.R;
import com.TelbeLio.app.ui.Login.Login;
import com.dravivan.message.util.common.SharedUtils;

/**
 * Shown after the splash on the first start only: its button leads on to Login. Later starts go
 * straight on to Login, which itself forwards a saved user to MainActivity.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedUtils.getWelcomeBoolean(this)) {
            toLogin();
            return;
        }
        setContentView(R.layout.activity_guide);
        findViewById(R.id.bt_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtils.putWelcomeBoolean(GuideActivity.this, true);
                toLogin();
            }
        });
    }

    private void toLogin() {
        startActivity(new Intent(this, Login.class));
        finish();
    }
}
