// Stand-in for Appboy (Braze Android SDK, not served by the registry): only the members this project calls.
package com.appboy.configuration;

/** Appboy settings, collected by a builder. */
public class AppboyConfig {
    /**
     * In this stub the builder's settings are only stored: nothing reads them back, so none of
     * them changes behaviour, unlike the Braze SDK, which applies them when configured.
     */
    private final Builder values;

    private AppboyConfig(Builder values) {
        this.values = values;
    }

    public static class Builder {
        private Boolean gcmMessagingRegistrationEnabled;
        private Boolean handlePushDeepLinksAutomatically;
        private Integer defaultNotificationAccentColor;
        private String smallNotificationIcon;
        private String largeNotificationIcon;
        private Boolean disableLocationCollection;
        private Boolean enableBackgroundLocationCollection;
        private String apiKey;

        public Builder setGcmMessagingRegistrationEnabled(boolean enabled) {
            this.gcmMessagingRegistrationEnabled = enabled;
            return this;
        }

        public Builder setHandlePushDeepLinksAutomatically(boolean enabled) {
            this.handlePushDeepLinksAutomatically = enabled;
            return this;
        }

        public Builder setDefaultNotificationAccentColor(int color) {
            this.defaultNotificationAccentColor = color;
            return this;
        }

        public Builder setSmallNotificationIcon(String iconName) {
            this.smallNotificationIcon = iconName;
            return this;
        }

        public Builder setLargeNotificationIcon(String iconName) {
            this.largeNotificationIcon = iconName;
            return this;
        }

        public Builder setDisableLocationCollection(boolean disabled) {
            this.disableLocationCollection = disabled;
            return this;
        }

        public Builder setEnableBackgroundLocationCollection(boolean enabled) {
            this.enableBackgroundLocationCollection = enabled;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public AppboyConfig build() {
            return new AppboyConfig(this);
        }
    }
}
