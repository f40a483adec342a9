// Stand-in for ExoMedia 4.x's OnCompletionListener (com.devbrackets.android:exomedia).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
