/*
 * Drives one charger over BLE through BluetoothClient. A caller runs CDSDKInitializer, calls init
 * with the MAC and device number, then calls connect and afterwards sends commands. A successful
 * connect parses the UUIDs and subscribes to notifications, and a successful subscription starts
 * an identity handshake that ends in a time sync or a disconnect. Each command stores its
 * WriteListener and a fresh CDBleResponseContext in shared fields, then writes bytes built by
 * RequestBodyFactory. Write results go to bleWriteResponse, and notifications are fed to that
 * context. Only one command is tracked at a time, so a new command replaces the previous listener
 * and context.
 */
package com.soldevel.bluetooth.library;

import com.soldevel.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.soldevel.bluetooth.library.connect.options.BleConnectOptions;
import com.soldevel.bluetooth.library.connect.response.BleConnectResponse;
import com.soldevel.bluetooth.library.connect.response.BleMtuResponse;
import com.soldevel.bluetooth.library.connect.response.BleNotifyResponse;
import com.soldevel.bluetooth.library.connect.response.BleWriteResponse;
import com.soldevel.bluetooth.library.exception.InvalidVoiceException;
import com.soldevel.bluetooth.library.exception.ParamIllegalException;
import com.soldevel.bluetooth.library.listener.ConnectListener;
import com.soldevel.bluetooth.library.listener.SearchListener;
import com.soldevel.bluetooth.library.listener.WriteListener;
import com.soldevel.bluetooth.library.model.BleGattProfile;
import com.soldevel.bluetooth.library.response.IdentityAuthResponse;
import com.soldevel.bluetooth.library.response.SyncTimeResponse;
import com.soldevel.bluetooth.library.search.SearchRequest;
import com.soldevel.bluetooth.library.search.SearchResult;
import com.soldevel.bluetooth.library.search.response.SearchResponse;
import com.soldevel.bluetooth.library.utils.BluetoothUtils;
import com.soldevel.bluetooth.library.utils.FileUtil;
import com.soldevel.bluetooth.library.utils.StringUtils;

import java.io.FileNotFoundException;

/**
 * 充电宝蓝牙工具类
 * <p>
 * Ble工具，直接操作Ble指令，传入需要的参数，通过回调获取数据
 */
@SuppressWarnings("unchecked")
public final class CDBleClient {

    /**
     * Passed to ConnectListener.onResponse and WriteListener.onResponse when the connect or the
     * write succeeds.
     */
    public static final int REQUEST_SUCCESS = 100;

    /**
     * Passed to the same callbacks on failure; for writes only when the library reports -1.
     */
    public static final int REQUEST_FAILED = 101;

    /**
     * Value sent to ConnectListener.onStatusChange when bleConnectStatusListener sees library
     * status 16.
     */
    public static final int STATUS_CONNECTED = 0x20;

    /**
     * Value sent to onStatusChange when the library status is 32.
     */
    public static final int STATUS_DISCONNECTED = 0x30;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile CDBleClient instance;
    private BluetoothClient mClient;

    //Mac
    private String mMac;

    //充电宝编号
    private String mDeviceNumber;

    //CD Ble 写入指令回调Listener
    private WriteListener writeListener;

    //CD Ble 连接回调Listener
    private ConnectListener connectListener;

    //CD Ble 搜索回调Listener
    private SearchListener searchListener;

    /**
     * Response object for the command in flight; each command replaces it. While it is null,
     * notifications are dropped.
     */
    private CDBleResponseContext responseContext;

    /**
     * Reads BluetoothContext.get(), which CDSDKInitializer.initialize fills, so initialize must
     * run before the first getInstance.
     */
    private CDBleClient() {
        mClient = BluetoothClient.getInstance(BluetoothContext.get());
    }

    /**
     * Checks once without the lock for speed, then again inside it so that two racing threads
     * create only one instance.
     */
    public static CDBleClient getInstance() {
        if (instance == null) {
            synchronized (CDBleClient.class) {
                if (instance == null) {
                    instance = new CDBleClient();
                }
            }
        }
        return instance;
    }

    /**
     * 判断蓝牙是否为打开状态
     *
     * @return 返回蓝牙状态是否为打开状态
     */
    public boolean isBleEnable() {
        return BluetoothUtils.isBluetoothEnabled();
    }

    /**
     * The MAC is what resume, destroy, connect and disconnect work on; while it is blank they
     * return at once. The device number also goes to RequestBodyFactory, and identityAuth sends
     * it.
     */
    public void init(String mac, String deviceNumber) {
        this.mMac = mac;
        this.mDeviceNumber = deviceNumber;
        RequestBodyFactory.getInstance().setDeviceNumber(deviceNumber);
    }

    /**
     * Pairs with destroy. Status changes reach the caller only while this registration holds and
     * connectListener is set.
     */
    public void resume() {
        if (StringUtils.isBlank(mMac)) {
            return;
        }
        mClient.registerConnectStatusListener(mMac, bleConnectStatusListener);
    }

    /**
     * Clears connectListener first, so connect responses and status changes that arrive after this
     * point are dropped.
     */
    public void destroy() {
        if (StringUtils.isBlank(mMac)) {
            return;
        }
        connectListener = null;
        mClient.unregisterConnectStatusListener(mMac, bleConnectStatusListener);
    }

    /**
     * Replaces any earlier search listener; results keep arriving through searchResponse until the
     * search stops or stopSearch is called.
     */
    public void search(SearchListener searchListener) {
        this.searchListener = searchListener;
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothClassicDevice(10000, 2)
                .build();
        mClient.search(request, searchResponse);
    }

    /**
     * Callbacks that arrive after the listener is cleared are ignored by searchResponse.
     */
    public void stopSearch() {
        mClient.stopSearch();
        this.searchListener = null;
    }

    /**
     * 连接蓝牙设备
     *
     * @param connectListener 连接回调
     */
    public void connect(ConnectListener connectListener) {
        // A blank MAC or a null listener returns with no callback at all.
        if (StringUtils.isBlank(mMac)) {
            return;
        }
        if (connectListener == null) {
            return;
        }
        this.connectListener = connectListener;
        BleConnectOptions options = new BleConnectOptions.Builder().build();
        mClient.connect(mMac, options, bleConnectResponse);
    }

    /**
     * 断开与蓝牙设备的连接
     */
    public void disconnect() {
        if (StringUtils.isBlank(mMac)) {
            return;
        }
        // The listener and context are cleared before disconnecting, so late notifications and
        // write results reach no caller.
        responseContext = null;
        writeListener = null;
        mClient.disconnect(mMac);
        mClient.cleanNotify(mMac);
    }

    /**
     * 此命令用来同步手机系统时间到设备。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.SyncTimeResponse}
     */
    public void syncTime(WriteListener writeListener) {
        // Every command keeps this order: set the listener, create the context, then write. The
        // context therefore exists before any reply can arrive, and whatever was pending from an
        // earlier command is displaced.
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("syncTime");
        writeAndResp(RequestBodyFactory.getInstance().buildSyncTimeRequestBody());
    }

    /**
     * 通过此命令设置充电宝的语音播报音量大小，取值范围0到100。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.SetVoiceResponse}
     */
    public void setVoice(int voice, WriteListener writeListener) throws InvalidVoiceException {
        // Both ends are accepted: 0 and 100 pass, while -1 or 101 throw before the listener or the
        // context is touched.
        if (voice < 0 || voice > 100) {
            throw new InvalidVoiceException("音量值不能小于0且不能大于100");
        }
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("setVoice");
        writeAndResp(RequestBodyFactory.getInstance().buildSetVoiceRequestBody(voice));
    }

    /**
     * 通过此命令设置并启动充电宝充电。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.StartChargeResponse}
     */
    public void startCharge(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("startCharge");
        writeAndResp(RequestBodyFactory.getInstance().buildStartChargeRequestBody());
    }

    /**
     * 此命令用来停止充电宝充电。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.StopChargeResponse}
     */
    public void stopCharge(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("stopCharge");
        writeAndResp(RequestBodyFactory.getInstance().buildStopChargeRequestBody());
    }

    /**
     * 通过此命令可以读取到充电宝当前的充电状态。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.ReadStatusResponse}
     */
    public void readStatus(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("readStatus");
        writeAndResp(RequestBodyFactory.getInstance().buildReadStatusRequestBody());
    }

    /**
     * 此命令用来读取充电宝当前的系统信息。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.QuerySysInfoResponse}
     */
    public void querySysInfo(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("querySysInfo");
        writeAndResp(RequestBodyFactory.getInstance().buildQuerySysInfoRequestBody());
    }

    /**
     * 通过此命令查询充电电量信息。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.QueryChargeQuantityResponse}
     */
    public void queryChargeQuantity(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("queryChargeQuantity");
        writeAndResp(RequestBodyFactory.getInstance().buildQueryChargeQuantityRequestBody());
    }

    /**
     * 通过此命令按照指定时间段设置并启动充电宝充电。
     *
     * @param startTime     开始时间，需包含":"
     * @param endTime       结束时间，需包含":"
     * @param writeListener {@link com.soldevel.bluetooth.library.response.TimeChargeResponse}
     */
    public void timeCharge(String startTime, String endTime, WriteListener writeListener)
            throws ParamIllegalException {
        // Only non-blankness and the presence of a colon are checked, so "8:00" passes and "0800"
        // throws. The range of the time is not checked.
        if (StringUtils.isBlank(startTime)) {
            throw new ParamIllegalException("开始时间不能为空");
        }
        if (StringUtils.isBlank(endTime)) {
            throw new ParamIllegalException("结束时间不能为空");
        }
        if (!startTime.contains(":")) {
            throw new ParamIllegalException("开始时间格式错误");
        }
        if (!endTime.contains(":")) {
            throw new ParamIllegalException("结束时间格式错误");
        }
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("timeCharge");
        writeAndResp(RequestBodyFactory.getInstance().buildTimeChargeRequestBody(startTime, endTime));
    }

    /**
     * 远程升级充电宝固件软件。
     *
     * @param version       软件版本号
     * @param checkCode     校验码
     * @param filePath      文件路径
     * @param writeListener {@link com.soldevel.bluetooth.library.response.RemoteUpgradeResponse}
     */
    public void remoteUpgrade(String version, String checkCode, String filePath, WriteListener writeListener)
            throws ParamIllegalException, FileNotFoundException {
        if (StringUtils.isBlank(version)) {
            throw new ParamIllegalException("软件版本号不能为空");
        }
        if (StringUtils.isBlank(checkCode)) {
            throw new ParamIllegalException("校验码不能为空");
        }
        if (StringUtils.isBlank(filePath)) {
            throw new ParamIllegalException("更新文件不能为空");
        }
        // Validation runs before any state changes, so a throw leaves the previous command's
        // listener and context in place.
        if (!FileUtil.checkFile(filePath)) {
            throw new FileNotFoundException("文件不存在");
        }
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("remoteUpgrade");
        // The file path is handed to the RemoteUpgradeResponse before the write, so it is already
        // in place when the first reply is processed.
        responseContext.upgrade(filePath);
        writeAndResp(RequestBodyFactory.getInstance().buildRemoteUpgradeRequestBody(version, checkCode, filePath));
    }

    /**
     * 传输升级文件包。
     *
     * @param filePath 升级文件路径
     */
    public void downloadUpgradePackage(int blockOffset, int fixData, String filePath) {
        // Leaves the listener and context unchanged, so replies go to the remoteUpgrade context.
        // After cancelRemoteUpgrade or disconnect they are dropped.
        writeAndResp(RequestBodyFactory.getInstance().buildDownloadUpgradePackageBody(blockOffset, fixData, filePath));
    }

    /**
     * 取消远程升级
     */
    public void cancelRemoteUpgrade() {
        // Only clears local state and sends nothing to the device; later replies are ignored
        // because the context is null.
        writeListener = null;
        responseContext = null;
    }

    /**
     * 通过此命令查询历史充电记录。
     *
     * @param writeListener {@link com.soldevel.bluetooth.library.response.HistoryChargeRecordResponse}
     */
    public void historyChargeRecord(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("historyChargeRecord");
        writeAndResp(RequestBodyFactory.getInstance().buildHistoryChargeRecordRequestBody());
    }

    /**
     * 判断当前设备是否已连接
     *
     * @return 是否连接
     */
    public boolean isConnect() {
        // Queries BluetoothUtils directly, so the result does not depend on resume or on
        // connectListener.
        return BluetoothUtils.getConnectStatus(mMac) == 2;
    }

    private void requestMtu() {
        // Calls itself again each time the library reports code -1; any other code ends the
        // requests.
        mClient.requestMtu(mMac, 200, new BleMtuResponse() {
            @Override
            public void onResponse(int code, Integer mtu) {
                if (code == -1) {
                    requestMtu();
                }
            }
        });
    }

    private void autoConnect() {
        // Both callbacks do nothing. Because syncTime replaces writeListener and responseContext,
        // a command sent by the caller just before this is displaced.
        syncTime(new WriteListener<SyncTimeResponse>() {
            @Override
            public void onReceive(SyncTimeResponse response) {

            }

            @Override
            public void onResponse(int code) {

            }
        });
    }

    /**
     * Sends the device number given to init; the reply is parsed as an IdentityAuthResponse.
     */
    private void identityAuth(WriteListener writeListener) {
        this.writeListener = writeListener;
        responseContext = new CDBleResponseContext("identityAuth");
        writeAndResp(RequestBodyFactory.getInstance().buildIdentityAuthenticationRequestBody(mDeviceNumber));
    }

    /**
     * 进行身份认证，认证通过后同步时间，认证失败则断开连接
     */
    private void writeNoResp() {
        // Runs when the notification subscription succeeds. A non-zero start code is stored (the
        // byte cast keeps the low eight bits) and the whole check runs again, so the next pass
        // finds startCodeIsMatch true and goes straight to the time sync. A zero code goes to the
        // sync directly.
        if (RequestBodyFactory.getInstance().startCodeIsMatch()) {
            autoConnect();
        } else {
            identityAuth(new WriteListener<IdentityAuthResponse>() {
                @Override
                public void onReceive(IdentityAuthResponse response) {
                    if (response.isAuthSuccess()) {
                        if (response.getStartCode() != 0) {
                            RequestBodyFactory.getInstance().setStartCode((byte) response.getStartCode());
                            writeNoResp();
                        } else {
                            autoConnect();
                        }
                    } else {
                        disconnect();
                    }
                }

                @Override
                public void onResponse(int code) {

                }
            });
        }
    }

    /**
     * Writes without a GATT response. If parseUUID found no service or characteristic, nothing is
     * written and no callback fires, so the caller's listener never hears back.
     */
    private void writeAndResp(byte[] bytes) {
        if (CDBleConfig.serviceUUID != null && CDBleConfig.characteristicUUID != null) {
            mClient.writeNoRsp(mMac, CDBleConfig.serviceUUID, CDBleConfig.characteristicUUID, bytes, bleWriteResponse);
        }
    }

    /**
     * Forwards search events to whichever listener search last set; results with no device are
     * dropped.
     */
    private SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            if (searchListener != null) {
                searchListener.onStart();
            }
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            if (device == null) {
                return;
            }
            if (device.device == null) {
                return;
            }
            if (searchListener != null) {
                searchListener.onFounded(device.device);
            }
        }

        @Override
        public void onSearchStopped() {
            if (searchListener != null) {
                searchListener.onStop();
            }
        }

        // Cancellation sends no onStop to the caller.
        @Override
        public void onSearchCanceled() {

        }
    };

    /**
     * The connect result goes only to the listener stored by connect; if destroy has cleared it,
     * the result is dropped.
     */
    private BleConnectResponse bleConnectResponse = new BleConnectResponse() {
        @Override
        public void onResponse(int code, BleGattProfile profile) {
            if (connectListener == null) {
                return;
            }
            if (code == 0) {
                // The caller is told about success after the UUIDs are parsed and notifications
                // are requested, so a command sent straight from this callback can be written.
                requestMtu();
                // parseUUID must run before notify and before any command write, since both read
                // the UUIDs it sets.
                CDBleConfig.parseUUID(profile);
                if (CDBleConfig.serviceUUID != null && CDBleConfig.characteristicUUID != null) {
                    mClient.notify(mMac, CDBleConfig.serviceUUID, CDBleConfig.descriptorUUID, bleNotifyResponse);
                }
                connectListener.onResponse(REQUEST_SUCCESS);
            } else {
                connectListener.onResponse(REQUEST_FAILED);
            }
        }
    };

    /**
     * Only library statuses 16 and 32 are translated; any other status is ignored.
     */
    private BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (connectListener == null) {
                return;
            }
            if (status == 16) {
                connectListener.onStatusChange(STATUS_CONNECTED);
            } else if (status == 32) {
                connectListener.onStatusChange(STATUS_DISCONNECTED);
            }
        }
    };

    /**
     * Completes commands: notifications from the device are fed to the current context until it
     * reports a full response.
     */
    private BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(String mac, byte[] value) {
            if (writeListener == null) {
                return;
            }
            // Notifications from any device other than the one given to init are ignored.
            if (!mac.equals(mMac)) {
                return;
            }
            if (responseContext == null) {
                return;
            }
            // A false result delivers nothing, and the same response object keeps taking later
            // notifications.
            if (responseContext.process(value)) {
                writeListener.onReceive(responseContext.cdBleResponse);
            }
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                writeNoResp();
            }
        }
    };

    /**
     * Only codes 0 and -1 are forwarded; any other code reaches no listener.
     */
    private BleWriteResponse bleWriteResponse = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            if (writeListener == null) {
                return;
            }
            if (code == 0) {
                writeListener.onResponse(REQUEST_SUCCESS);
            } else if (-1 == code) {
                writeListener.onResponse(REQUEST_FAILED);
            }
        }
    };
}
