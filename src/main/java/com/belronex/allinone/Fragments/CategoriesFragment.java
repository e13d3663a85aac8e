package com.belronex.allinone.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belronex.allinone.R;
import com.belronex.allinone.adapters.CategoryAdapter;
import com.belronex.allinone.adapters.TopBarCategoryAdapter;
import com.belronex.allinone.database.AllDatabaseHelper;
import com.belronex.allinone.items.TableItem;
import com.belronex.allinone.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bar of category buttons over the list of categories, each with its own grid of apps. Every
 * category is one table of AllDatabaseHelper; while online the tables are refilled from the
 * server's categories.
 */
public class CategoriesFragment extends Fragment {
    RecyclerView recyclerView, topRecyclerView;
    Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        recyclerView = view.findViewById(R.id.main_rec_view);
        topRecyclerView = view.findViewById(R.id.top_rec_view);
        getData();
        if (Constants.isNetworkAvailable(context)) {
            getCategories();
        }
    }

    public void getData() {
        ArrayList<TableItem> tableItems = new ArrayList<>();
        AllDatabaseHelper file = new AllDatabaseHelper(context);
        for (String tableName : file.getAllTableNames()) {
            // the one-argument helper's placeholder table is no category
            if (tableName.equals(file.TABLE_NAME)) continue;
            // The one-argument helper opens version 1, so no onUpgrade empties the table it reads.
            AllDatabaseHelper allDatabaseHelper = new AllDatabaseHelper(context);
            allDatabaseHelper.setTABLE_NAME(tableName);
            tableItems.add(allDatabaseHelper.getAllTableData());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new CategoryAdapter(tableItems, context));
        // a tapped category scrolls to the top of the list
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        topRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topRecyclerView.setAdapter(new TopBarCategoryAdapter(tableItems, context, linearSmoothScroller, linearLayoutManager));
    }

    /**
     * Replaces every table with the server's categories, one table each: its xx_cat_data row
     * (data, icon, name) and its apps. getData() runs even after a JSON error.
     */
    private void getCategories() {
        RequestQueue requstQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://appcatalog.example/developer/api/allcategories", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        JSONArray data = object.getJSONArray("data");
                        new AllDatabaseHelper(context).deleteAllTables();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject category = data.getJSONObject(i);
                            // A version 1 open sets the file back to version 1 (onDowngrade is
                            // empty), so the version 2 helper below runs onUpgrade, which creates
                            // this category's table.
                            new AllDatabaseHelper(context).getAllTableNames();
                            AllDatabaseHelper allDatabaseHelper = new AllDatabaseHelper(context, "category" + i);
                            allDatabaseHelper.insertApp("xx_cat_data", category.getString("data"), category.getString("icon"), category.getString("name"));
                            JSONArray apps = category.getJSONArray("apps");
                            for (int j = 0; j < apps.length(); j++) {
                                JSONObject app = apps.getJSONObject(j);
                                allDatabaseHelper.insertApp(app.getString("appname"), app.getString("appurl"), app.getString("image"), app.getString("packagename"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
            }
        });
        requstQueue.add(stringRequest);
    }
}
