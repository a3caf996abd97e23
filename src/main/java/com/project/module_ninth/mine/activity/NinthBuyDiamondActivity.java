package com.project.module_ninth.mine.activity;

import android.os.Bundle;
import android.view.View;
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
import unnamed.DiamondAdapter;
import unnamed.JsonListParser;
import unnamed.R;
import unnamed.ToastUtil;

/** Diamond goods from the server; the price button of one pays for it. */
public class NinthBuyDiamondActivity extends BaseActivity {
    private TextView payResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_buy_goods);
        ((TextView) findViewById(R.id.tv_ninth_goods_title)).setText(R.string.ninth_buy_diamond_title);
        payResultView = findViewById(R.id.tv_ninth_pay_result);
        final RecyclerView recyclerView = findViewById(R.id.rv_ninth_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ApiRequest.post(this, null, "/v1/goods/getDiamondList", new ApiSuccessCallback() {
            @Override
            public void onSuccess(String data) {
                final ArrayList<VIPAndDiamondInfo> goods = JsonListParser.parseList(data, VIPAndDiamondInfo.class);
                DiamondAdapter adapter = new DiamondAdapter(NinthBuyDiamondActivity.this, R.layout.item_ninth_diamond, goods);
                adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                        pay(goods.get(position));
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        });
    }

    private void pay(VIPAndDiamondInfo goods) {
        if (BillingStandIn.pay(this, goods.getGoodsId())) {
            payResultView.setText(R.string.ninth_paid);
        } else {
            payResultView.setText(R.string.ninth_unpaid);
            ToastUtil.show(getString(R.string.ninth_unpaid));
        }
    }
}
