// Stand-in for Connect SDK 1.6 com.connectsdk.core.MediaInfo (not served by the registry).
package com.connectsdk.core;

public class MediaInfo {

    public static class Builder {
        private final String url;
        private String title;
        private String description;

        public Builder(String url, String mimeType) {
            this.url = url;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIcon(String iconUrl) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }

    private final String url;
    private final String title;
    private final String description;

    private MediaInfo(Builder builder) {
        this.url = builder.url;
        this.title = builder.title;
        this.description = builder.description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
