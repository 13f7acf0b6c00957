/*
 * Plain holder for ten playback buffer settings, nine ints and one boolean, filled by both config
 * providers from JSON keys named like the fields.
 */
package unnamed;

public class PlayBuffer {

   private int tactics;
    private int fBufferTime;
    private boolean isEnabled;
    private int sBuffer;
    private int sBufferTime;
    private int tGap;
    private int tGapCount;
    private int tGapTime;
    private int tLoadingCount;
    private int tLoadingTime;

    /**
     * Leaves every number 0 and isEnabled false, the same values the providers produce for absent
     * JSON fields.
     */
    public PlayBuffer() {
    }

    @Override
    public String toString() {
        // Prints isEnabled second, while the constructor takes it third.
        return "PlayBuffer{" +
                "tactics=" + tactics +
                ", isEnabled=" + isEnabled +
                ", fBufferTime=" + fBufferTime +
                ", sBuffer=" + sBuffer +
                ", sBufferTime=" + sBufferTime +
                ", tGap=" + tGap +
                ", tGapCount=" + tGapCount +
                ", tGapTime=" + tGapTime +
                ", tLoadingCount=" + tLoadingCount +
                ", tLoadingTime=" + tLoadingTime +
                '}';
    }

    /**
     * Arguments are positional and all but the third are ints, so swapping two ints compiles
     * silently. Both providers pass them in this order, each read from the JSON key named like the
     * parameter.
     */
    public PlayBuffer(int tactics, int fBufferTime, boolean isEnabled, int sBuffer, int sBufferTime, int tGap, int tGapCount, int tGapTime, int tLoadingCount, int tLoadingTime) {
        this.tactics = tactics;
        this.fBufferTime = fBufferTime;
        this.isEnabled = isEnabled;
        this.sBuffer = sBuffer;
        this.sBufferTime = sBufferTime;
        this.tGap = tGap;
        this.tGapCount = tGapCount;
        this.tGapTime = tGapTime;
        this.tLoadingCount = tLoadingCount;
        this.tLoadingTime = tLoadingTime;
    }

    public int getTactics() {
        return tactics;
    }

    /**
     * Setters store values unchecked; no range is enforced on any field.
     */
    public void setTactics(int tactics) {
        this.tactics = tactics;
    }

    /**
     * Getter names capitalise the field's first letter, so fBufferTime is read with
     * getFBufferTime.
     */
    public int getFBufferTime() {
        return fBufferTime;
    }

    public void setFBufferTime(int fBufferTime) {
        this.fBufferTime = fBufferTime;
    }

    /**
     * Accessors follow the bean convention for a boolean property named enabled, so the getter is
     * isEnabled and the setter setEnabled.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public int getSBuffer() {
        return sBuffer;
    }

    public void setSBuffer(int sBuffer) {
        this.sBuffer = sBuffer;
    }

    public int getSBufferTime() {
        return sBufferTime;
    }

    public void setSBufferTime(int sBufferTime) {
        this.sBufferTime = sBufferTime;
    }

    public int getTGap() {
        return tGap;
    }

    public void setTGap(int tGap) {
        this.tGap = tGap;
    }

    public int getTGapCount() {
        return tGapCount;
    }

    public void setTGapCount(int tGapCount) {
        this.tGapCount = tGapCount;
    }

    public int getTGapTime() {
        return tGapTime;
    }

    public void setTGapTime(int tGapTime) {
        this.tGapTime = tGapTime;
    }

    public int getTLoadingCount() {
        return tLoadingCount;
    }

    public void setTLoadingCount(int tLoadingCount) {
        this.tLoadingCount = tLoadingCount;
    }

    public int getTLoadingTime() {
        return tLoadingTime;
    }

    public void setTLoadingTime(int tLoadingTime) {
        this.tLoadingTime = tLoadingTime;
    }
}
