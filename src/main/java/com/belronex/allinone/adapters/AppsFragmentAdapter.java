/*
 * Binds one card per catalog app and decides, per tap, whether to launch the installed app or open
 * its catalog address. Each bind asks AppsFragment.getAppIcon for the installed icon first and
 * loads the image string through Picasso only when that returns null. The list is held as given,
 * so the card count follows the list's size at each call.
 */
package com.belronex.allinone.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belronex.allinone.Fragments.AppsFragment;
import com.belronex.allinone.R;
import com.belronex.allinone.database.DatabaseHelper;
import com.belronex.allinone.items.AppItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A card per catalog app: the installed app's icon, or else its catalog image. A tap launches the
 * installed app, or else opens its address. The card needs neither the helper nor the fragment
 * that AppsFragment hands over.
 */
public class AppsFragmentAdapter extends RecyclerView.Adapter<AppsFragmentAdapter.VH> {

    List<AppItem> apps;
    Context context;

    /**
     * The helper and fragment arguments are accepted but not stored, which is why
     * AppsInCategoryAdapter can pass null for both.
     */
    public AppsFragmentAdapter(List<AppItem> apps, Context context, DatabaseHelper databaseHelper, AppsFragment fragment) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final AppItem app = apps.get(position);
        holder.text.setText(app.getName());
        // A non-null icon means the package is installed on this device, so the catalog image is
        // not fetched at all.
        Drawable icon = AppsFragment.getAppIcon(app.getPackageName(), context);
        if (icon != null) {
            holder.imageView.setImageDrawable(icon);
        } else {
            // Picasso shows samplerr while loading and swaps in sample if the image string cannot
            // be loaded.
            Picasso.get().load(app.getBitmap()).placeholder(R.drawable.samplerr).error(R.drawable.sample).into(holder.imageView);
        }
        holder.TopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null launch intent means the package has no launchable activity here, so the
                // catalog address is opened as a view intent instead.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getaURL()));
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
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
