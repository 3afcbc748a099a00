// Stands in for FastBle's com.clj.fastble.BleManager. There is no radio: the link reaches the
// pile stand-in (standin.Pile) in this process. A scan reports that pile; connect, notify, write
// and disconnect drive it; every callback comes back on the main thread.
package com.clj.fastble;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Pile;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    /** Open links by device address. */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reports each pile in range (the stand-in pile), then ends the scan.
     */
    public void scan(final BleScanCallback callback) {
        final BleDevice found = new BleDevice(Pile.getInstance().getName(), Pile.getInstance().getMac());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onScanning(found);
                List<BleDevice> result = new ArrayList<>();
                result.add(found);
                callback.onScanFinished(result);
            }
        });
    }

    /**
     * Returns nothing here, where FastBle's connect returns the BluetoothGatt. A device whose MAC
     * differs from the pile's fails at once.
     */
    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        final Pile pile = Pile.getInstance();
        if (bleDevice == null || !pile.getMac().equalsIgnoreCase(bleDevice.getMac())) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(bleDevice, new BleException("device not found"));
                }
            });
            return;
        }
        final Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        pile.connect(connection);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectSuccess(bleDevice);
            }
        });
    }

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify,
                       final BleNotifyCallback callback) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        final String failure = connection == null ? "device not connected"
                : !Pile.getInstance().hasNotify(uuid_service, uuid_notify) ? "characteristic not found" : null;
        if (failure != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(new BleException(failure));
                }
            });
            return;
        }
        connection.notifyCallback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    /**
     * Writes data as one write (split is not used: every caller passes false); the pile reads it
     * on the calling thread and its answer comes back as notifications.
     */
    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, final byte[] data,
                      boolean split, final BleWriteCallback callback) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        final String failure = connection == null ? "device not connected"
                : !Pile.getInstance().hasWrite(uuid_service, uuid_write) ? "characteristic not found" : null;
        if (failure != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(new BleException(failure));
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteSuccess(1, 1, data);
            }
        });
        Pile.getInstance().write(connection, data);
    }

    public void disconnectAllDevice() {
        for (Connection connection : connections.values()) {
            connections.remove(connection.device.getMac());
            connection.notifyCallback = null;
            Pile.getInstance().disconnect(connection);
            final Connection closed = connection;
            post(new Runnable() {
                @Override
                public void run() {
                    closed.gattCallback.onDisConnected(true, closed.device);
                }
            });
        }
    }

    /**
     * Drops the notify callback of the device, so no more notifications reach it.
     */
    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection != null) {
            connection.notifyCallback = null;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * One open link: the pile sends its notifications here and tells it when the link is lost.
     */
    private class Connection implements Pile.Link {
        final BleDevice device;
        final BleGattCallback gattCallback;
        volatile BleNotifyCallback notifyCallback;

        Connection(BleDevice device, BleGattCallback gattCallback) {
            this.device = device;
            this.gattCallback = gattCallback;
        }

        @Override
        public void onNotify(final byte[] data) {
            post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback callback = notifyCallback;
                    if (callback != null) {
                        callback.onCharacteristicChanged(data);
                    }
                }
            });
        }

        @Override
        public void onLost() {
            if (!connections.remove(device.getMac(), this)) {
                return;
            }
            notifyCallback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onDisConnected(false, device);
                }
            });
        }
    }
}
