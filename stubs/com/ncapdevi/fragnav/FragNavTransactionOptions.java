// Stand-in for FragNav's FragNavTransactionOptions (com.ncapdevi:frag-nav, not on Maven Central): the tab-switch animations.
package com.ncapdevi.fragnav;

import androidx.annotation.AnimRes;

/**
 * Holds only enter and exit animations; FragNav's options also hold pop animations and
 * transitions.
 */
public class FragNavTransactionOptions {
    final int enterAnimation;
    final int exitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder.enterAnimation;
        exitAnimation = builder.exitAnimation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int enterAnimation;
        private int exitAnimation;

        public Builder customAnimations(@AnimRes int enterAnimation, @AnimRes int exitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
