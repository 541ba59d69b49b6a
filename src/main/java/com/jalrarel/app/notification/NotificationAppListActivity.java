package com.jalrarel.app.notification;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrarel.app.applist.AppListManager;
import com.jalrarel.main.AppManagerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps of AppListManager, each checked when its notifications go to the watch; a tap adds
 * the app to NotificationRegistry (under the next index, "MaxApp") or removes it.
 */
public class NotificationAppListActivity extends Activity {

    private static final String MAX_APP = "MaxApp";

    private final List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setForwarded(apps.get(position).packageName, listView.isItemChecked(position));
            }
        });
        setContentView(listView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppListManager.getInstance().loadAppList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showApps();
                    }
                });
            }
        }).start();
    }

    private void showApps() {
        PackageManager pm = getPackageManager();
        apps.clear();
        apps.addAll(AppListManager.getInstance().getAppList());
        List<String> labels = new ArrayList<String>();
        for (ApplicationInfo app : apps) {
            labels.add(pm.getApplicationLabel(app).toString());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < apps.size(); i++) {
            listView.setItemChecked(i, AppManagerUtil.getKeyForValue(apps.get(i).packageName) != null);
        }
    }

    private void setForwarded(String pkg, boolean forwarded) {
        Map<Object, Object> registry = NotificationRegistry.getInstance().getRegistry();
        String key = AppManagerUtil.getKeyForValue(pkg);
        if (forwarded && key == null) {
            int maxApp = registry.containsKey(MAX_APP) ? Integer.parseInt(registry.get(MAX_APP).toString()) + 1 : 1;
            registry.put(MAX_APP, Integer.valueOf(maxApp));
            registry.put(Integer.valueOf(maxApp), pkg);
        } else if (!forwarded && key != null) {
            registry.remove(Integer.valueOf(key));
        }
        NotificationRegistry.getInstance().saveRegistry(registry);
    }
}
