/*
 * Plain holder for one video source entry: code, name and icon strings.
 */
package unnamed;

public class VideoSource {

    private String sourceCode;
    private String sourceName;
    private String sourceIcon;


    @Override
    public String toString() {
        return "VideoSource [sourceCode=" + sourceCode + ", sourceName=" + sourceName + ", sourceIcon=" + sourceIcon + "]";
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    /**
     * Both providers key their maps by sourceCode, so two sources with the same code leave only
     * the later one; missing JSON fields arrive as empty strings.
     */
    public VideoSource(String sourceCode, String sourceName, String sourceIcon) {
        this.sourceCode = sourceCode;
        this.sourceName = sourceName;
        this.sourceIcon = sourceIcon;
    }


}
