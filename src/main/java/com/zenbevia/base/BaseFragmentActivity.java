/*
 * In onCreate the activity stores itself as mcontext and takes the shared Tools from the
 * application. It also offers view lookup, a loading dialog created on first use, and a plain
 * activity start. onDestroy dismisses the dialog before the activity goes away.
 */
package com.zenbevia.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.Tools;

public class BaseFragmentActivity extends FragmentActivity {

    protected Tools tools;
    protected Context mcontext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        tools = MyAppliaction.getTools();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * The dialog is created once and then reused, so repeated calls only show it again.
     */
    public void showprocessdialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void dismissdialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void StartActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    @Override
    protected void onDestroy() {
        dismissdialog();
        super.onDestroy();
    }
}
