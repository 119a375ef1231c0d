// Stand-in for Connect SDK 1.6 com.connectsdk.core.MediaInfo (not served by the registry).
package com.connectsdk.core;

public class MediaInfo {

    public static class Builder {
        private final String url;

        /**
         * Keeps only the URL and drops the mime type, title, description and icon, which Connect
         * SDK keeps.
         */
        public Builder(String url, String mimeType) {
            this.url = url;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setDescription(String description) {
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

    private MediaInfo(Builder builder) {
        this.url = builder.url;
    }

    public String getUrl() {
        return url;
    }
}
