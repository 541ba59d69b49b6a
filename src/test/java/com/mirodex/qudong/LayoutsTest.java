package com.mirodex.qudong;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mirodex.qudong.ui.base.BaseFragment;
import com.mirodex.qudong.ui.base.BaseSimpleActivity;
import com.mirodex.qudong.widget.UpdateDialog;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZPickDialog;
import com.mirodex.qudong.widget.ZTitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of src/main/res inflates, and holds the views that the code binds (each ButterKnife binding run on
 * its class's layout: a missing view or one of another type throws) or looks up with findViewById.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Layouts that widgets inflate themselves (the screens name theirs in getLayoutId). */
    private static final Object[][] WIDGET_LAYOUTS = {
            {ZTitleBarView.class, R.layout.z_titlebar_item}, {ZItemView.class, R.layout.z_item_menu},
            {ZPickDialog.class, R.layout.z_dialog_zalarm}, {UpdateDialog.class, R.layout.z_dialog_update}};

    /** Views found with findViewById rather than bound, per layout. */
    private static final String[][] LOOKUPS = {
            {"z_item_ble_scan_rv", "tv_item_scan_mac", "tv_item_scan_name"},
            {"layout_rv_item_dial_push", "iv_clock_preview", "btn_dial_push_send"},
            {"z_dialog_progress_custom", "spinnerImageView", "message"},
            {"privacy_license_grant", "hint", "not_agree", "agree"},
            {"choose_city", "list_view", "edit", "ok_btn", "searching"},
            {"popw_operate_dele", "tv_popw_delete"},
            {"temperature_set_layout", "tptype_text"},
            {"z_activity_update_firmware", "pb_update_firmware", "tv_update_firmware", "titlebar_update_firmware"},
            {"z_activity_me_target_setting", "zitem_me_target_step", "zitem_me_target_sleep", "me_target_titlebar"}};

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeUses() throws Exception {
        Map<Integer, FrameLayout> inflated = new HashMap<>();
        for (File file : new File("src/main/res/layout").listFiles()) {
            int layout = R.layout.class.getField(file.getName().replace(".xml", "")).getInt(null);
            inflated.put(layout, inflate(layout));
        }

        Map<Class<?>, Integer> widgetLayouts = new HashMap<>();
        for (Object[] pair : WIDGET_LAYOUTS) {
            widgetLayouts.put((Class<?>) pair[0], (Integer) pair[1]);
        }
        List<Path> bindings;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            bindings = files.filter(p -> p.toString().endsWith("_ViewBinding.java")).collect(Collectors.toList());
        }
        assertTrue(bindings.size() > 25);
        for (Path path : bindings) {
            String binding = Paths.get("src/main/java").relativize(path).toString()
                    .replace(".java", "").replace(File.separatorChar, '.');
            Class<?> target = Class.forName(binding.replace("_ViewBinding", ""));
            assertTrue(binding, BaseSimpleActivity.class.isAssignableFrom(target)
                    || BaseFragment.class.isAssignableFrom(target) || widgetLayouts.containsKey(target));
            Object instance = allocate(target);
            int layout = widgetLayouts.containsKey(target) ? widgetLayouts.get(target) : layoutOf(instance);
            // A fresh copy: a binding sets listeners on the views it finds.
            Class.forName(binding).getConstructor(target, View.class).newInstance(instance, inflate(layout));
        }

        for (String[] lookup : LOOKUPS) {
            FrameLayout root = inflated.get(R.layout.class.getField(lookup[0]).getInt(null));
            for (int i = 1; i < lookup.length; i++) {
                assertNotNull(lookup[0] + ": " + lookup[i], root.findViewById(R.id.class.getField(lookup[i]).getInt(null)));
            }
        }
    }

    private FrameLayout inflate(int layout) {
        FrameLayout root = new FrameLayout(context);
        LayoutInflater.from(context).inflate(layout, root, true);
        return root;
    }

    private static int layoutOf(Object screen) throws Exception {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getLayoutId");
                method.setAccessible(true);
                return (Integer) method.invoke(screen);
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
        throw new AssertionError("no getLayoutId in " + screen.getClass());
    }

    /** An instance without running its constructor: a binding only stores views in its fields. */
    private static Object allocate(Class<?> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }
}
