/*
 * Shows up to eight apps from a list as icon-and-label cards and opens the app that is tapped.
 * Binding gets the icon from AppsFragment by package name. A tap first runs the Constants check
 * for the package, then asks the package manager for a launch intent and starts it. A short toast
 * appears when the check fails or no intent exists.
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

public class MostAppsAdapter extends RecyclerView.Adapter<MostAppsAdapter.VH> {

    List<RecentAppsItem>recentAppsItems;
    Context context;

    public MostAppsAdapter(List<RecentAppsItem> recentAppsItems, Context context) {
        this.recentAppsItems = recentAppsItems;
        this.context = context;
    }

    /**
     * Caps the count at eight: a list of 12 shows its first 8, a list of 5 shows all 5.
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
                    // The package name is read at tap time through the position captured when the
                    // card was bound.
                    String pkgName = recentAppsItems.get(position).getPkgName();
                    if (Constants.canOpenThisPackOf(pkgName, context)) {
                        // getLaunchIntentForPackage returns null for a package with no launchable
                        // activity, which the else branch reports.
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
                    // Any exception from the check, lookup or launch is printed and dropped, so a
                    // failed tap leaves the screen as it was.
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
     * Holds the card's tap target, icon and label, found once when the card layout is inflated.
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
