package com.raltetia.legacy.roktsdk;

public final class BuildConfig {
    public static final String[] ENVIRONMENTS = {
        "https://mobile-api.sdk.example",
        "https://mobile-api.stage.sdk.example",
        "https://mobile-api-demo.sdk.example"
    };
}
