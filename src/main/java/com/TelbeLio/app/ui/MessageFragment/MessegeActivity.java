/*
 * Shows a pushed message in a modal dialog, taking the title from the "youmengTicker" extra and
 * the body from "youmengText", and closes the activity when the user taps the dialog's only
 * button.
 */
package com.TelbeLio.app.ui.MessageFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.TelbeLio.app.R;

public class MessegeActivity extends AppCompatActivity {

    String youmeng="";
    String youmengText="";
    String youmengTicker="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messege);
        youmengTicker=getIntent().getStringExtra("youmengTicker");
        youmengText=getIntent().getStringExtra("youmengText");
        youmeng=getIntent().getStringExtra("youmeng");
        if(youmeng!=null&&youmeng!=""){
        }
        // The dialog is only built when a ticker extra arrived; with no ticker the activity stays
        // open on its own layout.
        if (youmengTicker!=null&&youmengTicker!=""){
            Log.d("jjjjjjj", "onCreate: message");
            AlertDialog.Builder builder = new AlertDialog.Builder(MessegeActivity.this);
            builder.setTitle(youmengTicker).setMessage(youmengText);
            // Finishing here ties the activity's life to the dialog; because the dialog cannot be
            // cancelled, this button is the only way out of it.
            builder.setNegativeButton("已读", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface v, int which) {
                    v.dismiss();
                    MessegeActivity.this.finish();
                }
            });
            //设置不可点击空白处取消
            builder.setCancelable(false);
            builder.create();
            // Checking isFinishing keeps a dialog from being shown on a window that is already
            // being torn down.
            if (!isFinishing()) {
                builder.show();
            }
        }

    }
}
