/*
 * Stand-in for the common part of the Umeng share SDK's media (com.umeng.socialize.media, not
 * served): what a shared item says about itself.
 */
package com.umeng.socialize.media;

/** Title, description, thumbnail and address of a shared item. */
public abstract class BaseMedia {
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The address the item points at, or null when it has none. */
    public abstract String getUrl();

    /** Title, description and address, one a line, for a plain-text share. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mTitle, mDescription, getUrl()}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }
}
