/*
 * Holds cash-out data: gold and cash balances and a gold-to-cash value as strings, two lists of
 * rule text, and a list of CashBean options. Values are stored exactly as given, with no parsing,
 * validation or defaults beyond Java's own, so any list field stays null until its setter is
 * called.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class CashOutBean {
    public int getSafe_info_check() {
        return safe_info_check;
    }

    public void setSafe_info_check(int safe_info_check) {
        this.safe_info_check = safe_info_check;
    }

    /**
     * Public as well as having accessors, so code may write it directly and skip the setter; no
     * range is enforced and it defaults to 0.
     */
    public int safe_info_check;
    private String gold_to_cash;
    private String cash_remain;
    private String gold_remain;
    private List<String> coin_rule;
    private List<String> cash_rule;
    /**
     * The getter returns this same list reference, so edits made through it change this bean's
     * contents.
     */
    private List<CashBean> list;

    public List<CashBean> getList() {
        return list;
    }

    public void setList(List<CashBean> list) {
        this.list = list;
    }

    public String getCash_remain() {
        return cash_remain;
    }

    public String getGold_remain() {
        return gold_remain;
    }

    public List<String> getCash_rule() {
        return cash_rule;
    }

    public List<String> getCoin_rule() {
        return coin_rule;
    }

    public String getGold_to_cash() {
        return gold_to_cash;
    }

    public void setCash_remain(String cash_remain) {
        this.cash_remain = cash_remain;
    }

    public void setGold_remain(String gold_remain) {
        this.gold_remain = gold_remain;
    }

    public void setCash_rule(List<String> cash_rule) {
        this.cash_rule = cash_rule;
    }

    public void setCoin_rule(List<String> coin_rule) {
        this.coin_rule = coin_rule;
    }

    public void setGold_to_cash(String gold_to_cash) {
        this.gold_to_cash = gold_to_cash;
    }

    /**
     * A non-static inner class, so every CashBean needs an enclosing CashOutBean and is created as
     * outer.new CashBean().
     */
    public class CashBean {
        public String cash_id;
        public String name;
        public String sub_name;
        public String coin_id;
        /**
         * Has no getter or setter and defaults to false; it is read and written only as a public
         * field.
         */
        public boolean isChoose;

        public int getIs_withdrawable() {
            return is_withdrawable;
        }

        public void setIs_withdrawable(int is_withdrawable) {
            this.is_withdrawable = is_withdrawable;
        }

        /**
         * Defaults to 0 when never set; any int is accepted.
         */
        public int is_withdrawable;

        /**
         * The one private field of CashBean, reachable only through getTips and setTips.
         */
        private String tips;

        public String getCash_id() {
            return cash_id;
        }

        public void setCash_id(String cash_id) {
            this.cash_id = cash_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSub_name() {
            return sub_name;
        }

        public void setSub_name(String sub_name) {
            this.sub_name = sub_name;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
