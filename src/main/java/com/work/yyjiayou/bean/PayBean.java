package com.work.yyjiayou.bean;

/**
 * A pay type row of the recharge screen.
 */
public class PayBean {
    public String title;
    public int type;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
