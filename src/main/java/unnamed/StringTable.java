/*
 * Answers every lookup with the fallback argument, whatever key is passed.
 */
package unnamed;

/**
 * The table of the code's hidden strings. Its entries are the hidden part and are not held here,
 * so every lookup answers its fallback.
 */
final class StringTable {

    String lookup(String key, String fallback) {
        return fallback;
    }
}
