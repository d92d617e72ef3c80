/*
 * Carries the list of recharge amounts. Each FeesBean adds a checked flag, false until it is set,
 * which ChongzhiAdapter reads to draw its check box.
 */
package com.work.yyjiayou.bean;

import java.util.List;

/**
 * The recharge amounts offered.
 */
public class FeeBean {
    public List<FeesBean> list;

    public static class FeesBean {
        public String id;
        public String title;
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
