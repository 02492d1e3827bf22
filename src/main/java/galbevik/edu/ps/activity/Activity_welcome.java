package galbevik.edu.ps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import galbevik.edu.ps.AppController;
import galbevik.edu.ps.R;

/**
 * Welcome and help screen: a short text and one button that opens MainActivity.
 */
public class Activity_welcome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        AppController.font(this, findViewById(R.id.tv_welcome));
        findViewById(R.id.btn_welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_welcome.this, MainActivity.class));
                finish();
            }
        });
    }
}
