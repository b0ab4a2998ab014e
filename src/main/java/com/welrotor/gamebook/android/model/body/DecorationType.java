/*
 * Styles that the bold, italic and emphasize decorators attach to strings.
 */
package com.welrotor.gamebook.android.model.body;

public enum DecorationType {
    Bold,
    Italic,
    Emphasize
}
