/*
 * Drives Bluetooth LE scans and GATT connections through one shared instance, posting every public
 * call to a main-thread Handler so the maps and queues are touched on one thread only. A search
 * runs its tasks as back-to-back scans, each ended by a postDelayed timer, and reports each device
 * address once. Each address maps to one Connection, which is also its GATT callback; its
 * callbacks are reposted and ignored once the map holds a different Connection. Requests queue as
 * Operations on a connection, and the GATT callback of the matching kind ends the head operation
 * and starts the next.
 */
package com.soldevel.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.soldevel.bluetooth.library.common.Constants;
import com.soldevel.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.soldevel.bluetooth.library.connect.options.BleConnectOptions;
import com.soldevel.bluetooth.library.connect.response.BleConnectResponse;
import com.soldevel.bluetooth.library.connect.response.BleMtuResponse;
import com.soldevel.bluetooth.library.connect.response.BleNotifyResponse;
import com.soldevel.bluetooth.library.connect.response.BleWriteResponse;
import com.soldevel.bluetooth.library.model.BleGattProfile;
import com.soldevel.bluetooth.library.search.SearchRequest;
import com.soldevel.bluetooth.library.search.SearchResult;
import com.soldevel.bluetooth.library.search.SearchTask;
import com.soldevel.bluetooth.library.search.response.SearchResponse;
import com.soldevel.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth LE client on Android's own Bluetooth API: LE scans, and per device a GATT connection
 * with MTU, notifications and writes.
 * <p>
 * Every call may come from any thread; it runs later on the main thread, and so does every
 * callback. A connection runs one GATT operation at a time, in the order the calls came. A
 * connection counts as made once its services are discovered: then the connect response gets
 * code 0 and the status listeners Constants.STATUS_DEVICE_CONNECTED. Requests on a device with
 * no such connection get Constants.REQUEST_DENIED.
 */
public class BluetoothClient {

    /**
     * Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it asks
     * the device to send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * ATT MTU before any exchange; a write carries at most MTU - 3 bytes.
     */
    private static final int DEFAULT_MTU = 23;

    /**
     * Kinds of GATT operation, each ended by its own callback.
     */
    private static final int OPERATION_MTU = 1;
    private static final int OPERATION_DESCRIPTOR = 2;
    private static final int OPERATION_WRITE = 3;

    /**
     * Created by the first getInstance call and kept from then on; later calls ignore their
     * Context.
     */
    private static BluetoothClient instance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One entry per device address, from connect until close removes it, whether or not the link
     * was ever made.
     */
    private final Map<String, Connection> mConnections = new HashMap<>();
    /**
     * Kept per address apart from connections, so listeners stay registered across reconnects.
     * LinkedHashSet keeps registration order and ignores duplicates.
     */
    private final Map<String, Set<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    /**
     * The running search, or null once it finishes, fails or is cancelled.
     */
    private Search mSearch;

    private BluetoothClient(Context context) {
        mContext = context;
    }

    /**
     * Synchronized because it may be called on any thread, unlike the state it guards, which only
     * the main thread touches.
     */
    public static synchronized BluetoothClient getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothClient(context);
        }
        return instance;
    }

    /**
     * Scans for LE devices, one scan a task of the request, and reports each device once. A
     * running search is cancelled first.
     */
    public void search(final SearchRequest request, final SearchResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The previous response hears onSearchCanceled before the new one hears
                // onSearchStarted.
                cancelSearch();
                BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter();
                BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
                // With no adapter or no LE scanner, for instance while Bluetooth is off, the
                // search ends at once with onSearchStopped and never onSearchStarted.
                if (scanner == null) {
                    response.onSearchStopped();
                    return;
                }
                mSearch = new Search(scanner, request.getTasks(), response);
                response.onSearchStarted();
                mSearch.nextTask();
            }
        });
    }

    public void stopSearch() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelSearch();
            }
        });
    }

    /**
     * Connects to the device over LE and discovers its services. A connection the device already
     * has is closed first, without callbacks.
     */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter();
                if (adapter == null) {
                    response.onResponse(Constants.REQUEST_DENIED, null);
                    return;
                }
                // The old entry is removed before its GATT closes, so its late callbacks fail the
                // check in handle. closeGatt, unlike close, answers no response.
                Connection old = mConnections.remove(mac);
                if (old != null) {
                    old.closeGatt();
                }
                Connection connection = new Connection(mac, response);
                mConnections.put(mac, connection);
                BluetoothDevice device = adapter.getRemoteDevice(mac);
                // TRANSPORT_LE, available from API 23, asks for the link over LE even on dual-mode
                // devices.
                if (Build.VERSION.SDK_INT >= 23) {
                    connection.gatt = device.connectGatt(mContext, false, connection, BluetoothDevice.TRANSPORT_LE);
                } else {
                    connection.gatt = device.connectGatt(mContext, false, connection);
                }
                // connectGatt gives null when it cannot start; close then answers REQUEST_FAILED
                // and removes the entry.
                if (connection.gatt == null) {
                    connection.close();
                }
            }
        });
    }

    /**
     * Closes the connection: the pending connect response and requests get REQUEST_FAILED, and the
     * status listeners STATUS_DEVICE_DISCONNECTED if it was made.
     */
    public void disconnect(final String mac) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Connection connection = mConnections.get(mac);
                if (connection != null) {
                    connection.close();
                }
            }
        });
    }

    /**
     * Drops the notify responses of the device's connection; its notifications reach no one.
     */
    public void cleanNotify(final String mac) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Connection connection = mConnections.get(mac);
                if (connection != null) {
                    // Notifications stay enabled on the phone and the device; their values are
                    // only no longer found in notified().
                    connection.notifyResponses.clear();
                }
            }
        });
    }

    public void requestMtu(final String mac, final int mtu, final BleMtuResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a made connection, one whose services are discovered, takes requests.
                final Connection connection = getMadeConnection(mac);
                if (connection == null) {
                    response.onResponse(Constants.REQUEST_DENIED, null);
                    return;
                }
                connection.enqueue(connection.new Operation(OPERATION_MTU) {
                    @Override
                    boolean start() {
                        // False when the stack refuses the request, which fails the operation at
                        // once in startNext.
                        return connection.gatt.requestMtu(mtu);
                    }

                    @Override
                    void finish(int code) {
                        // On success the result is the MTU stored by onMtuChanged, which may be
                        // lower than the one asked for.
                        response.onResponse(code, code == Constants.REQUEST_SUCCESS ? connection.mtu : null);
                    }
                });
            }
        });
    }

    /**
     * Enables notifications of the characteristic, on the phone and in its configuration
     * descriptor on the device; onNotify then gets each value it notifies.
     */
    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final Connection connection = getMadeConnection(mac);
                if (connection == null) {
                    response.onResponse(Constants.REQUEST_DENIED);
                    return;
                }
                connection.enqueue(connection.new Operation(OPERATION_DESCRIPTOR) {
                    @Override
                    boolean start() {
                        BluetoothGatt gatt = connection.gatt;
                        BluetoothGattCharacteristic characteristic = connection.getCharacteristic(service, character);
                        // Enabling on the phone alone only routes notifications to this callback;
                        // the device sends them once its descriptor is also written.
                        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
                            return false;
                        }
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        if (descriptor == null) {
                            return false;
                        }
                        byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                        // From API 33 writeDescriptor takes the value and returns a status code;
                        // earlier the value goes in the descriptor and the call returns a boolean.
                        if (Build.VERSION.SDK_INT >= 33) {
                            return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
                        }
                        descriptor.setValue(value);
                        return gatt.writeDescriptor(descriptor);
                    }

                    @Override
                    void finish(int code) {
                        if (code == Constants.REQUEST_SUCCESS) {
                            // Stored only on success, under the key notified() looks up; a second
                            // notify for the same pair replaces the first response.
                            connection.notifyResponses.put(key(service, character), response);
                        }
                        response.onResponse(code);
                    }
                });
            }
        });
    }

    /**
     * Writes the value without response, in pieces of MTU - 3 bytes (at most 512) when it is longer.
     */
    public void writeNoRsp(final String mac, final UUID service, final UUID character, final byte[] value,
                           final BleWriteResponse response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final Connection connection = getMadeConnection(mac);
                if (connection == null) {
                    response.onResponse(Constants.REQUEST_DENIED);
                    return;
                }
                connection.enqueue(connection.new Operation(OPERATION_WRITE) {
                    // State across pieces: written counts bytes already sent successfully, and
                    // length is the size of the piece in flight.
                    private BluetoothGattCharacteristic characteristic;
                    private int written;
                    private int length;

                    @Override
                    boolean start() {
                        characteristic = connection.getCharacteristic(service, character);
                        return characteristic != null && writeNext();
                    }

                    private boolean writeNext() {
                        // Example: with MTU 23 and a 50-byte value, pieces are 20, 20 and 10
                        // bytes. An empty value goes out as one empty piece and then finishes.
                        length = Math.min(value.length - written, Math.min(connection.mtu - 3, 512));
                        byte[] piece = new byte[length];
                        System.arraycopy(value, written, piece, 0, length);
                        int type = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
                        if (Build.VERSION.SDK_INT >= 33) {
                            return connection.gatt.writeCharacteristic(characteristic, piece, type)
                                    == BluetoothStatusCodes.SUCCESS;
                        }
                        characteristic.setValue(piece);
                        characteristic.setWriteType(type);
                        return connection.gatt.writeCharacteristic(characteristic);
                    }

                    @Override
                    void onResult(int status) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            // Advance only on success; the operation stays at the queue's head
                            // between pieces, so no other request runs in between.
                            written += length;
                            if (written < value.length) {
                                if (!writeNext()) {
                                    // A piece the stack refuses to send fails the whole write.
                                    super.onResult(BluetoothGatt.GATT_FAILURE);
                                }
                                return;
                            }
                        }
                        // Reached after the last piece or on a failed status, ending the operation
                        // with its code.
                        super.onResult(status);
                    }

                    @Override
                    void finish(int code) {
                        response.onResponse(code);
                    }
                });
            }
        });
    }

    public void registerConnectStatusListener(final String mac, final BleConnectStatusListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Set<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
                if (listeners == null) {
                    listeners = new LinkedHashSet<>();
                    mStatusListeners.put(mac, listeners);
                }
                listeners.add(listener);
            }
        });
    }

    public void unregisterConnectStatusListener(final String mac, final BleConnectStatusListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Set<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
                if (listeners != null) {
                    listeners.remove(listener);
                }
            }
        });
    }

    /**
     * A connection counts as made once onServicesDiscovered has set its profile.
     */
    private Connection getMadeConnection(String mac) {
        Connection connection = mConnections.get(mac);
        return connection != null && connection.profile != null ? connection : null;
    }

    private void dispatchStatus(String mac, int status) {
        Set<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            return;
        }
        // A copy is iterated, so the set may change while listeners run without disturbing this
        // dispatch.
        for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
            listener.onInvoke(mac, status);
        }
    }

    private void cancelSearch() {
        if (mSearch != null) {
            // Cleared before stopping, so scan results already posted find another search and are
            // dropped.
            Search search = mSearch;
            mSearch = null;
            search.stopScan();
            search.response.onSearchCanceled();
        }
    }

    private static String key(UUID service, UUID character) {
        // Two UUIDs joined by a slash; notified() builds the same key from the characteristic's
        // service and UUID.
        return service + "/" + character;
    }

    /**
     * One search: its tasks' scans one after another, each ended by a timer (this Runnable).
     */
    private class Search extends ScanCallback implements Runnable {
        private final BluetoothLeScanner scanner;
        private final List<SearchTask> tasks;
        private final SearchResponse response;
        /**
         * Addresses reported so far across all tasks of this search, so each device is reported
         * once.
         */
        private final Set<String> found = new HashSet<>();
        private int next;

        Search(BluetoothLeScanner scanner, List<SearchTask> tasks, SearchResponse response) {
            this.scanner = scanner;
            this.tasks = tasks;
            this.response = response;
        }

        void nextTask() {
            // After the last task the search ends by itself, with onSearchStopped instead of
            // onSearchCanceled.
            if (next >= tasks.size()) {
                mSearch = null;
                response.onSearchStopped();
                return;
            }
            SearchTask task = tasks.get(next++);
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // With no filters, every device the scan sees is passed on. The timer posted next ends
            // this task's scan after its duration, in milliseconds.
            scanner.startScan(null, settings, this);
            mHandler.postDelayed(this, task.getSearchDuration());
        }

        void stopScan() {
            // Removing the timer keeps a cancelled search from going on to its next task.
            mHandler.removeCallbacks(this);
            scanner.stopScan(this);
        }

        @Override
        public void run() {
            stopScan();
            nextTask();
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BluetoothDevice device = result.getDevice();
                    // Results posted before this search was cancelled or replaced are dropped by
                    // the identity check.
                    if (mSearch == Search.this && found.add(device.getAddress())) {
                        response.onDeviceFounded(new SearchResult(device));
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A failed scan ends the whole search, not only its task, with
                    // onSearchStopped.
                    if (mSearch == Search.this) {
                        mSearch = null;
                        stopScan();
                        response.onSearchStopped();
                    }
                }
            });
        }
    }

    /**
     * The GATT connection to one device and its queue of operations, the head of which is the
     * one running. Its callbacks may come on any thread, even inside the GATT call that causes
     * them; each is handled later on the main thread, and only while this is the device's
     * connection.
     */
    private class Connection extends BluetoothGattCallback {
        final String mac;
        BluetoothGatt gatt;
        BleConnectResponse connectResponse;
        BleGattProfile profile;
        /**
         * Starts at the default and changes only on a successful onMtuChanged, whether this side
         * or the device asked for it.
         */
        int mtu = DEFAULT_MTU;
        final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
        /**
         * Pending operations; only the head has a GATT call in flight.
         */
        private final LinkedList<Operation> operations = new LinkedList<>();

        Connection(String mac, BleConnectResponse connectResponse) {
            this.mac = mac;
            this.connectResponse = connectResponse;
        }

        /**
         * A GATT operation of this connection.
         */
        abstract class Operation {
            /**
             * Matched against the kind of each arriving callback, so a callback of another kind
             * cannot end this operation.
             */
            final int kind;

            Operation(int kind) {
                this.kind = kind;
            }

            /**
             * Issues the GATT call; false if it could not be.
             */
            abstract boolean start();

            /**
             * Takes the status of the GATT callback of the operation's kind.
             */
            void onResult(int status) {
                // GATT_SUCCESS becomes REQUEST_SUCCESS and any other status REQUEST_FAILED;
                // complete then starts the next operation.
                complete(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }

            abstract void finish(int code);
        }

        void enqueue(Operation operation) {
            operations.add(operation);
            // Starts at once only on an empty queue; otherwise the new operation waits for
            // complete() on those ahead of it.
            if (operations.size() == 1) {
                startNext();
            }
        }

        private void startNext() {
            // Operations whose GATT call cannot be issued fail at once and the next is tried; the
            // loop stops at one that runs or at an empty queue.
            while (!operations.isEmpty() && !operations.getFirst().start()) {
                operations.removeFirst().finish(Constants.REQUEST_FAILED);
            }
        }

        private void complete(int code) {
            // finish runs before the next start, so each response hears its result before any
            // later operation begins.
            operations.removeFirst().finish(code);
            startNext();
        }

        BluetoothGattCharacteristic getCharacteristic(UUID service, UUID character) {
            // Null when the device lacks the service or the characteristic.
            BluetoothGattService gattService = gatt.getService(service);
            return gattService != null ? gattService.getCharacteristic(character) : null;
        }

        void closeGatt() {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        /**
         * Ends this connection, failing what is pending.
         */
        void close() {
            // Removed from the map first, so callbacks already posted for this connection fail the
            // check in handle.
            mConnections.remove(mac);
            closeGatt();
            if (connectResponse != null) {
                connectResponse.onResponse(Constants.REQUEST_FAILED, null);
                // Cleared so the connect response is answered at most once.
                connectResponse = null;
            }
            while (!operations.isEmpty()) {
                operations.removeFirst().finish(Constants.REQUEST_FAILED);
            }
            // Listeners hear a disconnect only if they heard the connect, that is, after services
            // were discovered.
            if (profile != null) {
                dispatchStatus(mac, Constants.STATUS_DEVICE_DISCONNECTED);
            }
        }

        /**
         * Runs the handler on the main thread if this is still the device's connection.
         */
        private void handle(final Runnable handler) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A new connect to the same address replaces the entry, so the old
                    // Connection's callbacks stop here.
                    if (mConnections.get(mac) == Connection.this) {
                        handler.run();
                    }
                }
            });
        }

        /**
         * Hands the status to the running operation if it is of the kind; others, such as an MTU
         * change the device started, end nothing.
         */
        private void result(int kind, int status) {
            // A callback of another kind, or one arriving with nothing queued, leaves the queue as
            // it is.
            if (!operations.isEmpty() && operations.getFirst().kind == kind) {
                operations.getFirst().onResult(status);
            }
        }

        private void handleResult(final int kind, final int status) {
            handle(new Runnable() {
                @Override
                public void run() {
                    result(kind, status);
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            handle(new Runnable() {
                @Override
                public void run() {
                    // Once connected, service discovery follows; the connect response waits for
                    // its result.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!gatt.discoverServices()) {
                            close();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        // Any disconnect or error status ends the connection, failing the pending
                        // connect response and requests.
                        close();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            handle(new Runnable() {
                @Override
                public void run() {
                    // A discovery result after the connection is made changes nothing.
                    if (profile != null) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        close();
                        return;
                    }
                    profile = new BleGattProfile(gatt.getServices());
                    // Taken and cleared before the call, so a close from within the response does
                    // not answer it again.
                    BleConnectResponse response = connectResponse;
                    connectResponse = null;
                    response.onResponse(Constants.REQUEST_SUCCESS, profile);
                    // The connect response hears first, then the status listeners.
                    dispatchStatus(mac, Constants.STATUS_DEVICE_CONNECTED);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, final int status) {
            handle(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Stored before the operation finishes, so requestMtu's response reads the
                        // new value.
                        Connection.this.mtu = mtu;
                    }
                    result(OPERATION_MTU, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handleResult(OPERATION_DESCRIPTOR, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handleResult(OPERATION_WRITE, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Android calls this form from API 33; the value is copied before it is handed to the
            // main thread.
            notified(characteristic, value.clone());
        }

        /**
         * Called by Android before API 33, with the value in the characteristic.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Copied now because it is read later on the main thread, and the characteristic's
            // value may change meanwhile.
            notified(characteristic, characteristic.getValue().clone());
        }

        private void notified(final BluetoothGattCharacteristic characteristic, final byte[] value) {
            handle(new Runnable() {
                @Override
                public void run() {
                    // Values of characteristics never passed to notify, or dropped by cleanNotify,
                    // find no response and are ignored.
                    BleNotifyResponse response = notifyResponses.get(
                            key(characteristic.getService().getUuid(), characteristic.getUuid()));
                    if (response != null) {
                        response.onNotify(mac, value);
                    }
                }
            });
        }
    }
}
