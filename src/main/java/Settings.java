/*
 * Saves and loads an int array in record 1 of a record store, as a count followed by that many
 * big-endian ints. load swaps in whatever array was saved, and save writes the current one back,
 * adding the record on the first save. Each method swallows every exception, so a missing or
 * unreadable store is never reported.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The user's settings, kept in the record store "settings": values[0] is the volume 0..10.
 */
public final class Settings {
    public int[] values = {5};

    public void load() {
        try {
            RecordStore rs = RecordStore.openRecordStore("settings", true);
            // With an empty store the default {5} stays, and opening with create true means the
            // next save finds the store.
            if (rs.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                // The saved count comes first, so the bytes 00000001 00000007 give a one-element
                // array {7}.
                values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.length);
            for (int i = 0; i < values.length; i++) {
                out.writeInt(values[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore("settings", true);
            // Record 1 is overwritten once it exists; the first save adds the record, and in a new
            // store that is record 1.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
