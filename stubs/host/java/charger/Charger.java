package charger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stands in for the charger device (a private charging pile with one gun) that the app reaches
 * over Bluetooth LE: not the real device, a small one that takes the frames the app writes and
 * answers each command as the protocol in com.soldevel.bluetooth.library reads it, keeping its own
 * state. ChargerLink joins it to a BluetoothDevice through Robolectric's shadows.
 *
 * A frame, both ways: start code, command, status (00 = done), 00, body length (2 bytes, low
 * first), 00, XOR of the header and the body, then the body. Integers are little-endian.
 * Its clock stands still but for what the time sync sets and advance() adds; while it charges,
 * energy and duration grow with it.
 */
public class Charger {

    /** What the charger is doing; status() gives the code the status command reports. */
    public enum State {
        IDLE(0x00), WAITING_FOR_TIMER(0x01), CHARGING(0x06), FINISHED(0x08), UPGRADING(0x00);

        final int status;

        State(int status) {
            this.status = status;
        }
    }

    /** Status byte of a reply: the command could not be read, is not allowed, refused, unknown, failed. */
    static final int PARSE_ERROR = 0x11;
    static final int NO_PERMISSION = 0x12;
    static final int REFUSED = 0x13;
    static final int UNKNOWN_COMMAND = 0x14;
    static final int FAILED = 0x51;

    /** Voltage in 0.01 V and current in 0.01 A while charging: 220 V at 32 A, 7.04 kW. */
    private static final int VOLTAGE = 22000;
    private static final int CURRENT = 3200;
    private static final int BLOCK_SIZE = 160;
    /** Chargers whose number matches need no identity check (as the app's RequestBodyFactory reads it). */
    private static final Pattern NO_AUTHENTICATION = Pattern.compile("^((AY)|(P0272))[a-z|A-Z|0-9]{1,15}$");

    private final String deviceNumber;
    private final String privateKey;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private long clock = System.currentTimeMillis() / 1000;
    private boolean authenticated;
    private State state = State.IDLE;
    private boolean failStop;

    private int orderSeq;
    private long chargeStartedAt;
    private boolean chargeByTimer;

    private int chargeMode;
    private final int[] timer = new int[4];

    private byte[] softwareVersion = {6, 0, 1};
    private byte[] upgradeVersion;
    private byte[] image;
    private int blockSize;
    private int nextByte;

    /**
     * A charger with the given number (also its Bluetooth name) and private key (at least 20
     * characters; the app must hold the same one to pass the identity check).
     */
    public Charger(String deviceNumber, String privateKey) {
        this.deviceNumber = deviceNumber;
        this.privateKey = privateKey;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public State getState() {
        return state;
    }

    /** The timed charge's times, "HH:mm-HH:mm", or null outside timed mode. */
    public String getTimer() {
        return chargeMode == 1 ? String.format("%02d:%02d-%02d:%02d", timer[0], timer[1], timer[2], timer[3]) : null;
    }

    /** The software version the charger runs, "a.b.c"; an upgrade sets it. */
    public String getSoftwareVersion() {
        return softwareVersion[2] + "." + softwareVersion[1] + "." + softwareVersion[0];
    }

    /** The firmware image of the last upgrade, as far as it has been received. */
    public byte[] getImage() {
        return image;
    }

    /** From now on the stop command fails (status 51, command failed) and the charge goes on. */
    public void setFailStop(boolean failStop) {
        this.failStop = failStop;
    }

    /** Lets the charger's clock run on, a minute at a time, so that timed charges begin and end. */
    public void advance(long seconds) {
        while (seconds > 0) {
            long step = Math.min(60, seconds);
            clock += step;
            seconds -= step;
            followTimer();
        }
    }

    /** The link is gone: what was half received is dropped, and a new link must pass the identity check again. */
    public void disconnected() {
        received.reset();
        authenticated = false;
    }

    /**
     * Takes bytes the app wrote (a frame may come in several writes) and gives the frames to
     * notify in answer, in order.
     */
    public List<byte[]> receive(byte[] bytes) {
        received.write(bytes, 0, bytes.length);
        List<byte[]> replies = new ArrayList<>();
        byte[] data = received.toByteArray();
        int at = 0;
        while (data.length - at >= 8) {
            int length = (data[at + 4] & 0xFF) | (data[at + 5] & 0xFF) << 8;
            if (data.length - at < 8 + length) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(data, at, at + 8 + length);
            at += frame.length;
            byte[] reply = answer(frame);
            if (reply != null) {
                replies.add(reply);
            }
        }
        received.reset();
        received.write(data, at, data.length - at);
        return replies;
    }

    private byte[] answer(byte[] frame) {
        int start = frame[0] & 0xFF;
        int cmd = frame[1] & 0xFF;
        byte[] body = Arrays.copyOfRange(frame, 8, frame.length);
        if (xor(frame) != 0) {
            return frame(start, cmd, PARSE_ERROR, null);
        }
        followTimer();
        if (cmd == 0xFE) {
            return authenticate(start, body);
        }
        if (!authenticated && !NO_AUTHENTICATION.matcher(deviceNumber).matches()) {
            return frame(start, cmd, NO_PERMISSION, null);
        }
        switch (cmd) {
            case 0xB0:
                if (body.length < 4) {
                    return frame(start, cmd, PARSE_ERROR, null);
                }
                clock = readInt(body, 0, 4);
                return frame(start, cmd, 0, bytes(clock, 4));
            case 0xB1:
                return frame(start, cmd, 0, systemInfo());
            case 0xB3:
                return frame(start, cmd, 0, new byte[]{(byte) (setTimer(body) ? 0 : 1)});
            case 0xB4:
                if (state == State.CHARGING || state == State.UPGRADING) {
                    return frame(start, cmd, REFUSED, null);
                }
                beginCharge(false);
                return frame(start, cmd, 0, new byte[]{0});
            case 0xB5:
                return frame(start, cmd, 0, status());
            case 0xB6:
                if (failStop || state != State.CHARGING) {
                    return frame(start, cmd, FAILED, null);
                }
                byte[] totals = concat(bytes(orderSeq, 4), bytes(energy(), 2), bytes(clock - chargeStartedAt, 4));
                state = State.FINISHED;
                return frame(start, cmd, 0, totals);
            case 0xB9:
                return beginUpgrade(start, body);
            case 0xBA:
                return takeBlock(start, body);
            default:
                return frame(start, cmd, UNKNOWN_COMMAND, null);
        }
    }

    /**
     * The app sends, for each of 20 places, its private key's character OR'ed with the device
     * number's (padded with spaces to 20); the charger works out the same from its own key and
     * number. Passed: start code 68 (the app then uses it), hardware, software and protocol
     * versions. Refused: FF.
     */
    private byte[] authenticate(int start, byte[] body) {
        StringBuilder name = new StringBuilder(deviceNumber);
        while (name.length() < 20) {
            name.append(' ');
        }
        byte[] expected = new byte[20];
        for (int i = 0; i < 20; i++) {
            expected[i] = (byte) (privateKey.charAt(i) | name.charAt(i));
        }
        authenticated = Arrays.equals(expected, body);
        if (!authenticated) {
            return frame(start, 0xFE, 0, new byte[]{(byte) 0xFF});
        }
        return frame(start, 0xFE, 0, concat(new byte[]{0x68}, text("HW-1.0", 10), softwareVersion, new byte[]{0, 1}));
    }

    /**
     * Number, plug type (1, one gun), maker (0, other), magic number, protocol version (minor,
     * major), software version, model, 5 unused bytes, charge mode, timer times, voice, clock, and
     * the guns: list length in bytes, then gun number and status for each.
     */
    private byte[] systemInfo() {
        return concat(text(deviceNumber, 20), new byte[]{1, 0}, text("EVBT", 4), new byte[]{0, 1}, softwareVersion,
                text("HOME-7KW", 10), new byte[5], new byte[]{(byte) chargeMode, (byte) timer[0], (byte) timer[1],
                        (byte) timer[2], (byte) timer[3], 1}, bytes(clock, 4), new byte[]{2, 1, (byte) state.status});
    }

    /** Body 01, start hour, start minute, end hour, end minute: timed mode with those times. */
    private boolean setTimer(byte[] body) {
        if (body.length < 5 || body[0] != 1 || body[1] > 23 || body[2] > 59 || body[3] > 23 || body[4] > 59) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            timer[i] = body[i + 1];
        }
        chargeMode = 1;
        if (state != State.CHARGING && state != State.UPGRADING) {
            state = State.WAITING_FOR_TIMER;
        }
        followTimer();
        return true;
    }

    /** In timed mode, a charge begins when the clock enters the times and ends when it leaves them. */
    private void followTimer() {
        if (chargeMode != 1) {
            return;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(clock * 1000);
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = timer[0] * 60 + timer[1];
        int to = timer[2] * 60 + timer[3];
        boolean inside = from <= to ? minute >= from && minute < to : minute >= from || minute < to;
        if (state == State.WAITING_FOR_TIMER && inside) {
            beginCharge(true);
        } else if (state == State.CHARGING && chargeByTimer && !inside) {
            state = State.FINISHED;
        }
    }

    private void beginCharge(boolean byTimer) {
        state = State.CHARGING;
        chargeByTimer = byTimer;
        chargeStartedAt = clock;
        orderSeq++;
    }

    /** Energy of the charge so far, in 0.01 kWh. */
    private long energy() {
        return (long) VOLTAGE * CURRENT / 10000 * (clock - chargeStartedAt) / 36000;
    }

    /**
     * Status; while charging also the order, energy, voltage, current and duration, and when in
     * fault its code (never here).
     */
    private byte[] status() {
        if (state != State.CHARGING) {
            return new byte[]{(byte) state.status};
        }
        return concat(new byte[]{(byte) state.status}, bytes(orderSeq, 4), bytes(energy(), 2), bytes(VOLTAGE, 4),
                bytes(CURRENT, 2), bytes(clock - chargeStartedAt, 4));
    }

    /**
     * Body 00, version (3 bytes, last part first), image length (4), image checksum (4), block
     * size (4), 04. The charger then asks for the first block (BA: first and last byte, counting
     * from 1).
     */
    private byte[] beginUpgrade(int start, byte[] body) {
        if (body.length < 17 || state == State.CHARGING) {
            return frame(start, 0xB9, REFUSED, null);
        }
        image = new byte[(int) readInt(body, 4, 4)];
        blockSize = (int) Math.min(readInt(body, 12, 4), BLOCK_SIZE);
        nextByte = 1;
        state = State.UPGRADING;
        upgradeVersion = Arrays.copyOfRange(body, 1, 4);
        return askBlock(start);
    }

    /**
     * Body: checksum of the block (4 bytes, most significant first), its length (4), the bytes.
     * A block that is not the one asked for, or whose checksum is wrong, is asked for again.
     */
    private byte[] takeBlock(int start, byte[] body) {
        if (state != State.UPGRADING) {
            return frame(start, 0xBA, REFUSED, null);
        }
        int last = Math.min(nextByte + blockSize - 1, image.length);
        byte[] block = Arrays.copyOfRange(body, Math.min(8, body.length), body.length);
        if (body.length >= 8 && readInt(body, 4, 4) == block.length && block.length == last - nextByte + 1
                && Arrays.equals(Arrays.copyOfRange(body, 0, 4), checksum(block))) {
            System.arraycopy(block, 0, image, nextByte - 1, block.length);
            nextByte = last + 1;
        }
        if (nextByte <= image.length) {
            return askBlock(start);
        }
        softwareVersion = upgradeVersion;
        state = State.IDLE;
        return frame(start, 0xBB, 0, new byte[]{0});
    }

    private byte[] askBlock(int start) {
        return frame(start, 0xBA, 0, concat(bytes(nextByte, 4), bytes(Math.min(nextByte + blockSize - 1, image.length), 4)));
    }

    /** Sum of the block's little-endian 4-byte words (zero-padded), its low 4 bytes most significant first. */
    private static byte[] checksum(byte[] block) {
        long sum = 0;
        for (int i = 0; i < block.length; i += 4) {
            sum += readInt(Arrays.copyOf(Arrays.copyOfRange(block, i, Math.min(i + 4, block.length)), 4), 0, 4);
        }
        return new byte[]{(byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum};
    }

    private static byte[] frame(int start, int cmd, int status, byte[] body) {
        if (body == null) {
            body = new byte[0];
        }
        byte[] frame = concat(new byte[]{(byte) start, (byte) cmd, (byte) status, 0, (byte) body.length,
                (byte) (body.length >> 8), 0, 0}, body);
        frame[7] = xor(frame);
        return frame;
    }

    private static byte xor(byte[] frame) {
        byte xor = 0;
        for (byte b : frame) {
            xor ^= b;
        }
        return xor;
    }

    private static long readInt(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value |= (long) (bytes[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }

    private static byte[] bytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /** ASCII text padded with zeros to the length. */
    private static byte[] text(String text, int length) {
        return Arrays.copyOf(text.getBytes(), length);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
