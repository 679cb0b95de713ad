// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * An activity hosting a Flutter engine. Here the engine has no Dart side: in onCreate (after a
 * subclass's injection is done) the activity makes its engine and calls configureFlutterEngine,
 * so the subclass registers its channels; the content is an empty FlutterView. It is a
 * ComponentActivity, so the host code has a lifecycle scope as with the real embedding.
 */
public class FlutterActivity extends ComponentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            configureFlutterEngine(flutterEngine);
        }
        setContentView(new FlutterView(this, new FlutterTextureView(this)));
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
