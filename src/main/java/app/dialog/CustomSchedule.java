/*
 * Holder that Gson serializes, mapping timeline positions to "minutes, seconds" strings for one
 * preset.
 */
package app.dialog;

import java.util.HashMap;

public final class CustomSchedule {
    public HashMap<Integer, String> entries;
}
