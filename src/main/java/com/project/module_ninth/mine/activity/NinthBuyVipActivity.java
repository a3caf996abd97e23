/*
 * VIP purchase screen with the same flow as the diamond one, except that a tap on a whole row
 * marks that goods as chosen and then pays for it.
 */
package com.project.module_ninth.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.commen.lib.bean.VIPAndDiamondInfo;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.R;
import unnamed.VipAdapter;

/** VIP goods from the server; tapping one pays for it. */
public class NinthBuyVipActivity extends NinthBuyGoodsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showGoods(R.string.ninth_buy_vip_title, "/v1/goods/getVipList");
    }

    @Override
    protected BaseRecyclerAdapter adapterFor(final ArrayList<VIPAndDiamondInfo> goods) {
        final VipAdapter adapter = new VipAdapter(this, R.layout.item_ninth_vip, goods);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // the chosen goods is drawn selected
                for (int i = 0; i < goods.size(); i++) {
                    // Example: three goods and a tap on position 1 leave the isDefault flags as 0,
                    // 1, 0; every item is rewritten, so exactly one stays marked.
                    goods.get(i).setIsDefault(i == position ? 1 : 0);
                }
                // Redraws all rows so the old choice loses its mark before pay runs.
                adapter.notifyDataSetChanged();
                pay(goods.get(position));
            }
        });
        return adapter;
    }
}
