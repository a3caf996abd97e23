/*
 * Diamond purchase screen: onCreate hands the shared goods screen its title and list path, and
 * adapterFor wraps the fetched list in a DiamondAdapter whose child-view clicks pay for the goods
 * in that row.
 */
package com.project.module_ninth.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.commen.lib.bean.VIPAndDiamondInfo;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.DiamondAdapter;
import unnamed.R;

/** Diamond goods from the server; the price button of one pays for it. */
public class NinthBuyDiamondActivity extends NinthBuyGoodsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because showGoods sets the layout and starts the fetch.
        showGoods(R.string.ninth_buy_diamond_title, "/v1/goods/getDiamondList");
    }

    @Override
    protected BaseRecyclerAdapter adapterFor(final ArrayList<VIPAndDiamondInfo> goods) {
        DiamondAdapter adapter = new DiamondAdapter(this, R.layout.item_ninth_diamond, goods);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // position is a data index into goods, the same list the adapter was built with.
                pay(goods.get(position));
            }
        });
        return adapter;
    }
}
