package charger;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stands in for the radio between the phone and the charger device: joins a Charger to a
 * BluetoothDevice through Robolectric's Bluetooth shadows, so that the app's own BluetoothClient
 * finds it in an LE scan (by its number as name), connects over GATT (service fff0: fff3 written
 * without response, fff4 notifying through its 0x2902 descriptor), and writes frames that the
 * charger answers. Each answer is notified on the main looper, after the write's own result, in
 * pieces of 20 bytes, the size a charger's radio sends; only while notifications are on.
 *
 * In a test: enable the adapter, then ChargerLink.attach(charger, mac) before the app searches.
 */
public final class ChargerLink {

    private static final int NOTIFY_SIZE = 20;

    private final Charger charger;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;

    private ChargerLink(Charger charger, BluetoothDevice device) {
        this.charger = charger;
        this.device = device;
    }

    /** A 16-bit Bluetooth UUID in full: "fff0" gives 0000fff0-0000-1000-8000-00805f9b34fb. */
    public static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** Puts the charger in range at the address: named by its number, found by LE scans, connectable. */
    public static void attach(Charger charger, String mac) {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(charger.getDeviceNumber());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
        ChargerLink link = new ChargerLink(charger, device);
        shadowOf(device).setGattConnectionInterceptor(link::connected);
    }

    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(newGatt).getGattCallback();
        BluetoothGattService service = new BluetoothGattService(uuid("fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff3"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifier = new BluetoothGattCharacteristic(uuid("fff4"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifier.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notifier);
        shadowOf(newGatt).setGattCallback(new Forwarder());
        shadowOf(newGatt).notifyConnection(device.getAddress());
    }

    private void notifyReply(byte[] frame) {
        if (!Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notifier.getDescriptor(uuid("2902")).getValue())) {
            return;
        }
        for (int at = 0; at < frame.length; at += NOTIFY_SIZE) {
            byte[] piece = Arrays.copyOfRange(frame, at, Math.min(at + NOTIFY_SIZE, frame.length));
            notifier.setValue(piece);
            app.onCharacteristicChanged(gatt, notifier, piece);
        }
    }

    /**
     * Sits between the shadow and the app's callback: hands every call on, and gives what the app
     * writes to fff3 to the charger.
     */
    private final class Forwarder extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                charger.disconnected();
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getUuid().equals(uuid("fff3"))) {
                for (final byte[] reply : charger.receive(characteristic.getValue())) {
                    main.post(() -> notifyReply(reply));
                }
            }
        }
    }
}
