/*
 * Base screen that fixes the setup order and shares dialog and toast helpers. onCreate calls
 * initView, initData, initListener and bindListeners in that order after super.onCreate. Only
 * initView must be written; the other steps default to doing nothing. onDestroy dismisses a
 * showing progress dialog and calls release. A single ProgressDialog is created on first use and
 * reused after that.
 */
package com.work.yyjiayou.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Screens run initView, initData, initListener and bindListeners in that order on create, and
 * release on destroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views made in initView already exist when the later steps wire data and listeners to
        // them.
        initView();
        initData();
        initListener();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists, so it does not outlive the
        // activity.
        hideProgress();
        release();
        super.onDestroy();
    }

    protected abstract void initView();

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    protected void release() {
    }

    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so on older versions the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * showMessage and showLoading only forward to showToast and showProgress.
     */
    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void showProgress() {
        showProgress("");
    }

    public void showProgress(String msg) {
        // A finishing activity can't reliably show a dialog on its window, so the request is
        // dropped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The message is set on every call because the same dialog is reused.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String getInputText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Both listeners are called without a null check, so each must be given. The cancel button
     * also calls onConfirm, which is the interface's only method.
     */
    public void showConfirmDialog(String title, String msg, final ConfirmListener confirm,
                                  final ConfirmListener cancel, String confirmText, String cancelText) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm.onConfirm();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel.onConfirm();
                    }
                }).show();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
