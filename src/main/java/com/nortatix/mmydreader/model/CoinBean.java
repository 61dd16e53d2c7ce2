/*
 * Extends PublicPage with public coin and cash fields, mostly strings, and two CoinDataBean
 * sections, each pairing a title with PayGoldDetail entries.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class CoinBean extends PublicPage {
    public String coinUnit, coinExchangeRate, availableCash, historyCoin, historyCash;
    public int availableCoin,coin_today;
    public CoinDataBean coin_detail;
    public CoinDataBean cash_detail;
    public List<String> coin_explain;

    public class CoinDataBean {
        public String title;
        public List<PayGoldDetail> list;
    }
}
