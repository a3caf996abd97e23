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
import unnamed.JsonListParser;
import unnamed.R;
import unnamed.ToastUtil;
import unnamed.VipAdapter;

/** VIP goods from the server; tapping one pays for it. */
public class NinthBuyVipActivity extends BaseActivity {
    private TextView payResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ninth_buy_goods);
        ((TextView) findViewById(R.id.tv_ninth_goods_title)).setText(R.string.ninth_buy_vip_title);
        payResultView = findViewById(R.id.tv_ninth_pay_result);
        final RecyclerView recyclerView = findViewById(R.id.rv_ninth_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ApiRequest.post(this, null, "/v1/goods/getVipList", new ApiSuccessCallback() {
            @Override
            public void onSuccess(String data) {
                final ArrayList<VIPAndDiamondInfo> goods = JsonListParser.parseList(data, VIPAndDiamondInfo.class);
                final VipAdapter adapter = new VipAdapter(NinthBuyVipActivity.this, R.layout.item_ninth_vip, goods);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                        // the chosen goods is drawn selected
                        for (int i = 0; i < goods.size(); i++) {
                            goods.get(i).setIsDefault(i == position ? 1 : 0);
                        }
                        adapter.notifyDataSetChanged();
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
