/*
 * Contract for a view receiving a share's title, text and image URL.
 */
package unnamed;

public interface ShareContentView {
    void setTitle(String title);

    void setContent(String content);

    void setImageUrl(String imgUrl);
}
