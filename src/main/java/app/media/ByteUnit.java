/*
 * Byte units with their sizes in bytes, each 1024 times the one before.
 */
package app.media;

public enum ByteUnit {
    B(1),
    KB(1024),
    MB(1048576),
    GB(1073741824),
    TB(1099511627776L);

    public long bytes;

    private ByteUnit(long bytes) {
        this.bytes = bytes;
    }
}
