// Stand-in for ExoMedia 4.x's OnPreparedListener (com.devbrackets.android:exomedia).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
