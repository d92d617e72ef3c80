/*
 * Base fragment that ties loading to showing and hiding. When the host hides the fragment,
 * onInvisible runs; when the host shows it again, lazyLoad runs. It keeps the attached Context for
 * starting activities, showing toasts and building a progress dialog on first use.
 */
package com.work.yyjiayou.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.Serializable;

/**
 * Fragments load lazily: lazyLoad runs when the fragment becomes visible, onInvisible when it is
 * hidden.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The helpers below use this Context, which stays null until the fragment is attached.
        this.context = context;
    }

    /**
     * This fires only when the hidden state changes, as with MainActivity's hide and show. Adding
     * the fragment the first time does not call it, so adding alone never runs lazyLoad.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    protected void handleData(String from, String to, Serializable value, Intent data) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
