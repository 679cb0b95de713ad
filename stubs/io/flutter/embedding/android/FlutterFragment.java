// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * A fragment hosting a Flutter engine. Here the engine has no Dart side: in onCreate (after a
 * subclass's onAttach work, such as injection, is done) the fragment makes its engine and calls
 * configureFlutterEngine, so the subclass registers its channels; the view is an empty FlutterView.
 */
public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(requireContext());
            configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FlutterView(inflater.getContext(), new FlutterTextureView(inflater.getContext()));
    }

    /** Called once the engine exists; subclasses register plugins and channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
