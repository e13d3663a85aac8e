/*
 * Shows three four-column grids: a catalog of apps kept in a local database, and two lists built
 * from system usage statistics, one ordered by last use and one by foreground time. onViewCreated
 * loads the stored catalog and then asks a server for a catalog version number. When that number
 * is greater than the one saved in shared preferences, the rows last loaded are deleted, the full
 * list is fetched and inserted again, and the catalog grid reloads. The usage grids are filled
 * once the usage stats service returns data; when it returns none, a dialog offers the usage
 * access settings screen, and onResume and onActivityResult query again over five hours.
 */
package com.belronex.allinone.Fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.belronex.allinone.R;
import com.belronex.allinone.adapters.AppsFragmentAdapter;
import com.belronex.allinone.adapters.MostAppsAdapter;
import com.belronex.allinone.adapters.RecentAppsAdapter;
import com.belronex.allinone.database.DatabaseHelper;
import com.belronex.allinone.items.AppItem;
import com.belronex.allinone.items.RecentAppsItem;
import com.belronex.allinone.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsFragment extends Fragment {
    /**
     * Grid for the stored catalog, configured in onDataReceiveComplete each time getData runs.
     */
    RecyclerView recyclerView;
    /**
     * Rows from the last getData call; deleteOLD deletes exactly these rows, so it must reflect
     * the database when a newer version arrives.
     */
    List<AppItem> arr_AppItem;
    DatabaseHelper databaseHelper;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Set true when a newer catalog version started a reload and false when the version was not
     * newer; only written in this code.
     */
    boolean ISRUNNING;
    /**
     * Assigned in onViewCreated, so it is null until the first view is created and then holds the
     * most recently created instance.
     */
    public static AppsFragment appsFragment;
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;


    RecyclerView RECENTappsrecyclerView, MOSTappsrecyclerView;
    TextView MOST_TXTVW, RECENT_TXTVW;
    private UsageStatsManager mUsageStatsManager;
    private PackageManager mPm;
    /**
     * Package name to display label; filled for each installed package seen in a query, with later
     * queries overwriting earlier labels.
     */
    private final HashMap<String, String> mAppLabelMap = new HashMap<>();
    /**
     * Appended on every getRecentAppsData call and never cleared here, so entries from earlier
     * queries stay; removeDuplicates later keeps one item per package.
     */
    private final ArrayList<UsageStats> mPackageStats = new ArrayList<>();

    public static AppsFragment getAppsFragmentINS() {
        return appsFragment;
    }

    /**
     * The host activity, taken in onViewCreated and used for preferences, network queues and
     * database helpers.
     */
    Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_apps, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pro_bar);
        appsFragment = this;
        context = getActivity();
        // This preferences file holds "dbappversionnum", the catalog version last applied.
        sharedPreferences = context.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        arr_AppItem = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rcv);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must follow the lookup of recyclerView, because getData ends in onDataReceiveComplete,
        // which configures that view.
        getData();
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));

        RECENTappsrecyclerView = view.findViewById(R.id.RECENTappsrecyclerView);
        MOSTappsrecyclerView = view.findViewById(R.id.MOSTappsrecyclerView);
        MOST_TXTVW = view.findViewById(R.id.MOST_TXTVW);
        RECENT_TXTVW = view.findViewById(R.id.RECENT_TXTVW);
        // Runs after the usage grid and header lookups because it may hide the headers or fill the
        // grids straight away.
        requestPermissionsForRecentApps();
    }


    public void getData() {

        // A fresh helper is kept in the field because onDataReceiveComplete hands it to the
        // catalog adapter.
        databaseHelper = new DatabaseHelper(getActivity());
        arr_AppItem = new ArrayList<>();
        arr_AppItem = databaseHelper.getAllApps();
        // This also triggers the version check, so every reload, including the one after a new
        // catalog is inserted, checks the server again; that check stops once the saved version
        // equals the server's.
        onDataReceiveComplete();


    }

    List<RecentAppsItem> recentAppsItems = new ArrayList<>();
    List<RecentAppsItem> mostAppsItems = new ArrayList<>();

    /**
     * A null stats argument means a fresh five-hour query. It relies on mUsageStatsManager having
     * been set in requestPermissionsForRecentApps(), so below API 21 it does nothing.
     */
    private void initiateRecentApps(List<UsageStats> stats) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // mPm must be set before getRecentAppsData, which uses it to load labels.
        mPm = getActivity().getPackageManager();
        if (stats == null) {
            // initialize the statistics list if it is null
            final Calendar cal = Calendar.getInstance();
            // Moving the calendar back five hours gives the start of the query window, ending now.
            cal.add(Calendar.HOUR_OF_DAY, -5);
            stats = mUsageStatsManager.
                    queryUsageStats(UsageStatsManager.INTERVAL_BEST, cal.getTimeInMillis(), System.currentTimeMillis());
        }

        getRecentAppsData(stats);
    }


    private void getRecentAppsData(List<UsageStats> stats) {
        // we get a list of the statistics
        if (stats == null) {
            return;
        }
        // Keyed by package name, so each package contributes at most one stats object per query; a
        // later entry for the same package replaces an earlier one.
        final Map<String, UsageStats> map = new HashMap<>();
        final int statCount = stats.size();
        for (int i = 0; i < statCount; i++) {
            final UsageStats pkgStats = stats.get(i);

            // load application labels for each application
            try {
                // Packages that are no longer installed throw NameNotFoundException and are left
                // out of both this map and the label map.
                final ApplicationInfo appInfo = mPm.getApplicationInfo(pkgStats.getPackageName(), 0);
                final String label = appInfo.loadLabel(mPm).toString();
                mAppLabelMap.put(pkgStats.getPackageName(), label);

                map.put(pkgStats.getPackageName(), pkgStats);
            } catch (PackageManager.NameNotFoundException e) {
                // This package may be gone.
            }
        }
        mPackageStats.addAll(map.values());
        // The app's own package is compared against each entry below so that it is left out of
        // both grids.
        String thisAPPPackageName = getActivity().getPackageName();
        recentAppsItems.clear();
        mostAppsItems.clear();
        List<RecentAppsItem> all = new ArrayList<>();
        for (int i = 0; i < mPackageStats.size(); i++) {
            final UsageStats pkgStats = mPackageStats.get(i);
            if (pkgStats != null) {
                String label = mAppLabelMap.get(pkgStats.getPackageName());
                String pkgName = pkgStats.getPackageName();
                // The fixed-width fields, hours 00-23, let the later text comparison order entries
                // by date, for example "2023-04-01-..." before "2023-04-02-...".
                String lastUsed = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(pkgStats.getLastTimeUsed());
                // Foreground time is in milliseconds, so dividing by 1000 gives seconds; for
                // example, 3,725,000 ms becomes 3725 s, which formats as "1:02:05", while times
                // under an hour format as "MM:SS".
                String USEDTIME = DateUtils.formatElapsedTime(pkgStats.getTotalTimeInForeground() / 1000);
                RecentAppsItem recentAppsItem = new RecentAppsItem();
                recentAppsItem.setLabel(label);
                recentAppsItem.setPkgName(pkgName);
                recentAppsItem.setLastTimeUsed(lastUsed);
                recentAppsItem.setUsageTime(USEDTIME);
                // leave this app itself out of the lists
                if (!pkgName.equalsIgnoreCase(thisAPPPackageName))
                    all.add(recentAppsItem);
            }
        }
        // this removes duplicate items
        all = removeDuplicates(all);

        recentAppsItems = new ArrayList<>(all);
        mostAppsItems = new ArrayList<>(all);
        // Both comparators order the formatted strings, largest first: recent by last use, most
        // used by usage time. Each grid gets its own copy so the two sorts don't affect each
        // other.
        Collections.sort(recentAppsItems, new RecentOpenedComparer());
        Collections.sort(mostAppsItems, new UsageTimeComparer());


        // Both adapters get the sorted copies, so each grid shows its own ordering.
        RecentAppsAdapter recentAppsAdapter = new RecentAppsAdapter(recentAppsItems, getActivity());
        MostAppsAdapter mostAppsAdapter = new MostAppsAdapter(mostAppsItems, getActivity());
        RECENTappsrecyclerView.setHasFixedSize(true);
        // Four columns, the same as the catalog grid.
        RECENTappsrecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        RECENTappsrecyclerView.setAdapter(recentAppsAdapter);
        MOSTappsrecyclerView.setHasFixedSize(true);
        MOSTappsrecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        MOSTappsrecyclerView.setAdapter(mostAppsAdapter);
        // The progress bar is hidden only here, after both usage grids have adapters.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Orders items by their usage time, descending: a longer text ("H:MM:SS" against "MM:SS") is
     * the longer time, and texts of one length compare as text.
     */
    public class UsageTimeComparer implements Comparator<RecentAppsItem> {

        @Override
        public final int compare(RecentAppsItem a, RecentAppsItem b) {
            // Example: a = "1:02:05" (length 7) and b = "59:59" (length 5) give Integer.compare(5,
            // 7) = -1, so a sorts first; "05:10" and "12:00" have the same length, and the text
            // comparison puts "12:00" first.
            int byLength = Integer.compare(b.getUsageTime().length(), a.getUsageTime().length());
            return byLength != 0 ? byLength : b.getUsageTime().compareTo(a.getUsageTime());
        }
    }

    public class RecentOpenedComparer implements Comparator<RecentAppsItem> {

        @Override
        public final int compare(RecentAppsItem a, RecentAppsItem b) {
            // b is compared to a, so the later timestamp text sorts first, giving most recent use
            // at the top.
            return b.getLastTimeUsed().compareTo(a.getLastTimeUsed());
        }
    }

    /**
     * Keeps one item per package name, the last one in list order, since put replaces earlier
     * values; the result follows HashMap order, so callers sort it afterwards.
     */
    public List<RecentAppsItem> removeDuplicates(List<RecentAppsItem> list) {
        final Map<String, RecentAppsItem> map = new HashMap<>();
        for (RecentAppsItem pkgInfo : list) {
            map.put(pkgInfo.getPkgName(), pkgInfo);
        }
        return new ArrayList<>(map.values());
    }

    private void requestPermissionsForRecentApps() {

        // Usage stats need API 21, so older devices only hide both headers and leave the usage
        // grids empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MOST_TXTVW.setVisibility(View.INVISIBLE);
            RECENT_TXTVW.setVisibility(View.INVISIBLE);
            return;
        }

        mUsageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        final Calendar cal = Calendar.getInstance();
        // A thirty-minute window is used only to probe for access; an empty result is treated as
        // missing usage access.
        cal.add(Calendar.MINUTE, -30);
        List<UsageStats> stats = mUsageStatsManager.
                queryUsageStats(UsageStatsManager.INTERVAL_BEST, cal.getTimeInMillis(), System.currentTimeMillis());

        // if list is empty, request permission
        if (stats.isEmpty()) {
            MOST_TXTVW.setVisibility(View.INVISIBLE);
            RECENT_TXTVW.setVisibility(View.INVISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Recent Apps Usage Access");
            builder.setMessage("Grant app usage access for best experience. Go to settings?");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 0; onActivityResult does not check the request code.
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
                }
            });
            // A null listener means "no" just dismisses the dialog, and the headers stay hidden.
            builder.setNegativeButton(android.R.string.no, null);
            builder.show();

        } else {
            // otherwise, show the list
            initiateRecentApps(stats);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen without a result set yields RESULT_CANCELED, so this
        // branch runs after the user leaves that screen and refreshes both the catalog check and
        // the usage grids.
        if (resultCode == Activity.RESULT_CANCELED) {
            checkIfonlineUpdated();
            initiateRecentApps(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so mUsageStatsManager is already set on API 21 and
        // above; without access, the query is typically empty and the usage grids get empty
        // adapters.
        initiateRecentApps(null);
    }

    /**
     * Builds a new adapter every time, passing the helper and this fragment so the adapter can
     * work with the same database and fragment.
     */
    private void onDataReceiveComplete() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        AppsFragmentAdapter adapter = new AppsFragmentAdapter(arr_AppItem, getActivity(), databaseHelper, this);
        recyclerView.setAdapter(adapter);
        checkIfonlineUpdated();
    }

    private void checkIfonlineUpdated() {
        // Without a network, the check returns silently and the saved version stays unchanged.
        if (!Constants.isNetworkAvailable(context)) {
            return;
        }
        RequestQueue requstQueue;
        try {
            System.out.println("dbdb starting");

            // Each check creates its own request queue; the request runs asynchronously, and
            // Volley delivers the listener callbacks on the main thread.
            requstQueue = Volley.newRequestQueue(context);
            JSONObject jsonBody = new JSONObject();
            // The JSON body is supplied through the getBody override below.
            jsonBody.put("info", "Request from mob");
            final String requestBody = jsonBody.toString();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://appcatalog.example/developer/api/getappversion", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println("vollrescatdbcheck" + response.toString());
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            JSONArray data = object.getJSONArray("data");
                            // Only the first element of "data" is read; its integer "value" is the
                            // catalog version.
                            int appVer = data.getJSONObject(0).getInt("value");
                            System.out.println("dbdb:" + appVer);

                            // The default of 0 means that on a first run, any positive server
                            // version triggers a full reload.
                            if (appVer > sharedPreferences.getInt("dbappversionnum", 0)) {
                                editor.putInt("dbappversionnum", appVer);
                                // The new number is saved before the catalog fetch succeeds;
                                // getNewversionANDshow removes it again on failure so that a later
                                // check retries.
                                editor.commit();
                                // Deletion must come before the fetch, otherwise appexists would
                                // find the old rows and skip their replacements.
                                deleteOLD();
                                getNewversionANDshow();
                                ISRUNNING = true;
                            } else {
                                ISRUNNING = false;
                            }

                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the saved version and ISRUNNING keep
                        // their values.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VOLLEY", error.toString());
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {
                        // Serializes the JSON text as UTF-8, matching the content type declared
                        // below.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String responseString = "";
                    if (response != null) {
                        responseString = String.valueOf(response.statusCode);
                        // can get more details such as response.headers
                    }
                    // Parsing is left to StringRequest, which turns the response bytes into the
                    // string passed to onResponse.
                    return super.parseNetworkResponse(response);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            requstQueue.add(stringRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts each server entry that isn't already stored, then reloads the grid while the
     * fragment is still added. getData() runs even after a JSON error, so rows inserted before the
     * error still appear. A JSON or network error forgets the saved version, so the next check
     * fetches the list again.
     */
    private void getNewversionANDshow() {
        RequestQueue requstQueue;
        try {
            requstQueue = Volley.newRequestQueue(context);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("info", "Request from mob");
            final String requestBody = jsonBody.toString();
            // Expects a "status" field and a "data" array of objects with appname, appurl, image
            // and packagename fields.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://appcatalog.example/developer/api/allaps", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println("vollres" + response.toString());
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            JSONArray data = object.getJSONArray("data");
                            // A separate helper is used for inserts; getData later creates its own
                            // helper to reload.
                            DatabaseHelper databaseHelper = new DatabaseHelper(context);

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                // A missing key makes getString throw JSONException, which ends
                                // the loop; entries already inserted stay.
                                String appNAME = jsonObject.getString("appname");
                                String appURL = jsonObject.getString("appurl");
                                String imageURL = jsonObject.getString("image");
                                String packageNAME = jsonObject.getString("packagename");
                                // Empty fields become "untitled", which appexists treats as "no
                                // value" and skips when matching.
                                if (appNAME == null || appNAME.equalsIgnoreCase(""))
                                    appNAME = "untitled";
                                if (packageNAME == null || packageNAME.equalsIgnoreCase(""))
                                    packageNAME = "untitled";
                                if (appURL == null || appURL.equalsIgnoreCase(""))
                                    appURL = "untitled";
                                if (imageURL == null || imageURL.equalsIgnoreCase(""))
                                    imageURL = "untitled";
                                // appexists reads the table again for every entry, so rows
                                // inserted earlier in this loop also block duplicates that appear
                                // later in the same response.
                                if (appexists(packageNAME, appURL, databaseHelper)) {
                                    continue;
                                }
                                databaseHelper.insertApp(appNAME, appURL, imageURL, packageNAME);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        editor.remove("dbappversionnum").commit();
                    }
                    // getData touches views and the host activity, so it runs only while the
                    // fragment is still attached.
                    if (isAdded()) getData();


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VOLLEY", error.toString());
                    // With the key removed, getInt returns 0 on the next check, so any positive
                    // server version causes another fetch.
                    editor.remove("dbappversionnum").commit();
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String responseString = "";
                    if (response != null) {
                        responseString = String.valueOf(response.statusCode);
                        // can get more details such as response.headers
                    }
                    return super.parseNetworkResponse(response);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            requstQueue.add(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * True when a stored row matches the package name in getPackageName() or the URL in getaURL(),
     * ignoring case. Both checks run, and either one is enough.
     */
    public boolean appexists(String packageName, String appURL, DatabaseHelper databaseHelper) {
        // Reads every stored row on each call, so the cost grows with the table size for each
        // server entry.
        List<AppItem> arr_AppItem = databaseHelper.getAllApps();
        boolean exists = false;
        // Example: packageName "untitled" with appURL "x" compares only URLs, so two rows that
        // both lack a package name do not match each other.
        if (!packageName.equalsIgnoreCase("untitled"))
            for (AppItem item : arr_AppItem) {
                if (item.getPackageName().equalsIgnoreCase(packageName))
                    exists = true;
            }
        if (!appURL.equalsIgnoreCase("untitled"))
            for (AppItem item : arr_AppItem) {
                if (item.getaURL().equalsIgnoreCase(appURL))
                    exists = true;
            }

        return exists;
    }

    /**
     * Returns the installed app's icon, or null after logging when the package is not installed.
     */
    public static Drawable getAppIcon(String packageName, Context context) {

        try {
            return context.getPackageManager().getApplicationIcon(packageName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the rows in arr_AppItem, the list from the last getData call, through a fresh
     * helper.
     */
    private void deleteOLD() {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        for (int i = 0; i < arr_AppItem.size(); i++) {
            databaseHelper.deleteApp(arr_AppItem.get(i));
        }

    }
}
