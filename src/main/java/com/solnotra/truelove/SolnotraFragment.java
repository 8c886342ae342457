/*
 * Fetches a JSON array of apps through a Retrofit interface and shows them in a two-column grid of
 * RowController rows. The request is made in onActivityCreated and answered through this
 * fragment's own success and failure callbacks. On success the progress bar is hidden and the list
 * and adapter are built. On failure an error panel with a retry button is shown. Retry shows the
 * progress bar again and repeats the same request.
 */
package com.solnotra.truelove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as its own Retrofit callback and as the retry button's click listener.
 */
public class SolnotraFragment extends Fragment implements Callback<JsonArray>, View.OnClickListener {
    private TextView tvInfo;
    private Button btnRetry;
    private LinearLayout llInfo;
    private ProgressBar pb;
    /**
     * Filled only in success; SolnotraAdapter reads it, and an adapter is attached only after a
     * list has been built.
     */
    private List<Solnotra> solnotraList;
    private RecyclerView rv;
    private RestAdapter restAdapter = null;
    /**
     * Created in onActivityCreated; onClick reuses it for retries.
     */
    private PInterface pInt = null;

    static SolnotraFragment newInstance() {
        return new SolnotraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.solnotra_fragment, container, false);

        rv = (RecyclerView) result.findViewById(R.id.rv);

        pb = (ProgressBar) result.findViewById(R.id.progressBar);

        btnRetry = (Button) result.findViewById(R.id.buttonRefresh);
        btnRetry.setOnClickListener(this);

        tvInfo = (TextView) result.findViewById(R.id.textViewInfo);

        llInfo = (LinearLayout) result.findViewById(R.id.llInfo);

        return (result);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here, after onCreateView, so the views that the callbacks touch are already set.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://api.example")
                .build();

        // FULL logging writes request and response details, bodies included, to the log.
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);

        pInt = restAdapter.create(PInterface.class);
        // Asynchronous: Retrofit delivers the result to success or failure on the main thread.
        pInt.getSolnotra(this);
    }

    @Override
    public void success(JsonArray jsonArray, Response response) {
        pb.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        solnotraList = new ArrayList<>();

        // Each array element must be an object whose app_name, image_url and app_package_id fields
        // are read as strings into one Solnotra.
        for (int i = 0; i < jsonArray.size(); i++) {
            Solnotra solnotra = new Solnotra();
            solnotra.appName = jsonArray.get(i).getAsJsonObject().get("app_name").getAsString();
            solnotra.urlImage = jsonArray.get(i).getAsJsonObject().get("image_url").getAsString();
            solnotra.appId = jsonArray.get(i).getAsJsonObject().get("app_package_id").getAsString();
            solnotraList.add(solnotra);
        }

        // Two columns per row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter reads solnotraList directly, so the list must be filled before it is attached.
        rv.setAdapter(new SolnotraAdapter());
    }

    @Override
    public void failure(RetrofitError error) {
        pb.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
        // A null error gets a fixed text; otherwise Retrofit's own message is shown.
        tvInfo.setText((error == null) ? "Error Connection" : error.getMessage());
    }

    @Override
    public void onClick(View view) {
        // The error panel is hidden while retrying, and rv stays hidden until a later success
        // makes it visible.
        pb.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.GONE);
        pInt.getSolnotra(this);
    }

    class SolnotraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row gets the activity as its context, which it uses to start the store intent
            // and to load images.
            return new RowController(getActivity().getLayoutInflater().inflate(R.layout.solnotra_row, viewGroup, false), getActivity());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((RowController) viewHolder).bindModel(solnotraList.get(position).appName, solnotraList.get(position).urlImage, solnotraList.get(position).appId);
        }

        @Override
        public int getItemCount() {
            return (solnotraList.size());
        }
    }
}
