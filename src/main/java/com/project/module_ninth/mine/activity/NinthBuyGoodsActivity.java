/*
 * Shared base of the VIP and diamond screens. A subclass calls showGoods from onCreate, which lays
 * out the screen and posts the list request. On success the answer becomes a list that the
 * subclass's adapterFor wraps. The subclass's click handler then calls pay, which writes its
 * result into the view that showGoods found.
 */
package com.project.module_ninth.mine.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commen.lib.base.BaseActivity;
import com.commen.lib.bean.VIPAndDiamondInfo;
import com.commen.lib.pay.BillingStandIn;

import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.ApiSuccessCallback;
import unnamed.BaseRecyclerAdapter;
import unnamed.JsonListParser;
import unnamed.R;
import unnamed.ToastUtil;

/** The VIP and diamond screens: a title, the goods from the server in the screen's adapter, the pay result. */
public abstract class NinthBuyGoodsActivity extends BaseActivity {
    private TextView payResultView;

    protected void showGoods(int titleRes, String path) {
        setContentView(R.layout.activity_ninth_buy_goods);
        ((TextView) findViewById(R.id.tv_ninth_goods_title)).setText(titleRes);
        // pay writes here, so showGoods must have run before any pay call.
        payResultView = findViewById(R.id.tv_ninth_pay_result);
        final RecyclerView recyclerView = findViewById(R.id.rv_ninth_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only the token is sent; on failure ApiRequest.post toasts the message and the list is
        // left without an adapter.
        ApiRequest.post(this, null, path, new ApiSuccessCallback() {
            @Override
            public void onSuccess(String data) {
                recyclerView.setAdapter(adapterFor(JsonListParser.parseList(data, VIPAndDiamondInfo.class)));
            }
        });
    }

    protected abstract BaseRecyclerAdapter adapterFor(ArrayList<VIPAndDiamondInfo> goods);

    protected void pay(VIPAndDiamondInfo goods) {
        // The pay call's boolean decides the outcome, and a false result also raises a toast.
        if (BillingStandIn.pay(this, goods.getGoodsId())) {
            payResultView.setText(R.string.ninth_paid);
        } else {
            payResultView.setText(R.string.ninth_unpaid);
            ToastUtil.show(getString(R.string.ninth_unpaid));
        }
    }
}
