/*
 * Holds one grid row that shows an app's name and its remotely loaded icon, and opens that app's
 * store page when the row is tapped. bindModel must run before a tap, because the click handler
 * reads the package id that bindModel stores.
 */
package com.solnotra.truelove;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

class RowController extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView tvAppName = null;
    ImageView iv = null;
    String appPackageId = null;
    Context ctx;

    RowController(View row, Context ctx) {
        super(row);
        this.ctx = ctx;
        tvAppName = (TextView) row.findViewById(R.id.textView);
        iv = (ImageView) row.findViewById(R.id.imageView);
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + appPackageId);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no activity handles market URIs, the exception is caught and a toast is shown
            // instead.
            ctx.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, ctx.getString(R.string.unable_to_find_google_play_store), Toast.LENGTH_LONG).show();
        }
    }

    void bindModel(String appName, String imageUrl, String appPackageId) {
        tvAppName.setText(appName);
        this.appPackageId = appPackageId;
        // The launcher icon is shown while the image loads.
        Picasso.with(ctx).load(imageUrl).placeholder(R.mipmap.ic_launcher).into(iv);
    }

}
