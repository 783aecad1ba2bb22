// Stand-in for the host application's localisation: marks the text resources of a bundle.
package com.ur.swing.i18n;

public interface LocalizationResource {
}
