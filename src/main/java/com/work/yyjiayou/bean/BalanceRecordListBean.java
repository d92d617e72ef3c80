/*
 * Holds one balance change per child bean, all as strings with matching getters: action,
 * action_zh, action_symbol, money, pay_time and all_money. No field is parsed or checked.
 */
package com.work.yyjiayou.bean;

/**
 * Balance records.
 */
public class BalanceRecordListBean {
    public static class BalanceRecordListChildBean {
        public String action, action_zh, action_symbol, money, pay_time, all_money;

        public String getAction() { return action; }
        public String getAction_zh() { return action_zh; }
        public String getAction_symbol() { return action_symbol; }
        public String getMoney() { return money; }
        public String getPay_time() { return pay_time; }
        public String getAll_money() { return all_money; }
    }
}
