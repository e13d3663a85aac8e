/*
 * Builds the category list, where each row shows a category's name and icon in colours taken from
 * tables, plus a nested two-column grid of that category's apps. Binding picks colours by cycling
 * through eight table entries. It loads the icon from Picasso's cache first and goes to the
 * network only when that fails. It then attaches a grid adapter, which is built once per position
 * and kept in a map, and every nested grid draws its item views from one shared pool.
 */
package com.belronex.allinone.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belronex.allinone.ui.main.MainActivity;
import com.belronex.allinone.R;
import com.belronex.allinone.items.TableItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VH> {
    ArrayList<TableItem> table_items;
    Context context;
    /**
     * Inner grid adapters keyed by adapter position. They are filled in onBindViewHolder and never
     * removed, so the first adapter built for a position stays attached to that position.
     */
    Map<Integer,AppsInCategoryAdapter> appsInCategoryAdapterBackup;
    /**
     * One pool handed to every nested grid, so app cards scrolled out of one category can be
     * reused by another.
     */
    RecyclerView.RecycledViewPool recycledViewPool;
    public CategoryAdapter(ArrayList<TableItem> table_items, Context context) {
        this.table_items=table_items;
        this.context=context;
        appsInCategoryAdapterBackup = new HashMap<>();
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        return table_items.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, @SuppressLint("RecyclerView") final int position) {
        // The colour index cycles through eight entries, so position 10 uses entry 2; each
        // MainActivity table read here needs at least eight entries.
        holder.cat_name.setTextColor(context.getResources().getColor(MainActivity.colors[position%8]));
        holder.cat_tranty.setBackgroundColor(context.getResources().getColor(MainActivity.colorsTranty[position%8]));
        holder.cat_name.setText(table_items.get(position).getTableName());
        holder.cat_icon.setBackgroundResource(MainActivity.colorsRoundImg[position%8]);
        RequestCreator requestCreator =Picasso.get()
                .load("https://assets.example/developer/api/iconsbase/" +table_items.get(position).getBitmapString());
        // OFFLINE limits this first request to cached data; a cache miss lands in onError below.
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
        requestCreator. into(holder.cat_icon, new Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(Exception e) {
                // Fallback request from a second address. It shows a placeholder while loading and
                // a fixed drawable if this load fails too, using the position captured at bind
                // time.
                RequestCreator requestCreator2=  Picasso.get()
                        .load("https://assets.example/developer/" +table_items.get(position).getBitmapString());
                requestCreator2.placeholder(R.drawable.samplerr);
                requestCreator2.error(R.drawable.sample);
                requestCreator2.into(holder.cat_icon);
            }
        });
        System.out.println("recylingg.."+position);
        holder.cat_rec_view.setRecycledViewPool(recycledViewPool);
        holder.cat_rec_view.setHasFixedSize(true);
        // A new two-column layout manager is set on every bind, replacing any previous one on this
        // grid.
        holder.cat_rec_view.setLayoutManager(new GridLayoutManager(context,2));
        // reuse the inner adapter already created for this position instead of building a new one
        AppsInCategoryAdapter backupAdapter = appsInCategoryAdapterBackup.get(position);
        if(backupAdapter!=null){
            holder.cat_rec_view.setAdapter(backupAdapter);
        }
        else {
            AppsInCategoryAdapter appsInCategoryAdapter =  new AppsInCategoryAdapter(table_items.get(position).getArrOfappItems(), context);
            holder.cat_rec_view.setAdapter(appsInCategoryAdapter);
            // Stored so the next bind of this position reuses this adapter instead of building
            // another.
            appsInCategoryAdapterBackup.put(position,appsInCategoryAdapter);
        }

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category,parent,false));
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only recycles a
     * holder for the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class VH extends RecyclerView.ViewHolder {
        TextView cat_name;
        ImageView cat_icon, cat_tranty;
        RecyclerView cat_rec_view;

        public VH(@NonNull View itemView) {
            super(itemView);
            cat_icon = itemView.findViewById(R.id.cat_icon);
            cat_name = itemView.findViewById(R.id.cat_name);
            cat_rec_view = itemView.findViewById(R.id.cat_rec_view);
            cat_tranty = itemView.findViewById(R.id.cat_tranty);
        }
    }
}
