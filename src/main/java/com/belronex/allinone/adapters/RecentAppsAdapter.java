/*
 * Lists up to eight apps as cards with an icon and a label, and launches the tapped one. Icons
 * come from AppsFragment by package name. On a tap, the package must first pass the Constants
 * check; only then is its launch intent fetched from the package manager and started. A toast
 * tells the user when the check fails or no launch intent exists.
 */
package com.belronex.allinone.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronex.allinone.Fragments.AppsFragment;
import com.belronex.allinone.R;
import com.belronex.allinone.items.RecentAppsItem;
import com.belronex.allinone.utils.Constants;

import java.util.List;

public class RecentAppsAdapter extends RecyclerView.Adapter<RecentAppsAdapter.VH> {

    List<RecentAppsItem> recentAppsItems;
    Context context;

    public RecentAppsAdapter(List<RecentAppsItem> recentAppsItems, Context context) {
        this.recentAppsItems = recentAppsItems;
        this.context = context;
    }

    /**
     * Never more than eight cards: 3 items give 3, 20 items give only the first 8.
     */
    @Override
    public int getItemCount() {
        if (recentAppsItems.size() < 8) {
            return recentAppsItems.size();
        }
        return 8;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        holder.imageView.setImageDrawable(AppsFragment.getAppIcon(recentAppsItems.get(position).getPkgName(), context));
        holder.text.setText(recentAppsItems.get(position).getLabel());
        holder.TopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looked up on each tap using the position fixed when this card was bound.
                    String pkgName = recentAppsItems.get(position).getPkgName();
                    if (Constants.canOpenThisPackOf(pkgName, context)) {
                        // The package manager gives null here when the app has no launcher entry,
                        // which leads to the toast below.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                        if (intent != null) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(
                                    context
                                    , "Sorry, we can't able to open this app"
                                    , Toast.LENGTH_SHORT
                            ).show();
                        }
                    } else {
                        Toast.makeText(
                                context
                                , "App Not Found"
                                , Toast.LENGTH_SHORT
                        )
                                .show();
                    }

                } catch (Exception e) {
                    // Exceptions from the check or the launch are only printed, so a failure shows
                    // nothing beyond any toast already shown.
                    e.printStackTrace();
                }

            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appcard, parent, false));
    }

    /**
     * Keeps references to the clickable layout, icon and name of one card, found once at
     * inflation.
     */
    public class VH extends RecyclerView.ViewHolder {
        RelativeLayout TopLay;
        ImageView imageView;
        TextView text;

        public VH(View view) {
            super(view);
            imageView = view.findViewById(R.id.app_icon);
            text = view.findViewById(R.id.app_name);
            TopLay = view.findViewById(R.id.TopLay);
        }
    }
}
