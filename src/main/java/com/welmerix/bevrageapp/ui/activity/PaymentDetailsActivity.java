/*
 * Shows one receipt passed in the launch intent: its status description and offers in a vertical
 * list, the first receipt image as a preview, and a button that opens all receipt images in
 * ReceiptGalleryActivity. The gallery opens only through networkManager.networkRequiredAction,
 * which receives the launch as a lambda.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.PaymentItemsAdapter;
import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

public class PaymentDetailsActivity extends ToolbarActivity {

    @Inject NetworkManager networkManager;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.iv_receipt_preview) ImageView ivReceiptPreview;

    private Receipt receipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        // receipt must be read before setupViews, which builds the adapter and the preview from
        // it.
        receipt = getIntent().getParcelableExtra("receipt");
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new PaymentItemsAdapter(this, receipt.statusDescription, receipt.offers));
        // The preview loads only when there is at least one image URL; otherwise the ImageView
        // keeps whatever the layout gives it.
        if (receipt.receiptImageUrls.size() > 0) {
            Glide.with(ivReceiptPreview.getContext())
                    .load(receipt.receiptImageUrls.get(0))
                    .into(ivReceiptPreview);
        }
    }

    @OnClick(R.id.btn_view_receipt)
    void onViewReceiptClicked(View view) {
        networkManager.networkRequiredAction(() -> {
            Intent intent = new Intent(this, ReceiptGalleryActivity.class);
            // putStringArrayListExtra needs an ArrayList, so the URL collection is copied into
            // one.
            ArrayList<String> receiptImageUrls = new ArrayList<>(receipt.receiptImageUrls);
            intent.putStringArrayListExtra("image_urls", receiptImageUrls);
            startActivity(intent);
        });
    }
}
