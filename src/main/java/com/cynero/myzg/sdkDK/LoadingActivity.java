/*
 * Shows the loading layout, then after a 2000 ms delay starts the Card activity and finishes
 * itself, ignoring the back key while it waits.
 */
package com.cynero.myzg.sdkDK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class LoadingActivity extends Activity {
    private static final String TAG = LoadingActivity.class.getSimpleName();

    Handler handler = new Handler();

    private static Activity THIS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
 	     super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_loading);

        THIS = this;

        // Finishing after the start removes this screen from the back stack, so back from Card
        // does not return here.
        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                THIS.startActivity(new Intent(THIS, Card.class));
                THIS.finish();
            }
          }, 2000);
   	}

    @Override
    public void onBackPressed() {
        //在loading的时候屏蔽返回键
    }
}
