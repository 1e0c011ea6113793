/*
 * Resolves keys to strings from one shared StringTable, passing an empty default.
 */
package unnamed;

public final class StringResolver {

    private static final StringTable table = new StringTable();

    public static String resolve(String key) {
        return table.lookup(key, "");
    }
}
