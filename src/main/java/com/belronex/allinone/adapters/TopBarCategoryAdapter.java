/*
 * Drives a bar of category buttons. Each button shows a category name, a background chosen by
 * cycling through eight entries, and an icon fetched from Picasso's cache with a network fallback.
 * Tapping a button smoothly scrolls the list run by the layout manager given to the constructor,
 * to the same index as the button. One scroller serves all buttons, so each tap sets its target
 * before starting it.
 */
package com.belronex.allinone.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.belronex.allinone.ui.main.MainActivity;
import com.belronex.allinone.R;
import com.belronex.allinone.items.TableItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class TopBarCategoryAdapter extends RecyclerView.Adapter<TopBarCategoryAdapter.VH> {
    ArrayList<TableItem> table_items;
    /**
     * Shared by every button; its target position is overwritten on each tap.
     */
    LinearSmoothScroller linearSmoothScroller;
    /**
     * Receives the smooth scroll that each tap starts.
     */
    LinearLayoutManager linearLayoutManager;

    public TopBarCategoryAdapter(ArrayList<TableItem> table_items, final Context context, LinearSmoothScroller linearSmoothScroller, LinearLayoutManager linearLayoutManager) {
        this.table_items = table_items;
        this.linearSmoothScroller = linearSmoothScroller;
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public int getItemCount() {
        return table_items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topbar, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final VH holder, @SuppressLint("RecyclerView") final int position) {
        holder.button.setText(table_items.get(position).getTableName());
        // The background cycles through eight entries of MainActivity.ButtonColors, so position 9
        // uses entry 1 and the table needs at least eight entries.
        holder.barLay.setBackgroundResource(MainActivity.ButtonColors[position % 8]);
        RequestCreator requestCreator = Picasso.get()
                .load("https://assets.example/developer/api" + table_items.get(position).getBitmapString());
        // Limits the first request to cached data, so a cache miss reaches onError instead of the
        // network.
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
        // try the cached icon first, fall back to loading it from the network
        requestCreator.into(holder.barIcon, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(Exception e) {
                // Second request from another address, with a placeholder while loading and a
                // fixed drawable if it also fails.
                RequestCreator requestCreator2=  Picasso.get()
                        .load("https://assets.example/developer/" + table_items.get(position).getBitmapString());
                requestCreator2.placeholder(R.drawable.samplerr);
                requestCreator2.error(R.drawable.sample);
                requestCreator2.into(holder.barIcon);
            }
        });

        holder.barLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // We have to set smooth scoller position before calling is method
                linearSmoothScroller.setTargetPosition(position);

                // Starts the animated scroll toward the position captured when this row was bound,
                // so tapping the fourth button scrolls to index 3.
                linearLayoutManager.startSmoothScroll(linearSmoothScroller);
            }
        });
    }

    /**
     * Holder for one bar item: the label, the icon, and the layout that takes both the background
     * and the click.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView button;
        ImageView barIcon;
        LinearLayout barLay;

        public VH(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            barIcon = itemView.findViewById(R.id.bar_icon);
            barLay = itemView.findViewById(R.id.barLay);
        }
    }
}
