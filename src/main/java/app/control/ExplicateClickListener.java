/*
 * Click handler that opens ExplicateActivity for one DownloadDataObj. onClick delegates to
 * launchExplicateActivity, which puts the object under the extra key "DATA" and starts the
 * activity from the stored context.
 */
package app.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.developer.cd432rs.eMassage.ExplicateActivity;

import sqlite.DownloadDataObj;

public class ExplicateClickListener implements View.OnClickListener {
    public Context context;
    public View view;
    public DownloadDataObj data;

    public ExplicateClickListener(Context context, View view, DownloadDataObj data) {
        this.context = context;
        this.view = view;
        this.data = data;
    }

    public void launchExplicateActivity() {
        Intent explicateIntent = new Intent(context, ExplicateActivity.class);
        // Whatever reads this object back out of the intent must use the same key string, "DATA".
        explicateIntent.putExtra("DATA", data);
        context.startActivity(explicateIntent);
    }

    @Override
    public void onClick(View v) {
        launchExplicateActivity();
    }
}
