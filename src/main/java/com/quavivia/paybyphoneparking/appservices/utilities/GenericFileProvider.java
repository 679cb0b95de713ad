/*
 * Subclasses the AndroidX FileProvider without adding any members.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider{
}
