/*
 * Drives CDBleClient against Robolectric's Bluetooth shadows, with the test playing the charger.
 * setUp puts a connection interceptor on the shadow device, so a connect gets a GATT that offers
 * the service, lets the notify characteristic notify and reports the link as up. The helpers pair
 * each client write with an answer: written() reads the client's last write from the shadow GATT,
 * and reply() and notifyBytes() push frames into the GATT callback. idle() then runs the main
 * looper so posted callbacks reach the listeners before the asserts. Every test but the scan test
 * connects first.
 */
package com.soldevel.bluetooth.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.soldevel.bluetooth.library.listener.ConnectListener;
import com.soldevel.bluetooth.library.listener.SearchListener;
import com.soldevel.bluetooth.library.listener.WriteListener;
import com.soldevel.bluetooth.library.response.ReadStatusResponse;
import com.soldevel.bluetooth.library.response.RemoteUpgradeResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The charger client through Robolectric's Bluetooth shadows: a device with the charger's service
 * (fff0; fff3 written, fff4 notifying) connects at once, and the test answers as the charger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothClientTest {

    private static final String MAC = "00:11:22:33:44:55";

    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * JUnit makes a fresh instance for each test, so these lists start empty each time and collect
     * the connect callbacks in the order they come.
     */
    private final List<Integer> connectCodes = new ArrayList<>();
    private final List<Integer> statuses = new ArrayList<>();

    /**
     * Expands a 16-bit short UUID with the Bluetooth base UUID; "fff0" becomes
     * 0000fff0-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        CDSDKInitializer.initialize(application, false);
        adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Runs when the client opens its GATT link to MAC; keeping newGatt in the field lets
        // written() and notifyBytes() reach that same connection later.
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor(newGatt -> {
            gatt = newGatt;
            BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff3"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            notifyCharacteristic = new BluetoothGattCharacteristic(uuid("fff4"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(notifyCharacteristic);
            shadowOf(newGatt).addDiscoverableService(service);
            shadowOf(newGatt).allowCharacteristicNotification(notifyCharacteristic);
            // Reporting the connection from inside the interceptor lets the connect finish during
            // the next idle, with no real radio involved.
            shadowOf(newGatt).notifyConnection(MAC);
        });
    }

    /**
     * Connects to a charger with the given number; the handshake's first frame is then written.
     */
    private void connect(String deviceNumber) {
        CDBleClient client = CDBleClient.getInstance();
        client.init(MAC, deviceNumber);
        client.resume();
        client.connect(new ConnectListener() {
            @Override
            public void onResponse(int responseCode) {
                connectCodes.add(responseCode);
            }

            @Override
            public void onStatusChange(int status) {
                statuses.add(status);
            }
        });
        // The tests assert on the connect callbacks and the first handshake write right after this
        // returns, so the main looper must have run by then.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A later write replaces what this returns, so each check has to come right after the step
     * that causes the write.
     */
    private byte[] written() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    /**
     * The charger notifies a frame: header with status 00 and little-endian body length, then
     * the body.
     */
    private void reply(int cmd, int... body) {
        // Bytes 2, 3 and 5 to 7 stay zero, and the length fits in one byte. For example,
        // reply(0xB0, 0x00, 0x5E, 0x23, 0x6B) gives the 12 bytes 68 B0 00 00 04 00 00 00 00 5E 23
        // 6B.
        byte[] frame = new byte[8 + body.length];
        frame[0] = 0x68;
        frame[1] = (byte) cmd;
        frame[4] = (byte) body.length;
        for (int i = 0; i < body.length; i++) {
            frame[8 + i] = (byte) body[i];
        }
        notifyBytes(frame);
    }

    private void notifyBytes(byte[] value) {
        // Calls the GATT callback the way a charger notification would, then idles so the client
        // has reacted before the caller asserts.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCharacteristic, value);
        idle();
    }

    @Test
    public void readStatusReplySplitOverNotificationsReachesListener() {
        connect("AY0001");
        assertEquals(Arrays.asList(CDBleClient.REQUEST_SUCCESS), connectCodes);
        assertEquals(Arrays.asList(CDBleClient.STATUS_CONNECTED), statuses);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                notifyCharacteristic.getDescriptor(uuid("2902")).getValue());
        // An L2 charger gets the time sync at once.
        assertEquals((byte) 0x68, written()[0]);
        assertEquals((byte) 0xB0, written()[1]);
        // The test answers the time sync before it makes the status request.
        reply(0xB0, 0x00, 0x5E, 0x23, 0x6B);

        final List<ReadStatusResponse> received = new ArrayList<>();
        final List<Integer> writeCodes = new ArrayList<>();
        CDBleClient.getInstance().readStatus(new WriteListener<ReadStatusResponse>() {
            @Override
            public void onReceive(ReadStatusResponse response) {
                received.add(response);
            }

            @Override
            public void onResponse(int code) {
                writeCodes.add(code);
            }
        });
        idle();
        assertArrayEquals(new byte[]{0x68, (byte) 0xB5, 0, 0, 1, 0, 0, (byte) 0xDC, 0}, written());
        assertEquals(Arrays.asList(CDBleClient.REQUEST_SUCCESS), writeCodes);

        // Charging: order 1, 12.34 kWh, 220 V, 16 A, 600 s, in two notifications.
        byte[] frame = {0x68, (byte) 0xB5, 0, 0, 17, 0, 0, 0,
                0x06, 1, 0, 0, 0, (byte) 0xD2, 0x04, (byte) 0xF0, 0x55, 0, 0, 0x40, 0x06, 0x58, 0x02, 0, 0};
        // The header announces 17 body bytes, 25 bytes in all. The first notification holds the
        // 8-byte header and 2 body bytes, so the listener must stay silent until the other 15
        // arrive.
        notifyBytes(Arrays.copyOfRange(frame, 0, 10));
        assertEquals(0, received.size());
        notifyBytes(Arrays.copyOfRange(frame, 10, frame.length));
        assertEquals(1, received.size());
        assertEquals("充电中", received.get(0).getStatus());
        assertEquals(12.34, received.get(0).getChargeElectricity(), 1e-9);
        assertEquals(600, received.get(0).getChargeDuration());
    }

    @Test
    public void unlistedChargerAuthenticatesBeforeTimeSync() {
        connect("CD0001");
        // Number CD0001 gets a 28-byte frame with start byte 0x69 first, not the time sync that
        // AY0001 gets at once.
        assertEquals((byte) 0x69, written()[0]);
        assertEquals((byte) 0xFE, written()[1]);
        assertEquals(28, written().length);
        // The charger accepts and switches to start code 0x68.
        reply(0xFE, 0x68);
        // After the reply, the next write is the time sync, the same one the first test sees.
        assertEquals((byte) 0x68, written()[0]);
        assertEquals((byte) 0xB0, written()[1]);
    }

    @Test
    public void remoteUpgradeSendsTheBlockTheChargerAsksFor() throws Exception {
        // Each byte of the 400-byte image equals its index mod 256, so the test can check any
        // block the client sends by its position.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "f1_ucosii.bin");
        byte[] image = new byte[400];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        connect("AY0001");
        final List<Integer> codes = new ArrayList<>();
        CDBleClient.getInstance().remoteUpgrade("1.0.7", "832B5465", file.getPath(),
                new WriteListener<RemoteUpgradeResponse>() {
                    @Override
                    public void onReceive(RemoteUpgradeResponse response) {
                        codes.add(response.getCode());
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                });
        // In the frame checked next, 0x90 0x01 is 400, the image's length, little-endian. 0x83
        // 0x2B 0x54 0x65 are the bytes of the hex string given as the second argument.
        idle();
        // 25 bytes in one write: the MTU of 200 is in use.
        assertArrayEquals(new byte[]{0x68, (byte) 0xB9, 0, 0, 17, 0, 0, 0x6A,
                0, 7, 0, 1, (byte) 0x90, 1, 0, 0, (byte) 0x83, 0x2B, 0x54, 0x65, (byte) 0xA0, 0, 0, 0, 4}, written());

        // The client answers this with a 176-byte write: 16 bytes before the data, then image
        // bytes 0 to 159. That is 160 data bytes, the same count as the 160 in the reply's body.
        reply(0xBA, 1, 0, 0, 0, 160, 0, 0, 0);
        byte[] block = written();
        assertEquals(176, block.length);
        assertEquals((byte) 0xAA, block[0]);
        assertEquals((byte) 0xBA, block[1]);
        assertArrayEquals(Arrays.copyOfRange(image, 0, 160), Arrays.copyOfRange(block, 16, 176));

        reply(0xBB, 0);
        // Code 2 came on the block request and 0 on the 0xBB reply, in that order.
        assertEquals(Arrays.asList(2, 0), codes);
    }

    @Test
    public void lostLinkReportsDisconnected() {
        connect("AY0001");
        // The link drops on the shadow's side, so statuses must end with STATUS_DISCONNECTED after
        // the earlier STATUS_CONNECTED.
        shadowOf(gatt).notifyDisconnection(MAC);
        idle();
        assertEquals(Arrays.asList(CDBleClient.STATUS_CONNECTED, CDBleClient.STATUS_DISCONNECTED), statuses);
    }

    @Test
    public void searchReportsScannedChargerAndStops() {
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        // The scanner shadow hands this result to the scan, so search finds MAC with RSSI -50 and
        // no scan record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        final List<String> events = new ArrayList<>();
        CDBleClient.getInstance().search(new SearchListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFounded(BluetoothDevice found) {
                events.add(found.getAddress());
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });
        idle();
        // Right after idle, the scan has started and found MAC but has not stopped yet.
        assertEquals(Arrays.asList("start", MAC), events);
        // Two scans of 10 s each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Arrays.asList("start", MAC, "stop"), events);
    }
}
