package com.obdario.recharge.fragment;

/**
 * Page 1 of RechargeCoinsActivityNew. The server has one product list (product_list.php), so
 * this page lists the same products as page 0.
 */
public class InfoRechargeFragment extends VideoRechargeFragment {

    @Override
    int getPagePosition() {
        return 1;
    }
}
