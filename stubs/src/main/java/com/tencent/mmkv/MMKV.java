/*
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv). The real package's native
 * library is built for Android and does not load on this host, so this replacement keeps the
 * members the app calls and really stores values: in memory, written through to a file in the
 * app's files folder.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Values live in one static map per backing file, loaded lazily from a serialized HashMap and
 * shared by every instance that points at that file, with all access locked on the class. Each
 * write rewrites the whole file with Java serialization, unlike MMKV, which appends to a
 * memory-mapped file. Parcelables are stored as marshalled bytes and rebuilt through the class's
 * CREATOR field.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final HashMap<File, HashMap<String, Object>> stores = new HashMap<>();

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (MMKV.class) {
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV("mmkv.default");
    }

    /** The file of this instance's id under the current root folder. */
    private File file() {
        synchronized (MMKV.class) {
            return new File(rootDir, id);
        }
    }

    private HashMap<String, Object> values() {
        synchronized (MMKV.class) {
            return stores.computeIfAbsent(file(), MMKV::load);
        }
    }

    /**
     * Mode and cryptKey are ignored in this stub, so values are stored unencrypted and with no
     * cross-process locking. MMKV itself encrypts with the key and honours MULTI_PROCESS_MODE.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return defaultMMKV();
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> load(File file) {
        if (!file.exists()) return new HashMap<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, Object>) in.readObject();
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    private boolean put(String key, Object value) {
        synchronized (MMKV.class) {
            values().put(key, value);
            return save();
        }
    }

    private boolean save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(values());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private Object get(String key) {
        synchronized (MMKV.class) {
            return values().get(key);
        }
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return value == null ? remove(key) : put(key, value); }
    public boolean encode(String key, byte[] value) { return value == null ? remove(key) : put(key, value.clone()); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return remove(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, new ParcelBytes(parcel.marshall()));
        } finally {
            parcel.recycle();
        }
    }

    private boolean remove(String key) {
        removeValueForKey(key);
        return true;
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public double decodeDouble(String key, double defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        Object v = get(key);
        if (!(v instanceof ParcelBytes)) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = ((ParcelBytes) v).bytes;
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) { return get(key) != null; }

    public void removeValueForKey(String key) {
        synchronized (MMKV.class) {
            if (values().remove(key) != null) save();
        }
    }

    public void clearAll() {
        synchronized (MMKV.class) {
            values().clear();
            save();
        }
    }

    private static final class ParcelBytes implements java.io.Serializable {
        final byte[] bytes;
        ParcelBytes(byte[] bytes) { this.bytes = bytes; }
    }
}
