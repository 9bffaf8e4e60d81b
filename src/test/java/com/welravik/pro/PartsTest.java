/*
 * Exercises reusable UI and utility parts on their own, without their host screens. Adapters are
 * bound into a RecyclerView that list() measures and lays out at 1080x1920, so their rows exist as
 * child views. Tree-view holders are built through their factories by make(), and selection events
 * are caught on EventBus's default bus by a Selections subscriber. Two more tests check
 * MMKVParcel's rule for reopening an MMKV instance and check that Analytics reaches StatsReporter
 * only while a listener is set. The only shared setup is a themed context and a parent layout used
 * for inflation.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.adapter.PermissionAdapter;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageDetailHolder;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageFileHolder;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageGroupHolder;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageHolderFactory;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageNodeHolder;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageSimpleFactory;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageSimpleHolder;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageSizeFactory;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageSizeHolder;
import android.support.v7.app.ActionBarDrawerToggle.garbage.WifiDeviceAdapter;
import android.support.v7.app.ActionBarDrawerToggle.garbage.WifiSelectAdapter;
import android.support.v7.app.ActionBarDrawerToggle.mmkv.MMKVParcel;
import android.support.v7.app.ActionBarDrawerToggle.model.GarbageNode;
import android.support.v7.app.ActionBarDrawerToggle.model.GarbageSizeNode;
import android.support.v7.app.ActionBarDrawerToggle.model.HomeFunction;
import android.support.v7.app.ActionBarDrawerToggle.model.HomeItem;
import android.support.v7.app.ActionBarDrawerToggle.model.SelectItem;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeFactory;
import android.support.v7.app.ActionBarDrawerToggle.treeview.NodeHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.welravik.pro.bean.event.GarbageSelectEvent;
import com.welravik.pro.wifi.WifiDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parts offered to other screens, each used as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest extends AppTestBase {

    private Context context;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // A context carrying the app theme, so inflated layouts can resolve theme attributes.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Used as the inflation parent with attachToRoot false, so rows get layout params without
        // being attached.
        parent = new FrameLayout(context);
    }

    /**
     * Until a RecyclerView is measured and laid out it creates no children, and getChildAt would
     * return null. These short lists fit in 1920 px, so every row is a child.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static int imageRes(View view) {
        // Reads the resource id the shown drawable was created from, so tests can compare icons by
        // id.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void permissionAdapterShowsRepairOrStateAndReportsTaps() {
        // Three items cover the states: neither flag set, repaired, and repairing.
        HomeFunction open = new HomeFunction("Auto start", R.drawable.arrow_up);
        HomeFunction done = new HomeFunction("Lock screen", R.drawable.arrow_up);
        done.repaired = true;
        HomeFunction busy = new HomeFunction("Notice", R.drawable.arrow_up);
        busy.repairing = true;
        PermissionAdapter adapter = new PermissionAdapter();
        final List<Object> taps = new ArrayList<>();
        // The listener records item and position; tapping the first row's repair button must
        // record exactly (open, 0).
        adapter.setOnItemClickListener((item, position) -> taps.addAll(Arrays.asList(item, position)));
        adapter.setItems(Arrays.asList(open, done, busy));
        RecyclerView rows = list(adapter);

        View first = rows.getChildAt(0);
        assertEquals("Auto start", ((TextView) first.findViewById(com.test.rommatch.R.id.item_text)).getText().toString());
        // In the default mode an unrepaired row shows the repair button and hides the success
        // icon, and a repaired row does the opposite.
        assertEquals(View.VISIBLE, first.findViewById(com.test.rommatch.R.id.btn_repair).getVisibility());
        assertEquals(View.GONE, first.findViewById(com.test.rommatch.R.id.repair_success).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(com.test.rommatch.R.id.btn_repair).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(com.test.rommatch.R.id.repair_success).getVisibility());
        first.findViewById(com.test.rommatch.R.id.btn_repair).performClick();
        assertEquals(Arrays.<Object>asList(open, 0), taps);

        // modes 0 and 2: a state icon by the item's state, never the button
        adapter.setMode(2);
        // Items are set again and a new RecyclerView is built so every row is bound afresh under
        // mode 2.
        adapter.setItems(Arrays.asList(open, done, busy));
        rows = list(adapter);
        // The icon follows the item: caution when neither flag is set, complete when repaired,
        // loading when repairing.
        assertEquals(com.test.rommatch.R.drawable.repair_caution, imageRes(rows.getChildAt(0).findViewById(com.test.rommatch.R.id.repair_success)));
        assertEquals(com.test.rommatch.R.drawable.complete, imageRes(rows.getChildAt(1).findViewById(com.test.rommatch.R.id.repair_success)));
        assertEquals(com.test.rommatch.R.drawable.repair_loading, imageRes(rows.getChildAt(2).findViewById(com.test.rommatch.R.id.repair_success)));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(com.test.rommatch.R.id.btn_repair).getVisibility());
    }

    @Test
    public void wifiSelectAdapterKeepsOneChoiceAndDeviceAdapterListsIps() {
        SelectItem first = new SelectItem(1, "2.4G");
        SelectItem second = new SelectItem(2, "5G");
        WifiSelectAdapter adapter = new WifiSelectAdapter(R.layout.item_wifi_select, Arrays.asList(first, second));
        RecyclerView rows = list(adapter);
        // The first item starts out checked without any call to setSelected.
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_choice)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_choice)).isChecked());
        assertEquals("5G", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        // A one-element array lets the anonymous observer change the count.
        final int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Selection is matched by id. A different object with id 1 counts as already selected and
        // causes no change notice, while switching to id 2 causes exactly one.
        adapter.setSelected(new SelectItem(1, "same id"));
        assertEquals(0, changes[0]);
        adapter.setSelected(second);
        assertEquals(1, changes[0]);
        // A fresh list is built so the checkboxes show the new selection.
        rows = list(adapter);
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_choice)).isChecked());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_choice)).isChecked());

        WifiDeviceInfo device = new WifiDeviceInfo();
        device.ip = "192.168.1.7";
        rows = list(new WifiDeviceAdapter(R.layout.item_connected_device, Arrays.asList(device)));
        // The device row's root view is itself the TextView showing the ip.
        assertEquals("192.168.1.7", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    public static class Selections {
        public final List<GarbageSelectEvent> events = new ArrayList<>();

        @Subscribe
        public void on(GarbageSelectEvent event) {
            events.add(event);
        }
    }

    /**
     * Inflates the layout the factory gives for viewType and then asks the same factory for the
     * holder, in the order a tree adapter would.
     */
    private NodeHolder make(NodeFactory factory, int viewType) {
        View row = LayoutInflater.from(context).inflate(factory.getItemLayout(viewType), parent, false);
        return factory.createViewHolder(row, viewType);
    }

    @Test
    public void garbageTreeHoldersBindNodesAndPostSelections() {
        assertTrue(make(new GarbageHolderFactory(), 0) instanceof GarbageGroupHolder);
        assertTrue(make(new GarbageHolderFactory(), 1) instanceof GarbageNodeHolder);
        assertTrue(make(new GarbageSimpleFactory(), 0) instanceof GarbageSimpleHolder);
        assertTrue(make(new GarbageSimpleFactory(), 1) instanceof GarbageDetailHolder);
        assertTrue(make(new GarbageSizeFactory(), 0) instanceof GarbageFileHolder);
        // The size factory has no layout for view type 2 (0) and no holder for it (null).
        assertEquals(0, new GarbageSizeFactory().getItemLayout(2));
        assertNull(new GarbageSizeFactory().createViewHolder(parent, 2));

        Selections selections = new Selections();
        // Registered before any binding or clicks; the finally block unregisters it so the default
        // bus does not keep it after this test.
        EventBus.getDefault().register(selections);
        try {
            GarbageNode group = new GarbageNode(0, "Cache");
            group.size = 1536;
            // An expanded group with one child; a bound expanded group is expected to show
            // arrow_up.
            group.setExpanded(true);
            GarbageNode app = new GarbageNode(0, "App");
            group.addChild(app);
            GarbageGroupHolder groupHolder = (GarbageGroupHolder) make(new GarbageHolderFactory(), 0);
            groupHolder.bindNode(group);
            assertEquals("Cache", groupHolder.nameView.getText().toString());
            assertEquals(SizeFormatter.format(1536), groupHolder.sizeView.getText().toString());
            assertEquals(R.drawable.arrow_up, imageRes(groupHolder.iconView));
            // Checking the group also selects its child, yet only one event is posted: level 0
            // with size 0, even though the group's size is 1536.
            groupHolder.checkBox.performClick();
            assertTrue(group.isSelected() && app.isSelected());

            GarbageSizeNode folder = new GarbageSizeNode(1, "/sdcard/tmp", "tmp");
            // 2048.9 is reported as 2048, so the fraction is cut off, not rounded.
            folder.size = 2048.9;
            // While loading, the animation shows and the checkbox is INVISIBLE. performClick still
            // toggles it, giving one event for on and one for off.
            folder.loading = true;
            GarbageSizeHolder sizeHolder = (GarbageSizeHolder) make(new GarbageSizeFactory(), 1);
            sizeHolder.bindNode(folder);
            assertEquals(View.VISIBLE, sizeHolder.animView.getVisibility());
            assertEquals(View.INVISIBLE, sizeHolder.checkBox.getVisibility());
            sizeHolder.checkBox.performClick();
            sizeHolder.checkBox.performClick();

            // Three events in all: the group, the folder on, and the folder off; the child node
            // adds none of its own.
            assertEquals(3, selections.events.size());
            GarbageSelectEvent groupEvent = selections.events.get(0);
            assertTrue(groupEvent.selected);
            assertEquals(0, groupEvent.level);
            assertEquals(0, groupEvent.size);
            GarbageSelectEvent folderOn = selections.events.get(1);
            assertTrue(folderOn.selected);
            assertEquals(2048, folderOn.size);
            assertFalse(selections.events.get(2).selected);
            assertFalse(sizeHolder.checkBox.isChecked());
        } finally {
            EventBus.getDefault().unregister(selections);
        }

        // A header item with null extras still binds its title and the arrow_right icon.
        HomeItem header = new HomeItem(0, "Apps", null, null);
        GarbageSimpleHolder simpleHolder = (GarbageSimpleHolder) make(new GarbageSimpleFactory(), 0);
        simpleHolder.bindNode(header);
        assertEquals("Apps", simpleHolder.titleView.getText().toString());
        assertEquals(R.drawable.arrow_right, imageRes(simpleHolder.iconView));
    }

    @Test
    public void mmkvParcelOpensMmkvOnlyWithBothDescriptors() {
        // Robolectric can't turn raw descriptor numbers into ParcelFileDescriptors on this JVM,
        // so the Parcel round trip itself is not run here.
        MMKVParcel parcel = new MMKVParcel(MMKV.mmkvWithAshmemFD("shared", 7, 8, "key"));
        // The reopened instance must carry the same id, both descriptors and the key.
        MMKV opened = parcel.openMMKV();
        assertNotNull(opened);
        assertEquals("shared", opened.mmapID());
        assertEquals(7, opened.ashmemFD());
        assertEquals(8, opened.ashmemMetaFD());
        assertEquals("key", opened.cryptKey());
        // A descriptor of -1 stops reopening: -1 in the meta slot alone already gives null.
        assertNull(new MMKVParcel("shared", 7, -1, "key").openMMKV());
        assertNull(new MMKVParcel("shared", -1, -1, null).openMMKV());
    }

    @Test
    public void statsReporterGetsAnalyticsEventsOnlyWhileAListenerIsSet() {
        final List<String> tracked = new ArrayList<>();
        // With no listener set, logEvent must not throw, and "dropped" must never reach the list
        // set below.
        StatsReporter.listener = null;
        Analytics.logEvent("dropped");
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override
            public void flush() {
            }

            @Override
            public void track(String message) {
                tracked.add(message);
            }
        };
        try {
            // The name and values go out as one message that starts with the event name and
            // includes the values, so tracked gets exactly 1 entry.
            Analytics.logEvent("homePageShow", "functionItem", "appLock");
            assertEquals(1, tracked.size());
            assertTrue(tracked.get(0).startsWith("homePageShow"));
            assertTrue(tracked.get(0).contains("appLock"));
        } finally {
            // Resets the static listener even if an assertion fails, so other tests start with
            // none.
            StatsReporter.listener = null;
        }
    }
}
