/*
 * Supplies a TagEditor from ProviderModule's tagEditor, given a coroutine scope and a dispatcher.
 * A null from the module throws a NullPointerException instead of being returned.
 */
package com.quavivia.parking.appservices.di.module;

import com.quavivia.parking.appservices.thirdparty.airship.TagEditor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Preconditions;

public final class ProviderModule_TagEditorFactory {
  private ProviderModule_TagEditorFactory() {
  }

  public static TagEditor tagEditor(CoroutineScope coroutineScope, CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(ProviderModule.INSTANCE.tagEditor(coroutineScope, coroutineDispatcher));
  }
}
